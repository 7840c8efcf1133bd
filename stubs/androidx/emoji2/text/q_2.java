// Stand-in for emoji2's EmojiMetadata (obfuscated q_2; emoji2 is not served at a version that links here): one
// emoji's entry in its metadata repository; its table is not loaded here.
package androidx.emoji2.text;

import tables.TableReader;

public class q_2 {
    public final Object repository;
    public final int index;
    private final TableReader table;

    public q_2(Object repository, int index) {
        this.repository = repository;
        this.index = index;
        this.table = null;
    }

    /** The metadata table of this emoji. */
    public TableReader c() {
        return table;
    }

    /** The number of code points of this emoji (field 16 of its table: a vector of ints). */
    public int b() {
        TableReader item = c();
        if (item == null) {
            return 0;
        }
        int offset = item.offset(16);
        if (offset == 0) {
            return 0;
        }
        int vector = offset + item.position;
        int start = item.buffer.getInt(vector) + vector;
        return item.buffer.getInt(start);
    }
}
