/*
 * Bundles several unrelated services behind one integer, logLevel, which the chosen constructor
 * fixes and most instance methods then read. It selects the string check in isValidJson, the query
 * in queryTemporal and queryZone, the threshold of the log methods and the step delay of the
 * animation methods. The companion object holds a lazily created shared instance and static HTTP
 * helpers. sendRequest and sendRequestWithCallbacks turn a parameter map into a body string with
 * buildBody, set the method on the given MultiHolder, then hand the built request and a wrapped
 * callback to F.c. The remaining overrides create JCA objects through the platform getInstance
 * lookups and report locale and app-wide objects.
 */
package app.http

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import androidx.activity.result.j_2
import animation.AnimationSpecs
import animation.AnimationVector
import animation.Payment
import api.CallbackWrapper
import api.HttpMethod
import api.JsonMediaTypes
import api.MediaType
import app.label.Labeled
import app.network.ApiCallback
import app.view.MultiHolder
import callbacks.BinaryCallback
import collections.CollectionUtils
import crypto.JcaHelper
import format.QuoteRules
import headers.HeadersBuilder
import io.ralbetia.padamvx.App
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import net.HostPatterns
import okhttp3.B_2
import okhttp3.C_2
import okhttp3.F
import okhttp3.k_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentProviderManager
import storage.ShownEventStore
import strings.StringUtils
import temporal.ChronoField
import temporal.TemporalAccessor
import temporal.TemporalQueries
import temporal.TemporalQuery
import temporal.TemporalUnit
import time.DayOfWeek
import time.LocalDate
import time.LocalTime
import time.Month
import time.ZoneId
import time.ZoneOffset

/**
 * Every constructor stores one integer in logLevel; where a second argument is present, neither
 * helper reads it.
 */
class PlatformHelper : JcaHelper, TemporalQuery<Any?>, Labeled, com.squareup.picasso.x_2, Payment {
    /**
     * Mode value shared by all behaviour. It defaults to 3, so the no-argument constructor enables
     * debug logging and takes the LocalTime branch of queryTemporal. It is public and mutable, so
     * any caller can change the mode of the shared instance after construction.
     */
    @JvmField
    var logLevel = 3
    constructor()
    /**
     * Stores i unchanged, with no range check, unlike setLogLevel.
     */
    constructor(i: Int) {
        applyLevel(i)
    }
    constructor(i: Int, i1:Int) {
        applyLevelPair(i, i1)
    }
    constructor(i: Int, o:Any?) {
        applyLevelObject(i, o)
    }

    private fun applyLevel(i: Int) {
        this.logLevel = i
    }
    private fun applyLevelPair(i: Int, obj:Int) {
        // Keeps i when it lies in 12..29 and maps anything else to 0, e.g. (15, x) gives 15 and
        // (30, x) gives 0. Mode 0 passes every log threshold.
        logLevel = when (i) {
            12 -> {
                12
            }
            13 -> {
                13
            }
            14 -> {
                14
            }
            15 -> {
                15
            }
            16 -> {
                16
            }
            17 -> {
                17
            }
            18 -> {
                18
            }
            19 -> {
                19
            }
            20 -> {
                20
            }
            21 -> {
                21
            }
            22 -> {
                22
            }
            23 -> {
                23
            }
            24 -> {
                24
            }
            25 -> {
                25
            }
            26 -> {
                26
            }
            27 -> {
                27
            }
            28 -> {
                28
            }
            29 -> {
                29
            }
            else -> {
                0
            }
        }
    }

    private fun applyLevelObject(i: Int, objects:Any?) {
        // Keeps 3 through 6, the log-threshold range, and falls back to 2 for any other i.
        logLevel = when (i) {
            3 -> {
                3
            }
            4 -> {
                4
            }
            5 -> {
                5
            }
            6 -> {
                6
            }
            else -> {
                2
            }
        }
    }

