// Adapter: common.BitMatrix is a renamed copy of zxing's com.google.zxing.common.BitMatrix (a final class,
// so this holds one); width and height are its size.
package common;

public class BitMatrix {
    public final com.google.zxing.common.BitMatrix matrix;
    public final int width;
    public final int height;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
        this.width = matrix.getWidth();
        this.height = matrix.getHeight();
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
