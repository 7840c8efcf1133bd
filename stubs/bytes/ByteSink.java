// Adapter: bytes.ByteSink is a renamed copy of okio's Buffer (served through okhttp); each member forwards to one.
package bytes;

import java.io.IOException;
import okio.Buffer;
import okio.ByteString;

public final class ByteSink {
    private final Buffer buffer = new Buffer();

    public void writeByte(int b) {
        buffer.writeByte(b);
    }

    public void writeUtf8(String text, int begin, int end) throws IOException {
        buffer.writeUtf8(text, begin, end);
    }

    public byte readByte() throws IOException {
        return buffer.readByte();
    }

    public ByteString readByteString() {
        return buffer.readByteString();
    }
}
