/*
 * Handles a click on one of the map's node actions, with the index fixed at construction picking
 * one of four behaviours. Each branch first logs the click through the shared analytics tracker
 * when one is set. It then reads its node from the owner's secondary slot and the map fragment
 * from its tertiary slot. Index 0 makes the node the trip destination and index 1 makes it the
 * origin, both through the shared search controller. Index 2 moves the map camera onto the node,
 * and any other index only clears the selected node.
 */
package app.privorio;

import app.map.MapFragment;

import app.maps.MapController;

import app.tracking.AnalyticsTracker;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import app.model.PlaceModel;
import app.model.Location3;

import app.view.MultiHolder;

import app.booking2.TripSearchController;

import di.providers.Analytics;

import app.util.Checks;

import views.ViewUtils;

/**
 * Click handler for the node actions on the map; {@code index} selects the action.
 */
public final class NodeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0, 1 and 2 pick a branch, and every other value, negative ones
     * included, runs the default branch, which only clears the selected node.
     */
    public final int index;

    /**
     * Supplies the click label (quinary), the node (secondary) and the map fragment (tertiary);
     * each branch casts these slots, so a slot of the wrong type raises ClassCastException on
     * click.
     */
    public final MultiHolder owner;

    public NodeClickListener(MultiHolder multiHolder, int index) {
        this.index = index;
        this.owner = multiHolder;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        MultiHolder multiHolder = this.owner;
        switch (index) {
            case 0:
                Checks.checkNotNullParameter(multiHolder, "this$0");
                AnalyticsTracker analyticsTracker = Analytics.tracker;
                // A null tracker skips only the logging and the node action below still runs; the
                // view is checked for null only on this path.
                if (analyticsTracker != null) {
                    String label = (String) multiHolder.quinary;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker.logClick(label, ViewUtils.describeView(view), null, null);
                }
                MapDelegate mapDelegate = (MapDelegate) multiHolder.tertiary;
                Location3 dropoffNode = (Location3) multiHolder.secondary;
                MapFragment mapFragment = (MapFragment) mapDelegate;
                // The cast and getClass() make the click fail with an exception when tertiary is
                // absent or not a MapFragment, before any search state is touched.
                mapFragment.getClass();
                Checks.checkNotNullParameter(dropoffNode, "dropoffNode");
                TripSearchController stateManager = Analytics.getSearchController();
                stateManager.getClass();
                // The destination is written and published with updateState() first; the second
                // controller fetch then clears selectedNode and publishes again, so there are two
                // updates in that order.
                stateManager.selection.destination = dropoffNode;
                stateManager.updateState();
                TripSearchController stateManager2 = Analytics.getSearchController();
                stateManager2.selectedNode = null;
                stateManager2.updateState();
                return;
            case 1:
                Checks.checkNotNullParameter(multiHolder, "this$0");
                AnalyticsTracker analyticsTracker2 = Analytics.tracker;
                if (analyticsTracker2 != null) {
                    String label2 = (String) multiHolder.quinary;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker2.logClick(label2, ViewUtils.describeView(view), null, null);
                }
                MapDelegate mapDelegate2 = (MapDelegate) multiHolder.tertiary;
                Location3 pickupNode = (Location3) multiHolder.secondary;
                MapFragment mapFragment2 = (MapFragment) mapDelegate2;
                mapFragment2.getClass();
                Checks.checkNotNullParameter(pickupNode, "pickupNode");
                TripSearchController stateManager3 = Analytics.getSearchController();
                stateManager3.getClass();
                // Mirrors case 0 but fills the origin, then clears the selected node with a second
                // update.
                stateManager3.selection.origin = pickupNode;
                stateManager3.updateState();
                TripSearchController stateManager4 = Analytics.getSearchController();
                stateManager4.selectedNode = null;
                stateManager4.updateState();
                return;
            case 2:
                Checks.checkNotNullParameter(multiHolder, "this$0");
                AnalyticsTracker analyticsTracker3 = Analytics.tracker;
                if (analyticsTracker3 != null) {
                    String label3 = (String) multiHolder.quinary;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker3.logClick(label3, ViewUtils.describeView(view), null, null);
                }
                MapDelegate mapDelegate3 = (MapDelegate) multiHolder.tertiary;
                Location3 focusNode = (Location3) multiHolder.secondary;
                MapFragment mapFragment3 = (MapFragment) mapDelegate3;
                mapFragment3.getClass();
                Checks.checkNotNullParameter(focusNode, "focusNode");
                PlaceModel placeModel = focusNode.address;
                // The camera target is built from the node's address coordinates, so a node whose
                // address is null fails here with NullPointerException.
                LatLng target = new LatLng(placeModel.latitude, placeModel.longitude);
                MapController mapController = mapFragment3.mapDelegate;
                if (mapController == null) {
                    // When the fragment's map controller was never set, the helper is called to
                    // report it; the throw null after it keeps this branch from reaching
                    // moveCamera with a null controller.
                    Checks.throwUninitializedProperty("mapDelegate");
                    throw null;
                }
                Checks.moveCamera(mapController, target);
                return;
            default:
                Checks.checkNotNullParameter(multiHolder, "this$0");
                AnalyticsTracker analyticsTracker4 = Analytics.tracker;
                if (analyticsTracker4 != null) {
                    String label4 = (String) multiHolder.quinary;
                    Checks.checkNotNullExpressionValue(view, "it");
                    analyticsTracker4.logClick(label4, ViewUtils.describeView(view), null, null);
                }
                ((MapFragment) ((MapDelegate) multiHolder.tertiary)).getClass();
                TripSearchController stateManager5 = Analytics.getSearchController();
                stateManager5.selectedNode = null;
                stateManager5.updateState();
                return;
        }
    }
}
