// Adapter: bytes.ByteSequence is a renamed copy of okio's ByteString (served through okhttp); it holds one.
package bytes;

import okio.ByteString;

public final class ByteSequence {
    public final ByteString bytes;

    public ByteSequence(ByteString bytes) {
        this.bytes = bytes;
    }
}
