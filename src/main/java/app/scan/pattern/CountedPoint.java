/*
 * Point with a float size and an int count, which PatternComparator uses to rank candidates.
 */
package app.scan.pattern;

import app.geometry.Point;

public final class CountedPoint extends Point {

    public final float size;
    public final int count;

    public CountedPoint(float x, float y, float size, int count) {
        super(x, y);
        this.size = size;
        this.count = count;
    }
}
