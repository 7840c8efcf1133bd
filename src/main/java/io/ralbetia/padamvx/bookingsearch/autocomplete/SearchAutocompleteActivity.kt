/*
 * Lets the user pick a place for a trip's departure, its arrival or a favorite slot by typing into
 * a search field whose text drives a suggestion list. The serialized map in the intent sets
 * isFromInput and favoritePosition. At start they choose the title, icon and hint, and on a pick
 * they choose which targets receive the place. A picked suggestion goes through nextStep: a
 * geolocation entry first gets a device fix, a geocoder entry gets coordinates from an HTTP
 * geocode lookup, and other kinds pass straight on. returnSelectedPlace then converts the place,
 * stores it in the booking search or the favorites and closes the screen.
 */
package io.ralbetia.padamvx.bookingsearch.autocomplete

import A3.e_2
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l_2
import api.HttpMethod
import config.SearchConfig
import io.ralbetia.utils.remove as gone
import io.ralbetia.utils.show as visible
import geocoding.MainThreadCallback
import app.ui.k_2
import app.ui.o_2
import app.model.AddressBook
import io.ralbetia.models.backend.PCustomer
import app.model.PlaceModel
import io.ralbetia.padamvx.R
import network.HttpClient
import org.json.JSONObject
import app.booking2.Place
import app.booking2.PlaceType
import app.screens.BaseActivity
import search.NamedScreen
import app.search.NodeScope
import app.search.SearchEditorActionListener
import app.search.SuggestionAdapter
import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.models.backend.PNode
import io.ralbetia.models.backend.PPosition
import io.ralbetia.padamvx.utils.map.PositionManager
import io.ralbetia.services.LocationPosition
import io.ralbetia.services.PositionType
import app.search.Location2
import app.tracking.ScreenName
import app.tracking.ViewName
import androidx.core.content.ContextCompat

class SearchAutocompleteActivity : BaseActivity(false, 3), NamedScreen, Location2 {
    /**
     * Handed to the suggestion adapter in setupResultList as its list.
     */
    var suggestions = ArrayList<Place>()
    /**
     * Views found by findCachedView, keyed by resource id; a lookup that returns null is not
     * stored, so that id is looked up again on the next call.
     */
    val viewCache = LinkedHashMap<Int, View>()
    /**
     * Read once from the intent map; returnSelectedPlace uses it to choose between departure and
     * destination.
     */
    var isFromInput: Boolean? = null // true - departure, false - arrival, null - neither
    /**
     * When set, it switches the title, icon and hint to the favorites ones and is the slot handed
     * to setUserFavorite.
     */
    var favoritePosition: Int? = null

    /**
     * The screen name reported through NamedScreen is the fixed string below, not the toolbar
     * title chosen in initializeFromIntent.
     */
    override val name get() = screenName

    val screenName = "Activity_AUTOCOMPLETE"

    /**
     * Screen label sent with each close click tracked from back and from the up arrow.
     */
    val searchAddress = ScreenName.SEARCH_ADDRESS.rawValue()

