/*
 * Models a finite field of size elements, where size is a power of two, using precomputed exponent
 * and logarithm tables built from the primitive polynomial. The constructor fills both tables and
 * the constant zero and one polynomials. After that, multiply and inverse only look values up.
 * QR_CODE_FIELD and DATA_MATRIX_FIELD are aliases for two of the shared 256-element instances.
 */
package math.galois;

import app.support.Holder;

public final class GaloisField {
    // Fields are named after their primitive polynomial
    public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);
    /**
     * FIELD_285 is the only field here with generatorBase 0; every other field uses 1.
     */
    public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_301 = new GaloisField(301, 256, 1);
    public static final GaloisField QR_CODE_FIELD = FIELD_285;
    public static final GaloisField DATA_MATRIX_FIELD = FIELD_301;

    public final int[] expTable;
    public final int[] logTable;
    public final Holder zeroPoly;
    public final Holder onePoly;

    public final int size;
    public final int primitive;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;

        // expTable[i] holds alpha to the power i, starting at 1. Shifting left multiplies by
        // alpha; once the value reaches size, the primitive is XORed in and the result is masked
        // below size. For FIELD_19 (size 16) the table starts 1, 2, 4, 8, then 16 ^ 19 = 3.
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // The powers repeat with period size - 1, so only that many entries are inverted. As a
        // result logTable[0] stays 0 and logTable[1] is 0, which is why multiply and inverse
        // handle zero before any lookup.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        zeroPoly = new Holder(this, new int[]{ 0 });
        onePoly = new Holder(this, new int[]{ 1 });
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses the rule that the inverse of a is alpha to the power (size - 1 - log a). In
        // FIELD_19, a = 2 has log 1, so the result is expTable[14] = 9; then 2 * 9 = 18, and 18 ^
        // 19 = 1.
        return expTable[size - logTable[a] - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Adds logarithms modulo size - 1. In FIELD_19, 8 * 3 gives log 3 + log 4 = 7, and
        // expTable[7] = 11.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        // Builds GF(0x, the primitive in hexadecimal and a comma, then passes that builder with
        // size and ')' to the helper that returns the string.
        return org.bouncycastle.jcajce.provider.digest.a_2.e(new StringBuilder("GF(0x").append(Integer.toHexString(primitive))
                .append(','), size, ')');
    }
}
