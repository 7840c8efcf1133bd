/*
 * Decodes a Data Matrix symbol from a binarized camera image into a Result with text, raw bytes,
 * corner points and optional metadata. With the PURE_BARCODE hint it assumes an upright symbol
 * filling the bounding box of its on bits and samples one bit per module. Otherwise it finds four
 * corners and picks the two solid finder sides by transition counts. It then derives and refines
 * the fourth corner, estimates the module counts and resamples the quadrilateral. Both paths hand
 * the sampled BitGrid to the shared decoder field.
 */
package barcode.datamatrix;

import app.detect.ImageCornerFinder;
import app.support.Holder;

import barcode.BarcodeFormat;
import barcode.ChecksumException;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Point;
import barcode.Reader;
import barcode.Result;
import barcode.ResultMetadataType;

import matrix.BitGrid;
import matrix.DecoderResult;

import transition.Transition;
import transition.TransitionComparator;

import ui.ViewUtils;

import util.HeaderMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {

  /**
   * Shared zero-length array used as the points of every pure-barcode result, so that path
   * allocates none.
   */
  public static final Point[] emptyPoints = new Point[0];
  /**
   * Used by both decode paths to turn a sampled module grid into a DecoderResult.
   */
  public final HeaderMap decoder = new HeaderMap(18, 0);

  @Override
  public final Result decode(Holder cameraManager, Map<DecodeHintType,?> map)
      throws ChecksumException, FormatException, NotFoundException {
    DecoderResult decoderResult;
    Point[] points;
    // Only the hint's presence matters; its value is never read.
    if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
      // Pure barcode: sample the module grid directly from the image
      BitGrid bits = cameraManager.getBinaryBitmap();
      int[] leftTopOnBit = bits.getTopLeftOnBit();
      int[] bottomRightOnBit = bits.getBottomRightOnBit();
      if (leftTopOnBit == null || bottomRightOnBit == null) {
        throw NotFoundException.INSTANCE;
      }
      // Throws NotFoundException when the top-left bit is off or its row stays on up to the right
      // edge.
      int moduleSize = moduleSize(leftTopOnBit, bits);

      int top = leftTopOnBit[1];
      int bottom = bottomRightOnBit[1];
      int left = leftTopOnBit[0];
      int right = bottomRightOnBit[0];

      // Example: left 10, right 49 and module size 4 give (49 − 10 + 1) / 4 = 10 columns; integer
      // division drops any partial module.
      int matrixWidth = (right - left + 1) / moduleSize;
      int matrixHeight = (bottom - top + 1) / moduleSize;
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.INSTANCE;
      }

      // Shifting by half a module samples each module at its center, so with size 4 the example
      // above reads x = 12, 16, …, 48.
      int nudge = moduleSize / 2;
      top += nudge;
      left += nudge;

      BitGrid newBits = new BitGrid(matrixWidth, matrixHeight);
      for (int y = 0; y < matrixHeight; y++) {
        int iOffset = top + y * moduleSize;
        for (int x = 0; x < matrixWidth; x++) {
          if (bits.get(left + x * moduleSize, iOffset)) {
            newBits.set(x, y);
          }
        }
      }
      decoderResult = decoder.decodeMatrix(newBits);
      points = emptyPoints;
    } else {
      BitGrid image = cameraManager.getBinaryBitmap();
      Holder detector = new Holder(image);
      // These are the four corners of the candidate region, used below by index as A, B, C and D.
      Point[] corners = ((ImageCornerFinder) detector.secondary).findCorners();
      Point pointA = corners[0];
      Point pointB = corners[1];
      Point pointC = corners[2];
      Point pointD = corners[3];


      List<Transition> transitions = new ArrayList<>(4);
      // Only these four pairs are measured; A–D and B–C are never compared.
      transitions.add(detector.transitionBetween(pointA, pointB));
      transitions.add(detector.transitionBetween(pointA, pointC));
      transitions.add(detector.transitionBetween(pointB, pointD));
      transitions.add(detector.transitionBetween(pointC, pointD));
      Collections.sort(transitions, new TransitionComparator());


      // The first two after sorting with TransitionComparator are taken as the two solid sides of
      // the finder L.
      Transition lSideOne = transitions.get(0);
      Transition lSideTwo = transitions.get(1);


      // The corner shared by the two sides with the fewest transitions is counted twice
      Map<Point,Integer> pointCount = new HashMap<>();
      Holder.incrementCount(pointCount, lSideOne.from);
      Holder.incrementCount(pointCount, lSideOne.to);
      Holder.incrementCount(pointCount, lSideTwo.from);
      Holder.incrementCount(pointCount, lSideTwo.to);

      Point maybeTopLeft = null;
      Point bottomLeft = null;
      Point maybeBottomRight = null;
      // HashMap order is unspecified, so the two corners counted once land in either slot;
      // orderBestPatterns below settles their roles.
      for (Map.Entry<Point,Integer> entry : pointCount.entrySet()) {
        Point point = entry.getKey();
        Integer value = entry.getValue();
        if (value == 2) {
          bottomLeft = point;
        } else {
          if (maybeTopLeft == null) {
            maybeTopLeft = point;
          } else {
            maybeBottomRight = point;
          }
        }
      }

      // This fails when the chosen sides share no corner: A–B with C–D gives four corners counted
      // once and no bottomLeft.
      if (maybeTopLeft == null || bottomLeft == null || maybeBottomRight == null) {
        throw NotFoundException.INSTANCE;
      }

      Point[] centers = {maybeTopLeft, bottomLeft, maybeBottomRight};
      // Reorders the three points in place; positions 0, 1 and 2 are then read as bottom-right,
      // bottom-left and top-left.
      Point.orderBestPatterns(centers);
      Point bottomRight = centers[0];
      bottomLeft = centers[1];
      Point topLeft = centers[2];


      Point topRight;
      // Top-right is the one corner that lies on neither chosen side; D is taken when A, B and C
      // all appear.
      if (!pointCount.containsKey(pointA)) {
        topRight = pointA;
      } else if (!pointCount.containsKey(pointB)) {
        topRight = pointB;
      } else if (!pointCount.containsKey(pointC)) {
        topRight = pointC;
      } else {
        topRight = pointD;
      }


      Transition longSide = detector.transitionBetween(topLeft, topRight);
      Transition shortSide = detector.transitionBetween(bottomRight, topRight);

      int dimensionTop = longSide.transitions;
      // An odd count is rounded up to even and then 2 is added, so 15 and 16 both become 18.
      if ((dimensionTop & 0x01) == 1) {
        dimensionTop += 1;
      }
      dimensionTop += 2;

      int dimensionRight = shortSide.transitions;
      if ((dimensionRight & 0x01) == 1) {
        dimensionRight += 1;
      }
      dimensionRight += 2;


      BitGrid bits;
      int dimensionX;
      int dimensionY;
      // The symbol is treated as square when each dimension is under 7/4 of the other: 18 and 18
      // pass, while 10 and 30 fail because 30 × 4 = 120 is not under 10 × 7 = 70.
      if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
        // Square symbol
        float correct = Holder.comparePoints(bottomLeft, bottomRight);
        // xCorrDimT is the comparePoints result for the bottom edge divided by the smaller
        // dimension, giving one step's offset.
        float dimensionMin = Math.min(dimensionRight, dimensionTop);
        float xCorrDimT = correct / dimensionMin;
        // Candidate one moves topRight one such step further in the top-left-to-top-right
        // direction; dividing by the edge length makes that direction unit length.
        float dimensionCorrected = ViewUtils.length(Point.difference(topLeft, topRight));
        Point correctedTopRight = new Point((topRight.x - topLeft.x) / dimensionCorrected * xCorrDimT + topRight.x,
            xCorrDimT * ((topRight.y - topLeft.y) / dimensionCorrected) + topRight.y);
        // Candidate two moves topRight in the bottom-right-to-top-right direction by the left edge
        // length over the smaller dimension.
        float xCorrDimL = ViewUtils.length(Point.difference(bottomLeft, topLeft)) / dimensionMin;
        dimensionCorrected = ViewUtils.length(Point.difference(bottomRight, topRight));
        Point correctedTopLeft = new Point((topRight.x - bottomRight.x) / dimensionCorrected * xCorrDimL + topRight.x,
            xCorrDimL * ((topRight.y - bottomRight.y) / dimensionCorrected) + topRight.y);

        // With both candidates inside the image, the one whose counts from top-left and
        // bottom-right differ less is kept, and a tie keeps candidate one. With one in bounds that
        // one is used; with none, topRight stays unchanged.
        if (detector.isInBounds(correctedTopRight)) {
          if (detector.isInBounds(correctedTopLeft)) {
            Transition transTR = detector.transitionBetween(topLeft, correctedTopRight);
            Transition transBL = detector.transitionBetween(bottomRight, correctedTopRight);
            int transA = Math.abs(transTR.transitions - transBL.transitions);
            transTR = detector.transitionBetween(topLeft, correctedTopLeft);
            transBL = detector.transitionBetween(bottomRight, correctedTopLeft);
            int transB = Math.abs(transTR.transitions - transBL.transitions);
            if (transA > transB) {
              correctedTopRight = correctedTopLeft;
            }
          }
        } else if (detector.isInBounds(correctedTopLeft)) {
          correctedTopRight = correctedTopLeft;
        } else {
          correctedTopRight = null;
        }

        if (correctedTopRight != null) {
          topRight = correctedTopRight;
        }

        Transition longShort = detector.transitionBetween(topLeft, topRight);
        Transition shortShort = detector.transitionBetween(bottomRight, topRight);

        // The larger count plus one is bumped to even (16 gives 17 and then 18, while 17 gives
        // 18), and both axes get that size.
        int longtailfix = Math.max(longShort.transitions, shortShort.transitions);
        dimensionX = longtailfix + 1;
        if ((dimensionX & 0x01) == 1) {
          dimensionX = longtailfix + 2;
        }
        dimensionY = dimensionX;
      } else {
        // Rectangular symbol
        int corDimT = dimensionTop;
        int corDimR = dimensionRight;
        // Unlike the square branch, each candidate's step uses its own edge's estimated dimension
        // rather than the smaller one.
        float correct = (float) Holder.comparePoints(bottomLeft, bottomRight) / corDimT;
        float dimensionCorrected = ViewUtils.length(Point.difference(topLeft, topRight));
        Point correctedTopRight = new Point((topRight.x - topLeft.x) / dimensionCorrected * correct + topRight.x,
            correct * ((topRight.y - topLeft.y) / dimensionCorrected) + topRight.y);
        correct = (float) ViewUtils.length(Point.difference(bottomLeft, topLeft)) / corDimR;
        dimensionCorrected = ViewUtils.length(Point.difference(bottomRight, topRight));
        Point correctedTopLeft = new Point((topRight.x - bottomRight.x) / dimensionCorrected * correct + topRight.x,
            correct * ((topRight.y - bottomRight.y) / dimensionCorrected) + topRight.y);

        if (detector.isInBounds(correctedTopRight)) {
          if (detector.isInBounds(correctedTopLeft)) {
            // The candidate is kept whose counts deviate less in total from the estimated top and
            // right dimensions; a tie keeps the first.
            int xcorLongShort = Math.abs(corDimT - detector.transitionBetween(topLeft, correctedTopRight).transitions);
            int xcorShortShort = Math.abs(corDimR - detector.transitionBetween(bottomRight, correctedTopRight).transitions);
            int xcorLongTail = Math.abs(corDimT - detector.transitionBetween(topLeft, correctedTopLeft).transitions);
            int xcorShortTail = Math.abs(corDimR - detector.transitionBetween(bottomRight, correctedTopLeft).transitions);
            if ((xcorLongShort + xcorShortShort) > (xcorLongTail + xcorShortTail)) {
              correctedTopRight = correctedTopLeft;
            }
          }
        } else if (detector.isInBounds(correctedTopLeft)) {
          correctedTopRight = correctedTopLeft;
        } else {
          correctedTopRight = null;
        }

        if (correctedTopRight != null) {
          topRight = correctedTopRight;
        }

        Transition longShort = detector.transitionBetween(topLeft, topRight);
        Transition shortShort = detector.transitionBetween(bottomRight, topRight);

        // Each side is only rounded up to even, with no added 2: 21 becomes 22 and 22 stays 22.
        dimensionX = longShort.transitions;
        if ((dimensionX & 0x01) == 1) {
          dimensionX += 1;
        }

        dimensionY = shortShort.transitions;
        if ((dimensionY & 0x01) == 1) {
          dimensionY += 1;
        }
      }

      // Samples a dimensionX × dimensionY module grid from the quadrilateral in the detector's
      // image.
      bits = Holder.sampleGrid((BitGrid) detector.primary, topLeft, bottomLeft, bottomRight, topRight, dimensionX, dimensionY);
      // Corners are reported in the order top-left, bottom-left, bottom-right, top-right.
      points = new Point[]{topLeft, bottomLeft, bottomRight, topRight};
      decoderResult = decoder.decodeMatrix(bits);
    }
    Result result = new Result(
        decoderResult.text,
        decoderResult.rawBytes,
        points,
        BarcodeFormat.DATA_MATRIX);
    // Metadata is set only for the values the decoder supplied.
    List<byte[]> byteSegments = decoderResult.byteSegments;
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.ecLevel;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  /**
   * Empty, since decode writes no fields of this reader.
   */
  @Override
  public final void reset() {
  }

  /**
   * Returns the width of the run of on bits to the right of the top-left on bit: bits on at x
   * 10–13 and off at 14 give 4.
   */
  private static int moduleSize(int[] leftTopOnBit, BitGrid image) throws NotFoundException {
    int width = image.width;
    int x = leftTopOnBit[0];
    int y = leftTopOnBit[1];
    while (x < width && image.get(x, y)) {
      x++;
    }
    // A run that reaches the right edge has no measurable end.
    if (x == width) {
      throw NotFoundException.INSTANCE;
    }

    int moduleSize = x - leftTopOnBit[0];
    // This is zero only when the starting bit itself is off.
    if (moduleSize == 0) {
      throw NotFoundException.INSTANCE;
    }
    return moduleSize;
  }

}
