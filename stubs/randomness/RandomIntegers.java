// Adapter: the renamed name of bouncycastle's BigIntegers.createRandomBigInteger (served).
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
