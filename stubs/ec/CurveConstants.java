// Adapter: ec.CurveConstants is an obfuscated merge of bouncycastle's ECConstants (the bounds a signer
// checks) and its DSA interface, whose verifySignature is e(r, s, message) here.
package ec;

import java.math.BigInteger;
import org.bouncycastle.crypto.DSAExt;
import org.bouncycastle.math.ec.ECConstants;

public interface CurveConstants extends DSAExt {
    BigInteger NULL_COMPONENT = ECConstants.ZERO;
    BigInteger MIN_COMPONENT = ECConstants.ONE;
    BigInteger MAX_SMALL_COFACTOR = ECConstants.EIGHT;

    boolean e(BigInteger r, BigInteger s, byte[] message);

    @Override
    default boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
        return e(r, s, message);
    }
}
