/*
 * Runs the home ride-search screen: a map, plus a bottom area whose content follows the state of
 * Ralbetia.bookingSearchService. Each state reaches didUpdate, which refreshes stops, ride history
 * and the banner, swaps the bottom views (home sheet, stop selection, ready-search form,
 * proposition slider) and redraws markers or itineraries. Map, stop, favorite, history and
 * proposition callbacks mostly write departure, destination, selectedNode or the whole search into
 * the service, or navigate to other pages. Setup is ordered: onViewCreated registers with the
 * service and adds the map fragment, then onMapReady builds the nodes manager and asks the service
 * to refresh. The lateinit fields mapDelegate, mNodesInMapManager and mHomeBottomSheet are only
 * filled along that path.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

import io.ralbetia.Ralbetia
import io.ralbetia.api.ralbetiaAPICallBuilder.prettyPrint
import io.ralbetia.interfaces.FavoriteStateListenerDelegate
import io.ralbetia.interfaces.TerritoryListenerDelegate
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.managers.log.Logger
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.models.backend.PNode
import io.ralbetia.models.backend.PPosition
import io.ralbetia.models.backend.PProposition
import io.ralbetia.models.backend.PRideHistory
import io.ralbetia.models.backend.PTerritoryZone
import io.ralbetia.models.backend.TerritoryZoneType
import io.ralbetia.models.backend.parameters.PTerritoryParameters
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonGo
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.HomeBottomSheet
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.InputDelegate
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.LocationButtonDelegate
import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.interfaces.NodeSelectionDelegate
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views.NodeSelectionView
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views.ReadySearchView
import io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views.PropositionsSliderDelegate
import io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views.RidePropositionsView
import io.ralbetia.padamvx.managers.PMarketingEventManager
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.map.assistancemap.HelpDialog
import io.ralbetia.padamvx.map.assistancemap.HelpDialogDelegate
import io.ralbetia.padamvx.navigation.bricks.Bricks
import io.ralbetia.padamvx.navigation.nodes.ActivityMenuNode
import io.ralbetia.padamvx.navigation.nodes.NewInstanceFragment
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.padamvx.navigation.navigateTo
import io.ralbetia.padamvx.rideinfo.pastride.rateform.RideToRateFormDelegate
import io.ralbetia.padamvx.userinfo.account.editfavorites.FavoriteDelegate
import io.ralbetia.padamvx.utils.OnBackPressedListener
import io.ralbetia.padamvx.utils.map.MapFragment
import io.ralbetia.padamvx.utils.map.MapStateListenerDelegate
import io.ralbetia.padamvx.utils.map.MapTools
import io.ralbetia.padamvx.utils.map.MarkerType
import io.ralbetia.padamvx.utils.map.NodesInMapManager
import io.ralbetia.padamvx.utils.map.PositionManager
import io.ralbetia.padamvx.utils.map.cluster.PNodeClusterManager
import io.ralbetia.padamvx.utils.map.interfaces.MapActions
import io.ralbetia.padamvx.utils.map.interfaces.NodesInMapDelegate
import io.ralbetia.services.LocationPosition
import io.ralbetia.services.PBookingSearchService
import io.ralbetia.services.PBookingSearchServiceDelegate
import io.ralbetia.services.PositionType
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.fadeRemove
import io.ralbetia.utils.fadeShow
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * This class is the main home page of the application
 * It contains the blocks di searching a ride , selecting its parameters,
 * get propositions and book a ride
 */
