/*
 * Hosts a Google map inside a child SupportMapFragment and draws route markers, route lines and
 * walking directions on it. onViewCreated asks for the map on the main thread. onMapReady stores
 * it, zooms to the static mapFocusArea and notifies the static refreshListener. Each marker and
 * polyline field holds at most one item, except the intermediate-stop list: showMarker reuses or
 * creates markers, and the clear methods take an item off the map and null its field.
 * requestWalkRoute places a marker and then has fetchDirections send a walking-route request whose
 * answer goes to a DispatchingLambda. Drawing depends on map, which stays null until onMapReady
 * has run with a non-empty AppConfig.
 */
package app.route.map;

import app.http.PlatformHelper;


import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import api.HttpMethod;

import api.JsonMediaTypes;

import app.util.CompatUtils;


import app.booking2.Place;

import app.navigation.Navigator;

import app.screens.ScreenRegistry;

import directions.DirectionsResponseHandler;

import directions.AnalyticsListener;

import di.providers.Analytics;

import app.callbacks.CaptchaCallback;

import app.api.check.ApiCallValidator;

import config.AppConfig;

import runtime.Intrinsics;

import api.response.DispatchingLambda;


import routeview.RouteView;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.z_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.A_2;
import io.ralbetia.padamvx.R;

public final class RouteMapFragment extends Fragment implements OnMapReadyCallback, RouteView {

    /**
     * Static and shared by every instance; it must be set before onMapReady runs, since a null
     * value there throws.
     */
    public static LatLng mapFocusArea;
    /**
     * Static listener called at the end of each successful onMapReady; a null value means no one
     * is notified.
     */
    public static MapRefreshListener refreshListener;
    /**
     * Null until onMapReady. While it is null, showMarker returns null, drawRoutePolyline draws
     * nothing and resetMapView does nothing.
     */
    public GoogleMap map;

    /**
     * The departure, arrival, pickup, dropoff and both fixed-line fields each have a clear method
     * that removes the marker from the map and sets the field to null.
     */
    public Marker departureMarker;
    public Polyline routePolyline;
    public Marker arrivalMarker;
    public Marker pickupMarker;
    public Marker dropoffMarker;
    public Marker departureFixedLineMarker;
    public Marker arrivalFixedLineMarker;
    /**
     * Filled by showMarker for ARRIVAL_FIXED_LINE.
     */
    public Marker busMarker;
    /**
     * Filled by showMarker for DEPARTURE_FIXED_LINE, which first removes the marker held here
     * before.
     */
    public Marker selectedMarker;
    /**
     * Created by showMarker for the first intermediate stop; reuse matches a stop by exact LatLng
     * equality.
     */
    public ArrayList intermediateStopMarkers;
    /** The walks drawn from the directions: from the departure, from the user's position, to the arrival. */
    public Polyline walkPolyline;
    public Polyline fixedLinePolyline;
    public Polyline secondaryPolyline;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public final String tag = RouteMapFragment.class.getSimpleName();

    public final ArrayList pendingPoints = new ArrayList();
    public final ArrayList pendingCallbacks = new ArrayList();

