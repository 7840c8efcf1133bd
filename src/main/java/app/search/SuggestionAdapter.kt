/*
 * Backs a RecyclerView of place suggestions for a search input. updateSuggestions clears five
 * per-source lists and refills them according to SearchConfig.scope. Current location, favorites,
 * history and local nodes are filled synchronously, while Places autocomplete and node search
 * arrive by network callbacks. Each source ends by invoking an ActionCallback, which calls
 * publishSuggestions to rebuild the shared suggestions list in a fixed order and notify the view.
 * The list is therefore republished once per finished source, and remote results appear as they
 * arrive.
 */
package app.search

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import api.HttpMethod
import app.booking2.Place
import app.booking2.PlaceType
import app.booking2.PlaceType.FAVORITE
import app.booking2.PlaceType.GEOLOCATION
import app.booking2.PlaceType.GOOGLE
import app.booking2.PlaceType.HISTORY
import app.booking2.PlaceType.MAP
import app.booking2.PlaceType.NODE
import app.checkout.PlacesCallback
import app.model.Location3
import app.model.PlaceModel
import app.search.NodeScope.ADDRESSES_AND_NODES
import app.search.NodeScope.LOCAL_NODES_ONLY
import config.SearchConfig
import io.ralbetia.Ralbetia
import di.providers.Analytics
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import java.net.URLEncoder
import network.HttpClient
import org.json.JSONArray
import org.json.JSONException
import util.hide
import util.matchesQuery
import util.normalized
import util.show

/**
 * suggestions is the list the rows are drawn from; publishSuggestions clears and refills it in
 * place.
 */
