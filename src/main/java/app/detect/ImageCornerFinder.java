/*
 * Finds the four corners of a dark shape that is assumed to sit near the image centre. A small
 * square window around a start point is pushed outward one side at a time (right, bottom, left,
 * top) until every border row and column is white. Each corner of that window is then probed with
 * growing diagonal segments to find the nearest black pixel. A window that would leave the image,
 * or one that never meets black, ends in NotFoundException.
 */
package app.detect;

import zxing.NotFoundException;
import zxing.ResultPoint;
import common.BitMatrix;
import numeric.ViewUtils;

/**
 * This class attempts to find corners of a barcode-like object in an image. It is assumed that the
 * object lies in the middle of the image.
 *
 */
public final class ImageCornerFinder {
    public final BitMatrix image;
    public final int       height;
    public final int       width;
    /**
     * These are the starting window borders set by the constructor; findCorners copies them into
     * local bounds and grows those.
     */
    public final int       left;
    public final int       right;
    public final int       top;
    public final int       bottom;

    public ImageCornerFinder(BitMatrix image) throws NotFoundException {
        // The default window is 10 pixels across and centred on the image, so a 100x80 image
        // starts around (50, 40).
        this(image, 10, image.width / 2, image.height / 2);
    }

    /**
     * Scans the inclusive range a..b along row fixed when horizontal, otherwise along column
     * fixed, and returns at the first black pixel.
     */
    public final boolean containsBlack(int a, int b, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = a; x <= b; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = a; y <= b; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Grows the search window until all its borders are white and returns the four corner points.
     *
     * @throws NotFoundException If the window leaves the image or no corners could be found
     */
    public final ResultPoint[] findCorners() throws NotFoundException {
        // Perform an extension from center to edges
        boolean expanding = true;
        boolean failed = false;

        int minX = left;
        int maxX = right;
        int minY = top;
        int maxY = bottom;

        boolean    right = false;
        boolean   bottom = false;
        boolean     left = false;
        boolean      top = false;

        boolean rect = false;

        // Each pass tries all four sides in turn, and another pass runs whenever any side grew by
        // meeting black, since a wider side can expose black on the others.
        while (expanding) {
            expanding = false;

            // Right
            boolean contains = true;
            // Until this side has touched black it steps outward over white columns; after that it
            // steps only while the border column still holds black, so it stops on the first white
            // column past the shape. The flag survives later passes, so a settled side that finds
            // white exits at once.
            while (contains || !right) {
                // Reaching the image edge aborts the whole search instead of clamping.
                if (maxX >= width) {
                    failed = true;
                    break;
                }

                contains = containsBlack(minY, maxY, maxX, false);
                if (contains) {
                    maxX += 1;
                    right = true;

                    expanding = true;

                    continue;
                }

                if (!right) {
                    maxX += 1;
                }
            }

            if (failed) {
                break;
            }

            // Bottom
            contains = true;
            while (contains || !bottom) {
                if (maxY >= height) {
                    failed = true;
                    break;
                }

                contains = containsBlack(minX, maxX, maxY, true);
                if (contains) {
                    maxY  += 1;
                    bottom = true;

                    expanding = true;

                    continue;
                }

                if (!bottom) {
                    maxY += 1;
                }
            }

            if (failed) {
                break;
            }

            // Left
            contains = true;
            while (contains || !left) {
                if (minX < 0) {
                    failed = true;
                    break;
                }

                contains = containsBlack(minY, maxY, minX, false);
                if (contains) {
                    minX -= 1;
                    left = true;

                    expanding = true;

                    continue;
                }

                if (!left) {
                    minX -= 1;
                }
            }

            if (failed) {
                break;
            }

            // Top
            contains = true;
            while (contains || !top) {
                if (minY < 0) {
                    failed = true;
                    break;
                }

                contains = containsBlack(minX, maxX, minY, true);
                if (contains) {
                    minY   -= 1;
                    top     = true;

                    expanding = true;

                    continue;
                }

                if (!top) {
                    minY -= 1;
                }
            }

            if (failed) {
                break;
            }

            // rect is set only by a pass that found black, so a window that never touches a black
            // pixel leaves it false and fails below.
            if (expanding) {
                rect = true;
            }
        }

        if (failed || !rect) {
            throw NotFoundException.INSTANCE;
        }

        // Corner finding
        int extent = (maxX-minX);

        ResultPoint p1 = null;
        int p1i = 1;
        // Grows a diagonal cut across the bottom-left corner, from (minX, maxY-i) to (minX+i,
        // maxY), until it hits black, bounded by the window width; the blocks below repeat this
        // for top-left, top-right and bottom-right.
        while (p1 == null && p1i < extent) {
            p1 = findFirstBlackOnLine(minX         , maxY-p1i, minX+p1i, maxY);
            p1i++;
        }

        if (p1 == null) {
            throw NotFoundException.INSTANCE;
        }

        ResultPoint p2 = null;
        int p2i = 1;
        while (p2 == null && p2i < extent) {
            p2 = findFirstBlackOnLine(minX         , minY+p2i, minX+p2i, minY);
            p2i++;
        }

        if (p2 == null) {
            throw NotFoundException.INSTANCE;
        }

        ResultPoint p3 = null;
        int p3i = 1;
        while (p3 == null && p3i < extent) {
            p3 = findFirstBlackOnLine(maxX         , minY+p3i, maxX-p3i, minY);
            p3i++;
        }

        if (p3 == null) {
            throw NotFoundException.INSTANCE;
        }

        ResultPoint p4 = null;
        int p4i = 1;
        while (p4 == null && p4i < extent) {
            p4 = findFirstBlackOnLine(maxX         , maxY-p4i, maxX-p4i, maxY);
            p4i++;
        }

        if (p4 == null) {
            throw NotFoundException.INSTANCE;
        }

        ResultPoint[] corners;

        // The bottom-right hit lying left of the image's horizontal centre selects a different set
        // of one-pixel nudges; both sets return points ordered top-left, bottom-left, top-right,
        // bottom-right.
        boolean ratio = p4.x < (width / 2.0F);
        if (ratio) {
            corners = new ResultPoint[] { new ResultPoint(p2.x-1, p2.y+1), new ResultPoint(p1.x+1, p1.y+1), new ResultPoint(p3.x-1, p3.y-1), new ResultPoint(p4.x+1, p4.y-1) };
        } else {
            corners = new ResultPoint[] { new ResultPoint(p2.x+1, p2.y+1), new ResultPoint(p1.x+1, p1.y-1), new ResultPoint(p3.x-1, p3.y+1), new ResultPoint(p4.x-1, p4.y-1) };
        }

        return corners;
    }

    // Returns the first black point on the segment from (x1, y1) to (x2, y2), or null
    public final ResultPoint findFirstBlackOnLine(float x1, float y1, float x2, float y2) {
        // The rounded segment length gives the sample count, about one sample per pixel; samples
        // start at (x1, y1) and stop one step short of (x2, y2).
        float     runX = x1 - x2;
        float     runY = y1 - y2;
        float distance = (float) Math.sqrt(runX * runX + runY * runY);

        // If the rounded length is zero, the loop never runs and null is returned.
        int iters = ViewUtils.round(distance);
        float stepX = (x2 - x1) / iters;
        float stepY = (y2 - y1) / iters;

        for (int i = 0; i < iters; i++) {
            int runX2 = ViewUtils.round(x1 + i * stepX);
            int runY2 = ViewUtils.round(y1 + i * stepY);
            if (image.get(runX2, runY2)) {
                return new ResultPoint(runX2, runY2);
            }
        }

        return null;
    }

    /**
     * Sets up a search window of initSize centred at (x, y).
     * 
     * @param image input image
     * @throws NotFoundException If the initial window does not fit in the image
     */
    public ImageCornerFinder(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;

        height = image.height;
        width  = image.width;

        // With initSize 10 the half size is 5, so a centre of (50, 40) gives borders 45..55 across
        // and 35..45 down.
        int halfsize = (initSize / 2);
        left   = x - halfsize;
        right  = x + halfsize;
        top    = y - halfsize;
        bottom = y + halfsize;
        
        // The window must lie wholly inside the image, and a border equal to width or height
        // already counts as outside.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.INSTANCE;
        }
    }
}
