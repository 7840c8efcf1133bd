// Adapter: matrix.DecoderResult is a renamed copy of zxing's com.google.zxing.common.DecoderResult (the
// fields the code reads).
package matrix;

import java.util.List;

public final class DecoderResult {
    public final byte[] rawBytes;
    public final String text;
    public final List<byte[]> byteSegments;
    public final String ecLevel;

    public DecoderResult(com.google.zxing.common.DecoderResult result) {
        this.rawBytes = result.getRawBytes();
        this.text = result.getText();
        this.byteSegments = result.getByteSegments();
        this.ecLevel = result.getECLevel();
    }
}
