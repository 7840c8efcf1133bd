/*
 * Handles taps on the panel's general buttons; the action code chosen at construction picks one
 * branch. Most codes just forward to the presenter's BookingActionListener, while code 2 opens the
 * configured support link itself through the presenter's context.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import config.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PanelClickListener implements View.OnClickListener {

    /**
     * 0 dismisses, 1 calls support, 2 opens the support link, 3 buys tickets as wired by
     * setupBuyTicketsButton, 4 shows the map, and any other value opens the route.
     */
    public final int action;

    public final RidePeekPresenter presenter;

    @Override
    public final void onClick(View view) {
        int iOrdinal = action;
        final RidePeekPresenter ridePeekPresenter = this.presenter;
        switch (iOrdinal) {
            case 0:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                ridePeekPresenter.listener.onDismiss();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                ridePeekPresenter.listener.onCallSupport();
                break;
            case 2: {
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                // The link is read from global config at tap time, so config changes apply to
                // later taps.
                String link = AppConfig.config.session.support.url;
                Context context = ridePeekPresenter.context;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(link, "link");
                // opens the support link in a browser when it is a valid url
                if (URLUtil.isValidUrl(link)) {
                    // ACTION_VIEW with the link as data lets the system pick a browser or other
                    // handler.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(link));
                    // If no app handles a view intent for the link, the click does nothing and
                    // shows no message.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } else {
                    // An invalid link shows a short toast, since duration 0 is LENGTH_SHORT, and
                    // starts nothing.
                    Toast.makeText(context, "L'url n'est pas valide !", 0).show();
                }
                break;
            }
            case 3:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                ridePeekPresenter.listener.onBuyTickets();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                ridePeekPresenter.listener.onShowMap();
                break;
            default:
                Intrinsics.checkNotNullParameter(ridePeekPresenter, "this$0");
                ridePeekPresenter.listener.onOpenRoute();
                break;
        }
    }

    /**
     * Stores the presenter unchecked; a null one throws only when a tap arrives.
     */
    public PanelClickListener(RidePeekPresenter ridePeekPresenter, int i) {
        this.action = i;
        this.presenter = ridePeekPresenter;
    }
}
