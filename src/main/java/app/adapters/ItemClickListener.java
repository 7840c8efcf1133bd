/*
 * Routes a row click to one of three handlers chosen by kind, so one listener class serves action
 * rows, history rows and favorite rows. What payload and owner hold depends on kind: for kind 0
 * and the default branch they are the place and its holder, and for kind 1 they are the history
 * holder and the Basket. Favorite clicks end in FavoriteListener.onFavoriteClicked. History clicks
 * log an analytics event and then write the ride's two places into the shared booking selection.
 */
package app.adapters;

import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment;

import app.tracking.AnalyticsTracker;

import android.view.View;

import app.analytics.tracking.EventProperty;

import app.favorites.FavoriteListener;
import app.favorites.FavoriteViewHolder;

import app.model.Basket;
import app.model.PlaceModel;

import app.booking2.BookingState;
import app.booking2.Place;
import app.booking2.TripSearchController;

import di.providers.Analytics;

import kotlin.jvm.internal.Intrinsics;

import app.text.StringUtils;

import views.ViewUtils;

import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for ActionViewHolder, 1 for history rows, and anything else
     * for favorite rows (FavoriteViewHolder passes 2).
     */
    public final int kind;
    public final Object payload;
    public final Object owner;
    public final int position;

    /**
     * Argument order is payload, owner, position, kind. If payload or owner has the wrong type for
     * the given kind, the cast in onClick throws ClassCastException on click.
     */
    public ItemClickListener(Object payload, Object owner, int position, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final int position = this.position;
        final Object owner = this.owner;
        final Object payload = this.payload;
        switch (kind) {
            case 0: {
                final PlaceModel placeModel = (PlaceModel)payload;
                final ActionViewHolder actionViewHolder = (ActionViewHolder)owner;
                Intrinsics.checkNotNullParameter(actionViewHolder, "this$0");
                final FavoriteListener listener = actionViewHolder.listener;
                // A missing place and a place with a null or blank address both report null, so
                // the listener sees an unset slot the same way in either case. The position still
                // tells it which slot was clicked.
                if (placeModel == null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onFavoriteClicked(null, position, ViewUtils.readText(view));
                    return;
                }
                final String address = placeModel.address;
                if (address == null || StringUtils.isBlank(address)) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onFavoriteClicked(null, position, ViewUtils.readText(view));
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(view, "it");
                listener.onFavoriteClicked(placeModel, position, ViewUtils.readText(view));
                return;
            }
            case 1: {
                final HistoryViewHolder historyViewHolder = (HistoryViewHolder)payload;
                final Basket basket = (Basket)owner;
                final int historyViewType = HistoryViewHolder.viewType;
                Intrinsics.checkNotNullParameter(historyViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(basket, "$history");
                // The label text is read from the history row's own view, not from the clicked
                // view passed to onClick.
                final String text = ViewUtils.readText(((HistoryViewHolder)payload).rowView);
                final HistoryRideDelegate historyListener = historyViewHolder.historyListener;
                // The history listener must be the home map screen; any other HistoryRideDelegate
                // implementation throws here.
                final MapSearchFragment mapFragment = (MapSearchFragment)historyListener;
                mapFragment.getClass();
                final Analytics analytics = Analytics.INSTANCE;
                final AnalyticsTracker logClickEvent = Analytics.tracker;
                // Logging is skipped when no tracker is set, and the booking update below runs
                // either way.
                if (logClickEvent != null) {
                    logClickEvent.logClick(mapFragment.screenName, text, EventProperty.INDEX, String.valueOf(position));
                }
                final TripSearchController tripSearchController = Analytics.bookingSession();
                final Place preferred = basket.preferred;
                final Place fallback = basket.fallback;
                tripSearchController.getClass();
                Intrinsics.checkNotNullParameter(preferred, "departure");
                Intrinsics.checkNotNullParameter(fallback, "destination");
                // Both ends are written before updateState, so the controller sees an origin and
                // destination from the same ride. The preferred place becomes the origin and the
                // fallback becomes the destination.
                final BookingState selection = tripSearchController.selection;
                selection.origin = preferred;
                selection.destination = fallback;
                tripSearchController.updateState();
                return;
            }
            // Uses the same null and blank-address handling as kind 0, but the listener comes from
            // a FavoriteViewHolder.
            default: {
                final PlaceModel placeModel = (PlaceModel)payload;
                final FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder)owner;
                final int favoriteViewType = FavoriteViewHolder.viewType;
                Intrinsics.checkNotNullParameter(favoriteViewHolder, "this$0");
                final FavoriteListener listener = favoriteViewHolder.listener;
                if (placeModel == null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onFavoriteClicked(null, position, ViewUtils.readText(view));
                    return;
                }
                final String address = placeModel.address;
                if (address == null || StringUtils.isBlank(address)) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    listener.onFavoriteClicked(null, position, ViewUtils.readText(view));
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(view, "it");
                listener.onFavoriteClicked(placeModel, position, ViewUtils.readText(view));
            }
        }
    }
}
