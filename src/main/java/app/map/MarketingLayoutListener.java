/*
 * Runs once after the map screen's first layout, to attach the marketing event presenter and start
 * fetching in-app notifications. On a live observer it removes itself and gives the presenter the
 * content view and the parent screen name. It then registers the presenter weakly on the shared
 * ResidenceStateViewModel, issues a GET through the model's ApiRequests if one is still
 * referenced, and loads storage. On a dead observer it only unregisters from the view's current
 * observer.
 */
package app.map;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.ApiRequests;
import api.ErrorReporter;
import api.HttpMethod;
import api.ResponseParser;
import api.response.ErrorHandlerCallback;

import app.callbacks.CaptchaCallback;
import app.http.PlatformHelper;
import app.tracking.MarketingEventPresenter;

import di.providers.Analytics;

import io.ralbetia.padamvx.App;

import java.lang.ref.WeakReference;

import state.ResidenceStateViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MarketingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConstraintLayout contentView;
    public final MapFragment screen;
    public final View view;
    public final ViewTreeObserver observer;

    public MarketingLayoutListener(ViewTreeObserver observer, ConstraintLayout view, MapFragment screen, ConstraintLayout contentView) {
        this.observer = observer;
        this.view = view;
        this.screen = screen;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = this.observer;

        // An observer that is no longer alive must not be used, so the else branch asks the view
        // for its current observer instead.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);

            MapFragment fragment = this.screen;
            MarketingEventPresenter mMarketingEventManager = fragment.marketingEventManager;
            // Late-initialised property: fail if it has not been set yet
            if (mMarketingEventManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMarketingEventManager");
                throw null;
            }
            ConstraintLayout view = this.contentView;
            Intrinsics.checkNotNullParameter(view, "view");

            String parentScreenName = fragment.parentScreenName;
            Intrinsics.checkNotNullParameter(parentScreenName, "parentScreenName");

            mMarketingEventManager.view = view;
            mMarketingEventManager.parentScreenName = parentScreenName;

            ResidenceStateViewModel model = (ResidenceStateViewModel) Analytics.instance.getValue();
            model.getClass();
            // A weak reference does not keep the presenter, or the view it now holds, from being
            // collected after the screen goes away.
            model.listenerRef = new WeakReference<>(mMarketingEventManager);

            // The presenter reference may already be cleared. Then no request is made, but storage
            // is still loaded below.
            ApiRequests client = (ApiRequests) model.presenterRef.get();
            if (client != null) {
                CaptchaCallback callback = new CaptchaCallback(7, model);
                ErrorHandlerCallback errorCallback = new ErrorHandlerCallback(17, model);

                ApiRequests.request(client, HttpMethod.GET, "get-current-inapp-notifications", null, null, false,
                        new ResponseParser(5, callback), new ErrorReporter(errorCallback, 24),
                        124);
            }

            PlatformHelper serviceLocator = App.serviceLocator;
            PlatformHelper.getStorage().load();

        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

}
