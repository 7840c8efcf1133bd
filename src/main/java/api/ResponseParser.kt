/*
 * Turns server replies into model objects and hands each result to the callback once, with the
 * integer type chosen at construction selecting the parsing. The parser is itself a one-argument
 * function: types 0 to 21 expect a JSONObject and go through handleResponse, 22 to 27 expect a
 * String and go through invoke(String), and any other type forwards a Place, or nothing when it is
 * null. The secondary constructor fixes the type at -1 and builds a ResultLambda, which only the
 * two-argument error invoke uses. Missing or wrongly typed fields mostly fall back to defaults
 * rather than stopping a whole list.
 */
package api

import app.booking2.Place
import app.callbacks.ResultLambda
import app.model.ErrorResponse
import app.model.Itinerary
import config.AppConfig
import app.model.Announcement
import app.model.Basket
import app.model.BusCategory
import app.model.Contact
import app.model.Customer
import app.model.Leg
import app.model.Location3
import app.model.PathType
import app.model.PaymentMethod
import app.model.PlaceModel
import app.model.Path2
import app.model.Settings2
import app.model.Trip2
import app.model.Trip3
import app.model.TransportMode as TravelMode
import dates.DateConverter
import enums.EnumUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// The type selects which response this parser handles and what it passes on to the callback.
class ResponseParser(private val type:Int, private val callback:(Any?) -> Any?): (Any?) -> Unit, (String, Int) -> Unit {

    /**
     * Only the secondary constructor sets this, so invoke(String, Int) may only be called on
     * objects built that way; otherwise the !! throws.
     */
    private var equipmentAnswer: ResultLambda? = null

    /** A personal equipment's categories could not be had (CategoryFetchLambda): the error answers for its entry. */
    constructor(categories: HashMap<Any?, Any?>, entry: Itinerary, entries: List<Itinerary>, callback: (Any?) -> Any?) : this(-1, callback) {
        equipmentAnswer = ResultLambda(categories, entry, entries, callback, 4)
    }

    override fun invoke(error: String, code: Int) {
        // Wraps the error text and code in one ErrorResponse so the ResultLambda receives a single
        // value.
        equipmentAnswer!!(ErrorResponse().also { it.message = error; it.code = code })
    }

    /**
     * Builds one Trip2 per element of "results". A field that fails to read is stored as its
     * exception text in extras under the field's key, and a default is used instead.
     */
    private fun parseRoutes(jsonResponse: JSONObject){
        val routeList = arrayListOf<Trip2>()
        val placeList = jsonResponse.getJSONArray("results")
        for(i in 0 until placeList.length()){
            val entity =  placeList.getJSONObject(i)
            val tripEntity = Trip2()
            try{
                tripEntity.json = entity
                // A null or non-integer id both end as -1.
                tripEntity.tripId = try{ if(!entity.isNull("id")) entity.getInt("id") else null }catch(e:JSONException){ tripEntity.extras["id"] = e.toString(); null } ?: -1
                // A missing departure time is passed to DateConverter.parseDate as an empty
                // string; the same holds for the arrival time below.
                val departureDate = try{ if(!tripEntity.json.isNull("departure_datetime")) entity.getString("departure_datetime") else null }catch(e:JSONException){ tripEntity.extras["departure_datetime"] = e.toString(); null } ?: ""
                tripEntity.departureDate = DateConverter.parseDate(departureDate)
                val arrivalDate = try{ if(!tripEntity.json.isNull("arrival_datetime")) entity.getString("arrival_datetime") else null }catch(e:JSONException){ tripEntity.extras["arrival_datetime"] = e.toString(); null } ?: ""
                tripEntity.arrivalDate = DateConverter.parseDate(arrivalDate)
                // Integer division, so a duration of 3599 gives a cost of 59 and 60 gives 1; a
                // failure here is not recorded in extras.
                try{ if(!tripEntity.json.isNull("duration")) entity.getInt("duration") else null }catch(e:JSONException){ null }?.let{ tripEntity.cost = it / 60 }
                val legsArray = try{ if(!tripEntity.json.isNull("sections")) entity.getJSONArray("sections") else null }catch(e:JSONException){ tripEntity.extras["sections"] = e.toString(); null }
                legsArray?.let{
                    for(j in 0 until it.length()) {
                        val legEntity = it.getJSONObject(j)
                        // Each element of "sections" becomes a Leg, in the server's order, which
                        // the origin and destination lookups below depend on.
                        tripEntity.legs.add(Leg(legEntity))
                    }
                }
                if (tripEntity.legs.isNotEmpty()) {
                    // The origin changes only when a first transit leg exists and has a departure
                    // stop.
                    tripEntity.getFirstTransitLeg()?.departureStop?.let{ tripEntity.origin = it }
                    // the destination is taken from the last non-walking leg
                    tripEntity.legs.reversed().firstOrNull { it.mode != TravelMode.walking }?.let {
                        tripEntity.destination = it.arrivalStop
                    }
                }
            }catch(e:JSONException){
                e.printStackTrace()
            }
            // Trips with no legs, or with walking legs only, are dropped. This check also runs
            // after a JSONException, so a trip that parsed partway is kept if it got a non-walking
            // leg.
            if(tripEntity.legs.any { it.mode != TravelMode.walking }) {
                routeList.add(tripEntity)
            }
        }
        callback.invoke(routeList)
    }

