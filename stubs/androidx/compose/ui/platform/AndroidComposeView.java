// Stand-in for Compose UI's AndroidComposeView as pointer input uses it (not served here): q() maps a screen
// position to one local to the view, both Offsets packed in a Long.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.View;
import input.ScreenPositionMapper;

public class AndroidComposeView extends View implements ScreenPositionMapper {
    public AndroidComposeView(Context context) {
        super(context);
    }

    public long q(long screenPosition) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = Float.intBitsToFloat((int) (screenPosition >> 32)) - location[0];
        float y = Float.intBitsToFloat((int) screenPosition) - location[1];
        return ((long) Float.floatToIntBits(x) << 32) | (Float.floatToIntBits(y) & 0xFFFFFFFFL);
    }

    @Override
    public long screenToLocal(long position) {
        return q(position);
    }
}
