// Stand-in: app.ui.holder.Proposition is the result type of the abstract library callback that CompatUtils
// declares (onResult); nothing in the tree implements or calls that callback, and no member of the type is used.
package app.ui.holder;

public class Proposition {
}
