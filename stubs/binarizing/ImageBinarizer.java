// Adapter: binarizing.ImageBinarizer is a renamed copy of zxing's com.google.zxing.Binarizer (this holds
// one); getBlackMatrix gives the 1-bit image.
package binarizing;

import barcode.NotFoundException;
import com.google.zxing.Binarizer;
import imaging.BitGrid;

public final class ImageBinarizer {
    public final Binarizer binarizer;

    public ImageBinarizer(Binarizer binarizer) {
        this.binarizer = binarizer;
    }

    public BitGrid getBlackMatrix() throws NotFoundException {
        try {
            return new BitGrid(binarizer.getBlackMatrix());
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.of(e);
        }
    }
}