class MapSearchFragment : NewInstanceFragment(),
        MapStateListenerDelegate,
        PBookingSearchServiceDelegate,
        HistoryRideDelegate,
        LocationButtonDelegate,
        InputDelegate,
        PropositionsSliderDelegate,
        NodeSelectionDelegate,
        NodesInMapDelegate,
        HelpDialogDelegate,
        OnBackPressedListener,
        FavoriteDelegate,
        FavoriteStateListenerDelegate,
        RideToRateFormDelegate,
        TerritoryListenerDelegate {

    /**
     * Keys for the navigation data maps this fragment reads or passes on. EXTRA_PROPOSITION is
     * public and is read back in getPropositionFromData. REQUEST_CODE_PERMISSION_LOCATION is the
     * code that onRequestPermissionsResult matches.
     */
    companion object {
        const val EXTRA_PROPOSITION = "extra-proposition"
        private const val EXTRA_PROPOSITIONS_LIST = "extra-propositions-list"
        private const val EXTRA_IS_FROM_INPUT = "extra-is-from-input"
        private const val EXTRA_INPUT = "extra-input"
        private const val EXTRA_PAGE_TITLE = "extra-page-title"
        private const val EXTRA_URL = "extra-url"
        private const val EXTRA_BOOKING_ID = "extra-booking-id"
        private const val REQUEST_CODE_PERMISSION_LOCATION = 1
    }

    private val TAG = MapSearchFragment::class.java.simpleName
    lateinit var mHomeBottomSheet: HomeBottomSheet
    private lateinit var mapDelegate: MapActions
    private val SCREEN_NAME = PVXAnalyticsManager.Screen.HOME.rawValue()

    /** The screen's tracking name, which the history rows' click (ItemClickListener kind 1) logs. */
    @JvmField val screenName = SCREEN_NAME
    private lateinit var mMarketingEventManager: PMarketingEventManager
    /**
     * The last state passed to didUpdate. Back handling and click analytics read this copy, while
     * shouldDisplayNodes and shouldRetrieveHistory read the service's own state.
     */
    private var bookingState: PBookingSearchService.State = PBookingSearchService.State.INITIAL
    private lateinit var mNodesInMapManager: NodesInMapManager
    /**
     * Hold the markers last returned by displayMarker for the departure and destination ends. They
     * are replaced on each redraw.
     */
    private var mPickupMarker: Marker? = null
    private var mDropoffMarker: Marker? = null

    /**
     * Rebuilds the screen for a new search state. manageCalls runs first for every state, and
     * removeBottomSheet hides the home sheet and shows the actions block. Each branch then fills
     * that block or, for INITIAL, swaps back to a newly built home sheet. For example,
     * DEPARTURE_SET hides the go button and the stop loader, shows the back arrow, draws a form
     * not yet ready, and draws the departure marker.
     */
    override fun didUpdate(state: PBookingSearchService.State) {
        val search = Ralbetia.bookingSearchService.search
        Logger.v(TAG, "___STATE didUpdate state : $state")
        bookingState = state
        manageCalls()
        removeBottomSheet()
        when (state) {
            PBookingSearchService.State.INITIAL -> {
                // Zones are fetched and drawn only on INITIAL. resetMap clears the map before the
                // zones' callback draws them.
                manageDrawZonesCall()
                hideBackButton()
                hideGoButton()
                resetMap()
                focusMapOnCurrentLocation(withAnimation = false)
                // A new home sheet is built on each INITIAL update, so history and favorites are
                // loaded into the current one.
                mHomeBottomSheet =
                        HomeBottomSheet(
                                context = requireActivity(),
                                lastRideToRate = (Ralbetia.user as? PCustomer)?.lastBookingToRate,
                                inputDelegate = this,
                                locationButtonDelegate = this,
                                favoriteDelegate = this,
                                historyRideDelegate = this,
                                rideToRateDelegate = this,
                                view = requireView().findViewById(R.id.block_bottom_sheet)
                        )
                showBottomSheet()
            }
            PBookingSearchService.State.NODE_SELECTION -> {
                hideGoButton()
                showBackButton()
                // Requires selectedNode to be set, because the !! throws on null.
                NodeSelectionView(requireActivity(), requireView().findViewById(R.id.block_actions), Ralbetia.bookingSearchService.selectedNode!!, this)
            }
            PBookingSearchService.State.DEPARTURE_SET -> {
                hideGoButton()
                hideNodesLoading()
                showBackButton()
                showReadySearchView(false)
                showDepartureOnMap()
            }
            PBookingSearchService.State.DESTINATION_SET -> {
                hideGoButton()
                hideNodesLoading()
                showBackButton()
                showReadySearchView(false)
                showDestinationOnMap()
            }
            PBookingSearchService.State.PARAMETERS_SET -> {
                hideGoButton()
                hideNodesLoading()
                showBackButton()
                showReadySearchView(true)
                // Once the parameters are complete, stops stop responding on the map. The
                // PARAMETERS_SET and PROPOSITIONS branches use mNodesInMapManager without an
                // isInitialized check.
                mNodesInMapManager.disable()
                showSearchItineraryOnMap()
            }
            PBookingSearchService.State.PROPOSITIONS -> {
                showBackButton()
                hideNodesLoading()
                mNodesInMapManager.disable()
                val ridePropositionsView = RidePropositionsView(
                        context = requireActivity(),
                        sliderListener =  this,
                        parent = requireView().findViewById(R.id.block_actions),
                        propositions = search.propositions)
                // The proposition passed in the fragment data is read once and then removed, so
                // later PROPOSITIONS updates do not reselect it.
                getPropositionFromData()?.let {
                    // The slider is asked to select the passed proposition once, when its view has
                    // been laid out.
                    ridePropositionsView.view.viewTreeObserver.addOnGlobalLayoutListener(PropositionSelectListener(it, ridePropositionsView))
                }

            }
        }
    }

    /**
     * The nodes manager needs the ready map, so it is created here. The service refresh comes
     * last, after the manager exists, because the state branches use the manager.
     */
    override fun onMapReady() {
        Logger.v(TAG, "___STATE onMapReady")
        manageGeolocation()
        focusMapOnCurrentLocation(withAnimation = false)
        initNodesInMapService()
        updateBookingSearchServiceState()
    }

    /**
     * Logs the tap under the search screen while departure, destination or parameters are being
     * set, and under the home screen otherwise. A stop that is already the departure or the
     * destination is not reselected, though the map still animates to it.
     */
    override fun onClickNodeMarker(node: PNode) {
        Logger.v(TAG, "onClickMarker")
        when (bookingState) {
            PBookingSearchService.State.DEPARTURE_SET, PBookingSearchService.State.DESTINATION_SET, PBookingSearchService.State.PARAMETERS_SET -> Ralbetia.analyticsManager?.trackClic(
                PVXAnalyticsManager.Screen.SEARCH_RIDE.rawValue(),
                getString(R.string.BUS_STOP)
            )
            else -> Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, getString(R.string.BUS_STOP))
        }
        if (node.id != Ralbetia.bookingSearchService.search.departure?.locationId && node.id != Ralbetia.bookingSearchService.search.destination?.locationId) {
            Ralbetia.bookingSearchService.selectedNode = node
            mNodesInMapManager.selectNode(node)
        }
        val latLng = LatLng(node.position.latitude, node.position.longitude)
        mapDelegate.animateMapFocus(latLng)
    }

    /**
     * A history row replaces the whole search with that ride's origin and destination in one call.
     * The row index is logged as an INDEX value.
     */
    override fun onClickGo(historyRide: PRideHistory, position: Int, fieldTag: String) {
        Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, fieldTag, PAnalyticsManager.DataType.INDEX, position.toString())
        Ralbetia.bookingSearchService.setSearch(
            departure = historyRide.origin,
            destination = historyRide.destination
        )
    }

    /**
     * Requires search.bookingInfo to be non-null. Each selection rebinds the go button to this
     * proposition, so tapping go validates the last proposition shown, then redraws its full
     * itinerary.
     */
    override fun propositionSelected(proposition: PProposition) {
        Logger.v(TAG, "update proposition : ${proposition.json.prettyPrint()}")
        // retrieve departure and destination position
        val departure = Ralbetia.bookingSearchService.search.bookingInfo!!.departurePosition.position
        val destination = Ralbetia.bookingSearchService.search.bookingInfo!!.destinationPosition.position

        val pickup = proposition.pickupNode
        val dropoff = proposition.dropoffNode

        manageGoButton(proposition)
        showPropositionItinerary(departure, pickup, dropoff, destination)

    }

    /**
     * Sends the booking id and a one-element list holding the chosen proposition to the booking
     * validation page.
     */
    override fun propositionValidated(proposition: PProposition) {
        val propositionsList = arrayListOf<PProposition>()
        propositionsList.add(proposition)
        val bookingId = Ralbetia.bookingSearchService.search.bookingInfo!!.id
        val data = hashMapOf<String, Any>()
        data[EXTRA_BOOKING_ID] = bookingId
        data[EXTRA_PROPOSITIONS_LIST] = propositionsList
        navigateTo(
            Bricks.bookingValidation,
            data
        )
    }

    override fun onClickFocusNodePosition(focusNode: PNode) {
        val latLng = LatLng(focusNode.position.latitude, focusNode.position.longitude)
        mapDelegate.animateMapFocus(latLng)
    }

    /**
     * Clearing selectedNode is the only step here. What the screen shows next is left to the
     * service.
     */
    override fun onClickCloseSelection() {
        Ralbetia.bookingSearchService.selectedNode = null
    }

    /**
     * The map's nodes manager is told first. Then the stop becomes the search departure and the
     * stop selection is cleared. onClickSetDropoff follows the same order for the destination.
     */
    override fun onClickSetPickup(pickupNode: PNode) {
        mNodesInMapManager.setPickupNode(pickupNode)
        Ralbetia.bookingSearchService.departure = pickupNode
        Ralbetia.bookingSearchService.selectedNode = null
    }

    override fun onClickSetDropoff(dropoffNode: PNode) {
        mNodesInMapManager.setDropoffNode(dropoffNode)
        Ralbetia.bookingSearchService.destination = dropoffNode
        Ralbetia.bookingSearchService.selectedNode = null
    }

    /**
     * isFromInput is always passed. The text is added only when it is non-null and non-empty, so
     * "" sends no EXTRA_INPUT key.
     */
    override fun onClickInput(input: String?, isFromInput: Boolean) {
        val intentData = hashMapOf<String, Any>()
        intentData[EXTRA_IS_FROM_INPUT] = isFromInput
        if (input.isNullOrEmpty().not()) {
            intentData[EXTRA_INPUT] = input!!
        }
        navigateTo(
            Nodes.autoCompletePage,
            intentData
        )
    }

    override fun onClickCalendar() {
        navigateTo(
            Nodes.dateSelectionPage
        )
    }

    override fun onClickSeats() {
        navigateTo(Nodes.seatsSelectionPage)
    }

    /**
     * With permission, a new fix is requested and the map animates to
     * PositionManager.currentLocation. Without permission, the system prompt is requested again
     * and its appearance is logged. This path is not limited by the once-only flag that
     * manageGeolocation uses.
     */
    override fun onClickLocationButton() {
        if (PositionManager.isPermissionGranted(requireActivity())) {
            getCurrentLocation()
            focusMapOnCurrentLocation(withAnimation = true)
        } else {
            PositionManager.requestPositionPermissions(this)
            Ralbetia.analyticsManager?.track(
                key =  PVXAnalyticsManager.View.NATIVE_POPUP.rawValue(),
                type =  PAnalyticsManager.EventType.APPEAR,
                data = hashMapOf(
                    PAnalyticsManager.DataType.FROM.content to SCREEN_NAME,
                    PAnalyticsManager.DataType.TYPE.content to getString(R.string.GEOLOCATION)
                )
            )
        }
    }

    /**
     * Ignored when the fragment is not attached. Otherwise the map moves to the new territory's
     * default coordinates, and the autocomplete and stop caches are reset off the main thread.
     */
    override fun onTerritoryChange(
        territoryName: String,
        currentTerritoryParameters: PTerritoryParameters
    ) {
        if (isAdded) {
            val latLng = LatLng(
                ParametersManager.currentTerritoryParams.geography.defaultLat,
                ParametersManager.currentTerritoryParams.geography.defaultLng
            )
            mapDelegate.animateMapFocus(latLng)
            resetPositions()
        }
    }

    override fun onInfoClicked(title: String, url: String) {
        val data = hashMapOf<String, Any>()
        data[EXTRA_PAGE_TITLE] = title
        data[EXTRA_URL] = url
        navigateTo(
            Nodes.helpWebViewPage,
            data
        )
    }

    /**
     * A null favorite opens the favorites editor. In INITIAL the favorite becomes the destination,
     * and in every other state it becomes the departure. For example, a saved Home picked from the
     * home sheet sets the destination, while the same pick during DESTINATION_SET sets the
     * departure.
     */
    override fun onClickFavorite(favorite: PPosition?, position: Int, fieldTag: String) {
        Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, fieldTag)
        if (favorite != null) {
            when (Ralbetia.bookingSearchService.state) {
                PBookingSearchService.State.INITIAL -> Ralbetia.bookingSearchService.destination = favorite
                else -> Ralbetia.bookingSearchService.departure = favorite
            }
        } else {
            navigateTo(
                Nodes.editUserFavoritePage
            )
        }
    }

    override fun onClickSettingsFavorite(fieldTag: String) {
        Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, fieldTag)
        navigateTo(
            Nodes.editUserFavoritePage
        )
    }

    override fun onFavoriteChanged() {
        mHomeBottomSheet.refreshFavorites()
    }

    /**
     * The three rating callbacks below share one sequence: drop the rating card, rebuild the sheet
     * content and reload history. Only a successful rating also records the booking as rated.
     */
    override fun onRideToRateLaterClicked() {
        mHomeBottomSheet.removeRideToRateView()
        mHomeBottomSheet.initBottomSheetContentView()
        retrieveHistoryRidesFromAPI()
    }

    override fun onRideToRateDragDown() {
        mHomeBottomSheet.removeRideToRateView()
        mHomeBottomSheet.initBottomSheetContentView()
        retrieveHistoryRidesFromAPI()
    }

    override fun onSendRateSucceed(bookingRated: PBooking) {
        mHomeBottomSheet.removeRideToRateView()
        mHomeBottomSheet.initBottomSheetContentView()
        Ralbetia.loginService.setLastUnratedRideDone(bookingRated)
        retrieveHistoryRidesFromAPI()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // setHasOptionsMenu makes onCreateOptionsMenu run, so the help entry can be added.
        setHasOptionsMenu(true)
        Ralbetia.analyticsManager?.track(SCREEN_NAME, PAnalyticsManager.EventType.APPEAR)
        return inflater.inflate(R.layout.fragment_map_search, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Show the help menu when the territory info service or zone is set
        if (ParametersManager.currentTerritoryInfoServiceParam.isNullOrEmpty()) {
            if (ParametersManager.currentTerritoryInfoZoneParam.isNullOrEmpty().not()) {
                setHelpMenu(menu, inflater)
            }
        } else {
            setHelpMenu(menu, inflater)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * In INITIAL, back ends the app's task through finishAffinity. In any other state it steps the
     * search back one state.
     */
    override fun onBackPressed() {
        if (bookingState == PBookingSearchService.State.INITIAL) {
            requireActivity().finishAffinity()
            Ralbetia.analyticsManager?.trackClic(
                SCREEN_NAME,
                getString(R.string.BACK)
            )
        } else {
            performBackStateView()
        }
    }

    /**
     * The icon is set on item 0 of the menu after menu_help is inflated.
     */
    private fun setHelpMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_help, menu)
        val menuItem = menu.getItem(0)
        menuItem.icon = getHelperIcon()
    }

    /**
     * Every item that reaches this handler opens the help dialog before the default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        manageOnHelpClicked()
        return super.onOptionsItemSelected(item)
    }

    private fun manageOnHelpClicked() {
        Ralbetia.analyticsManager?.trackClic(
            SCREEN_NAME,
            getString(R.string.ABOUT)
        )
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw.
        val dialog = HelpDialog(this, SCREEN_NAME)
        requireActivity().supportFragmentManager.beginTransaction().add(dialog, "dialog").commitAllowingStateLoss()
    }

    /**
     * Returns the info icon tinted with the colour PUIKitToolbox picks to contrast with
     * colorPrimary.
     */
    private fun getHelperIcon(): Drawable {
        var drawable: Drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_information)!!
        drawable = PUIKitToolbox.tintWithColor(
                requireActivity(),
                drawable,
                PUIKitToolbox.determineContrastedColor(
                        ContextCompat.getColor(requireActivity(),
                                R.color.colorPrimary
                        )
                )
        )
        return drawable
    }

    /**
     * The order matters. The service delegate is set first, the banner is hidden before the
     * marketing manager exists, and initView adds the map fragment, which later calls onMapReady.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.v(TAG, "___STATE onViewCreated")
        initBookingSearchService()
        initMarketingEventManager()
        initView()
        Ralbetia.setFavoritesSubscribers(this)
        // the equipment step offers the territory operator's personal equipments
        di.providers.Analytics.apiRequests().getPersonalEquipments(config.AppConfig.currentTerritory.id)
    }

    override fun onResume() {
        super.onResume()
        Logger.v(TAG, "___STATE onResume")
        // back from the map settings, the stops follow their switch
        retrieveNodesFromAPI()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.v(TAG, "___STATE onDestroy")
        // Removes the territory subscription added in initMap.
        ParametersManager.removeTerritorySubscriber(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only grants for the location request code are handled. The grant must be non-empty, its
        // first entry granted, and that entry fine location. An empty result, as when the prompt
        // is dismissed, or any denial shows the dialog that explains why location is used.
        when (requestCode) {
            REQUEST_CODE_PERMISSION_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
                    getCurrentLocation()
                    focusMapOnCurrentLocation(withAnimation = false)
                } else {
                    MapTools.showWhyGeolocateMeDialog(requireActivity())
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Registers this fragment with the booking search service, whose state changes arrive in
     * didUpdate.
     */
    private fun initBookingSearchService() {
        Ralbetia.bookingSearchService.set(this)
    }

    private fun updateBookingSearchServiceState() {
        Ralbetia.bookingSearchService.refreshState()
    }

    /**
     * The banner starts hidden. The manager is created here, and events are requested later in
     * setMarketingEventManager.
     */
    private fun initMarketingEventManager() {
        hideBanner()
        mMarketingEventManager = PMarketingEventManager(requireActivity())
    }

    /**
     * Does nothing until initMarketingEventManager has run. Each call adds a listener that runs
     * once: it removes itself on the first layout of the banner and then requests the events for
     * that view.
     */
    private fun setMarketingEventManager() {
        if (::mMarketingEventManager.isInitialized) {
            Logger.v(TAG, "___STATE get marketing events")
            val view: View = requireView().findViewById(R.id.view_banner)
            val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
            // wait for the banner to be laid out before loading the events
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // A captured ViewTreeObserver can be replaced. Removing a listener through a
                    // dead one throws, so the view's current observer is used in that case.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    mMarketingEventManager.getMarketingEvents(view)
                }
            })
        }
    }

    /**
     * Reads the proposition from the fragment data and removes it, so that it is applied at most
     * once. If the data is missing or the value is not a PProposition, null is returned.
     */
    private fun getPropositionFromData(): PProposition? {
        val proposition = getData()?.let {
            it[EXTRA_PROPOSITION] as? PProposition
        }
        getData()?.remove(EXTRA_PROPOSITION)
        return proposition
    }

    /**
     * History is requested only while the service is in INITIAL. On failure an error dialog with
     * an OK button is shown.
     */
    private fun retrieveHistoryRidesFromAPI() {
        if (shouldRetrieveHistory()) {
            Ralbetia.api.getRidesHistory(
                    success =  { ridesHistory -> initHistoryRidesView(ridesHistory) },
                    failure = { error, _ ->  Toolbox.showErrorDialog(requireActivity(), error, negativeButtonText = getString(R.string.ACTION_OK))  })
        }
    }

    /**
     * The guard skips rides that arrive before any home sheet has been built. The sheet is only
     * created in the INITIAL branch of didUpdate.
     */
    private fun initHistoryRidesView(ridesHistory: ArrayList<PRideHistory>) {
        if (::mHomeBottomSheet.isInitialized) {
            Logger.v(TAG, "___STATE set history rides")
            mHomeBottomSheet.setHistoryRides(ridesHistory)
        }
    }

    /**
     * Runs the stop refresh, the history request and the banner setup in that order on the calling
     * thread. Each one checks the current state or its own readiness.
     */
    private fun manageCalls() {
        runBlocking {
            retrieveNodesFromAPI()
            retrieveHistoryRidesFromAPI()
            setMarketingEventManager()
        }
    }

    private fun manageDrawZonesCall() {
        runBlocking {
            retrieveTerritoryZones()
        }
    }

    /**
     * If the map is null, mNodesInMapManager stays uninitialized. retrieveNodesFromAPI checks for
     * this, but the PARAMETERS_SET, PROPOSITIONS, marker and back paths do not.
     */
    private fun initNodesInMapService() {
        mapDelegate.getMap()?.let {
            val pNodeClusterManager = PNodeClusterManager(requireActivity(), it, this)
            mNodesInMapManager = NodesInMapManager(mapDelegate, pNodeClusterManager)
        }
    }

    private fun retrieveTerritoryZones() {
        Ralbetia.api.getZones(
                success = { territoryZones -> drawZonesInMap(territoryZones) },
                failure = { error, _ ->  Toolbox.showErrorDialog(requireActivity(), error, negativeButtonText = getString(R.string.ACTION_OK))  }
        )
    }

    /**
     * Zones named "Rabattement" are not drawn. STANDARD zones use colorPrimary and DOOR_TO_DOOR
     * zones use ralbetiaColor2Error, both with a stroke width of 3 and transparency values of 0.2.
     * Any other zone type draws nothing.
     */
    private fun drawZonesInMap(territoryZones: ArrayList<PTerritoryZone>) {
        territoryZones.forEach { it ->
            if (it.name != "Rabattement") {
                when (it.type) {
                    TerritoryZoneType.STANDARD -> mapDelegate.drawPolygon(
                            latLngList = it.coordinates,
                            fillColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                            strokeColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                            strokeWidth = 3F,
                            fillTransparencyValue = 0.2F,
                            strokeTransparencyValue = 0.2F
                    )
                    TerritoryZoneType.DOOR_TO_DOOR -> mapDelegate.drawPolygon(
                            latLngList = it.coordinates,
                            fillColor = ContextCompat.getColor(requireContext(), R.color.ralbetiaColor2Error),
                            strokeColor = ContextCompat.getColor(requireContext(), R.color.ralbetiaColor2Error),
                            strokeWidth = 3F,
                            fillTransparencyValue = 0.2F,
                            strokeTransparencyValue = 0.2F
                    )
                }
            }

        }
    }

    /**
     * The map fragment starts focused on the territory's default coordinates and replaces the
     * R.id.map container in the activity's fragment manager. mapDelegate is set right away, before
     * the map is ready, and the territory subscription is removed again in onDestroy.
     */
    private fun initMap() {
        val defaultPos= LatLng(
                ParametersManager.currentTerritoryParams.geography.defaultLat,
                ParametersManager.currentTerritoryParams.geography.defaultLng
        )
        val mapFragment = MapFragment.newInstance(
                focusArea = defaultPos,
                listener = this
        )
        requireActivity().supportFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()
        mapDelegate = mapFragment
        ParametersManager.addTerritorySubscriber(this)
    }

    private fun initView() {
        initMap()
        manageCustomPopupIfNeeded(SCREEN_NAME)
    }

    private fun hideBanner() {
        requireView().findViewById<ConstraintLayout>(R.id.view_banner).remove()
    }

    private fun showBackButton() {
        initBackIcon()
        manageBackButton()
    }

    /**
     * Puts back the menu icon and lets the host activity handle the navigation button again. The
     * host must be an ActivityMenuNode or the cast throws.
     */
    private fun hideBackButton() {
        initMenuIcon()
        (requireActivity() as ActivityMenuNode).manageMenuButton()
    }

    private fun initBackIcon() {
        val toolbar: Toolbar? = requireActivity().findViewById(R.id.toolbar)
        toolbar?.let {
            var drawable: Drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_back_arrow)!!
            drawable = PUIKitToolbox.tintWithColor(
                    requireActivity(),
                    drawable,
                    PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary)))
            toolbar.navigationIcon = drawable
        }
    }

    private fun initMenuIcon() {
        val toolbar: Toolbar? = requireActivity().findViewById(R.id.toolbar)
        toolbar?.let {
            var drawable: Drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_menu)!!
            drawable = PUIKitToolbox.tintWithColor(
                    requireActivity(),
                    drawable,
                    PUIKitToolbox.determineContrastedColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary)))
            toolbar.navigationIcon = drawable
        }
    }

    /**
     * While a search is in progress, the toolbar's navigation button steps the search back, the
     * same as the system back key.
     */
    private fun manageBackButton() {
        val toolbar: Toolbar? = requireActivity().findViewById(R.id.toolbar)
        toolbar?.setNavigationOnClickListener {
            performBackStateView()
        }
    }

    /**
     * Example: with stops enabled in the map settings and the state at DEPARTURE_SET, the loader
     * is shown and the stops are fetched. With stops disabled, the manager is disabled. With stops
     * enabled but the state at PARAMETERS_SET, neither branch runs. On failure a null message
     * becomes an empty dialog text, and the loader is hidden either way.
     */
    private fun retrieveNodesFromAPI() {
        if (shouldDisplayNodes() && ::mNodesInMapManager.isInitialized) {
            showNodesLoading()
            mNodesInMapManager.displayNodes(
                    success = { hideNodesLoading() },
                    failure = { message ->
                        Toolbox.showErrorDialog(requireActivity(), message ?: "", negativeButtonText = getString(R.string.ACTION_OK))
                        hideNodesLoading()
                    })
        } else if (!stopsShown() && ::mNodesInMapManager.isInitialized) {
            mNodesInMapManager.disable()
        }
    }

    /** The map settings' switch (MapSettingsActivity), read as that screen reads it. */
    private fun stopsShown() = App.ralbetiaStorage.preferences.getBoolean("app_user_map_settings_nodes_display", false)

    /**
     * Nodes are loaded only in INITIAL, DEPARTURE_SET and DESTINATION_SET, when the map settings show them.
     */
    private fun shouldDisplayNodes(): Boolean {
        return stopsShown() && Ralbetia.bookingSearchService.state != PBookingSearchService.State.NODE_SELECTION
                && Ralbetia.bookingSearchService.state != PBookingSearchService.State.PARAMETERS_SET
                && Ralbetia.bookingSearchService.state != PBookingSearchService.State.PROPOSITIONS
    }

    /**
     * History is only relevant to the INITIAL home sheet.
     */
    private fun shouldRetrieveHistory(): Boolean {
        return Ralbetia.bookingSearchService.state == PBookingSearchService.State.INITIAL
    }

    private fun showCurrentLocationOnMap() {
        if (PositionManager.currentLocation != null)
            showCurrentPositionOnMap()
    }

    /**
     * Builds the ready-search form in the actions block from the current search. isReady is true
     * only for PARAMETERS_SET.
     */
    private fun showReadySearchView(isReady: Boolean) {
        ReadySearchView(requireActivity(), this, requireView().findViewById(R.id.block_actions), Ralbetia.bookingSearchService.search, isReady)
    }

    /**
     * The marker type is PICKUP when the departure is a stop (PNode) and DEPARTURE for any other
     * position. The old pickup marker is removed first so that only one is shown. Requires a
     * non-null departure, and ends by marking the stop in the nodes manager.
     */
    private fun showDepartureOnMap() {
        val pickupOrDeparture = if (Ralbetia.bookingSearchService.search.departure is PNode) MarkerType.PICKUP else MarkerType.DEPARTURE
        mapDelegate.removePickupMarker()
        mPickupMarker = mapDelegate.displayMarker(
                type = pickupOrDeparture,
                markerName = Ralbetia.bookingSearchService.search.departure!!.name,
                markerLatLng = LatLng(Ralbetia.bookingSearchService.search.departure!!.position.latitude, Ralbetia.bookingSearchService.search.departure!!.position.longitude),
        )
        mapDelegate.focusOnLocation(LatLng(Ralbetia.bookingSearchService.search.departure!!.position.latitude, Ralbetia.bookingSearchService.search.departure!!.position.longitude))
        setPickupNodeManager()
    }

    /**
     * Same as showDepartureOnMap for the destination end: DROPOFF for a stop, ARRIVAL otherwise,
     * and a non-null destination is required.
     */
    private fun showDestinationOnMap() {
        val arrivalOrDropoff = if (Ralbetia.bookingSearchService.search.destination is PNode) MarkerType.DROPOFF else MarkerType.ARRIVAL
        mapDelegate.removeDropoffMarker()
        mDropoffMarker = mapDelegate.displayMarker(
                type = arrivalOrDropoff,
                markerName = Ralbetia.bookingSearchService.search.destination!!.name,
                markerLatLng = LatLng(Ralbetia.bookingSearchService.search.destination!!.position.latitude, Ralbetia.bookingSearchService.search.destination!!.position.longitude),
        )
        mapDelegate.focusOnLocation(LatLng(Ralbetia.bookingSearchService.search.destination!!.position.latitude, Ralbetia.bookingSearchService.search.destination!!.position.longitude))
        setDropoffNodeManager()
    }

    /**
     * Requires both ends of the search to be set. The map zooms to fit both points, then draws the
     * itinerary with stop or plain-place markers at each end.
     */
    private fun showSearchItineraryOnMap() {
        // retrieve departure and destination position
        val departurePos = Ralbetia.bookingSearchService.search.departure!!.position
        val departure = LatLng(departurePos.position.latitude, departurePos.position.longitude)
        val destinationPos = Ralbetia.bookingSearchService.search.destination!!.position
        val destination = LatLng(destinationPos.position.latitude, destinationPos.position.longitude)

        val pickupOrDeparture = if (Ralbetia.bookingSearchService.search.departure is PNode) MarkerType.PICKUP else MarkerType.DEPARTURE
        val dropoffOrDestination = if (Ralbetia.bookingSearchService.search.destination is PNode) MarkerType.DROPOFF else MarkerType.ARRIVAL
        showCurrentLocationOnMap()
        mapDelegate.zoomOnMap(arrayOf(departure, destination))
        mapDelegate.displayItinerary(pickupOrDeparture, departurePos, dropoffOrDestination, destinationPos)
    }

    /**
     * Does nothing until mapDelegate is set. The zoom fits the departure and destination, and the
     * itinerary also passes through the proposition's pickup and dropoff stops.
     */
    private fun showPropositionItinerary(departure: PPosition, pickup: PNode, dropoff: PNode, destination: PPosition) {
        if (::mapDelegate.isInitialized) {
            // retrieve departure and destination position
            val departureLatLng = LatLng(departure.position.latitude, departure.longitude)
            val destinationLatlng = LatLng(destination.position.latitude, destination.longitude)
            mapDelegate.zoomOnMap(arrayOf(departureLatLng, destinationLatlng))
            mapDelegate.displayFullItinerary(
                    context = requireActivity(),
                    departure = departure,
                    pickup = pickup,
                    dropoff = dropoff,
                    destination = destination
            )
        }
    }

    /**
     * The permission prompt is shown at most once from here. The flag is saved before the request,
     * so later map loads without permission skip both the prompt and locating.
     */
    private fun manageGeolocation() {
        if (!PositionManager.isPermissionGranted(requireActivity())) {
            if (!App.ralbetiaStorage.alreadyAskLocationPermission()) {
                App.ralbetiaStorage.saveAskLocationPermissions(true)
                PositionManager.requestPositionPermissions(this)
                Ralbetia.analyticsManager?.track(
                    key =  PVXAnalyticsManager.View.NATIVE_POPUP.rawValue(),
                    type =  PAnalyticsManager.EventType.APPEAR,
                    data = hashMapOf(
                        PAnalyticsManager.DataType.FROM.content to SCREEN_NAME,
                        PAnalyticsManager.DataType.TYPE.content to getString(R.string.GEOLOCATION)
                    )
                )
            }
        } else {
            getCurrentLocation()
        }
    }

    /**
     * A successful fix needs no action here. A failure shows a long toast.
     */
    private fun getCurrentLocation() {
        PositionManager.locate(requireActivity(), onSuccess = { } , onFailure = { Toast.makeText(requireActivity(), getText(R.string.FLOW_HELPER_ERROR_GEOLOC), Toast.LENGTH_LONG).show() })
    }

    private fun showCurrentPositionOnMap() {
        if (::mapDelegate.isInitialized) {
            mapDelegate.displayCurrentLocationMarker()
        }
    }

    /**
     * Nothing happens when no location is known yet. Otherwise the current-location marker is
     * shown, and the map animates or jumps to the location depending on withAnimation.
     */
    private fun focusMapOnCurrentLocation(withAnimation: Boolean) {
        val location = PositionManager.currentLocation
        if (location != null) {
            showCurrentPositionOnMap()
            val currentLocation = LatLng(location.latitude, location.longitude)
            if (::mapDelegate.isInitialized) {
                if (withAnimation) {
                    mapDelegate.animateMapFocus(currentLocation)
                } else {
                    mapDelegate.focusOnLocation(currentLocation)
                }
            }
        }
    }

    /**
     * A null location leaves the departure unchanged. Otherwise the departure becomes a
     * GEOLOCATION position labelled with the "my location" string and the address looked up for
     * those coordinates.
     */
    private fun setDepartureWithCurrentPosition(departureLocation: Location?) {
        if (departureLocation != null) {
            val address = PositionManager.getAddressFromLocation(requireActivity(), departureLocation)
            val departureCurrentLocation = PPosition(
                type = PositionType.GEOLOCATION,
                name = getString(R.string.LABEL_MY_LOCATION),
                address = address,
                latitude = departureLocation.latitude,
                longitude = departureLocation.longitude
            ) as LocationPosition
            Ralbetia.bookingSearchService.departure = departureCurrentLocation
        }
    }

    /**
     * Only a stop departure is passed to the nodes manager. A plain address or place leaves it
     * untouched, and setDropoffNodeManager does the same for the destination.
     */
    private fun setPickupNodeManager() {
        val departure: LocationPosition? = Ralbetia.bookingSearchService.search.departure
        if (departure is PNode) {
            Logger.v(TAG, "set pickup node $departure")
            mNodesInMapManager.setPickupNode(departure)
        }
    }

    private fun setDropoffNodeManager() {
        val destination: LocationPosition? = Ralbetia.bookingSearchService.search.destination
        if (destination is PNode) {
            Logger.v(TAG, "set dropoff node $destination")
            mNodesInMapManager.setDropoffNode(destination)
        }
    }

    private fun resetPositions() {
        // The launch context replaces Dispatchers.Main, so both resets run on the IO pool rather
        // than the main thread.
        CoroutineScope(Dispatchers.Main).launch(context = Dispatchers.IO) {
            Ralbetia.locationService.resetPositionAutoComplete()
            Ralbetia.locationService.resetPositionNodes()
        }
    }

    private fun resetMap() {
        if (::mapDelegate.isInitialized)
            mapDelegate.clearMap()
    }

    private fun resetMapZoom() {
        if (::mapDelegate.isInitialized)
            mapDelegate.clearZoom()
    }

    /**
     * These two swap which container is visible, the home sheet or the actions block. didUpdate
     * calls removeBottomSheet for every state, and only INITIAL swaps back.
     */
    private fun removeBottomSheet() {
        requireView().findViewById<ConstraintLayout>(R.id.block_bottom_sheet).remove()
        requireView().findViewById<ConstraintLayout>(R.id.block_actions).show()
    }

    private fun showBottomSheet() {
        requireView().findViewById<ConstraintLayout>(R.id.block_actions).remove()
        requireView().findViewById<ConstraintLayout>(R.id.block_bottom_sheet).show()
    }

    private fun showGoButton() {
        requireView().findViewById<PUIButtonGo>(R.id.button_go).fadeShow()
        initGoTextButton()
    }

    private fun initGoTextButton() {
        val button: PUIButtonGo = requireView().findViewById(R.id.button_go)
        button.setText(getString(R.string.ACTION_BOOK))
    }

    private fun hideGoButton() {
        requireView().findViewById<PUIButtonGo>(R.id.button_go).fadeRemove()
    }

    /**
     * Shows the go button with the booking label and binds its click to this proposition,
     * replacing any earlier listener.
     */
    private fun manageGoButton(selectedProposition: PProposition) {
        showGoButton()
        manageOnClickGoButton(selectedProposition)
    }

    private fun manageOnClickGoButton(proposition: PProposition) {
        val button: PUIButtonGo = requireView().findViewById(R.id.button_go)
        button.setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(PVXAnalyticsManager.Screen.PROPOSITIONS.rawValue(), it.stringTag())
            propositionValidated(proposition)
        }
    }

    /**
     * The back click is logged under the screen matching the current state, and nothing is logged
     * in INITIAL or NODE_SELECTION. The service then steps back and the map's stops are cleared.
     * This requires mNodesInMapManager to be initialized.
     */
    private fun performBackStateView() {
        when (bookingState) {
            PBookingSearchService.State.DEPARTURE_SET, PBookingSearchService.State.DESTINATION_SET, PBookingSearchService.State.PARAMETERS_SET -> Ralbetia.analyticsManager?.trackClic(
                PVXAnalyticsManager.Screen.SEARCH_RIDE.rawValue(),
                getString(R.string.BACK)
            )
            PBookingSearchService.State.PROPOSITIONS -> Ralbetia.analyticsManager?.trackClic(
                PVXAnalyticsManager.Screen.PROPOSITIONS.rawValue(),
                getString(R.string.BACK)
            )
            else -> {}
        }
        Ralbetia.bookingSearchService.back()
        mNodesInMapManager.clearNodes()
    }

    /**
     * The isAdded checks skip the loader when the fragment is no longer attached. The loader can
     * be toggled from API callbacks.
     */
    private fun showNodesLoading() { if (isAdded) requireView().findViewById<ProgressBar>(R.id.progress_bar_nodes_loading).show() }

    private fun hideNodesLoading() { if (isAdded) requireView().findViewById<ProgressBar>(R.id.progress_bar_nodes_loading).remove() }

}