    /**
     * Has no effect before onMapReady has set map.
     */
    public final void resetMapView() {
        GoogleMap googleMap = this.map;
        if (googleMap != null) {
            // The user's position shows on the map, without the map's own locate button
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Returns the marker already held for the type when there is one, and otherwise adds a new
     * one. It returns null while map is null or when addMarker gives null. Example: DEPARTURE
     * while departureMarker is set returns that marker unchanged, even for a different location.
     * With no marker held, a new one is added and stored in departureMarker, and both fixed-line
     * markers are cleared.
     */
    public final Marker showMarker(MarkerType type, String markerName, LatLng location,
                                   Integer zIndex, boolean clickable) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(markerName, "markerName");
        GoogleMap googleMap = this.map;
        if (googleMap == null) {
            return null;
        }
        Marker marker = null;
        String message = "DISPLAY " + type + " MARKER";
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        Intrinsics.checkNotNullParameter(message, "message");

        // Reuse step: NODE, SELECTED_NODE and BUS never reuse, so each call for them adds a new
        // marker.
        switch (type) {
            case DEPARTURE:
                marker = this.departureMarker;
                break;
            case ARRIVAL:
                marker = this.arrivalMarker;
                break;
            case PICKUP:
                marker = this.pickupMarker;
                break;
            case DROPOFF:
                marker = this.dropoffMarker;
                break;
            case DEPARTURE_FIXED_LINE:
                marker = this.departureFixedLineMarker;
                break;
            case ARRIVAL_FIXED_LINE:
                marker = this.arrivalFixedLineMarker;
                break;
            case INTERMEDIATE_STOP:
                ArrayList<Marker> markers = this.intermediateStopMarkers;
                if (markers != null) {
                    Iterator iterator = markers.iterator();

                    while (iterator.hasNext()) {
                        Marker m = (Marker) iterator.next();
                        // The stored position is rebuilt as a LatLng and compared with location by
                        // value, so only an exact latitude and longitude match reuses a stop.
                        if (Intrinsics.areEqual(new LatLng(m.getPosition().latitude, m.getPosition().longitude), location)) {
                            marker = m;
                            break;
                        }
                    }
                }
                break;
            case NODE:
            case SELECTED_NODE:
            case BUS:
                marker = null;
                break;
            default:
                throw new z_2();
        }

        if (marker != null) {
            return marker;
        }

        String message2 = "CREATE " + type + " MARKER";
        Intrinsics.checkNotNullParameter(message2, "message");
        MarkerOptions options = CompatUtils.createMarkerOptions(type, markerName, location);
        // A null result ends the call before any field is touched.
        Marker markerResult = googleMap.addMarker(options);
        if (markerResult == null) {
            return null;
        }

        // When clickable, the info window opens at once; otherwise it stays closed.
        if (clickable) {
            markerResult.showInfoWindow();
        } else {
            markerResult.hideInfoWindow();
        }

        // A null zIndex skips this step entirely; the value is kept as the marker's tag.
        if (zIndex != null) {
            markerResult.setTag(zIndex.intValue());
        }

        // Store step: NODE fills departureFixedLineMarker, SELECTED_NODE fills
        // arrivalFixedLineMarker, DEPARTURE_FIXED_LINE fills selectedMarker and ARRIVAL_FIXED_LINE
        // fills busMarker. Where a clear or remove call comes first, the previous marker in that
        // field leaves the map.
        switch (type) {
            case DEPARTURE:
                clearDepartureMarker();
                this.departureMarker = markerResult;
                break;
            case ARRIVAL:
                clearArrivalMarker();
                this.arrivalMarker = markerResult;
                break;
            case PICKUP:
                clearPickupMarker();
                this.pickupMarker = markerResult;
                break;
            case DROPOFF:
                clearDropoffMarker();
                this.dropoffMarker = markerResult;
                break;
            case NODE:
                clearDepartureFixedLineMarker();
                this.departureFixedLineMarker = markerResult;
                break;
            case SELECTED_NODE:
                clearArrivalFixedLineMarker();
                this.arrivalFixedLineMarker = markerResult;
                break;
            case INTERMEDIATE_STOP:
                ArrayList<Marker> stops = this.intermediateStopMarkers;
                // A null or empty list is replaced by a new list before the marker is appended.
                if (stops == null || stops.isEmpty()) {
                    this.intermediateStopMarkers = new ArrayList();
                }
                ArrayList<Marker> stops2 = this.intermediateStopMarkers;
                if (stops2 != null) {
                    stops2.add(markerResult);
                }
                break;
            case DEPARTURE_FIXED_LINE:
                String tag = this.tag;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                Marker previousSelected = this.selectedMarker;
                if (previousSelected != null) {
                    previousSelected.remove();
                }
                this.selectedMarker = markerResult;
                break;
            case ARRIVAL_FIXED_LINE:
                this.busMarker = markerResult;
                break;
            default:
                break;
        }

        // Cross-clearing step. A departure, arrival, pickup or dropoff marker removes both
        // fixed-line markers. NODE and SELECTED_NODE remove those four markers plus the walk and
        // secondary polylines. Example: showing NODE after DEPARTURE leaves the new node marker
        // but removes the departure one.
        switch (type) {
            case DEPARTURE:
            case ARRIVAL:
            case PICKUP:
            case DROPOFF:
                clearDepartureFixedLineMarker();
                clearArrivalFixedLineMarker();
                break;
            case NODE:
            case SELECTED_NODE:
                clearAllMarkers();
                break;
            default:
                break;
        }

        return markerResult;
    }

    /**
     * Draws old, then each point of newLatLngList in order, then pois. A null list gives a
     * two-point line. Example: old A, list [B, C] and pois D draw A-B-C-D. Every list item must be
     * a LatLng, or the cast in the loop throws.
     */
    public final void drawRoutePolyline(LatLng old, LatLng pois, ArrayList newLatLngList) {
        LatLng latLng2 = old;
        LatLng latLng3 = pois;
        ArrayList arrayList = newLatLngList;
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");

        ArrayList points = new ArrayList();
        points.add(latLng2);

        if (arrayList != null) {
            points.addAll(arrayList);
        }
        points.add(latLng3);

        PolylineOptions options = new PolylineOptions();
        Iterator iterator = points.iterator();

        while (iterator.hasNext()) {
            LatLng pt = (LatLng) iterator.next();
            options.add(pt);
        }

        GoogleMap googleMap = this.map;
        Polyline polyline = null;

        // Width 5 and non-geodesic, so each segment is drawn straight on the map projection rather
        // than along the earth's curve.
        if (googleMap != null) {
            float requestedWidth = 5.0f;
            options.width(requestedWidth);
            options.geodesic(false);
            polyline = googleMap.addPolyline(options);
        }

        // The old route line is removed only after the new one has been added. With no map,
        // routePolyline ends up null.
        clearRoutePolyline();
        this.routePolyline = polyline;
    }

    /**
     * Only the first place gets a marker; the second is only the directions destination.
     */
    public final void requestWalkRoute(Context context, Place place, Place place2, WalkType walkType) {
        LatLng latLng = new LatLng(place.getPosition().latitude, place.getPosition().longitude);
        LatLng latLng2 = new LatLng(place2.getPosition().latitude, place2.getPosition().longitude);

        MarkerType markerType;
        // WALK_FROM_GEOLOCATION and WALK_DEPARTURE both mark the first place as DEPARTURE, and
        // WALK_ARRIVAL marks it as ARRIVAL.
        switch (walkType) {
            case WALK_DEPARTURE:
            case WALK_FROM_GEOLOCATION:
                markerType = MarkerType.DEPARTURE;
                break;
            case WALK_ARRIVAL:
                markerType = MarkerType.ARRIVAL;
                break;
            default:
                throw new z_2();
        }

        // Not clickable and without a z-index, so the info window stays closed and no tag is set.
        // A marker already held for that type is reused without being moved.
        showMarker(markerType, place.getPosition().getName(), latLng, (Integer) null, false);

        // The request is sent even when map is null and no marker was placed.
        fetchDirections(context, latLng, latLng2, walkType);
    }

    /**
     * Sends one GET request for a walking route from location to location2. The response handler
     * receives a CaptchaCallback holding this fragment, the URL, a new empty callback list and a
     * DispatchingLambda bound to this fragment, context and walkType.
     */
    public final void fetchDirections(Context context, LatLng location, LatLng location2, WalkType walkType) {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Intrinsics.checkNotNullParameter("perform " + walkType + " directions call", "message");

        AnalyticsListener directionsApiService = (AnalyticsListener) Analytics.service.getValue();

        DispatchingLambda onDirectionsReceivedLambda = new DispatchingLambda(this, context, walkType, 16);
        CaptchaCallback errorHandlingLambda = new CaptchaCallback(4, this);

        directionsApiService.getClass();
        String double1 = String.valueOf(location.latitude);
        String double2 = String.valueOf(location.longitude);
        String double3 = String.valueOf(location2.latitude);
        String double4 = String.valueOf(location2.longitude);

        // Each pair is written longitude first. Example: from (48.85, 2.35) to (48.86, 2.36) gives
        // walking/2.35,48.85;2.36,48.86. overview=false asks for no route geometry,
        // alternatives=false for one route, and steps=true for per-step detail.
        // The OSRM server is the walking-route setting (by default routing.openstreetmap.de/routed-foot).
        String url = io.ralbetia.Ralbetia.INSTANCE.getOsrmAPI().getBaseUrl() + "/route/v1/walking/" + double2 + "," + double1 + ";" + double4 + "," + double3 + "?overview=false&alternatives=false&steps=true";

        ArrayList callbacks = new ArrayList();

        Reference ref = directionsApiService.validatorReference;
        if (ref != null) {
            ApiCallValidator validator = (ApiCallValidator) ref.get();
            if (validator != null) {
                Intrinsics.checkNotNullParameter(url, "url");
            }
        }

        A_2 directionsClient = JsonMediaTypes.JSON;
        PlatformHelper.sendJsonRequest(HttpMethod.GET, url, 1000L, new DirectionsResponseHandler(errorHandlingLambda, directionsApiService, url, callbacks, onDirectionsReceivedLambda));
    }

    /**
     * Each clear method may run with nothing held: remove is skipped, and the field ends null
     * either way.
     */
    public final void clearDepartureFixedLineMarker() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Marker marker = this.departureFixedLineMarker;
        if (marker != null) {
            marker.remove();
        }
        this.departureFixedLineMarker = null;
    }

