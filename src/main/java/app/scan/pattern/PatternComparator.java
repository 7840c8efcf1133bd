/*
 * Orders CountedPoint objects for sorting. Mode 0 puts higher counts first and breaks ties by the
 * size closest to target; any other mode ranks by size alone, farthest from target first.
 */
package app.scan.pattern;

import java.io.Serializable;
import java.util.Comparator;

/**
 * @noinspection rawtypes
 */
public final class PatternComparator implements Serializable, Comparator {

    public int mode;
    public final float target;

    /**
     * Any mode other than 1 becomes 0, so this constructor only yields modes 0 and 1.
     */
    public PatternComparator(float target, int mode) {
        this(mode == 1 ? 1 : 0, target);
    }

    public int compareCandidates(CountedPoint a, CountedPoint b) {
        switch (mode) {
            case 0: {
                int countCompare = Integer.compare(b.count, a.count);
                if (countCompare == 0) {
                    float aModuleSizeDiff = Math.abs(a.size - target);
                    float bModuleSizeDiff = Math.abs(b.size - target);
                    return Float.compare(aModuleSizeDiff, bModuleSizeDiff);
                }
                return countCompare;
            }

            default: {
                // The distances are swapped, so the order is descending: with target 2, sizes 3
                // and 2.5 compare 0.5 against 1, which puts the 3.0 point first.
                float aModuleSizeDiff = Math.abs(b.size - target);
                float bModuleSizeDiff = Math.abs(a.size - target);
                return Float.compare(aModuleSizeDiff, bModuleSizeDiff);
            }
        }
    }

    public PatternComparator(int mode, float target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public int compare(Object a, Object b) {
        // Both branches call compareCandidates, so the mode matters only there; arguments that are
        // not CountedPoint fail the cast with ClassCastException.
        switch (mode) {
            case 0: {
                return compareCandidates((CountedPoint) a, (CountedPoint) b);
            }

            default: {
                return compareCandidates((CountedPoint) a, (CountedPoint) b);
            }

        }
    }
}
