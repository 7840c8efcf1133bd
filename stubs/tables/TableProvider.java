// Stand-in for emoji2's MetadataList (a FlatBuffers table; emoji2 is not served at a version that links here).
package tables;

import java.nio.ByteBuffer;

public class TableProvider extends TableReader {
    public TableProvider(ByteBuffer buffer, int position) {
        super(buffer, position);
    }
}
