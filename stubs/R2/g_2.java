// Adapter: obfuscated name of material's BottomSheetDialog (com.google.android.material.bottomsheet), as the
// sign-in/sign-up sheet (AuthFormView) and the comment dialog call it.
package R2;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class g_2 extends BottomSheetDialog {
    public g_2(Context context) {
        super(context);
    }
}