    public final void clearDepartureMarker() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Marker marker = this.departureMarker;
        if (marker != null) {
            marker.remove();
        }
        this.departureMarker = null;
    }

    public final void clearWalkPolyline() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Polyline polyline = this.walkPolyline;
        if (polyline != null) {
            polyline.remove();
        }
        this.walkPolyline = null;
    }

    public final void clearArrivalFixedLineMarker() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Marker marker = this.arrivalFixedLineMarker;
        if (marker != null) {
            marker.remove();
        }
        this.arrivalFixedLineMarker = null;
    }

    public final void clearArrivalMarker() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Marker marker = this.arrivalMarker;
        if (marker != null) {
            marker.remove();
        }
        this.arrivalMarker = null;
    }

    public final void clearSecondaryPolyline() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Polyline polyline = this.secondaryPolyline;
        if (polyline != null) {
            polyline.remove();
        }
        this.secondaryPolyline = null;
    }

    /**
     * When AppConfig.entries is empty, the splash screen opens and map is never stored, so every
     * map-dependent method stays inert.
     */
    @Override
    public final void onMapReady(GoogleMap viewHelper) {
        if (AppConfig.entries.isEmpty()) {
            Navigator.open(this, ScreenRegistry.splashScreen, null);
            return;
        }
        this.map = viewHelper;

        // A null mapFocusArea throws here after map has already been stored, so refreshListener
        // and the toolbar setting are skipped.
        LatLng position = mapFocusArea;
        if (position != null) {
            viewHelper.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0f));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapFocusArea");
            throw null;
        }

        // animateCamera returns before the animation ends, so the listener runs while the camera
        // is still moving.
        MapRefreshListener listener = refreshListener;
        if (listener != null) {
            listener.onMapRefresh();
        }

        GoogleMap mapView = this.map;
        if (mapView != null) {
            // No map toolbar on the ride's map
            mapView.getUiSettings().setMapToolbarEnabled(false);
        }
    }

    public final void clearDropoffMarker() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Marker marker = this.dropoffMarker;
        if (marker != null) {
            marker.remove();
        }
        this.dropoffMarker = null;
    }

    /**
     * Removes each stop marker from the map. A null list does nothing, and the list is then
     * emptied.
     */
    public final void clearIntermediateStopMarkers() {
        ArrayList<Marker> markers = this.intermediateStopMarkers;
        if (markers != null) {
            Iterator iterator = markers.iterator();

            while (iterator.hasNext()) {
                Marker it = (Marker) iterator.next();
                Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
                it.remove();
            }
            markers.clear();
        }
    }

    /**
     * Removes the departure, arrival, pickup and dropoff markers and the walk and secondary
     * polylines. The fixed-line, bus, selected and intermediate-stop markers stay, and so does the
     * route polyline.
     */
    public final void clearAllMarkers() {
        clearDepartureMarker();
        clearArrivalMarker();
        clearPickupMarker();
        clearDropoffMarker();
        clearWalkPolyline();
        clearSecondaryPolyline();
    }

    public final void clearPickupMarker() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");
        Marker marker = this.pickupMarker;
        if (marker != null) {
            marker.remove();
        }
        this.pickupMarker = null;
    }

    /** Takes the ride's line and the walk off the map, to show something else alone. */
    public final void clearRoute() {
        clearRoutePolyline();
        clearWalkPolyline();
    }

    public final void clearRoutePolyline() {
        Intrinsics.checkNotNullExpressionValue(this.tag, "TAG");

        Polyline polyline = this.routePolyline;
        if (polyline != null) {
            polyline.remove();
        }
        this.routePolyline = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_route_map, parent, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Looks up the child SupportMapFragment declared in the layout. Without it the map is
        // never requested, and map stays null for the fragment's whole life.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_route_fragment);
        if (supportMapFragment == null) {
            return;
        }

        // getMapAsync is a main-thread call.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }

        // This fragment is the callback, so onMapReady runs once the map has loaded.
        supportMapFragment.getMapAsync(this);
    }
}
