// Adapter: conv.Ints is a renamed copy of nimbus-jose-jwt's IntegerUtils.toBytes (big-endian int), here
// through bouncycastle's Pack.
package conv;

import org.bouncycastle.util.Pack;

public final class Ints {
    private Ints() {
    }

    public static byte[] toBigEndian(int value) {
        return Pack.intToBigEndian(value);
    }
}
