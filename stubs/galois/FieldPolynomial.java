// Stand-in for bouncycastle's PolynomialGF2mSmallM (pqc; the renamed copy's members differ from the served
// bcprov's): a polynomial over GF(2^m), lowest coefficient first.
package galois;

public class FieldPolynomial {
    public BinaryField field;
    public int[] coefficients;
    public int degree;

    public FieldPolynomial() {
        this.coefficients = new int[] {0};
        this.degree = -1;
    }

    public FieldPolynomial(BinaryField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients.clone();
        this.degree = degreeOf(this.coefficients);
    }

    public int coefficient(int index) {
        return index < 0 || index > degree ? 0 : coefficients[index];
    }

    /** The sum (XOR) of two coefficient arrays, as long as the longer one. */
    public int[] addArrays(int[] first, int[] second) {
        int[] longer = first.length >= second.length ? first : second;
        int[] shorter = longer == first ? second : first;
        int[] result = longer.clone();
        for (int i = 0; i < shorter.length; i++) {
            result[i] ^= shorter[i];
        }
        return result;
    }

    /** Scales the polynomial so that its leading coefficient is 1. */
    public void normalize() {
        if (degree == -1) {
            return;
        }
        int inverse = field.inverse(coefficients[degree]);
        coefficients = multiplyByScalar(coefficients, inverse);
    }

    /** The degree of the polynomial with these coefficients, -1 for zero. */
    public static int degreeOf(int[] coefficients) {
        int degree = coefficients.length - 1;
        while (degree >= 0 && coefficients[degree] == 0) {
            degree--;
        }
        return degree;
    }

    public int[] multiplyByScalar(int[] coefficients, int scalar) {
        int[] result = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            result[i] = field.multiply(coefficients[i], scalar);
        }
        return result;
    }
}