class SuggestionAdapter(
  private val activity: Activity,
  private val listener: Location2,
  private val suggestions: ArrayList<Place>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The scope is read once at construction, so later changes to SearchConfig do not affect this
   * adapter.
   */
  private val autocompleteMode = SearchConfig.scope
  /**
   * Each of these lists holds one source's results; they are public vars because ListResultHandler
   * and the callbacks replace them.
   */
  var locationSuggestions = arrayListOf<Place>()
  var historySuggestions = ArrayList<Place>()
  var placeSuggestions = ArrayList<Place>()
  var geocodedSuggestions = ArrayList<Place>()
  var savedSuggestions = ArrayList<PlaceModel>()

  override fun getItemCount() = suggestions.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
    holder as ItemViewHolder
    val place = suggestions[i]

    with(place, {
      // Geolocation, history and Google rows show the place name, while node, map and favorite
      // rows show the position's address.
      val str = when(type) {
        GEOLOCATION,
        HISTORY,
        GOOGLE -> name
        NODE,
        MAP,
        FAVORITE -> position.address
      }

      holder.view.findViewById<TextView>(R.id.txt_address).text = str

      val imageView = holder.view.findViewById<ImageView>(R.id.imageView_autocomplete_suggestion)
      // Rows are recycled, so the icon is hidden first; otherwise a map or favorite row could show
      // a previous row's icon.
      imageView.hide()

      val context = holder.view.context
      val drawable = when (type) {
        GEOLOCATION -> {
          // mutate() lets the tint apply to this drawable alone rather than to every drawable
          // sharing its state.
          ContextCompat.getDrawable(context, R.drawable.ic_geoloc)?.mutate()?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.grayIcon))
          }
        }
        HISTORY -> { ContextCompat.getDrawable(context, R.drawable.ic_history)?.mutate()?.apply {
          DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.grayIcon))
        }
        }
        NODE -> {
          ContextCompat.getDrawable(context, R.drawable.ic_node)?.mutate()?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.grayIcon))
          }
        }
        GOOGLE -> {
          ContextCompat.getDrawable(context, R.drawable.ic_google)?.apply {
            DrawableCompat.setTint(mutate(), ContextCompat.getColor(context, R.color.black))
          }
        }
        // Map and favorite rows get no icon, so the image stays hidden.
        MAP,
        FAVORITE -> null
      }

      if (drawable != null) {
        holder.view.findViewById<ImageView>(R.id.imageView_autocomplete_suggestion).show()
        holder.view.findViewById<ImageView>(R.id.imageView_autocomplete_suggestion).setImageDrawable(drawable)
      }

      // A tap hands the bound place to the listener given in onCreateViewHolder.
      holder.view.setOnClickListener { holder.listener.nextStep(place) }
    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
    return ItemViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.view_place_suggestion, parent, false),
            listener
    )
  }

  companion object {
    /**
     * The order is location, saved, history, geocoded, then place results. For example, 1, 2, 3, 0
     * and 5 entries give 11 rows, with place results at positions 6 to 10.
     */
    fun publishSuggestions(suggestionAdapter: SuggestionAdapter) {
      with(suggestionAdapter) {
        suggestions.clear()
        suggestions.addAll(locationSuggestions)
        suggestions.addAll(savedSuggestions)
        suggestions.addAll(historySuggestions)
        suggestions.addAll(geocodedSuggestions)
        suggestions.addAll(placeSuggestions)
        // Only the notification is posted to the UI thread; the list itself is changed on the
        // calling thread.
        activity.runOnUiThread({
          @Suppress("NotifyDataSetChanged")
          notifyDataSetChanged()
        })
      }
    }
  }

  fun addCurrentLocation(actionCallback: ActionCallback) {
    // Replaces any earlier location row with a single geolocation entry labelled from a string
    // resource.
    locationSuggestions = arrayListOf(PlaceModel(PlaceType.GEOLOCATION,
            activity.getString(R.string.ACTION_USE_MY_LOCATION)))
    actionCallback.invoke()
  }

  /**
   * Appends home and then office, so it relies on updateSuggestions clearing savedSuggestions
   * first. A non-empty prefix keeps only the entries whose address matches.
   */
  fun addSavedMatches(prefix: String, actionCallback: ActionCallback) {
    val customer = Ralbetia.getUserFavorites()
    customer.home?.let { savedSuggestions.add(PlaceModel(FAVORITE, it.name, it.address, it.latitude, it.longitude)) }
    customer.office?.let { savedSuggestions.add(PlaceModel(FAVORITE, it.name, it.address, it.latitude, it.longitude)) }
    if (prefix.isNotEmpty())
      savedSuggestions =
              ArrayList(savedSuggestions.filter { element ->
                element.address.matchesQuery(prefix)
              })
    actionCallback.invoke()
  }

  /**
   * Reads stored history as a JSON array. When nothing is stored, or the text fails to parse,
   * historySuggestions is left unchanged and the callback is not invoked.
   */
  fun addHistoryMatches(prefix: String, actionCallback: ActionCallback) {
    val preferences = App.platformHelper().preferences
    val s = preferences.getString("history_suggestions", null)
    var histories : JSONArray? = null
    if (s != null) {
      try {
        histories = JSONArray(s)
      } catch (e: JSONException) {
        // ignore
      }
    }

    if (histories != null) {
      val allhistories = ArrayList<Place>()
      for (i in 0 until histories.length()) {
        val jObject = histories.getJSONObject(i)

        // optString gives "" for a missing key, and ifEmpty turns that into null, so entries
        // without a type are skipped.
        val positionTypeString = jObject.optString("position_type").ifEmpty { null }
        if (positionTypeString != null) {
          // valueOf throws IllegalArgumentException for a name that is not a PlaceType.
          val positionType = PlaceType.valueOf(positionTypeString)

          val suggestion: Place = when (positionType) {
            NODE -> Location3(jObject)
            GOOGLE, HISTORY, GEOLOCATION, MAP, FAVORITE -> PlaceModel(jObject)
          }
          // Each entry is retyped as HISTORY so it is drawn with the history icon and its name.
          suggestion.type = HISTORY
          allhistories.add(suggestion)
        }
      }

      // With a prefix, the entries are filtered by name and capped at five; without one, every
      // stored entry is kept.
      historySuggestions = when {
        prefix.isNotEmpty() -> {
          ArrayList(allhistories
                  .filter { it.name.matchesQuery(prefix) }
                  .take(5))
        }
        else -> allhistories
      }
      actionCallback.invoke()
    }
  }

  /**
   * A null input is treated as "", and every source list is cleared before any source refills it.
   */
  fun updateSuggestions(input: String?) {
    val mainInput = input ?: ""

    geocodedSuggestions.clear()
    placeSuggestions.clear()
    historySuggestions.clear()
    savedSuggestions.clear()
    locationSuggestions.clear()

    when (autocompleteMode) {
      ADDRESSES_AND_NODES -> {
        // The current-location row is offered only for blank input, and spaces alone count as
        // blank.
        if (mainInput.trim().isEmpty()) {
          addCurrentLocation(ActionCallback(this, 0))
        }
        addSavedMatches(mainInput, ActionCallback(this, 1))
        addHistoryMatches(mainInput, ActionCallback(this, 2))
        // Google Places and node search only start from three characters
        if (mainInput.trim().length >= 3) {
          // For example, "  ab " trims to length 2, so neither remote search starts, while "abc"
          // starts both.
          val placesCallback = ActionCallback(this, 3)
          if (mainInput.isEmpty()) {
            placeSuggestions = ArrayList()
            placesCallback.invoke()
          } else {
            val client = Ralbetia.googleAPI
            // On success, at most five places go into placeSuggestions; on error, the list is
            // emptied. Both paths publish.
            val onSuccess = ListResultHandler(this, placesCallback, 0)
            val onError = ListResultHandler(this, placesCallback, 1)
            // The autocomplete request is biased to the client's zone with radius 300, restricted
            // to its country, and the input is URL-encoded as UTF-8.
            val url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?location=" + client.zoneLatitude +
                    "," + client.zoneLongitude + "&radius=300&components=country:" + client.country + "&key=" +
                    client.apiKey + "&input=" + URLEncoder.encode(mainInput, "utf8")
            val requestRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val handler = Handler(Looper.getMainLooper())
            HttpClient.request(HttpMethod.GET, url, 1000L, PlacesCallback(onError, handler, requestRef, onSuccess))
          }
          val nodesCallback = ActionCallback(this, 4)
          if (mainInput.isEmpty()) {
            geocodedSuggestions = ArrayList()
            nodesCallback.invoke()
          } else {
            val onNodes = ListResultHandler(this, nodesCallback, 2)
            // Node results are converted to Location3 from their JSON and stored through
            // ListResultHandler mode 2. On failure, geocodedSuggestions is emptied and
            // republished.
            Ralbetia.api.searchNodes(input = mainInput, success = { nodes -> onNodes(ArrayList(nodes.map { Location3(it.json) })) }) { _, _ ->
              geocodedSuggestions = ArrayList()
              nodesCallback.invoke()
            }
          }
        }
      }
      // This scope makes no network call and filters the local node list instead.
      LOCAL_NODES_ONLY -> {
        if (mainInput.trim().isEmpty()) {
          addCurrentLocation(ActionCallback(this, 5))
        }
        addSavedMatches(mainInput, ActionCallback(this, 6))
        val nodesCallback = ActionCallback(this, 7)
        // Unlike the blank check above, input of only spaces is not empty here, so nodes are
        // filtered by that text after normalizing, ignoring case.
        val nodes = if (mainInput.isEmpty()) {
          Analytics.localNodes.nodes
        } else {
          ArrayList(Analytics.localNodes.nodes.filter {
            it.name.normalized().contains(mainInput.normalized(), true)
          })
        }
        // Every matching node is appended, with no five-entry cap.
        geocodedSuggestions.addAll(nodes)
        nodesCallback.invoke()
        // History is loaded after the nodes in this scope, so nodes are published before history
        // rows.
        addHistoryMatches(mainInput, ActionCallback(this, 8))
      }
      else -> {}
    }
  }
}
