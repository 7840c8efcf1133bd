// Adapter: app.ui.h0_2 is an obfuscated name of androidx.transition's ViewGroupOverlayApi18 (package-private
// there): a holder of a ViewGroup's overlay, a = the overlay.
package app.ui;

import android.view.ViewGroupOverlay;

public final class h0_2 {
    public ViewGroupOverlay a;
}
