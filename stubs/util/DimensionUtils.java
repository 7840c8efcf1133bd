// Stand-in for Compose's packInts helpers (not served here): two ints in one long, the first in the high half.
package util;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static long pack(int first, int second) {
        return ((long) first << 32) | (second & 0xFFFFFFFFL);
    }

    public static int first(long packed) {
        return (int) (packed >> 32);
    }

    public static int second(long packed) {
        return (int) packed;
    }
}
