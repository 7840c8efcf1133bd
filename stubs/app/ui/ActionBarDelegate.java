// Stand-in for appcompat's ActionBarDrawerToggle.Delegate under the names ViewHelper implements: what the drawer
// toggle does on the screen's action bar.
package app.ui;

import android.content.Context;
import drawables.IndicatorDrawable;

public interface ActionBarDelegate {
    void applyActionBarOptions(IndicatorDrawable options, int mask);

    Context getThemedContext();

    boolean isDisplayHomeAsUp();

    void setDisplayOptions(int options);
}
