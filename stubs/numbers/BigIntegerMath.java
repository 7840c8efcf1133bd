// Adapter: numbers.BigIntegerMath is a renamed copy of bouncycastle's org.bouncycastle.util.BigIntegers
// (random numbers and modular inverses).
package numbers;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.util.BigIntegers;

public final class BigIntegerMath {
    private BigIntegerMath() {
    }

    /** BigIntegers.createRandomBigInteger */
    public static BigInteger randomBits(int bitLength, SecureRandom random) {
        return BigIntegers.createRandomBigInteger(bitLength, random);
    }

    /** BigIntegers.modOddInverse */
    public static BigInteger modInverse(BigInteger modulus, BigInteger value) {
        return BigIntegers.modOddInverse(modulus, value);
    }

    /** BigIntegers.modOddInverseVar */
    public static BigInteger modInverseFast(BigInteger modulus, BigInteger value) {
        return BigIntegers.modOddInverseVar(modulus, value);
    }
}
