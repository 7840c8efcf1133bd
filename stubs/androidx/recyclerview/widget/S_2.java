// Adapter: androidx.recyclerview.widget.S_2 is an obfuscated name of RecyclerView.Adapter (over the
// ViewHolder view holders).
package androidx.recyclerview.widget;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public abstract class S_2 extends RecyclerView.Adapter<ViewHolder> {
}
