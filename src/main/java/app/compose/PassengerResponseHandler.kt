/*
 * Turns one incoming value into a call on the wrapped callback, and the constructor's kind number
 * picks the branch. invoke handles packed number pairs, plain numbers, text events, sources,
 * requests and plain strings itself, and sends every other kind to handleResponse as a JSONObject.
 * handleResponse either passes the JSON through, pulls out one field, or builds model objects
 * (Trip3, Contact, Passenger, Ticket, Discount) and hands over a single object or a list. The
 * request branches share RequestRegistry with other code. They read and write its nextId and
 * openIds only while holding RequestRegistry.lock.
 */
package app.compose

import app.model.Contact
import app.model.Discount
import app.model.Passenger
import app.model.PassengerType
import app.model.Ticket
import app.model.Trip3
import config.AppConfig
import di.providers.Analytics
import sources.MappedSource
import sources.Source
import requests.PendingRequest
import requests.Request
import requests.RequestRegistry
import requests.Response
import text.TextSpan
import events.TextEvent
import views.ViewUtils
import codec.PairCodec
import dimensions.DimensionUtils
import packing.PackedLong
import kotlin.jvm.internal.Lambda
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared one-argument callback: [kind] selects what is done with the incoming
 * value before (or instead of) handing a result to [callback].
 */
