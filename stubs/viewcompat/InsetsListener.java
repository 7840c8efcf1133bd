// Stand-in for androidx.core's OnApplyWindowInsetsListener under the names ViewHelper kind 14 implements.
package viewcompat;

import android.view.View;

public interface InsetsListener {
    InsetsCompat onApplyInsets(View view, InsetsCompat insets);
}
