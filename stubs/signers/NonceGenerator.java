// Adapter: signers.NonceGenerator is a renamed copy of bouncycastle's DSAKCalculator (the source of a
// signature's nonce k).
package signers;

import java.math.BigInteger;
import java.security.SecureRandom;

public interface NonceGenerator {
    boolean isDeterministic();

    void initRandom(BigInteger order, SecureRandom random);

    void initDeterministic(BigInteger order, BigInteger privateValue, byte[] message);

    BigInteger nextNonce();
}