    /**
     * Builds one Settings2 per element of "results", keeping any existing id, label or flags when
     * a field is absent.
     */
    private fun parseNotifications(jsonResponse: JSONObject){
        val notificationList = arrayListOf<Settings2>()
        val placeList = jsonResponse.getJSONArray("results")
        for(i in 0 until placeList.length()){
            val entity =  placeList.getJSONObject(i)
            val notificationEntity = Settings2()
            if(entity != null) notificationEntity.let{
                try {
                    it.json = entity
                    it.settingId = try { if (!it.toJson().isNull("id")) entity.getInt("id") else null }catch(e:JSONException){ it.getProperties()["id"] = e.toString(); null } ?: it.settingId
                    it.label = try{ if(!it.toJson().isNull("notification_group_key")) it.json.getString("notification_group_key") else null }catch(e:JSONException){ it.getProperties()["notification_group_key"] = e.toString(); null } ?: it.label
                    val json = try{ if(!it.toJson().isNull("channels")) it.json.getJSONObject("channels") else null }catch(e:JSONException){ it.getProperties()["channels"] = e.toString(); null }
                    // When "channels" is missing, json is null and toString() gives "null". Gson
                    // reads that as null, so the elvis keeps the current flags.
                    it.flags = Gson().fromJson<HashMap<String,Boolean>>(json.toString(), it.flags.javaClass) ?: it.flags
                }catch(e:JSONException){
                    e.printStackTrace()
                }
            }
            // The entity is added even if parsing stopped partway through.
            notificationList.add(notificationEntity)
        }
        callback.invoke(notificationList)
    }

