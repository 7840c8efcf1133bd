// Stand-in for bouncycastle's GF2mField (pqc; the renamed copy's members differ from the served bcprov's): the
// field GF(2^m) given by its reduction polynomial.
package galois;

public class BinaryField {
    public final int degree;
    public final int polynomial;

    public BinaryField(int degree, int polynomial) {
        this.degree = degree;
        this.polynomial = polynomial;
    }

    /** Whether [element] is an element of this field. */
    public boolean contains(int element) {
        return element >= 0 && element < (1 << degree);
    }

    public int multiply(int a, int b) {
        int result = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                result ^= a;
            }
            b >>>= 1;
            a <<= 1;
            if ((a & (1 << degree)) != 0) {
                a ^= polynomial;
            }
        }
        return result;
    }

    /** The multiplicative inverse, a^(2^m - 2). */
    public int inverse(int a) {
        int result = 1;
        int power = a;
        int exponent = (1 << degree) - 2;
        while (exponent > 0) {
            if ((exponent & 1) != 0) {
                result = multiply(result, power);
            }
            power = multiply(power, power);
            exponent >>>= 1;
        }
        return result;
    }
}
