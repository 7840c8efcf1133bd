/*
 * Confirms candidate centers in a BitGrid. The caller passes three consecutive horizontal run
 * lengths that end at startX on row startY. findCandidate measures an unset, set and unset run
 * vertically through the estimated center column. A candidate that passes is merged with a nearby
 * stored one and the averaged point is returned, or else it is stored and null is returned.
 * stateCounts is a scratch array that every call overwrites, and candidates grows across calls.
 */
package app.scan.pattern;

import imaging.BitGrid;

import java.util.ArrayList;

public final class PatternFinder {

    public final BitGrid image;
    public final ArrayList<PatternPoint> candidates;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    public final int[] stateCounts;

    public PatternFinder(BitGrid image, int startX, int startY, int width, int height, float moduleSize) {
        this.image = image;
        this.candidates = new ArrayList<>(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.stateCounts = new int[3];
    }

    /**
     * Each of the three counts must lie strictly within half a module of moduleSize: with
     * moduleSize 4, counts must be above 2 and below 6, so 3, 4 and 5 pass and 6 fails.
     */
    public boolean isRatioValid(int[] stateCount) {
        float moduleSize = this.moduleSize;
        float maxModuleSize = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxModuleSize) {
                return false;
            }
        }
        return true;
    }

    /**
     * The parameters shadow the startX and startY fields; startX is treated as the end of the
     * third horizontal run.
     */
    public PatternPoint findCandidate(int startY, int startX, int[] stateCount) {


        final int totalCount = stateCount[0] + stateCount[1] + stateCount[2];
        // Center of the middle run: startX 20 with counts 4, 4, 4 gives 20 - 4 - 2 = 14, and x
        // truncates this to a column.
        final float hx = startX - stateCount[2] - ((float) stateCount[1] / 2);
        final int x = (int) hx;
        // No vertical run may be longer than twice the middle horizontal run; a longer run stops
        // the scan and rejects the candidate.
        final int expectedCount = stateCount[1] * 2;

        final BitGrid image = this.image;
        final int h = image.height;

        // Cross-checks the candidate vertically along its center column
        int[] stateCount2 = this.stateCounts;
        stateCount2[0] = 0;
        stateCount2[1] = 0;
        stateCount2[2] = 0;

        int y = startY;
        // Walks up from the center row over set pixels; reaching the top edge here rejects, but
        // the unset run above may end at the edge.
        while (y >= 0 && image.get(x, y) && stateCount2[1] <= expectedCount) {
            stateCount2[1]++;
            y--;
        }
        if (y < 0 || stateCount2[1] > expectedCount) {
            return null;
        }

        while (y >= 0 && !image.get(x, y) && stateCount2[0] <= expectedCount) {
            stateCount2[0]++;
            y--;
        }
        if (stateCount2[0] > expectedCount) {
            return null;
        }

        y = startY + 1;
        while (y < h && image.get(x, y) && stateCount2[1] <= expectedCount) {
            stateCount2[1]++;
            y++;
        }
        // Reaching the bottom edge while still on set pixels rejects; the lower unset run may end
        // at the edge.
        if (y == h || stateCount2[1] > expectedCount) {
            return null;
        }

        while (y < h && !image.get(x, y) && stateCount2[2] <= expectedCount) {
            stateCount2[2]++;
            y++;
        }
        if (stateCount2[2] > expectedCount) {
            return null;
        }

        final int stateCount2Sum = stateCount2[0] + stateCount2[1] + stateCount2[2];
        final float finalY;
        // Rejects when the vertical total differs from the horizontal total by 40% or more: with a
        // total of 12, a difference of 5 rejects (25 >= 24) and 4 passes (20 < 24).
        if (Math.abs(stateCount2Sum - totalCount) * 5 >= totalCount * 2 || !isRatioValid(stateCount2)) {
            finalY = Float.NaN;
        } else {
            // y is one past the lower unset run, so stepping back over that run and half the set
            // run gives the vertical center.
            finalY = ((float) y) - stateCount2[2] - ((float) stateCount2[1] / 2);
        }


        if (!Float.isNaN(finalY)) {

            final float size = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
            final ArrayList<PatternPoint> candidates = this.candidates;
            for (PatternPoint center : candidates) {
                // A stored candidate matches when both offsets are within one module and the sizes
                // differ by at most 1 or by at most the stored size; the first match wins, and the
                // stored list stays unchanged.
                if (Math.abs(finalY - center.y) <= size &&
                        Math.abs(hx - center.x) <= size) {
                    float sizeDiff = Math.abs(size - center.size);
                    if (sizeDiff <= 1.0f || sizeDiff <= center.size) {
                        float x1 = (center.x + hx) / 2.0f;
                        float y1 = (center.y + finalY) / 2.0f;
                        float size1 = (center.size + size) / 2.0f;
                        return new PatternPoint(x1, y1, size1);
                    }
                }
            }
            // A first sighting is only stored; null is returned until a later call finds a match
            // close to it.
            candidates.add(new PatternPoint(hx, finalY, size));
        }

        return null;
    }
}
