// Adapter: imaging.BitGrid is a renamed copy of zxing's com.google.zxing.common.BitMatrix, the same class
// as common.BitMatrix (the detector copies pass it on under that name).
package imaging;

import com.google.zxing.common.BitMatrix;

public final class BitGrid extends common.BitMatrix {
    public BitGrid(BitMatrix matrix) {
        super(matrix);
    }
}
