// Stand-in: kotlinx.coroutines.E_2 is here an obfuscated name of Compose ui-graphics' Color(...) factory (not
// served): b() packs red, green, blue and alpha (0..1, clamped) into an ARGB value; the colour space is the caller's.
package kotlinx.coroutines;

public final class E_2 {
    private E_2() {
    }

    public static long b(float red, float green, float blue, float alpha, Z.d_2 space) {
        return ((long) channel(alpha) << 24) | (channel(red) << 16) | (channel(green) << 8) | channel(blue);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
