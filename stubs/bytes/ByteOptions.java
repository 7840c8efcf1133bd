// Adapter: bytes.ByteOptions is a renamed copy of okio's Options (a set of byte strings to select among).
package bytes;

import okio.ByteString;
import okio.Options;

public final class ByteOptions {
    private ByteOptions() {
    }

    public static Options of(ByteSequence[] sequences) {
        ByteString[] strings = new ByteString[sequences.length];
        for (int i = 0; i < sequences.length; i++) {
            strings[i] = sequences[i].bytes;
        }
        return Options.of(strings);
    }
}