class PassengerResponseHandler(val kind: Int,
                               val callback: Function1<Any?, Any?>) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    /** Parses a JSON response according to [kind] and passes the result to [callback]. */
    fun handleResponse(jsonResponse: JSONObject) {
        // Only kinds that invoke does not handle reach here, so kinds 0, 1, 2, 4, 5, 6, 7 and 18
        // never do. Any kind not listed below, such as 3, falls to the final branch that reads
        // "count".
        when (kind) {
            17 -> {
                // Kinds 17 and 19 do the same thing: they tell the session manager a response came
                // in, then pass the unchanged JSON to the callback.
                Analytics.getSessionManager().onResponse()
                callback.invoke(jsonResponse)
                return
            }
            19 -> {
                Analytics.getSessionManager().onResponse()
                callback.invoke(jsonResponse)
                return
            }
            20 -> {
                // Building the Trip3 is left to its constructor, and whatever it throws goes back
                // to the caller of invoke.
                callback.invoke(Trip3(jsonResponse))
                return
            }
            21 -> {
                // JSONObject.getString throws JSONException when "message" is missing. Nothing
                // here catches it, so the callback is not called.
                val message = jsonResponse.getString("message")
                callback.invoke(message)
                return
            }
            22 -> {
                callback.invoke(Contact(jsonResponse))
                return
            }
            23 -> {
                // Kind 23 passes the JSON on unchanged and does not notify the session manager.
                callback.invoke(jsonResponse)
                return
            }
            24 -> {
                val message = jsonResponse.getString("message")
                callback.invoke(message)
                return
            }
            25 -> {
                // Passenger list; a field that fails to parse is recorded in the passenger's properties.
                val arr = jsonResponse.getJSONArray("results")
                // A missing "results" array makes getJSONArray throw before the list is built. An
                // empty array gives the callback an empty list.
                val out = ArrayList<Passenger>()
                // Each element becomes exactly one Passenger, so the output has the same length
                // and order as "results".
                for (i in 0 until arr.length()) {
                    val passengerJson = arr.getJSONObject(i)
                    val passenger = Passenger()
                    // Each field below follows the same pattern. It returns null if the key is
                    // null or absent, catches a JSONException, records it and returns null, and
                    // then falls back to a default through the elvis operator.
                    try {
                        passenger.json = passengerJson
                        // The when selector is the fixed class String::class.java, so only the
                        // getString branch can match and name always gets the "id" value as text.
                        // For example, {"id": null} or no "id" key gives "".
                        passenger.name =
                            run {
                                // The null check reads passenger.toJson(), which is the object
                                // just assigned to passenger.json, while the value is read from
                                // passengerJson.
                                val prop = passenger.toJson().isNull("id")
                                try {
                                    if (!prop) {
                                        when (String::class.java as Class<*>) {
                                            Int::class.javaPrimitiveType -> passengerJson.getInt("id")
                                            Long::class.javaPrimitiveType -> passengerJson.getLong("id")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                passengerJson.getDouble("id")
                                            String::class.java -> passengerJson.getString("id")
                                            Boolean::class.javaPrimitiveType -> passengerJson.getBoolean("id")
                                            JSONObject::class.java -> passengerJson.getJSONObject("id")
                                            JSONArray::class.java -> passengerJson.getJSONArray("id")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    // A failed read stores the exception text in the passenger's
                                    // properties under the field's own key. The block then yields
                                    // null, so the default still gets assigned.
                                    passenger.getProperties().put("id", e.toString())
                                    null
                                } ?: ""
                            } as String
                        // age comes from "passenger_profile", and the fixed Int selector routes it
                        // to getInt. A missing key counts as null for isNull, so {} gives age -1.
                        passenger.age =
                            run {
                                val prop2 = passenger.toJson().isNull("passenger_profile")
                                try {
                                    if (!prop2) {
                                        when (Int::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> passengerJson.getInt("passenger_profile")
                                            Long::class.javaPrimitiveType -> passengerJson.getLong("passenger_profile")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                passengerJson.getDouble("passenger_profile")
                                            String::class.java -> passengerJson.getString("passenger_profile")
                                            Boolean::class.javaPrimitiveType -> passengerJson.getBoolean("passenger_profile")
                                            JSONObject::class.java -> passengerJson.getJSONObject("passenger_profile")
                                            JSONArray::class.java -> passengerJson.getJSONArray("passenger_profile")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    passenger.getProperties().put("passenger_profile", e.toString())
                                    null
                                } ?: -1
                            } as Int
                        // count comes from "booking" in the same way. For example, "booking": 12
                        // gives 12, and null or absent gives -1.
                        passenger.count =
                            run {
                                val prop3 = passenger.toJson().isNull("booking")
                                try {
                                    if (!prop3) {
                                        when (Int::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> passengerJson.getInt("booking")
                                            Long::class.javaPrimitiveType -> passengerJson.getLong("booking")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                passengerJson.getDouble("booking")
                                            String::class.java -> passengerJson.getString("booking")
                                            Boolean::class.javaPrimitiveType -> passengerJson.getBoolean("booking")
                                            JSONObject::class.java -> passengerJson.getJSONObject("booking")
                                            JSONArray::class.java -> passengerJson.getJSONArray("booking")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    passenger.getProperties().put("booking", e.toString())
                                    null
                                } ?: -1
                            } as Int
                        // The passenger's current type is the receiver of fromJson, which gets the
                        // "passenger_type_display" text, or "" when it is null, absent or
                        // unreadable.
                        val pt: PassengerType = passenger.type
                        passenger.type = pt.fromJson(
                            run {
                                val prop4 = passenger.toJson().isNull("passenger_type_display")
                                try {
                                    if (!prop4) {
                                        when (String::class.java as Class<*>) {
                                            Int::class.javaPrimitiveType -> passengerJson.getInt("passenger_type_display")
                                            Long::class.javaPrimitiveType -> passengerJson.getLong("passenger_type_display")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                passengerJson.getDouble("passenger_type_display")
                                            String::class.java -> passengerJson.getString("passenger_type_display")
                                            Boolean::class.javaPrimitiveType -> passengerJson.getBoolean("passenger_type_display")
                                            JSONObject::class.java -> passengerJson.getJSONObject("passenger_type_display")
                                            JSONArray::class.java -> passengerJson.getJSONArray("passenger_type_display")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    passenger.getProperties().put("passenger_type_display", e.toString())
                                    null
                                } ?: ""
                            } as String
                        )
                    } catch (e: JSONException) {
                        // Reached only by a JSONException that the field blocks above did not
                        // catch. The stack trace is printed, and the key is the exception text
                        // with the value "kotlin.Unit", which is how Unit prints as a string.
                        passenger.attributes.put(e.toString(), run { e.printStackTrace(); Unit }.toString())
                    }
                    // A passenger is added even after a failure, so the fields it did not reach
                    // keep the values Passenger() gave them.
                    out.add(passenger)
                }
                callback.invoke(out)
                return
            }
            26 -> {
                // Each element is cast straight to JSONObject, and any other element type throws
                // ClassCastException and aborts the whole list.
                val arr = jsonResponse.getJSONArray("results")
                val out = ArrayList<Contact>()
                for (i in 0 until arr.length()) {
                    val obj = arr.get(i) as JSONObject
                    out.add(Contact(obj))
                }
                callback.invoke(out)
                return
            }
            27 -> {
                // Ticket list; a field that fails to parse is recorded in the ticket's attributes.
                val arr = jsonResponse.getJSONArray("results")
                val out = ArrayList<Ticket>()
                for (i in 0 until arr.length()) {
                    // Elements are cast rather than read with getJSONObject, so a non-object
                    // element throws ClassCastException, which the JSONException handlers below do
                    // not catch.
                    val obj = arr.get(i) as JSONObject
                    val item = Ticket()
                    try {
                        item.json = obj
                        // ticketId is read as an Int from "id", and null, absent or unreadable
                        // gives -1.
                        item.ticketId =
                            run {
                                val prop = obj.isNull("id")
                                try {
                                    if (!prop) {
                                        when (Int::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> obj.getInt("id")
                                            Long::class.javaPrimitiveType -> obj.getLong("id")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                obj.getDouble("id")
                                            String::class.java -> obj.getString("id")
                                            Boolean::class.javaPrimitiveType -> obj.getBoolean("id")
                                            JSONObject::class.java -> obj.getJSONObject("id")
                                            JSONArray::class.java -> obj.getJSONArray("id")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    item.attributes.put("id", e.toString())
                                    null
                                } ?: -1
                            } as Int
                        // quantity comes from "passenger_type" through getInt, so a ticket without
                        // that key gets quantity -1. That matters for the marking step after the
                        // loop.
                        item.quantity =
                            run {
                                val prop2 = item.json.isNull("passenger_type")
                                try {
                                    if (!prop2) {
                                        when (Int::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> obj.getInt("passenger_type")
                                            Long::class.javaPrimitiveType -> obj.getLong("passenger_type")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                obj.getDouble("passenger_type")
                                            String::class.java -> obj.getString("passenger_type")
                                            Boolean::class.javaPrimitiveType -> obj.getBoolean("passenger_type")
                                            JSONObject::class.java -> obj.getJSONObject("passenger_type")
                                            JSONArray::class.java -> obj.getJSONArray("passenger_type")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    item.attributes.put("passenger_type", e.toString())
                                    null
                                } ?: -1
                            } as Int
                        // As with passengers, the ticket's existing passengerType is the receiver
                        // of fromJson, which gets the "passenger_type_display" text, or "" by
                        // default.
                        val passengerType: PassengerType = item.passengerType
                        item.passengerType = passengerType.fromJson(
                            run {
                                val prop3 = item.json.isNull("passenger_type_display")
                                try {
                                    if (!prop3) {
                                        when (String::class.java as Class<*>) {
                                            Int::class.javaPrimitiveType -> obj.getInt("passenger_type_display")
                                            Long::class.javaPrimitiveType -> obj.getLong("passenger_type_display")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                obj.getDouble("passenger_type_display")
                                            String::class.java -> obj.getString("passenger_type_display")
                                            Boolean::class.javaPrimitiveType -> obj.getBoolean("passenger_type_display")
                                            JSONObject::class.java -> obj.getJSONObject("passenger_type_display")
                                            JSONArray::class.java -> obj.getJSONArray("passenger_type_display")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    item.attributes.put("passenger_type_display", e.toString())
                                    null
                                } ?: ""
                            } as String
                        )
                        // validityDays comes from "operator", read as an Int, with a default of
                        // -1.
                        item.validityDays =
                            run {
                                val prop4 = item.json.isNull("operator")
                                try {
                                    if (!prop4) {
                                        when (Int::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> obj.getInt("operator")
                                            Long::class.javaPrimitiveType -> obj.getLong("operator")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                obj.getDouble("operator")
                                            String::class.java -> obj.getString("operator")
                                            Boolean::class.javaPrimitiveType -> obj.getBoolean("operator")
                                            JSONObject::class.java -> obj.getJSONObject("operator")
                                            JSONArray::class.java -> obj.getJSONArray("operator")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    item.attributes.put("operator", e.toString())
                                    null
                                } ?: -1
                            } as Int
                        // zone comes from "age_min" and defaults to -1.
                        item.zone =
                            run {
                                val prop5 = item.json.isNull("age_min")
                                try {
                                    if (!prop5) {
                                        when (Int::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> obj.getInt("age_min")
                                            Long::class.javaPrimitiveType -> obj.getLong("age_min")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                obj.getDouble("age_min")
                                            String::class.java -> obj.getString("age_min")
                                            Boolean::class.javaPrimitiveType -> obj.getBoolean("age_min")
                                            JSONObject::class.java -> obj.getJSONObject("age_min")
                                            JSONArray::class.java -> obj.getJSONArray("age_min")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    item.attributes.put("age_min", e.toString())
                                    null
                                } ?: -1
                            } as Int
                        // price comes from "age_max" and defaults to -1.
                        item.price =
                            run {
                                val prop6 = item.json.isNull("age_max")
                                try {
                                    if (!prop6) {
                                        when (Int::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> obj.getInt("age_max")
                                            Long::class.javaPrimitiveType -> obj.getLong("age_max")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                obj.getDouble("age_max")
                                            String::class.java -> obj.getString("age_max")
                                            Boolean::class.javaPrimitiveType -> obj.getBoolean("age_max")
                                            JSONObject::class.java -> obj.getJSONObject("age_max")
                                            JSONArray::class.java -> obj.getJSONArray("age_max")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    item.attributes.put("age_max", e.toString())
                                    null
                                } ?: -1
                            } as Int
                        // The Boolean selector routes this to getBoolean on "is_enabled". Null,
                        // absent or unreadable gives false.
                        item.refundable =
                            run {
                                val prop7 = item.json.isNull("is_enabled")
                                try {
                                    if (!prop7) {
                                        when (Boolean::class.javaPrimitiveType as Class<*>?) {
                                            Int::class.javaPrimitiveType -> obj.getInt("is_enabled")
                                            Long::class.javaPrimitiveType -> obj.getLong("is_enabled")
                                            Double::class.javaPrimitiveType, Float::class.javaPrimitiveType ->
                                                obj.getDouble("is_enabled")
                                            String::class.java -> obj.getString("is_enabled")
                                            Boolean::class.javaPrimitiveType -> obj.getBoolean("is_enabled")
                                            JSONObject::class.java -> obj.getJSONObject("is_enabled")
                                            JSONArray::class.java -> obj.getJSONArray("is_enabled")
                                            else -> null
                                        }
                                    } else null
                                } catch (e: JSONException) {
                                    item.attributes.put("is_enabled", e.toString())
                                    null
                                } ?: false
                            } as Boolean
                    } catch (e: JSONException) {
                        // The same outer fallback as for passengers: the stack trace is printed
                        // and an entry keyed by the exception text is added to attributes.
                        item.attributes.put(e.toString(), run { e.printStackTrace(); Unit }.toString())
                    }
                    // A ticket is added even after a failure. Any field the parse did not reach
                    // keeps the value Ticket() gave it.
                    out.add(item)
                }
                // Mark the first ticket with the lowest quantity.
                val devTicket = ViewUtils.toList(out).minByOrNull { it.quantity }
                // minByOrNull returns null only for an empty list. Among equal minimums the
                // earliest ticket wins, so with quantities [2, -1, -1] the second ticket gets used
                // = true and discountCents = 1.
                if (devTicket != null) {
                    devTicket.used = true
                    devTicket.discountCents = 1
                }
                // Append a fixed access ticket.
                val magicTicket = Ticket().also {
                    // This ticket is built after the marking step, so it is never the one marked.
                    // The callback therefore always gets at least one ticket, even when "results"
                    // is empty.
                    it.quantity = 4
                    it.passengerType = PassengerType.ACCESS
                    it.zone = 0
                    it.price = 120
                    // refundable is false whenever settings or access is null, and otherwise
                    // follows the enabled flag.
                    it.refundable = AppConfig.instance.settings?.access?.enabled ?: false
                }
                // The fixed ticket is always last in the list passed to the callback.
                out.add(magicTicket)
                callback.invoke(out)
                return
            }
            28 -> {
                val arr = jsonResponse.getJSONArray("results")
                val out = ArrayList<Discount>()
                for (i in 0 until arr.length()) {
                    val obj = arr.get(i) as JSONObject
                    // Each Discount is built from its whole JSON object, and order follows
                    // "results".
                    out.add(Discount(obj))
                }
                callback.invoke(out)
                return
            }
            else -> {
                // getInt throws JSONException if "count" is missing or not numeric, and then the
                // callback is not called.
                callback.invoke(jsonResponse.getInt("count"))
                return
            }
        }
    }

    /** Keeps the high 32 bits of [value] and maps the low 32 bits through [callback]. */
    fun applyPair(value: Long): Long = PairCodec.pack((value shr 32).toInt(), (callback.invoke((value and 0xFFFFFFFFL).toInt()) as Number).toInt())

    /**
     * The kind numbers here and in handleResponse are separate: invoke handles 0, 1, 2, 4, 5, 6, 7
     * and 18, and every other kind expects p1 to be a JSONObject. Each branch casts p1 without a
     * check, so the wrong argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0 and 1 act the same way. For a value with high half 5 and low half 7, the
                // callback gets 7, and if it returns 8 the result packs 5 with 8. A low half of
                // all ones reaches the callback as -1 because of the toInt conversion.
                PackedLong(applyPair((p1 as PackedLong).value))
            }
            1 -> {
                PackedLong(applyPair((p1 as PackedLong).value))
            }
            2 -> {
                // Any Number is widened to Long before the call, for example 3.9 becomes 3. The
                // callback's result is returned unchanged.
                callback.invoke((p1 as Number).toLong())
            }
            4 -> {
                // Wraps the text with a collapsed range at its end.
                val s: String = (p1 as TextEvent).text
                // For "abc", n is 3 and the span gets range(3, 3), an empty range just after the
                // last character. The branch returns true whatever the callback returns.
                val n = s.length
                val r = TextSpan(s, DimensionUtils.range(n, n))
                callback.invoke(r)
                true
            }
            5 -> {
                // Kind 5 does not call the callback now. It hands the callback to a MappedSource
                // that wraps the incoming Source.
                MappedSource(p1 as Source, callback)
            }
            6 -> {
                // Kind 6 likewise stores the callback in a PendingRequest instead of calling it.
                wrapRequest(p1)
            }
            7 -> {
                // Registers the id of the produced response under the registry lock.
                val r = p1 as Request
                // The callback runs before the lock is taken, so a slow callback does not hold up
                // other users of the registry. Its result must be a Response or the cast throws.
                val response = callback.invoke(r) as Response
                // openIds + id builds a new collection that is then assigned back. Doing that read
                // and write under the lock keeps two kind-7 calls running at once from losing an
                // id.
                synchronized(RequestRegistry.lock) { RequestRegistry.openIds = RequestRegistry.openIds + response.id }
                response
            }
            18 -> {
                val message = p1 as String
                // Kind 18 takes a plain String rather than JSON, notifies the session manager like
                // kinds 17 and 19, and returns Unit instead of the callback's result.
                Analytics.getSessionManager().onResponse()
                callback.invoke(message)
                Unit
            }
            else -> {
                // Any kind not handled above, including 3 and 8 through 17, relies on p1 being a
                // JSONObject.
                handleResponse(p1 as JSONObject)
            }
        }
    }

    /** Reserves the next id under the registry lock and wraps the request with [callback]. */
    private fun wrapRequest(p1: Any?): Any? {
        // Casting first means a non-Request argument throws before an id is used up.
        val request = p1 as Request
        // The read and the increment happen together under the lock, so calls running at the same
        // time never get the same id. With nextId at 5, this call gets 5 and leaves nextId at 6.
        val id = synchronized(RequestRegistry.lock) {
            val n = RequestRegistry.nextId
            RequestRegistry.nextId = n + 1
            n
        }
        // The callback is stored in the PendingRequest and not run here.
        return PendingRequest(id, request, callback)
    }
}
