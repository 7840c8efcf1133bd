// Adapter: signers.RandomNonceGenerator is a renamed copy of bouncycastle's RandomDSAKCalculator.
package signers;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.crypto.signers.DSAKCalculator;
import org.bouncycastle.crypto.signers.RandomDSAKCalculator;

public class RandomNonceGenerator implements NonceGenerator {
    private final DSAKCalculator calculator = new RandomDSAKCalculator();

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
