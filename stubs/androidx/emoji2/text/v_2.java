// Stand-in for emoji2's MetadataRepo.Node (obfuscated v_2; emoji2 is not served at a version that links here): a
// trie of code points whose end nodes hold an emoji's metadata.
package androidx.emoji2.text;

import android.util.SparseArray;

public class v_2 {
    private final SparseArray<v_2> children;
    public q_2 data;

    public v_2(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    /** Adds [metadata] under its code points from [start] to [end]. */
    public void a(q_2 metadata, int start, int end) {
        v_2 node = children.get(start);
        if (node == null) {
            node = new v_2(1);
            children.put(start, node);
        }
        if (end > start) {
            node.a(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
