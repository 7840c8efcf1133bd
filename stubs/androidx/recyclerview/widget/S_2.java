// Adapter: androidx.recyclerview.widget.S_2 is an obfuscated name of RecyclerView.Adapter (over the
// x0_2 view holders).
package androidx.recyclerview.widget;

public abstract class S_2 extends RecyclerView.Adapter<x0_2> {
}