    /**
     * Only modes 4 and 5 inspect the string, and both return false for null; every other mode
     * returns true without looking at it.
     */
    fun isValidJson(json: String?): Boolean {
        when (logLevel) {
            // Returns true for an empty or padded string, for any QuoteRules match, for a
            // structural character after the first position, and for text that reads fully as a
            // number. A string starting with anything other than '-' or a digit that matches none
            // of those returns false.
            4 -> {
                if (json == null) {
                    return false
                }
                val i = json.length
                // trims the same characters as java.lang.String.trim()
                if (i == 0 || json.trim { it <= ' ' } != json) {
                    return true
                }
                val ch = json[0]
                if (QuoteRules.isReservedChar(ch) || QuoteRules.isForbiddenChar(ch)) {
                    return true
                }
                for (i1 in 1 until i) {
                    val ch1 = json[i1]
                    if (ch1 == '}' || ch1 == ']' || ch1 == ',' || ch1 == ':' || QuoteRules.isForbiddenChar(ch1)) {
                        return true
                    }
                }
                if (QuoteRules.isKeyword(json)) {
                    return true
                }
                // From here the string yields true only if it reads as a number. Example "1.5e3":
                // the integer loop stops at '.', the fraction loop consumes "5" and stops at 'e',
                // the exponent branch moves j onto '3', and the last loop reaches the end, so the
                // result is true.
                if (ch != '-' && (ch < '0' || ch > '9')) {
                    return false
                }
                // integer part
                var j = 1
                var ch3: Char = ch
                while (j < i) {
                    ch3 = json[j]
                    if (ch3 < '0' || ch3 > '9') {
                        break
                    }
                    j++
                }
                // A bare integer such as "42" ends here with true.
                if (j == i) {
                    return true
                }
                // fraction part
                if (ch3 == '.') {
                    j++
                }
                while (j < i) {
                    ch3 = json[j]
                    if (ch3 < '0' || ch3 > '9') {
                        break
                    }
                    j++
                }
                if (j == i) {
                    return true
                }
                // exponent part
                if (ch3 == 'E' || ch3 == 'e') {
                    val next = j + 1
                    if (next == i) {
                        return false
                    }
                    val ch0: Char = json[next]
                    if (ch0 != '+' && ch0 != '-') {
                        j = next
                    } else {
                        j += 2
                        json.getOrNull(j)
                    }
                }
                // Reached when the string ends right after the exponent sign, as in "1e+", which
                // is rejected.
                if (j == i) {
                    return false
                }

                while (j < i) {
                    val ch4 = json[j]
                    if (ch4 < '0' || ch4 > '9') {
                        break
                    }
                    j++
                }
                // True only when every remaining character is a digit; "1x" stops at 'x' with j =
                // 1 and returns false.
                return j == i
            }
            // Returns true for empty or padded text, for text starting with a digit or '-', and
            // for text holding any whitespace, control, reserved or forbidden character. Otherwise
            // the QuoteRules.isKeyword result decides.
            5 -> {
                if (json == null) {
                    return false
                }
                val i = json.length
                // trims the same characters as java.lang.String.trim()
                if (i == 0 || json.trim { it <= ' ' } != json) {
                    return true
                }
                val ch = json[0]
                if ((ch >= '0' && ch <= '9') || ch == '-') {
                    return true
                }
                for (i1 in 0 until i) {
                    val ch1 = json[i1]
                    // '\u000C' is a form feed
                    if (ch1 == '\r' || ch1 == '\n' || ch1 == '\t' || ch1 == ' '
                        || QuoteRules.isReservedChar(ch1) || ch1 == '\b' || ch1 == '\u000C'
                        || ch1 == '\n' || QuoteRules.isForbiddenChar(ch1)) {
                        return true
                    }
                }
                return QuoteRules.isKeyword(json)
            }
            else -> return true
        }
    }

    /**
     * Picks one of three strategies by mode. Mode 20 hands the query back to this object. Mode 19
     * uses the truncated-with-fallback query but discards a bare ZoneOffset. Every other mode
     * falls back from that query to the offset query when the first finds nothing.
     */
    fun queryZone(temporal: TemporalAccessor): ZoneId? {
        val query: PlatformHelper = TemporalQueries.TRUNCATED_WITH_FALLBACK
        return when (logLevel) {
            20 -> {
                temporal.query(this) as ZoneId?
            }
            19 -> {
                val zone = temporal.query(query) as ZoneId?
                if (zone == null || zone is ZoneOffset) null else zone
            }
            else -> {
                temporal.query(query) as ZoneId? ?: temporal.query(TemporalQueries.OFFSET) as ZoneId?
            }
        }
    }

