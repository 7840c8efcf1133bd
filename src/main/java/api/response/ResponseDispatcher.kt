/*
 * Adapts a one-argument function into a two-argument callback, choosing how to decode the argument
 * by the integer kind fixed at construction. Kinds 0 and 1 read a SessionState, kinds 2 through 14
 * read JSON response objects, and any other kind parses a JSON string holding a url and a customer
 * token. Each branch builds model objects from named fields and hands a pair of values to
 * callback, whose result is discarded. A missing required field throws JSONException out of
 * invoke, while the wallet and regional branches catch errors per field and record them on the
 * model instead.
 */
package api.response

import timing.ElapsedTime
import app.form.FieldSpec
import app.model.AddressBook
import app.model.DriverProfile
import app.model.InAppMessage
import app.model.Order
import app.model.PaymentMethod
import app.model.Ride
import app.model.RideRequest
import app.model.Trip3
import app.payment2.AccountSettings
import app.payment2.AppState
import app.payment2.RegionalData
import app.payment2.RideSettings
import app.payment2.RideSettings2
import app.payment2.SupportInfo
import app.payment2.Territory
import callbacks.BinaryCallback
import callbacks.SuccessCallback
import enums.EnumUtils
import input.SessionState
import kotlin.jvm.internal.Lambda
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import dimension.DimensionUtils

/**
 * Extending Lambda with arity one lets an instance serve as a one-argument function, and it also
 * implements SuccessCallback; kind is the only selector and never changes after construction.
 */
