// Adapter: androidx.fragment.app.C_2 is an obfuscated name of FragmentActivity.
package androidx.fragment.app;

public class C_2 extends FragmentActivity {
}
