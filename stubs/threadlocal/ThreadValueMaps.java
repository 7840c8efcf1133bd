// Stand-in for Compose's empty ThreadMap.
package threadlocal;

public final class ThreadValueMaps {
    public static final ThreadValueMap EMPTY = new ThreadValueMap(new long[0], new Object[0]);

    private ThreadValueMaps() {
    }
}