    /**
     * Chooses what to extract by mode. Modes 19, 20 and 23 go through queryZone, 25 builds a
     * LocalDate from the epoch day, 9 a Month, 24 a ZoneOffset and 4 a DayOfWeek. Modes 21 and 22
     * re-run the query with this object, and any other mode builds a LocalTime. In the 24, 25 and
     * default branches an unsupported field gives null rather than an exception.
     */
    override fun queryTemporal(temporal: TemporalAccessor): Any? {
        return when (logLevel) {
            20 -> queryZone(temporal)
            19 -> queryZone(temporal)
            25 -> if (temporal.isSupported(ChronoField.EPOCH_DAY)) LocalDate.ofEpochDay(temporal.getLong(ChronoField.EPOCH_DAY)) else null
            21 -> temporal.query(this)
            9 -> Month.from(temporal)
            24 -> if (temporal.isSupported(ChronoField.OFFSET_SECONDS)) ZoneOffset.ofTotalSeconds(
                temporal.get(
                    ChronoField.OFFSET_SECONDS
                )
            ) else null
            22 -> temporal.query(this)
            4 -> DayOfWeek.from(temporal)
            23 -> queryZone(temporal)
            else -> if (temporal.isSupported(ChronoField.NANO_OF_DAY)) LocalTime.ofNanoOfDay(
                temporal.getLong(
                    ChronoField.NANO_OF_DAY
                )
            ) else null
        }
    }

