// Stand-in for the drawer toggle's up-indicator drawable that ViewHelper's action-bar delegate sets.
package drawables;

import android.graphics.drawable.Drawable;

public abstract class IndicatorDrawable extends Drawable {
}
