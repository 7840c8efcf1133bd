// Adapter: the renamed name of appcompat's MenuItemWrapperICS (served): a framework MenuItem over a support one.
package menu;

import android.content.Context;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import menuitem.MenuItemImpl;

public class Coupon extends MenuItemWrapperICS {
    public Coupon(Context context, MenuItemImpl item) {
        super(context, item);
    }
}
