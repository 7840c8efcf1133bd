// Adapter: the renamed name of appcompat's MenuWrapperICS (served): a framework Menu over a support one.
package menu;

import android.content.Context;
import androidx.appcompat.view.menu.MenuWrapperICS;

public class CustomerCreator extends MenuWrapperICS {
    public CustomerCreator(Context context, Currency2 menu) {
        super(context, menu);
    }
}
