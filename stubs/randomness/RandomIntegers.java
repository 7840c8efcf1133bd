// Adapter: randomness.RandomIntegers is a renamed copy of bouncycastle's
// BigIntegers.createRandomBigInteger.
package randomness;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.util.BigIntegers;

public final class RandomIntegers {
    private RandomIntegers() {
    }

    public static BigInteger create(int bitLength, SecureRandom random) {
        return BigIntegers.createRandomBigInteger(bitLength, random);
    }
}
