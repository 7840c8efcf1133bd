// Adapter: the renamed name of nimbus-jose's IntegerUtils.toBytes, forwarding to bouncycastle's Pack (served).
package conv;

public final class Ints {
    private Ints() {
    }

    public static byte[] toBigEndian(int value) {
        return org.bouncycastle.util.Pack.intToBigEndian(value);
    }
}
