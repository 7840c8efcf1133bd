// Adapter: signers.DeterministicNonceGenerator is a renamed copy of bouncycastle's HMacDSAKCalculator
// (RFC 6979 nonces from the key and the message).
package signers;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.signers.DSAKCalculator;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;

public class DeterministicNonceGenerator implements NonceGenerator {
    private final DSAKCalculator calculator;

    public DeterministicNonceGenerator(Digest digest) {
        this.calculator = new HMacDSAKCalculator(digest);
    }

    @Override
    public boolean isDeterministic() {
        return calculator.isDeterministic();
    }

    @Override
    public void initRandom(BigInteger order, SecureRandom random) {
        calculator.init(order, random);
    }

    @Override
    public void initDeterministic(BigInteger order, BigInteger privateValue, byte[] message) {
        calculator.init(order, privateValue, message);
    }

    @Override
    public BigInteger nextNonce() {
        return calculator.nextK();
    }
}
