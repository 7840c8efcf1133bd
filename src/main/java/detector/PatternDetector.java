/*
 * Locates two regions of a BitGrid whose rows match fixed proportions of alternating set and clear
 * runs, and returns their corners. detectPatterns calls scanEdgeCorners once per pattern, starting
 * the second search at the first region's top-right corner. scanEdgeCorners finds a matching row
 * and extends it up and down. It relies on scanRunRange, which counts the runs along one row and
 * scores them with computeDeviation.
 */
package detector;

import geometry.Point;

import grid.BitGrid;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class PatternDetector {
    /**
     * Result slots for each region's corners, listed in scanEdgeCorners order: top-left,
     * top-right, bottom-left, bottom-right.
     */
    public static final int[] firstIndices = {0, 4, 1, 5};
    public static final int[] secondIndices = {6, 2, 7, 3};
    /**
     * Run widths in relative units, with the first run set; firstPattern sums to 17 units and
     * secondPattern to 18.
     */
    public static final int[] firstPattern = {8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] secondPattern = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Returns an empty list for a grid with no rows, otherwise at most one Point[8], kept when
     * slot 0 or slot 3 is set; the corners of a region that was not found stay null.
     */
    public static ArrayList detectPatterns(BitGrid bitGrid) {
        ArrayList arrayList = new ArrayList();
        int height = bitGrid.height;
        if (height > 0) {
            Point[] pointArr = new Point[8];
            int width = bitGrid.width;
            Point[] scanEdgeCorners = scanEdgeCorners(bitGrid, height, width, 0, 0, firstPattern);
            for (int i = 0; i < 4; i++) {
                pointArr[firstIndices[i]] = scanEdgeCorners[i];
            }
            Point point = pointArr[4];

            // the second pattern is searched from where the first one ended
            int startRow;
            int startColumn;
            // A null here means the first region wasn't found, so the second scan covers the grid
            // from the origin.
            if (point != null) {
                startColumn = (int) point.x;
                startRow = (int) point.y;
            } else {
                startRow = 0;
                startColumn = 0;
            }
            Point[] scanEdgeCorners2 = scanEdgeCorners(bitGrid, height, width, startRow, startColumn, secondPattern);
            for (int i = 0; i < 4; i++) {
                pointArr[secondIndices[i]] = scanEdgeCorners2[i];
            }
            if (pointArr[0] != null || pointArr[3] != null) {
                arrayList.add(pointArr);
            }
        }
        return arrayList;
    }

    /**
     * Returns {start, end} of the first span in the row, from near column up to width, whose runs
     * match pattern, or null. counters needs pattern.length slots, and counters[0] counts set
     * pixels, so a clear start pixel leaves it at 0. A match that ends at a colour change returns
     * the column after it; one that reaches the row's end returns width - 1.
     */
    public static int[] scanRunRange(BitGrid bitGrid, int column, int row, int width, int[] pattern, int[] counters) {
        // counters is shared across calls, so the previous row's counts must be cleared here.
        Arrays.fill(counters, 0, counters.length, 0);
        // step left over at most three set pixels so the run starts at its edge
        for (int drift = 0; bitGrid.get(column, row) && column > 0; column--) {
            if (drift >= 3) {
                break;
            }
            drift++;
        }
        int length = pattern.length;
        int patternStart = column;
        int counterPosition = 0;
        boolean flagControl = false;
        int x = column;
        while (x < width) {
            boolean pixelOn = bitGrid.get(x, row);
            if (pixelOn != flagControl) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                if (counterPosition == length - 1) {
                    if (computeDeviation(counters, pattern) < 0.42f) {
                        return new int[]{patternStart, x};
                    }
                    // drop the first two runs and keep looking
                    patternStart += counters[0] + counters[1];
                    // Dropping two runs rather than one keeps counters[0] a set run.
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                flagControl = !flagControl;
            }
            x++;
        }
        if (counterPosition == length - 1 && computeDeviation(counters, pattern) < 0.42f) {
            return new int[]{patternStart, x - 1};
        }
        return null;
    }

    /**
     * Returns top-left, top-right, bottom-left and bottom-right of the matching region. It returns
     * four nulls if no row matches or if the bottom row is fewer than 10 rows below the top.
     */
    public static Point[] scanEdgeCorners(BitGrid bitGrid, int height, int width, int startRow, int startColumn, int[] pattern) {
        Point[] pointArr = new Point[4];
        int[] counters = new int[pattern.length];
        int yIndex = startRow;
        boolean sp3blob = false;
        while (yIndex < height) {
            int[] scanRunRangeCords = scanRunRange(bitGrid, startColumn, yIndex, width, pattern, counters);
            if (scanRunRangeCords != null) {
                sp3blob = true;
                // move up to the first row that still matches
                int upPointer;
                for (upPointer = yIndex; upPointer > 0; upPointer--) {
                    int[] scanrunResult = scanRunRange(bitGrid, startColumn, upPointer - 1, width, pattern, counters);
                    if (scanrunResult == null) {
                        break;
                    }
                    scanRunRangeCords = scanrunResult;
                }
                yIndex = upPointer;
                float top = yIndex;
                pointArr[0] = new Point(scanRunRangeCords[0], top);
                pointArr[1] = new Point(scanRunRangeCords[1], top);
                break;
            }
            // Only every fifth row is sampled; the upward walk above recovers the rows skipped
            // between samples.
            yIndex += 5;
        }
        int stopRow = yIndex + 1;
        if (sp3blob) {
            int xLeft = (int) pointArr[0].x;
            int xRight = (int) pointArr[1].x;
            int[] lastRange = {xLeft, xRight};
            int skippedRows = 0;

            // follow the pattern down, tolerating up to 25 unmatched rows
            while (stopRow < height) {
                int[] range = scanRunRange(bitGrid, lastRange[0], stopRow, width, pattern, counters);
                // A row counts only if both its ends lie within 4 pixels of the last accepted
                // ends, so the span may drift gradually.
                if (range == null || Math.abs(xLeft - range[0]) >= 5 || Math.abs(xRight - range[1]) >= 5) {
                    if (skippedRows > 25) {
                        break;
                    }
                    skippedRows++;
                } else {
                    xLeft = range[0];
                    xRight = range[1];
                    lastRange = range;
                    skippedRows = 0;
                }
                stopRow++;
            }
            // Trace: the last accepted row is r and rows r+1 to r+26 miss, so the break comes at
            // r+27 with skippedRows 26; subtracting 27 gives back r.
            stopRow -= skippedRows + 1;
            float bottom = stopRow;
            pointArr[2] = new Point(xLeft, bottom);
            pointArr[3] = new Point(xRight, bottom);
        }
        if (stopRow - yIndex < 10) {
            Arrays.fill(pointArr, null);
        }
        return pointArr;
    }

    /**
     * Mean absolute per-pixel error against the pattern scaled to the counted total. It is
     * infinity if the total is under the unit sum or any run is off by more than 0.8 unit. Example
     * with firstPattern: {17,2,2,2,2,2,2,5} totals 34, so one unit is 2; errors of 1 and 1 give
     * 2/34 ≈ 0.059, under the 0.42 limit.
     */
    public static float computeDeviation(int[] counters, int[] pattern) {
        int length = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        float unitBarWidth = totalWidth / patternLength;
        float maxVariance = 0.8f * unitBarWidth;
        float totalVariance = 0.0f;
        for (int i = 0; i < length; i++) {
            int counter = counters[i];
            float scaledPattern = pattern[i] * unitBarWidth;
            float counterWidth = counter;
            float variance = counterWidth > scaledPattern ? counterWidth - scaledPattern : scaledPattern - counterWidth;
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / totalWidth;
    }
}