    /**
     * Builds one Basket per element of "results" from four location objects. A missing object is
     * built from an empty JSONObject, so each of the four fields is always non-null after its line
     * runs.
     */
    private fun parseRideHistories(rideHistoriesResponse:JSONObject){
        val basketList = arrayListOf<Basket>()
        val placeList = rideHistoriesResponse.getJSONArray("results")
        for(i in 0 until placeList.length()){
            // A non-object element raises ClassCastException, which the JSONException catch below
            // does not handle.
            val entity =  placeList[i] as JSONObject
            val basketModel = Basket()
            try{
                basketModel.json = entity
                basketModel.id = try{ if(!entity.isNull("id")) entity.getInt("id") else null }catch(e:JSONException){ basketModel.extras["id"] = e.toString(); null } ?: basketModel.id
                basketModel.coupon = Location3(try{ if(!basketModel.json.isNull("pickup_node")) entity.getJSONObject("pickup_node") else null }catch(e:JSONException){ basketModel.extras["pickup_node"] = e.toString(); null } ?: JSONObject())
                basketModel.receipt = PlaceModel(try{ if(!basketModel.json.isNull("departure_position")) entity.getJSONObject("departure_position") else null }catch(e:JSONException){ basketModel.extras["departure_position"] = e.toString(); null } ?: JSONObject())
                basketModel.promo = Location3(try{ if(!basketModel.json.isNull("dropoff_node")) entity.getJSONObject("dropoff_node") else null }catch(e:JSONException){ basketModel.extras["dropoff_node"] = e.toString(); null } ?: JSONObject())
                basketModel.attachment = PlaceModel(try{ if(!basketModel.json.isNull("destination_position")) entity.getJSONObject("destination_position") else null }catch(e:JSONException){ basketModel.extras["destination_position"] = e.toString(); null } ?: JSONObject())
                val primaryLocation = basketModel.coupon
                // The departure position is preferred unless its address equals the pickup node's
                // address. For example, if both are "A", preferred becomes the pickup node, and if
                // they differ it stays the departure position.
                basketModel.preferred = basketModel.receipt?.takeIf{ beta ->
                    primaryLocation?.address?.address != beta.address
                } ?: primaryLocation

                val secondaryLocation = basketModel.promo
                // Same rule for the drop-off side: the destination position unless its address
                // matches the dropoff node's.
                basketModel.fallback = basketModel.attachment?.takeIf{ parsedData ->
                    secondaryLocation?.address?.address != parsedData.address
                } ?: secondaryLocation
            }catch(e:JSONException){
                e.printStackTrace()
            }
            basketList.add(basketModel)
        }
        callback.invoke(basketList)
    }