    // Looks up a view by id once and keeps it for later calls
    fun findCachedView(viewId: Int): View? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = findViewById<View>(viewId)
            cachedView?.let { viewCache[viewId] = it }
        }
        return cachedView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_booking_search_autocomplete)

        // The up arrow is handled in onOptionsItemSelected as a close.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        initializeFromIntent()
    }

    /**
     * Hides the clear button first, then reads the intent map and sets the title, icon, hint,
     * prefilled text, focus, result list and editor action, in that order.
     */
    fun initializeFromIntent() {
        (findCachedView(R.id.imageView_clear_autocomplete) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_close_black_24px)
        )
        (findCachedView(R.id.imageView_clear_autocomplete) as ImageView).gone()

        // A missing extra, or one of another type, gives null through the safe cast, and then none
        // of the setup below runs, including the result list and text watcher.
        @Suppress("UNCHECKED_CAST")
        val hashMap = intent.getSerializableExtra("extra-hashmap") as? HashMap<String, Any?>

        hashMap?.let {
            // An absent key gives null, so a screen opened with neither key has no direction and
            // no favorite slot.
            isFromInput = hashMap["extra-is-from-input"] as Boolean?
            favoritePosition = hashMap["extra-favorite-position"] as Int?

            val screenName = when (isFromInput) {
                true -> getString(R.string.TITLE_YOUR_DEPARTURE_RIDE)
                false -> getString(R.string.TITLE_YOUR_ARRIVAL_RIDE)
                else -> this.screenName
            }

            // The favorite title wins over the direction title; for example isFromInput true with
            // favoritePosition 2 shows the favorites title, and the favorites icon below.
            val finalScreenName = if (favoritePosition != null) {
                getString(R.string.TITLE_FAVORITES)
            } else {
                screenName
            }

            setToolbarTitle(finalScreenName)

            val placeTypeRes = when (isFromInput) {
                true -> R.drawable.ic_place_from
                false -> R.drawable.ic_place_to
                else -> R.drawable.ic_label_black
            }
            applyInputIcon(if (favoritePosition != null) R.drawable.ic_lieu_favoris else placeTypeRes)

            // The hint follows the direction, and the favorite check after it overwrites it,
            // matching the title rule.
            when (isFromInput) {
                true -> (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText)
                    .hint = getString(R.string.search_enter_address_from_to)
                false -> (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText)
                    .hint = getString(R.string.search_enter_address_to_from)
                else -> {}
            }
            if (favoritePosition != null) {
                (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText)
                    .hint = getString(R.string.profil_add_favorite_name_it)
            }

            val input = if (hashMap.containsKey("extra-input")) {
                hashMap["extra-input"] as String
            } else {
                null
            }

            // The prefilled text is set with the cursor at its end, and the clear button is shown;
            // this runs before setupResultList adds the text watcher, so the prefill does not
            // start a suggestion lookup.
            input?.apply {
                (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText)
                    .setText(input, TextView.BufferType.EDITABLE)
                val editText = findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText
                editText.setSelection(input.length)

                bindClearButton()
            }

            // The field takes focus only when the search scope covers both addresses and nodes.
            if (SearchConfig.scope == NodeScope.ADDRESSES_AND_NODES) {
                (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText).requestFocus()
            }

            setupResultList()

            (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText).setOnEditorActionListener(
                SearchEditorActionListener(this)
            )
        }
    }

    /**
     * Puts the icon on the start side of the input field, spaced by half the horizontal padding;
     * the other three sides are cleared.
     */
    fun applyInputIcon(@DrawableRes iconRes: Int) {
        (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as TextView)
            .setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, iconRes),
                null,
                null,
                null
            )

        (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText)
            .setCompoundDrawablePadding(resources.getDimensionPixelOffset(R.dimen.activity_horizontal_padding_half))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back and the toolbar up arrow log the same close click for the search address screen.
        Ralbetia.analyticsManager?.trackClic(searchAddress, getString(R.string.CLOSE), null, null)
    }

    /**
     * Only the home id closes the screen; every item, handled or not, is reported as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            Ralbetia.analyticsManager?.trackClic(searchAddress, getString(R.string.CLOSE), null, null)
            super.onBackPressed()
        }

        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 1 is handled here; other codes only reach the superclass call at the
        // end.
        when (requestCode) {
            1 -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0] == "android.permission.ACCESS_FINE_LOCATION")
                ) {
                    // permission was granted

                    requestCurrentLocation(
                        PlaceModel(PlaceType.GEOLOCATION, getString(R.string.LABEL_MY_LOCATION))
                    ) { place ->
                        place?.let { returnSelectedPlace(this, it) }
                    }
                } else {
                    // permission denied
                    val builder = o_2(this)
                    builder.n(getString(R.string.permission_gps_title))
                    builder.j(getString(R.string.permission_gps_desactive))
                    val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_location_off)
                    (builder.c as k_2).c = drawable
                    // The action given with the yes label opens this app's details screen in
                    // system settings.
                    builder.m(getString(R.string.yes)) { _, _ ->
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                    builder.k(getString(R.string.no), null)
                    builder.o()
                }
            }
        }

        // The superclass is called for every request code, after the handling above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Fills in coordinates for a place known only by its place id, using the Google geocode
     * service; the place id must be non-null or the !! throws.
     */
    fun fetchGeocode(place: Place, successCallback: (Place?) -> Unit) {
        val geocoder = Ralbetia.googleAPI
        val placeId = place.position.placeId!!
        // Success returns the place with the first result's coordinates, failure returns null.
        val handleSuccess: (String?) -> Unit = { body ->
            val location = body?.let { JSONObject(it).optJSONArray("results")?.optJSONObject(0) }
                ?.optJSONObject("geometry")?.optJSONObject("location")
            if (location != null) {
                // The place is changed in place, and the same instance is passed on.
                place.position.latitude = location.getDouble("lat")
                place.position.longitude = location.getDouble("lng")
                successCallback(place)
            } else {
                successCallback(null)
            }
        }
        val handleFailure: (Exception?) -> Unit = { _ ->
            successCallback(null)
        }
        val url = "https://maps.googleapis.com/maps/api/geocode/json?place_id=$placeId&key=${geocoder.apiKey}"
        // A main-looper handler is passed to the request together with both callbacks.
        val handler = Handler(Looper.getMainLooper())
        HttpClient.request(HttpMethod.GET, url, 1000L, MainThreadCallback(handler, handleSuccess, handleFailure, 3))
    }

    /**
     * Connects the result list to the adapter and lets the input field's text drive the adapter's
     * query.
     */
    fun setupResultList() {
        val dividerItemDecoration = l_2(this)
        val adapter = SuggestionAdapter(
            this,
            this,
            suggestions
        )

        (findCachedView(R.id.activity_booking_search_autocomplete_results) as RecyclerView)
            .setLayoutManager(LinearLayoutManager(this, 1, false))
        (findCachedView(R.id.activity_booking_search_autocomplete_results) as RecyclerView)
            .setAdapter(adapter)
        (findCachedView(R.id.activity_booking_search_autocomplete_results) as RecyclerView)
            .addItemDecoration(dividerItemDecoration)

        // The list starts with a null query, the same state as an empty field.
        adapter.updateSuggestions(null)

        (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Emptying the field hides the clear button and drops the suggestions. Any
                        // text looks its suggestions up and shows the button again.
                        if (s.isNullOrEmpty()) {
                            (findCachedView(R.id.imageView_clear_autocomplete) as ImageView).gone()
                            adapter.updateSuggestions(null)
                        } else {
                            adapter.updateSuggestions(s.toString())
                            bindClearButton()
                        }
                    }
                }
            )
    }

    /**
     * Shows the clear button and sets its click listener again on each call; clearing the text
     * reaches the watcher's empty branch, which resets the query, and the button then hides
     * itself.
     */
    fun bindClearButton() {
        (findCachedView(R.id.imageView_clear_autocomplete) as ImageView).visible()
        (findCachedView(R.id.imageView_clear_autocomplete) as ImageView).apply {
            setOnClickListener {
                (findCachedView(R.id.activity_booking_search_autocomplete_search_input) as EditText).text.clear()
                gone()
            }
        }
    }

    /**
     * Without either location permission it logs the popup and answers null at once; with a
     * permission it fills the place from one device fix and its address.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(place: Place, callback: (Place?) -> Unit) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_DENIED
            ) {
                // Nothing is called below API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    e_2.k(
                        this,
                        arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    )
                }
            } else {
                // Reads the device location mode; a missing setting is only logged
                try {
                    Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }
            }

            // The popup event is logged on every call made without a location permission, before
            // the null answer.
            Ralbetia.analyticsManager?.track(
                ViewName.NATIVE_POPUP.rawValue(),
                PAnalyticsManager.EventType.APPEAR,
                mapOf(
                    Pair(PAnalyticsManager.DataType.FROM.content, searchAddress),
                    Pair(PAnalyticsManager.DataType.TYPE.content, getString(R.string.fenetre_geoloc))
                )
            )

            // The answer comes back through onRequestPermissionsResult.
            callback(null)
            return
        }

        // The callback gets the place with the fix's coordinates; no fix yields null.
        PositionManager.locate(this, onSuccess = { location ->
            val position = place.position
            position.latitude = location.latitude
            position.longitude = location.longitude
            position.address = PositionManager.getAddressFromLocation(this, location)
            callback(place)
        }, onFailure = { callback(null) })
    }

    /**
     * A picked suggestion: "use my location" asks for the fix first, a place found by the
     * geocoder gets its coordinates, the others are returned as they are.
     */
    override fun nextStep(place: Place) {
        // Only a non-null result is returned; a failed fix or lookup leaves the screen open with
        // nothing stored.
        when (place.type) {
            PlaceType.GEOLOCATION -> requestCurrentLocation(place) { it?.let { returnSelectedPlace(this, it) } }
            PlaceType.GOOGLE -> fetchGeocode(place) { it?.let { returnSelectedPlace(this, it) } }
            else -> returnSelectedPlace(this, place)
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * The search's form of a picked place: a stop stays a stop, any other place becomes a
         * position of the same kind.
         */
        @JvmStatic
        fun toLocationPosition(place: Place): LocationPosition {
            // A stop keeps its JSON form through PNode.
            if (place.type == PlaceType.NODE) return PNode(place.toJson())
            val position = place.position
            // The place type's name must match a PositionType constant, or valueOf throws; a null
            // type fails on !!, and a null name becomes an empty string.
            return PPosition(PositionType.valueOf(place.type!!.name), place.name ?: "", position.address,
                position.latitude, position.longitude, position.placeId)
        }

        /**
         * Stores the pick in every target the screen was opened for, then closes it; a favorite
         * screen opened with a direction stores the place in both.
         */
        @JvmStatic
        fun returnSelectedPlace(activity: SearchAutocompleteActivity, place: Place) {
            // A null direction leaves the trip search untouched. The search is the home map's.
            activity.isFromInput?.let { isFromInput ->
                if (isFromInput) {
                    Ralbetia.bookingSearchService.departure = toLocationPosition(place)
                } else {
                    Ralbetia.bookingSearchService.destination = toLocationPosition(place)
                }
            }

            // The favorite slot gets the position property of the converted place.
            activity.favoritePosition?.let {
                Ralbetia.setUserFavorite(toLocationPosition(place).position, it)
            }

            // The activity finishes even when neither target was set, and the pick is then not
            // stored anywhere.
            activity.finish()
        }
    }
}
