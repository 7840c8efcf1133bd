/*
 * Point with an estimated module size, which PatternFinder averages when it merges matching
 * candidates.
 */
package app.scan.pattern;

import app.geometry.Point;

public final class PatternPoint extends Point {

    public final float size;

    public PatternPoint(float posX, float posY, float estimatedModuleSize) {
        super(posX, posY);
        size = estimatedModuleSize;
    }
}
