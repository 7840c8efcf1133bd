// Adapter: sampling.Sampler is a renamed copy of zxing's com.google.zxing.common.GridSampler.
package sampling;

import barcode.NotFoundException;
import com.google.zxing.common.GridSampler;
import geometry.Perspective;
import imaging.BitGrid;

public final class Sampler {
    private Sampler() {
    }

    /** GridSampler.getInstance().sampleGrid(image, width, height, transform) */
    public static BitGrid sampleGrid(BitGrid image, int dimensionX, int dimensionY, Perspective transform)
            throws NotFoundException {
        try {
            return new BitGrid(GridSampler.getInstance().sampleGrid(image.matrix, dimensionX, dimensionY,
                    transform.transform));
        } catch (com.google.zxing.NotFoundException e) {
            // Rethrows zxing's NotFoundException as barcode.NotFoundException, where GridSampler
            // itself throws zxing's.
            throw NotFoundException.of(e);
        }
    }
}