class ResponseDispatcher(
    val callback: (Any?, Any?) -> Any?,
    val kind: Int
) : Lambda<Any?>(1), SuccessCallback {

    /**
     * The argument type must match the kind: kind 3 given a String, for example, fails the cast
     * with ClassCastException before any parsing.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 1 -> handleSession(p1 as SessionState)
            in 2..7 -> dispatchResponse(p1 as JSONObject)
            in 8..14 -> dispatchResponse(p1 as JSONObject)
            else -> {
                // Every kind outside 0 to 14, including negatives and 15 or above, lands here and
                // must receive JSON text rather than a parsed object.
                val json = JSONObject(p1 as String)
                val customerToken = json.getString("customerToken")
                val url = json.getString("url")
                // The url goes first and the token second, the reverse of the order they are read.
                callback.invoke(url, customerToken)
            }
        }
        // Unit is returned whatever the branch or the callback's own return value.
        return Unit
    }

    private fun handleSession(session: SessionState) {
        when (kind) {
            0 -> {
                // Both session branches do the same steps: read with false, wrap the result in
                // ElapsedTime, call back, then consume.
                val data = DimensionUtils.readDelta(session, false)
                callback.invoke(session, ElapsedTime(data))
                // consume runs only after the callback returns, so the callback sees the session
                // before that call, and a callback that throws skips it.
                DimensionUtils.consume(session)
            }
            else -> {
                val data = DimensionUtils.readDelta(session, false)
                callback.invoke(session, ElapsedTime(data))
                DimensionUtils.consume(session)
            }
        }
    }

    private fun dispatchResponse(json: JSONObject) {
        when (kind) {
            2 -> {
                val rideObj = json.getJSONObject("reservation")
                // The top-level message string is passed as the second argument.
                val ride = Trip3(rideObj)
                val assignmentId = json.getString("message")
                callback.invoke(ride, assignmentId)
            }
            3 -> {
                // Unlike kinds 2 and 4, the Trip3 is built from the whole response rather than a
                // nested reservation object.
                val ride = Trip3(json)
                val datetimes = json.getJSONArray("proposed_datetimes")
                val rideList = ArrayList<Ride>()
                for (i in 0 until datetimes.length()) {
                    // Each element is cast, so a non-object entry throws ClassCastException.
                    val obj = datetimes[i] as JSONObject
                    rideList.add(Ride(obj))
                }
                callback.invoke(ride, rideList)
            }
            4 -> {
                val message = json.getString("message")
                val rideObj = json.getJSONObject("reservation")
                val ride = Trip3(rideObj)
                callback.invoke(ride, message)
            }
            5 -> {
                val text = json.getString("message")
                val creditsArr = json.getJSONArray("credit_matrix")
                val creditList = ArrayList<DoubleArray>()
                for (i in 0 until creditsArr.length()) {
                    val inner = creditsArr[i] as JSONArray
                    // Each inner array fills a two-slot array and unfilled slots stay 0.0: [[1.5,
                    // 2.0], [3.0]] yields {1.5, 2.0} and {3.0, 0.0}.
                    val pair = DoubleArray(2)
                    for (j in 0 until inner.length()) pair[j] = inner.getDouble(j)
                    creditList.add(pair)
                }
                callback.invoke(creditList, text)
            }
            6 -> {
                val userObj = json.getJSONObject("user")
                val driver = DriverProfile(userObj)
                // optJSONObject yields null when popup is absent or not an object, so the second
                // argument may be null here, whereas kind 12 requires the popup.
                val popupObj = json.optJSONObject("popup")
                val popup = if (popupObj != null) InAppMessage(popupObj) else null
                callback.invoke(driver, popup)
            }
            7 -> parseRegional(json)
            8 -> {
                val walletObj = json.getJSONObject("wallet")
                val order = Order()
                // Field errors inside are caught one by one and stored as text in attributes under
                // the field's key, so parsing goes on with that value left null.
                try {
                    order.json = walletObj
                    var id: Int? = null
                    try {
                        // isNull is true for an absent key or JSON null; either way id stays null
                        // and cards and balance are never read. A non-integer id is caught and
                        // recorded, likewise leaving id null.
                        if (!walletObj.isNull("id")) id = walletObj.getInt("id")
                    } catch (e: JSONException) {
                        order.attributes.put("id", e.toString())
                    }
                    // Cards and balance are only read when the wallet has an id
                    if (id != null) {
                        order.orderId = id
                        var cards: JSONArray? = null
                        try {
                            if (!order.json.isNull("credit_cards")) cards = walletObj.getJSONArray("credit_cards")
                        } catch (e: JSONException) {
                            order.attributes.put("credit_cards", e.toString())
                        }
                        if (cards != null) {
                            val paymentList = ArrayList<PaymentMethod>()
                            for (i in 0 until cards.length()) {
                                val card = cards[i] as JSONObject
                                paymentList.add(PaymentMethod(card))
                            }
                            order.payments = paymentList
                            var balance: Double? = null
                            try {
                                if (!order.json.isNull("credit_balance")) balance = walletObj.getDouble("credit_balance")
                            } catch (e: JSONException) {
                                order.attributes.put("credit_balance", e.toString())
                            }
                            // The balance is read only when credit_cards was present, so a wallet
                            // with an id and credit_balance but no credit_cards leaves price
                            // unset.
                            if (balance != null) order.price = balance
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The message is read outside the try, so its absence throws out of invoke even
                // though wallet errors were caught.
                val overallMsg = json.getString("message")
                callback.invoke(order, overallMsg)
            }
            9 -> {
                val text = json.getString("message")
                val action = json.getBoolean("is_to_rate_app")
                callback.invoke(text, action)
            }
            10 -> {
                val rideObj = json.getJSONObject("reservation_info")
                val request = RideRequest(rideObj)
                // Here the datetimes come from inside reservation_info, not from the top level as
                // in kind 3.
                val datetimes = rideObj.getJSONArray("proposed_datetimes")
                val dtList = ArrayList<Ride>()
                for (i in 0 until datetimes.length()) {
                    val obj = datetimes[i] as JSONObject
                    dtList.add(Ride(obj))
                }
                callback.invoke(request, dtList)
            }
            11 -> {
                val ridesObj = json.getJSONObject("favorite")
                val addr = AddressBook(ridesObj)
                val message = json.getString("message")
                callback.invoke(addr, message)
            }
            12 -> {
                val userObj = json.getJSONObject("user")
                val driver = DriverProfile(userObj)
                val popupObj = json.getJSONObject("popup")
                callback.invoke(driver, InAppMessage(popupObj))
            }
            13 -> {
                val rideObj = json.getJSONObject("reservation")
                val ride = Trip3(rideObj)
                // has() gates the read, so an absent message becomes a null second argument
                // instead of an exception.
                val message = if (json.has("message")) json.getString("message") else null
                callback.invoke(ride, message)
            }
            else -> {
                // Only kind 14 reaches this branch, since invoke routes 0 to 13 elsewhere.
                val phone = json.getString("phone_number")
                val message = json.getString("message")
                callback.invoke(phone, message)
            }
        }
    }

    // Parses regional data from JSON and invokes the callback
    private fun parseRegional(json: JSONObject) {
        // The regional object is required; its absence throws before the guarded parsing starts.
        val jsonObject = json.getJSONObject("regional")
        val data = RegionalData()

        try {
            // Assign the JSON object to the regional data instance
            data.json = jsonObject

            // Contact information
            val contactJson = try {
                // Each section follows the same pattern: an absent or null key, or a value of the
                // wrong type, falls back to an empty JSONObject, with the type error text recorded
                // in properties, so the section model is always constructed.
                if (!data.json.isNull("contact")) jsonObject.getJSONObject("contact") else null
            } catch (e: JSONException) {
                data.properties["contact"] = e.toString()
                null
            } ?: JSONObject()
            data.supportInfo = SupportInfo(contactJson)

            // User account settings
            val userJson = try {
                if (!data.json.isNull("user")) jsonObject.getJSONObject("user") else null
            } catch (e: JSONException) {
                data.properties["user"] = e.toString()
                null
            } ?: JSONObject()
            data.user = AccountSettings(userJson)

            // Feature settings
            val featuresJson = try {
                if (!data.json.isNull("features")) jsonObject.getJSONObject("features") else null
            } catch (e: JSONException) {
                data.properties["features"] = e.toString()
                null
            } ?: JSONObject()
            data.features = RideSettings(featuresJson)

            // Feedback settings
            val feedbackJson = try {
                if (!data.json.isNull("feedback")) jsonObject.getJSONObject("feedback") else null
            } catch (e: JSONException) {
                data.properties["feedback"] = e.toString()
                null
            } ?: JSONObject()
            data.feedback = RideSettings2(feedbackJson)

            // Application state
            val appStateStr = try {
                if (!data.json.isNull("app_state")) jsonObject.getString("app_state") else null
            } catch (e: JSONException) {
                data.properties["app_state"] = e.toString()
                null
            } ?: ""
            // The app_state text, or its fallback, is resolved against the AppState values through
            // EnumUtils.fromValue.
            data.appState = EnumUtils.fromValue(AppState.values(), appStateStr)

            // Signup fields
            val signupArray = try {
                if (!data.json.isNull("signup")) jsonObject.getJSONArray("signup") else null
            } catch (e: JSONException) {
                data.properties["signup"] = e.toString()
                null
            }
            // Unlike the sections above, signup gets no default and stays unassigned when the key
            // is absent, null or not an array.
            signupArray?.let {
                val fields = ArrayList<FieldSpec>()
                val count = it.length()
                for (i in 0 until count) {
                    // A non-object entry throws JSONException, which the outer catch only prints,
                    // so signup stays unset while the sections parsed earlier keep their values.
                    val fieldJson = it.getJSONObject(i)
                    fields.add(FieldSpec(fieldJson))
                }
                data.signup = fields
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Parse the list of territories
        val localsArray = json.getJSONArray("locals")
        // Territories are parsed outside the try, so a missing locals array throws out of invoke
        // even after regional parsing succeeded.
        val localsList = ArrayList<Territory>()
        for (i in 0 until localsArray.length()) {
            // Entries are cast rather than fetched with getJSONObject, so a non-object entry
            // throws ClassCastException instead of JSONException.
            val localJson = localsArray.get(i) as JSONObject
            localsList.add(Territory(localJson))
        }

        // Invoke callback with the parsed data
        callback.invoke(data, localsList)
    }
}
