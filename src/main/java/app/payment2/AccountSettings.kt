/*
 * Builds account settings from a JSON object and carries them through an Android Parcel. The JSON
 * constructor reads login_type, private_last_name, remote_notification_user_id,
 * terms_acceptance_message, opt_in_market_message and timezone in turn. Each field is guarded by
 * an isNull check and a JSONException catch, so a bad field keeps its default or gets null and
 * adds an entry to errors without stopping the rest. The raw JSON is kept as given and returned by
 * toJson, while writeToParcel flattens the parsed fields, the errors and the timezone id in a
 * fixed order that a reader must follow.
 */
package app.payment2

import android.os.Parcel
import app.model2.RideModel
import enums.EnumUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.TimeZone

class AccountSettings : RideModel {
	companion object {
		@JvmField
		val CREATOR = AccountSettingsCreator()
	}
	/**
	 * Holds the source object unchanged: toJson hands back this same instance and writeToParcel
	 * serializes it whole, so every key, parsed or not, travels inside it.
	 */
	var json : JSONObject = JSONObject()
	/**
	 * Default kept when login_type is absent, null or unreadable, since the constructor only
	 * overwrites it when a string was read.
	 */
	var loginType : LoginMethod = LoginMethod.EMAIL
	/**
	 * Nothing in this class sets this from the JSON, so it stays -1 unless assigned from outside,
	 * and getId returns it.
	 */
	var modelId : Int = -1
	var privateLastName : FeatureToggle = FeatureToggle()
	var remoteNotificationUserIdType : NotificationIdType = NotificationIdType.ID
	var termsAcceptanceMessage: String? = null
	var optInMarketMessage: String? = null
	/**
	 * Raw id that timeZone is built from; writeToParcel stores this string, not the TimeZone
	 * object.
	 */
	var timezoneId: String = ""
	var timeZone: TimeZone = TimeZone.getDefault()
	/**
	 * Delegating to this() runs every property initializer first, including errors declared
	 * further down, so the catch blocks below can already write into it.
	 */
	constructor(json: JSONObject) :
		this() {
		this.json = json
		// Assigned only in the branches that compare two different classes.
		var value:Any?
		val loginTypeValue: String? = try {
			if (json.isNull("login_type")) null else {
				// Each when compares two fixed Class objects, so only the pair of equal classes
				// matches; here that is the String branch, which reads the key with getString.
				when {
					String::class.java == Int::class.java -> {
						value = json.getInt("login_type")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Long::class.java -> {
						value = json.getLong("login_type")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Double::class.java || String::class.java == Float::class.java -> {
						value = json.getDouble("login_type")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == String::class.java -> {
						json.getString("login_type")
					}
					String::class.java == Boolean::class.java -> {
						value = json.getBoolean("login_type")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONObject::class.java -> {
						value = json.getJSONObject("login_type")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("login_type")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			// The key names the field and the message is the exception text; a later failure on
			// the same key would replace it.
			this.errors.put("login_type", e.toString())
			null
		}
		// Example: {"login_type": null} leaves loginType at EMAIL, while a string value is passed
		// to EnumUtils.fromValue together with LoginMethod.values().
		if (null != loginTypeValue) {this.loginType = EnumUtils.fromValue(LoginMethod.values(), loginTypeValue)}
		// Here the matching branch is the JSONObject one, so a present value that is not an
		// object, such as a string, makes getJSONObject throw and lands in the catch.
		val privateLastNameJson: JSONObject? = try {
			if (this.json.isNull("private_last_name")) null else {
				when {
					JSONObject::class.java == Int::class.java -> {
						value = json.getInt("private_last_name")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Long::class.java -> {
						value = json.getLong("private_last_name")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Double::class.java || JSONObject::class.java == Float::class.java -> {
						value = json.getDouble("private_last_name")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == String::class.java -> {
						value = json.getString("private_last_name")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == Boolean::class.java -> {
						value = json.getBoolean("private_last_name")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					JSONObject::class.java == JSONObject::class.java -> {
						json.getJSONObject("private_last_name")
					}
					JSONObject::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("private_last_name")
						@Suppress("UNCHECKED_CAST")
						value as JSONObject
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			this.errors.put("private_last_name", e.toString())
			null
		}
		// Always reassigned, passing null when the key was absent or not an object, so the default
		// toggle is replaced even after a failure.
		this.privateLastName = FeatureToggle(privateLastNameJson)
		val idTypes = NotificationIdType.values()
		val notificationIdValue: String? = try {
			if (this.json.isNull("remote_notification_user_id")) null else {
				when {
					String::class.java == Int::class.java -> {
						value = json.getInt("remote_notification_user_id")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Long::class.java -> {
						value = json.getLong("remote_notification_user_id")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Double::class.java || String::class.java == Float::class.java -> {
						value = json.getDouble("remote_notification_user_id")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == String::class.java -> {
						json.getString("remote_notification_user_id")
					}
					String::class.java == Boolean::class.java -> {
						value = json.getBoolean("remote_notification_user_id")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONObject::class.java -> {
						value = json.getJSONObject("remote_notification_user_id")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("remote_notification_user_id")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			this.errors.put("remote_notification_user_id", e.toString())
			null
		}
		// Unlike loginType, this is always reassigned: a missing or unreadable value passes an
		// empty string to fromValue rather than keeping the ID default.
		this.remoteNotificationUserIdType = EnumUtils.fromValue(idTypes, notificationIdValue ?: "")
		// The two message strings are stored as read, or as null when absent or unreadable;
		// getString also accepts numbers and booleans and returns their text.
		termsAcceptanceMessage = try {
			if (this.json.isNull("terms_acceptance_message")) null else {
				when {
					String::class.java == Int::class.java -> {
						value = json.getInt("terms_acceptance_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Long::class.java -> {
						value = json.getLong("terms_acceptance_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Double::class.java || String::class.java == Float::class.java -> {
						value = json.getDouble("terms_acceptance_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == String::class.java -> {
						json.getString("terms_acceptance_message")
					}
					String::class.java == Boolean::class.java -> {
						value = json.getBoolean("terms_acceptance_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONObject::class.java -> {
						value = json.getJSONObject("terms_acceptance_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("terms_acceptance_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			this.errors.put("terms_acceptance_message", e.toString())
			null
		}
		optInMarketMessage = try {
			if (this.json.isNull("opt_in_market_message")) null else {
				when {
					String::class.java == Int::class.java -> {
						value = json.getInt("opt_in_market_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Long::class.java -> {
						value = json.getLong("opt_in_market_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Double::class.java || String::class.java == Float::class.java -> {
						value = json.getDouble("opt_in_market_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == String::class.java -> {
						json.getString("opt_in_market_message")
					}
					String::class.java == Boolean::class.java -> {
						value = json.getBoolean("opt_in_market_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONObject::class.java -> {
						value = json.getJSONObject("opt_in_market_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("opt_in_market_message")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					else -> null
				}
			}
		} catch (e : JSONException) {
			this.errors.put("opt_in_market_message", e.toString())
			null
		}

		// A missing or unreadable timezone becomes the id "null"
		try {
			if (this.json.isNull("timezone")) null else {
				when {
					String::class.java == Int::class.java -> {
						value = json.getInt("timezone")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Long::class.java -> {
						value = json.getLong("timezone")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == Double::class.java || String::class.java == Float::class.java -> {
						value = json.getDouble("timezone")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == String::class.java -> {
						json.getString("timezone")
					}
					String::class.java == Boolean::class.java -> {
						value = json.getBoolean("timezone")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONObject::class.java -> {
						value = json.getJSONObject("timezone")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					String::class.java == JSONArray::class.java -> {
						value = json.getJSONArray("timezone")
						@Suppress("UNCHECKED_CAST")
						value as String
					}
					else ->
						null
				}
			}
		} catch(e: JSONException) {
			this.errors.put("timezone", e.toString())
			null
		}.toString().also {
			timezoneId = it
			timeZone = TimeZone.getTimeZone(timezoneId)
		}
	}
	/**
	 * Leaves every field at its default; the JSON constructor delegates here before parsing.
	 */
	constructor()
	/**
	 * One message per field whose read threw during parsing, keyed by the JSON key and exposed
	 * through getProperties.
	 */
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
	 * Write order is json text, modelId, login type string, privateLastName toggle, notification
	 * id type string, errors, timezone id, and a reader must consume them in that order. The two
	 * messages and timeZone are not written separately; the messages stay within the json text.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(json.toString())
		parcel.writeInt(modelId)
		parcel.writeString(loginType.stringValue)
		parcel.writeParcelable(privateLastName, flags)
		parcel.writeString(remoteNotificationUserIdType.stringValue)
		// The error count, then each error as its key followed by its message.
		parcel.writeInt(errors.size)
		// HashMap iteration order is unspecified, but each key is written directly before its
		// value, so the pairs stay together.
		for ( (k,v) in errors) {
			parcel.writeString(k)
			parcel.writeString(v)
		}
		parcel.writeString(timezoneId)
	}
}
