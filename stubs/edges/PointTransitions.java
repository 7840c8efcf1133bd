// Adapter: edges.PointTransitions is a renamed copy of zxing's datamatrix detector
// ResultPointsAndTransitions (a private class there): two points and the transitions between them.
package edges;

import barcode.Point;

public final class PointTransitions {
    public final Point from;
    public final Point to;
    public final int transitions;

    public PointTransitions(Point from, Point to, int transitions) {
        this.from = from;
        this.to = to;
        this.transitions = transitions;
    }
}