    /**
     * Each branch reads the key its response type carries and calls the callback exactly once.
     * Unlisted types, such as 9, 13, 15 and 21, fall to the "message" branch.
     */
    fun handleResponse(response:JSONObject) {
        when(type){
            0 -> response.getJSONArray("cancellation_reasons").let{
                val result = arrayListOf<String>()
                // Each element is cast to String, so a non-string entry throws.
                for(i in 0 until it.length()) result.add(it.get(i) as String)
                callback.invoke(result)
            }
            // Types 1, 6 and 8 share one "bookings" format.
            1, 6, 8 -> response.getJSONArray("bookings").let{
                val tripList = arrayListOf<Trip3>()
                for(i in 0 until it.length()) tripList.add(Trip3(it.get(i) as JSONObject))
                callback.invoke(tripList)
            }
            2 -> response.getJSONArray("results").let{
                val seatAvailList = arrayListOf<BusCategory>()
                // Only categories whose name matches a configured one are returned. The configured
                // objects themselves are updated with the id and seat count, so later calls
                // overwrite earlier values. With no bus config the list is empty.
                val seatAvailCategoryList = AppConfig.instance.busConfig?.fields
                for(i in 0 until it.length()){
                    it.get(i).let {
                        it as JSONObject
                        val categoryId = it.getInt("id")
                        val seatCount = it.getInt("nb_seats")
                        val categoryName  = it.getString("category_name")
                        val seatAvailCategory = seatAvailCategoryList?.firstOrNull{it.categoryName == categoryName }
                        if(seatAvailCategory != null){
                            seatAvailCategory.categoryId = categoryId
                            seatAvailCategory.seatCount = seatCount
                            seatAvailList.add(seatAvailCategory)
                        }
                    }
                }
                callback.invoke(seatAvailList)
            }
            // The balance is read with getDouble and passed on as a Double.
            3 -> callback.invoke(response.getDouble("credit_balance"))
            4 -> parseRoutes(response)
            5 -> response.getJSONArray("results").let{
                val currentAnnouncementList = arrayListOf<Announcement>()
                for(i in 0 until it.length()) currentAnnouncementList.add(Announcement(it.get(i) as JSONObject))
                callback.invoke(currentAnnouncementList)
            }
            7 -> parseNotifications(response)
            10 -> parseRideHistories(response)
            11 -> response.getJSONArray("results").let{
                val pathList = arrayListOf<Path2>()
                for(i in 0 until it.length()){
                    val entity =  it.get(i) as JSONObject
                    val pathEntity = Path2()
                    try{
                        pathEntity.json = entity
                        pathEntity.pathId = try{ if(!entity.isNull("id")) entity.getInt("id") else null }catch(e:JSONException){ pathEntity.attributes["id"] = e.toString(); null } ?: pathEntity.pathId
                        // Type and coordinates are read only when a name is present; otherwise the
                        // path keeps just its id.
                        try{ if(!pathEntity.json.isNull("name")) entity.getString("name") else null }catch(e:JSONException){ pathEntity.attributes["name"] = e.toString(); null }?.let{
                            pathEntity.name = it
                            // A missing type falls back to the string value of PathType.STANDARD
                            // before lookup.
                            pathEntity.pathType = EnumUtils.fromValue(PathType.values(), try{ if(!pathEntity.json.isNull("type")) entity.getString("type") else null }catch(e:JSONException){ null } ?: PathType.STANDARD.getStringValue())
                            val coordinateArray = try{ if(!pathEntity.json.isNull("coordinates")) entity.getJSONArray("coordinates") else null }catch(e:JSONException){ pathEntity.attributes["coordinates"] = e.toString(); null }
                            coordinateArray?.let{
                                // either a list of [lng, lat] pairs or a single [lng, lat] pair
                                if(it.get(0) is JSONArray){
                                    for(j in 0 until it.length()){
                                        val coordinate = it.get(j) as JSONArray
                                        // Pairs are stored longitude first, so index 1 becomes the
                                        // latitude: [2.35, 48.85] gives LatLng(48.85, 2.35).
                                        pathEntity.points.add(LatLng(coordinate.getDouble(1), coordinate.getDouble(0)))
                                    }
                                }else{
                                    pathEntity.points.add(LatLng(it.getDouble(1), it.getDouble(0)))
                                }
                            }
                        }
                    }catch(e:JSONException){
                        e.printStackTrace()
                    }
                    pathList.add(pathEntity)
                }
                callback.invoke(pathList)
            }
            // Types 12 and 16 both return the bare "token" string.
            12, 16 -> response.getString("token").let{
                callback.invoke(it)
            }
            14 -> response.getJSONArray("results").let{
                val suggestionList = ArrayList<Location3>()
                for(i in 0 until it.length()){
                    val suggestion = Location3(it.get(i) as JSONObject)
                    suggestionList.add(suggestion)
                }
                callback.invoke(suggestionList)
            }
            17 -> response.getString("comment").let{
                callback.invoke(it)
            }
            18 -> callback.invoke(Contact(response))
            19 -> response.getJSONObject("user").let{
                callback.invoke(Customer(it))
            }
            // Type 20 passes the unparsed JSONObject through.
            20 -> callback.invoke(response)
            else -> response.getString("message").let {
                callback.invoke(it)
            }
        }
    }


    /**
     * A type of 22 to 27 requires a String argument and 0 to 21 a JSONObject; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1:Any?) {
        when(type){
            in 0..21 -> handleResponse(p1 as JSONObject)
            in 22..27 -> invoke(p1 as String)
            else -> (p1 as Place?)?.let{ callback.invoke(it) }
        }
    }

    /**
     * Types 23 and 24 read "client_secret" from an object, and type 26 reads a top-level array.
     * Every other type, including 22, 25 and 27, sends null to the callback.
     */
    fun invoke(s:String) {
        when(type){
            23, 24 -> callback.invoke(JSONObject(s).getString("client_secret"))
            26 -> JSONArray(s).let{
                val methodList = arrayListOf<PaymentMethod>()
                for(i in 0 until it.length())
                    methodList.add(PaymentMethod(it.getJSONObject(i)))
                callback.invoke(methodList)
            }
            else -> callback.invoke(null)
        }
    }
}
