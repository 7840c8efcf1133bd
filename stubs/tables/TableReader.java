// Stand-in for FlatBuffers' Table as emoji2 uses it (emoji2's metadata tables; emoji2 is not served at a version
// that links with core 1.3.1): a table at a position in a buffer, whose fields are found through its vtable.
package tables;

import java.nio.ByteBuffer;

public class TableReader {
    public int position;
    public ByteBuffer buffer;

    public TableReader(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The offset of field [vtableOffset] from the table start, or 0 when the field is absent. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
