// Adapter: cryptoutil.ByteArrays is a renamed copy of bouncycastle's org.bouncycastle.util.Arrays.
package cryptoutil;

import org.bouncycastle.util.Arrays;

public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] reverse(byte[] bytes) {
        return Arrays.reverse(bytes);
    }

    public static boolean constantTimeAreEqual(byte[] first, byte[] second) {
        return Arrays.constantTimeAreEqual(first, second);
    }
}
