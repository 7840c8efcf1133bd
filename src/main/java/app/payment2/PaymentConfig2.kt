/*
 * Holds payment settings parsed from JSON: an enabled flag, a currency and eight nested sections,
 * each built from its own sub-object by that section's constructor. The JSON constructor stores
 * the raw object first, then reads the keys one by one. When a key can't be read, it records the
 * error text under that key in extras and keeps the default. The raw JSON, the flag, the currency
 * and the sections are carried across Android parcels, and CREATOR reads them back in exactly the
 * order writeToParcel writes them.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class PaymentConfig2() : FeatureToggle() {
        /**
         * Raw source object returned by toJson. The constructor's isNull checks read through
         * toJson, so this must be set before any key is read.
         */
        var json7: JSONObject = JSONObject()
        var enabled7: Boolean = false
        /**
         * Stays empty when the key is absent, JSON null or unreadable.
         */
        var currency: String = ""
        var promoCode: FeatureToggle = FeatureToggle()
        var onboard: PaymentConfig = PaymentConfig()
        var stripe: PaymentAccount = PaymentAccount()
        var payzone: PayzoneConfig = PayzoneConfig()
        var credit: FeatureToggle = FeatureToggle()
        var ticketing: FeatureToggle = FeatureToggle()
        var referral: ReferralInfo = ReferralInfo()
        var paypal: ClientAuthConfig = ClientAuthConfig()

        override fun toJson(): JSONObject {
            return json7
        }

        override fun isEnabled(): Boolean {
            return enabled7
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled7 = enabled
        }

        fun setJson(json: JSONObject) {
            this.json7 = json
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the JSON as text, the flag as one byte (1 or 0), the currency, then the eight
            // sections in a fixed order that createFromParcel mirrors; reordering either side
            // shifts every later read.
            parcel.writeString(json7.toString())
            parcel.writeByte(if (enabled7) 1.toByte() else 0.toByte())
            parcel.writeString(currency)
            parcel.writeParcelable(promoCode, flags)
            parcel.writeParcelable(onboard, flags)
            parcel.writeParcelable(stripe, flags)
            parcel.writeParcelable(payzone, flags)
            parcel.writeParcelable(credit, flags)
            parcel.writeParcelable(ticketing, flags)
            parcel.writeParcelable(referral, flags)
            parcel.writeParcelable(paypal, flags)
        }

    constructor(json: JSONObject?) : this() {
        // A null argument leaves every field at its default.
        if (json == null) return
        try {
            // Must run first: the isNull checks below call toJson(), which returns json7, so they
            // test the same object the get calls read.
            setJson(json)
            // Each read failure is recorded under its key and the value falls back to its default
            val enabled: Boolean? = try {
                // isNull is true for an absent key and for JSON null, so both give null and then
                // false. A value such as 1 makes getBoolean throw, so the error is recorded under
                // "enabled" and the flag still ends false.
                if (!toJson().isNull("enabled")) json.getBoolean("enabled") else null
            } catch (e: JSONException) {
                extras.put("enabled", e.toString())
                null
            }
            setEnabled(enabled ?: false)

            val currencyValue: String? = try {
                if (!toJson().isNull("currency")) json.getString("currency") else null
            } catch (e: JSONException) {
                extras.put("currency", e.toString())
                null
            }
            currency = currencyValue ?: ""

            val promoCodeJson: JSONObject? = try {
                if (!toJson().isNull("promocode")) json.getJSONObject("promocode") else null
            } catch (e: JSONException) {
                extras.put("promocode", e.toString())
                null
            }
            // An absent or failed promocode still builds a new FeatureToggle, passing null, rather
            // than keeping the field's initial instance; onboard, credit and ticketing follow the
            // same pattern.
            promoCode = FeatureToggle(promoCodeJson)

            val onboardJson: JSONObject? = try {
                if (!toJson().isNull("onboard")) json.getJSONObject("onboard") else null
            } catch (e: JSONException) {
                extras.put("onboard", e.toString())
                null
            }
            onboard = PaymentConfig(onboardJson)

            val creditJson: JSONObject? = try {
                if (!toJson().isNull("credit")) json.getJSONObject("credit") else null
            } catch (e: JSONException) {
                extras.put("credit", e.toString())
                null
            }
            credit = FeatureToggle(creditJson)

            val ticketingJson: JSONObject? = try {
                if (!toJson().isNull("ticketing")) json.getJSONObject("ticketing") else null
            } catch (e: JSONException) {
                extras.put("ticketing", e.toString())
                null
            }
            ticketing = FeatureToggle(ticketingJson)

            // A missing stripe, payzone, referral or paypal section stops parsing of the sections after it
            val stripeSafe: JSONObject = try {
                if (!toJson().isNull("stripe")) json.getJSONObject("stripe") else null
            } catch (e: JSONException) {
                extras.put("stripe", e.toString())
                null
            } ?: return
            // Reached only with a non-null stripe object. Both an absent key and a get failure
            // yield null, which the elvis turns into an early return.
            stripe = PaymentAccount(stripeSafe)

            val payzoneSafe: JSONObject = try {
                if (!toJson().isNull("payzone")) json.getJSONObject("payzone") else null
            } catch (e: JSONException) {
                extras.put("payzone", e.toString())
                null
            } ?: return
            // Example: with "stripe" present but "payzone" absent, stripe is set and the
            // constructor returns here, so payzone, referral and paypal keep their initial default
            // instances.
            payzone = PayzoneConfig(payzoneSafe)

            val referralSafe: JSONObject = try {
                if (!toJson().isNull("referral")) json.getJSONObject("referral") else null
            } catch (e: JSONException) {
                extras.put("referral", e.toString())
                null
            } ?: return
            referral = ReferralInfo(referralSafe)

            val paypalSafe: JSONObject = try {
                if (!toJson().isNull("paypal")) json.getJSONObject("paypal") else null
            } catch (e: JSONException) {
                extras.put("paypal", e.toString())
                null
            } ?: return
            // Only JSON with all four of stripe, payzone, referral and paypal present and readable
            // reaches this line.
            paypal = ClientAuthConfig(paypalSafe)
        } catch (e: JSONException) {
            // Catches any JSONException not handled by the per-key blocks; fields already assigned
            // keep their values.
            e.printStackTrace()
        }
    }
        companion object CREATOR : Parcelable.Creator<PaymentConfig2> {
            override fun createFromParcel(parcel: Parcel): PaymentConfig2 {
                // Starts from defaults, then overwrites each field in the order writeToParcel
                // wrote them.
                val config = PaymentConfig2()
                // Rebuilds the raw object from the text that writeToParcel stored.
                config.json7 = JSONObject(parcel.readString())
                config.enabled7 = parcel.readByte() != 0.toByte()
                config.currency = parcel.readString() ?: ""
                // If a section reads back as null, it is replaced by a fresh default instance, so
                // no section field is left null.
                config.promoCode = parcel.readParcelable<FeatureToggle>(FeatureToggle::class.java.classLoader) ?: FeatureToggle()
                config.onboard = parcel.readParcelable<PaymentConfig>(PaymentConfig::class.java.classLoader) ?: PaymentConfig()
                config.stripe = parcel.readParcelable<PaymentAccount>(PaymentAccount::class.java.classLoader) ?: PaymentAccount()
                config.payzone = parcel.readParcelable<PayzoneConfig>(PayzoneConfig::class.java.classLoader) ?: PayzoneConfig()
                config.credit = parcel.readParcelable<FeatureToggle>(FeatureToggle::class.java.classLoader) ?: FeatureToggle()
                config.ticketing = parcel.readParcelable<FeatureToggle>(FeatureToggle::class.java.classLoader) ?: FeatureToggle()
                config.referral = parcel.readParcelable<ReferralInfo>(ReferralInfo::class.java.classLoader) ?: ReferralInfo()
                config.paypal = parcel.readParcelable<ClientAuthConfig>(ClientAuthConfig::class.java.classLoader) ?: ClientAuthConfig()
                return config
            }

            override fun newArray(size: Int): Array<PaymentConfig2?> {
                return arrayOfNulls(size)
            }
        }

}
