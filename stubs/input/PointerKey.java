// Stand-in for Compose UI's PointerId (not served here).
package input;

public final class PointerKey {
    public final long value;

    public PointerKey(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PointerKey && ((PointerKey) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
