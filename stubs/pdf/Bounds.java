// Stand-in for zxing's pdf417 BoundingBox (package-private in the served zxing, so not reachable): the rows a
// detected symbol spans, copied by Holder kind 7.
package pdf;

public final class Bounds {
    public final int minY;
    public final int maxY;

    public Bounds(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public Bounds(Bounds other) {
        this(other.minY, other.maxY);
    }
}
