/*
 * Builds ride settings made of three feature toggles from a JSON object and writes them to an
 * Android Parcel. The JSON constructor reads rate_driver, rate_ride and vote_for_bus_lines in
 * turn, each as a nested JSON object, and wraps whatever it got, or null, in a FeatureToggle. A
 * field that fails to read records its exception text in errors and does not stop the others. The
 * original object is kept for toJson and written whole, followed by the id, the three toggles and
 * the errors in a fixed order.
 */
package app.payment2

import android.os.Parcel
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RideSettings2 : RideModel {
	companion object {
		@JvmField
		val CREATOR = RideSettings2Creator()
	}
	/**
	 * Kept as passed in, so toJson returns the same instance and changes made through it show up
	 * here.
	 */
	var json : JSONObject = JSONObject()
	/**
	 * Never read from the JSON here; it stays -1 unless set from outside.
	 */
	var modelId : Int = -1
	var rateDriver : FeatureToggle = FeatureToggle()
	var rateRide : FeatureToggle = FeatureToggle()
	var voteForBusLines : FeatureToggle = FeatureToggle()
	/**
	 * Calling this() first runs the property initializers, so errors exists before any catch block
	 * writes to it.
	 */
	constructor(json: JSONObject) :
		this() {
		this.json = json
		var value:Any?
		val rateDriverJson: JSONObject? = try {
			// isNull covers both an absent key and an explicit JSON null, and neither counts as an
			// error.
			if (json.isNull("rate_driver")) null else {
				// Of the class comparisons below only JSONObject against JSONObject is equal, so
				// the value is read with getJSONObject, which throws for any other JSON type.
				when {
					JSONObject::class.java == Int::class.java -> {
						value = json.getInt("rate_driver")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Long::class.java -> {
						value = json.getLong("rate_driver")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Double::class.java || JSONObject::class.java == Float::class.java -> {
						value = json.getDouble("rate_driver")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == String::class.java -> {
						value = json.getString("rate_driver")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Boolean::class.java -> {
						value = json.getBoolean("rate_driver")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == JSONObject::class.java -> {
						json.getJSONObject("rate_driver")
					}
					JSONObject::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("rate_driver")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			// Records the failure under the field's key and falls back to null so that parsing
			// continues with rate_ride.
			this.errors.put("rate_driver", e.toString())
			null
		}
		// Each toggle is reassigned unconditionally; for {"rate_driver": true} getJSONObject
		// throws, the error is stored and FeatureToggle(null) replaces the default.
		this.rateDriver = FeatureToggle(rateDriverJson)
		val rateRideJson: JSONObject? = try {
			if (this.json.isNull("rate_ride")) null else {
				when {
					JSONObject::class.java == Int::class.java -> {
						value = json.getInt("rate_ride")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Long::class.java -> {
						value = json.getLong("rate_ride")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Double::class.java || JSONObject::class.java == Float::class.java -> {
						value = json.getDouble("rate_ride")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == String::class.java -> {
						value = json.getString("rate_ride")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Boolean::class.java -> {
						value = json.getBoolean("rate_ride")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == JSONObject::class.java -> {
						json.getJSONObject("rate_ride")
					}
					JSONObject::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("rate_ride")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			this.errors.put("rate_ride", e.toString())
			null
		}
		this.rateRide = FeatureToggle(rateRideJson)
		val voteForBusLinesJson: JSONObject? = try {
			if (this.json.isNull("vote_for_bus_lines")) null else {
				when {
					JSONObject::class.java == Int::class.java -> {
						value = json.getInt("vote_for_bus_lines")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Long::class.java -> {
						value = json.getLong("vote_for_bus_lines")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Double::class.java || JSONObject::class.java == Float::class.java -> {
						value = json.getDouble("vote_for_bus_lines")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == String::class.java -> {
						value = json.getString("vote_for_bus_lines")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Boolean::class.java -> {
						value = json.getBoolean("vote_for_bus_lines")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == JSONObject::class.java -> {
						json.getJSONObject("vote_for_bus_lines")
					}
					JSONObject::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("vote_for_bus_lines")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			this.errors.put("vote_for_bus_lines", e.toString())
			null
		}
		this.voteForBusLines = FeatureToggle(voteForBusLinesJson)
	}
	/**
	 * Empty model with default toggles; the JSON constructor delegates here before parsing.
	 */
	constructor()
	val errors = HashMap<String, String>()
	override fun getProperties(): HashMap<String, String> = errors
	override fun getId() : Int = modelId
	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	override fun describeContents() : Int {
		return 0
	}
	override fun toJson() : JSONObject = json
	/**
	 * Order is json text, modelId, the three toggles, then the errors, and a reader must follow
	 * the same sequence.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(json.toString())
		parcel.writeInt(modelId)
		parcel.writeParcelable(rateDriver, flags)
		parcel.writeParcelable(rateRide, flags)
		parcel.writeParcelable(voteForBusLines, flags)
		// The error count, then each error as its key followed by its message.
		parcel.writeInt(errors.size)
		// The count comes first, so a reader knows how many key and message pairs follow.
		for ( (k,v) in errors) {
			parcel.writeString(k)
			parcel.writeString(v)
		}
	}
}