    companion object {
        /**
         * Shared instance created by getInstance; it is public and writable, so assigning it
         * replaces what getInstance returns.
         */
        @JvmField
        var instance: PlatformHelper? = null

        /**
         * Prefixes addTag name with "WM-", keeping the result within 23 characters.
         *
         * @param addTag name to prefix
         * @return the prefixed name
         */
        @JvmStatic
        fun prefixTag(addTag: String): String {
            val addTagPrefix = "WM-"
            // Example: a 26-character name keeps its first 20 characters, giving a 23-character
            // result. Names of exactly 20 characters pass through the substring whole.
            val maxLen = 23 - addTagPrefix.length
            return addTagPrefix + if (addTag.length >= maxLen) addTag
                .substring(0, maxLen) else addTag
        }

        @JvmStatic
        fun getTextArray(
            context: Context, attrs: AttributeSet?,
            ids: IntArray
        ): Array<CharSequence?> {
            // The result is aligned with ids by position. Slots whose attribute has no resource id
            // (0) stay null, so callers must handle null per index.
            val vals = arrayOfNulls<CharSequence>(ids.size)
            val a: TypedArray = context.obtainStyledAttributes(attrs, ids)
            for (i in ids.indices) {
                val resId = a.getResourceId(i, 0)
                if (resId != 0) {
                    vals[i] = context.resources.getText(resId)
                }
            }
            // Recycled only after all ids are read; the TypedArray must not be used after this.
            a.recycle()
            return vals
        }

        /**
         * Synchronized so that concurrent first calls create only one instance. That instance uses
         * mode 3, which lets every log method print.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PlatformHelper {
            if (instance == null) {
                instance = PlatformHelper(3)
            }
            return instance!!
        }
        /**
         * Both getters read fields of App directly and add no caching of their own.
         */
        @JvmStatic
        fun getRalbetiaStorage(): ShownEventStore {
            return App.ralbetiaStorage
        }
        @JvmStatic
        fun getPaymentProviderManager(): PaymentProviderManager {
            return App.paymentProviderManager
        }

        /**
         * Only POST and PATCH produce text. GET, PUT and DELETE return an empty string, and so
         * does a null params map. A JSONException prints its stack trace and leaves the body
         * empty.
         */
        @JvmStatic
        fun buildBody(httpType : HttpMethod,mediaType : MediaType, params: Map<String, Any>?) : String {
            var body = ""

            when (httpType) {
                HttpMethod.GET -> {}
                HttpMethod.POST, HttpMethod.PATCH -> {
                    when (mediaType) {
                        MediaType.JSON -> {
                            params?.let {
                                try {
                                    val jsonObject = JSONObject()
                                    for (key in params.keys) {
                                        // A JSONArray value is expected to hold HashMaps whose
                                        // values are themselves HashMaps, and each level is
                                        // rebuilt as JSONObjects. Other element shapes fail the
                                        // casts with ClassCastException, which the JSONException
                                        // handler does not catch.
                                        if (params[key] is JSONArray) {
                                            val jArray = JSONArray()
                                            val array = params[key] as JSONArray
                                            val jsonLength = array.length()
                                            for (i in 0 until jsonLength) {
                                                val jObj = JSONObject()
                                                val mapJson: HashMap<String, Any> =
                                                    array.get(i) as HashMap<String, Any>
                                                for (k in mapJson.keys) {
                                                    val jObjInner =
                                                        JSONObject()
                                                    val innerMapJson: HashMap<String, Any> =
                                                        mapJson[k] as HashMap<String, Any>
                                                    for (key2 in innerMapJson.keys) {
                                                        jObjInner.put(
                                                            key2,
                                                            innerMapJson[key2]
                                                        )
                                                    }
                                                    jObj.put(k, jObjInner)
                                                }
                                                jArray.put(jObj)
                                            }
                                            jsonObject.put(key, jArray)
                                        } else if (params[key] is HashMap<*, *>) {
                                            val mapJSon =
                                                JSONObject()
                                            val mapJson: HashMap<String, Any> =
                                                params[key] as HashMap<String, Any>
                                            for (key2 in mapJson.keys) {
                                                mapJSon.put(key2, mapJson[key2])
                                            }
                                            jsonObject.put(key, mapJSon)
                                        } else {
                                            // Any other value goes to JSONObject.put unchanged; in
                                            // org.json a null value removes the key instead of
                                            // storing it.
                                            jsonObject.put(key, params[key])
                                        }
                                    }
                                    body = jsonObject.toString()
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        MediaType.X_WWW_FORM_URL_ENCODED -> {
                            val list: MutableList<String> = ArrayList()
                            if (params != null) {
                                // Each entry becomes key=value via toString, and the map call is
                                // used only for its side effect on list. Values are not
                                // percent-encoded; only spaces become '+'. Entry order follows the
                                // map's iteration order, so {a="x y", b=2} joined with "&" gives
                                // a=x+y&b=2.
                                params.entries.map { entry -> list.add(entry.key + "=" + entry.value.toString()) }
                                body= CollectionUtils.joinToString(list, "&", null, null, null, 62)
                                body = StringUtils.replace(body, " ", "+")
                            }
                        }
                        // Flat copy: nested maps and arrays are put as they are, unlike the JSON
                        // branch.
                        MediaType.JSON_CHARSET_UTF8 -> {
                            params?.let {
                                try {
                                    val jsonObject = JSONObject()
                                    for (key in params.keys) {
                                        jsonObject.put(key, params[key])
                                    }
                                    body = jsonObject.toString()
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                HttpMethod.PUT -> {}
                HttpMethod.DELETE -> {}
            }

            return body
        }

        /**
         * Creates a new client for each call, passing 30000 ms to the builder. The body is built
         * even for GET and then dropped by passing null. PUT and DELETE receive the empty string
         * buildBody returns for them. The response reaches callback through CallbackWrapper with
         * mode 1.
         */
        @JvmStatic
        fun sendRequest(httpType : HttpMethod,mediaType : MediaType,urlBuilder :  MultiHolder,params: Map<String, Any>?, callback : ApiCallback) {
            val builder = B_2()
            builder.a(30000L, TimeUnit.MILLISECONDS)
            val httpClient = C_2(builder)
            val requestBody= buildBody(httpType, mediaType, params)

            val body = j_2.a(
                    mediaType.value, requestBody
                )

            when (httpType) {
                HttpMethod.GET -> urlBuilder.setMethod("GET",null)
                HttpMethod.POST -> urlBuilder.setMethod("POST",body)
                HttpMethod.PUT -> urlBuilder.setMethod("PUT",body)
                HttpMethod.DELETE -> urlBuilder.setMethod("DELETE",body)
                HttpMethod.PATCH -> urlBuilder.setMethod("PATCH",body)
            }


            F.c(httpClient, urlBuilder.buildRequest(), false).a(
                CallbackWrapper(
                    callback, 1
                )
            )
        }
        /**
         * Builds its own MultiHolder and sends no parameters. Any earlier Content-Type header is
         * removed before application/json is added, so exactly one value remains. POST, PUT and
         * PATCH carry an empty JSON-typed body. The caller supplies the timeout, and the callback
         * is wrapped in CallbackWrapper with mode 2.
         */
        @JvmStatic
        fun sendJsonRequest(httpType:HttpMethod,url : String,timeout:Long,callback : k_2) {
            val builder = B_2()
            builder.a(timeout, TimeUnit.MILLISECONDS)
            val httpClient = C_2(builder)
            val urlBuilder = MultiHolder(14, 0)
            val headers = urlBuilder.quaternary as HeadersBuilder
            HeadersBuilder.checkNameAndValue("Content-Type", "application/json")
            headers.removeAll("Content-Type").addLenient("Content-Type", "application/json")
            urlBuilder.setUrl(network.HttpClient.target(url))
            when (httpType) {
                HttpMethod.GET -> urlBuilder.setMethod("GET",null)
                HttpMethod.POST, HttpMethod.PUT, HttpMethod.PATCH -> {
                    var body = j_2.a(
                        JsonMediaTypes.JSON, ""
                    )
                    when(httpType){
                        HttpMethod.PUT -> urlBuilder.setMethod("PUT",body)
                        HttpMethod.PATCH -> urlBuilder.setMethod("PATCH",body)
                        else -> urlBuilder.setMethod("POST",body)
                    }
                }
                HttpMethod.DELETE -> urlBuilder.setMethod("DELETE", HostPatterns.PING_PATTERN)

            }

            F.c(httpClient, urlBuilder.buildRequest(), false).a(
                CallbackWrapper(
                    callback, 2
                )
            )
        }

        /**
         * Follows the same flow as sendRequest but passes 15000 ms and takes a HashMap.
         * ApiCallback receives the failure handler first and the success handler second, so
         * swapping the arguments swaps the outcomes.
         */
        @JvmStatic
        fun sendRequestWithCallbacks(httpType : HttpMethod, mediaType : MediaType, urlBuilder :  MultiHolder, params: HashMap<String, Any>?, onSuccessMethod : BinaryCallback,onFailMethod : BinaryCallback) {
            var builder = B_2()
            builder.a(15000L, TimeUnit.MILLISECONDS)
            var httpClient = C_2(builder)
            var requestBody= buildBody(httpType, mediaType, params)

            var body = j_2.a(
                mediaType.value, requestBody
            )

            when (httpType) {
                HttpMethod.GET -> urlBuilder.setMethod("GET",null)
                HttpMethod.POST -> urlBuilder.setMethod("POST",body)
                HttpMethod.PUT -> urlBuilder.setMethod("PUT",body)
                HttpMethod.DELETE -> urlBuilder.setMethod("DELETE",body)
                HttpMethod.PATCH -> urlBuilder.setMethod("PATCH",body)
            }


            F.c(httpClient, urlBuilder.buildRequest(), false).a(
                ApiCallback(onFailMethod,onSuccessMethod)
            )
        }
    }
    fun getContext(): Context {
        return App.context
    }
    /**
     * Each log method prints only when logLevel is at or below its threshold (3 debug, 4 info, 5
     * warning, 6 error) and passes on only the first Throwable. With mode 5, logDebug and logInfo
     * print nothing while logWarning and logError print. Modes above 6, such as 12 to 29, silence
     * all four.
     */
    fun logDebug(tag : String?, msg : String?, vararg tr : Throwable?) {
        if (logLevel <= 3) if (tr.size >= 1) Log.d(tag, msg, tr[0]) else Log.d(tag, msg)
    }
    fun logInfo(tag : String?, msg : String?, vararg tr : Throwable?) {
        if (logLevel <= 4) if (tr.size >= 1) Log.i(tag, msg, tr[0]) else Log.i(tag, msg)
    }
    fun logWarning(tag : String?, msg : String?, vararg tr : Throwable?) {
        if (logLevel <= 5) if (tr.size >= 1) Log.w(tag, msg, tr[0]) else Log.w(tag, msg)
    }
    fun logError(tag : String?, msg : String?, vararg tr : Throwable?) {
        if (logLevel <= 6) if (tr.size >= 1) Log.e(tag, msg, tr[0]) else Log.e(tag, msg)
    }

    /**
     * Locale may report the legacy codes iw, in and ji, which are mapped to he, id and yi. For
     * Chinese the country is appended, e.g. language zh with country TW gives zh-TW, while an
     * empty country gives zh-.
     */
    override fun label() : String{
        val currentLanguage = Locale.getDefault().language
        when {
            currentLanguage == "iw" -> return "he"
            currentLanguage == "in" -> return "id"
            currentLanguage == "ji" -> return "yi"
            currentLanguage == "zh" -> return currentLanguage + "-" + Locale.getDefault().country
            else -> return currentLanguage
        }
    }
    /**
     * Delegates to AnimationSpecs.endVelocity, passing this object as the spec.
     */
    override fun set(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return AnimationSpecs.endVelocity(this, initialValue, targetValue, initialVelocity)
    }
    /**
     * Unlike the constructors, this rejects any value other than 0, 1, 2, 3 and 23 with
     * IllegalArgumentException and leaves logLevel unchanged. The message is formatted with
     * Locale.US, so it does not vary with the device locale.
     */
    fun setLogLevel(env: Int) {
        var environment = env
        logLevel = when (environment) {
            1, 0, 2, 23, 3 -> environment
            else -> throw IllegalArgumentException(
                String.format(
                    Locale.US,
                    "Invalid environment value %s",
                    environment
                )
            )
        }
    }

    /**
     * Acts as a step: the value stays at initialValue until logLevel milliseconds have passed,
     * then jumps to targetValue. With mode 3 the switch happens at 3_000_000 ns, and a play time
     * of exactly that already returns targetValue.
     */
    override fun run(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return if (playTimeNanos < logLevel * 1000000L) {
            initialValue
        } else targetValue
    }

    override fun getTempDir(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
        return AnimationSpecs.durationNanos(
            this, initialValue, targetValue, initialVelocity
        )
    }

    /**
     * Velocity never changes: initialVelocity is returned for any play time.
     */
    override fun monobe(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return initialVelocity
    }
    /**
     * Reports logLevel, the same number run uses as its delay in milliseconds.
     */
    override fun now(): Int {
        return logLevel
    }

    override fun durationMillis(): Int {
        return 0
    }
    override fun isInfinite(): Boolean {
        return false
    }

    /**
     * Each factory method uses the platform's default provider lookup for the given name and lets
     * that lookup's checked exception propagate to the caller.
     */
    override fun createMac(p0: String?): Mac {
        return Mac.getInstance(p0)
    }

    override fun createMessageDigest(p0: String?): MessageDigest {
        return MessageDigest.getInstance(p0)
    }

    override fun createSignature(p0: String?): Signature {
        return Signature.getInstance(p0)
    }

    override fun createCipher(p0: String?): Cipher {
        return Cipher.getInstance(p0)
    }

    override fun createAlgorithmParameters(p0: String?): AlgorithmParameters {
        return AlgorithmParameters.getInstance(p0)
    }

    override fun createSecretKeyFactory(p0: String?): SecretKeyFactory {
        return SecretKeyFactory.getInstance(p0)
    }

    /**
     * Asks for a fixed algorithm name rather than calling the no-argument constructor, so it
     * throws NoSuchAlgorithmException when no installed provider registers that name.
     */
    override fun createSecureRandom(): SecureRandom {
        return SecureRandom.getInstance("DEFAULT")
    }

    override fun createKeyFactory(p0: String?): KeyFactory {
        return KeyFactory.getInstance(p0)
    }

    override fun createCertificateFactory(p0: String?): CertificateFactory {
        return CertificateFactory.getInstance(p0)
    }
}
