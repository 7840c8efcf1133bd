// Adapter: androidx.recyclerview.widget.J0_2 is, despite its package, an obfuscated copy of zxing's pdf417
// Codeword (package-private in zxing): e is its value, f its row number.
package androidx.recyclerview.widget;

public class J0_2 {
    public int e;
    public int f;
}
