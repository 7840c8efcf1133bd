// Adapter: the renamed name of a support menu item (served, androidx.core.internal.view.SupportMenuItem).
package menuitem;

public interface MenuItemImpl extends androidx.core.internal.view.SupportMenuItem {
}
