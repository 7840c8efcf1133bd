// Stand-in for zxing's pdf417 ModulusGF, package-private in the served zxing: the field of
// integers modulo 929 with generator 3 that Holder kind 8's polynomials live in.
package modulus;

import app.support.Holder;

public final class ModulusField {
    public static final ModulusField PDF417 = new ModulusField(929, 3);

    public final int modulus;
    public final int[] expTable;
    public final int[] logTable;
    public final Holder zeroPoly;
    public final Holder onePoly;

    public ModulusField(int modulus, int generator) {
        this.modulus = modulus;
        expTable = new int[modulus];
        logTable = new int[modulus];
        int x = 1;
        for (int i = 0; i < modulus; i++) {
            expTable[i] = x;
            x = (x * generator) % modulus;
        }
        for (int i = 0; i < modulus - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zeroPoly = new Holder(this, new int[]{0});
        onePoly = new Holder(this, new int[]{1});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (modulus - 1)];
    }
}
