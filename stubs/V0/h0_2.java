// Adapter: V0.h0_2 is an obfuscated name of core-ktx's ViewGroup.children sequence (kind 0): the child
// views of a ViewGroup in order.
package V0;

import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.ViewGroupKt;
import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class h0_2 implements Sequence<View> {
    private final ViewGroup group;

    public h0_2(int kind, View group) {
        this.group = (ViewGroup) group;
    }

    @Override
    public Iterator<View> iterator() {
        return ViewGroupKt.getChildren(group).iterator();
    }
}
