/*
 * Holds stateless helpers for an Android app: a companion object of static-style functions that
 * turn lists and maps into JSON, format prices, tint drawables, build loading, error and
 * confirmation dialogs, show toasts and spans, handle the soft keyboard and open browser, settings
 * or dialer intents, followed by top-level extension functions on numbers, strings, JSON objects,
 * views, dialogs and SharedPreferences. None of the functions keeps state between calls.
 * showErrorDialog builds its dialog through setupActionErrorDialog and then shows it through the
 * AlertDialog.safeShow extension. formatPrice relies on isNotNull, and addTransparency relies on
 * transformPercentageTo255. The safeShow helpers cast their Context to Activity to check
 * isFinishing, so callers of the dialog helpers must pass an Activity.
 */
package io.ralbetia.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.snackbar.Snackbar
import io.ralbetia.R
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holder class; its helpers sit in the companion object, so callers reach them as Toolbox.name
 * without an instance.
 */
class Toolbox {

    companion object {

        /**
         * Converts each map into a JSONObject with one entry per key and returns the objects in
         * list order. A map whose conversion raises JSONException is logged and left out, so the
         * result can be shorter than the input. An empty list gives an empty array.
         */
        fun formatListWithHashmapToJSON(data: List<HashMap<String, *>>): JSONArray {
            val mArray = JSONArray()
            if (data.isNotEmpty()) {
                var mObj: JSONObject
                for (mHashmap in data) {
                    try {
                        mObj = JSONObject()
                        for (key in mHashmap.keys) {
                            // With org.json, putting a null value removes the key, so null map
                            // entries do not appear in the object.
                            mObj.put(key, mHashmap.get(key))
                        }
                        mArray.put(mObj)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return mArray
        }

        /**
         * Copies the integers into a JSONArray in list order; an empty list gives an empty array.
         */
        fun formatListIntegerToJSON(data: List<Int>): JSONArray {
            val mArray = JSONArray()
            for (mHashmap in data) {
                mArray.put(mHashmap)
            }
            return mArray
        }

        /**
         * Parses the price as a float and formats it. A currencyFormat such as "€" becomes the
         * pattern "%s€", so the currency follows the number. A string that is not a number makes
         * toFloat throw NumberFormatException.
         */
        fun formatPrice(price: String, currencyFormat: String? = null): String {
            var format: String? = null
            if (currencyFormat.isNotNull()) {
                format = "%s$currencyFormat"
            }
            return formatPrice(price.toFloat(), format)
        }

        private fun formatPrice(price: Float, currencyFormat: String?): String {
            var priceStr = ""
            // Compares the value with its rounded value to decide whether it has a fraction: 12.0
            // rounds to 12 and matches, giving "12"; 12.5 rounds to 13 and does not, giving
            // "12.50". String.format uses the default locale, so the decimal separator may be a
            // comma.
            priceStr += if (price == price.roundToInt().toFloat()) "" + price.toInt() else String.format(
                    "%.2f",
                    price
            )
            if (currencyFormat != null) {
                // Inserts the number into the pattern built by the public overload: "%s€" with
                // "12" gives "12€".
                priceStr = String.format(currencyFormat, priceStr)
            }
            return priceStr
        }

        /* JSON */

        fun generateJSONfromKey(key: String, value: Any): JSONObject {
            // Wraps one key and value in a new JSONObject. If put throws JSONException, for
            // instance on a non-finite number, the error is logged and the empty object is
            // returned.
            val main = JSONObject()
            try {
                main.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return main
        }

        /**
         * Builds the same single-entry object as generateJSONfromKey and returns the same empty
         * object when put fails.
         */
        fun generateChildJson(key: String, value: Any): JSONObject {
            val child = JSONObject()
            try {
                child.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return child
        }

        @JvmOverloads
        fun tint(context: Context, drawableId: Int, colorId: Int, mutate: Boolean = true): Drawable {
            val drawable: Drawable = ContextCompat.getDrawable(context, drawableId)!!
            var wrapDrawable = DrawableCompat.wrap(drawable)
            if (mutate) wrapDrawable = wrapDrawable.mutate()
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, colorId))
            return wrapDrawable
        }

        /**
         * Follows the same steps as the resource-id overload on a drawable the caller already
         * holds. The returned wrapper is the object that carries the tint, so callers should use
         * it rather than the drawable they passed.
         */
        @JvmOverloads
        fun tint(context: Context, drawable: Drawable, colorId: Int, mutate: Boolean = true): Drawable {
            var wrapDrawable = DrawableCompat.wrap(drawable)
            if (mutate) wrapDrawable = wrapDrawable.mutate()
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, colorId))
            return wrapDrawable
        }

        /* Error Dialog */

        fun showLoadingDialog(context: Context): AlertDialog {
            // Inflates the custom layout and starts the endlessly looping Lottie animation from
            // the asset. It then shows a non-cancelable dialog, so only the caller can close it
            // through the returned reference.
            var dialog: AlertDialog
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_size, null)
            val animationView = dialogView.findViewById<View>(R.id.lottieAnimationView) as LottieAnimationView
            animationView.setAnimation("loading_search.json")
            animationView.playAnimation()
            animationView.setPadding(0, 0, 0, 0)
            animationView.repeatCount = LottieDrawable.INFINITE
            val builder = AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setCancelable(false)

            // show() creates and displays the dialog in one call; the window exists only from then
            // on, so setLayout has to come after it.
            dialog = builder.show()

            // Sets the window to 400 pixels wide, and -2 is WRAP_CONTENT for the height.
            dialog.window?.setLayout(400, -2)

            return dialog
        }

        /**
         * Puts the error text, in the error color at 18sp, into the error layout, then wires the
         * buttons through setupActionErrorDialog. The positive button appears only when
         * positiveButtonText is given. The dialog is shown unless the Activity is finishing and is
         * returned in either case, so the caller may receive a dialog that was never shown.
         */
        fun showErrorDialog(
                context: Context,
                error: String,
                title: String? = null,
                code: Int? = null,
                positiveButtonText: String? = null,
                negativeButtonText: String,
                validate: (() -> Unit)? = null,
                cancel: (() -> Unit)? = null
        ): AlertDialog {
            var dialog: AlertDialog
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_error, null)
            val dialogMessage = dialogView.findViewById<TextView>(R.id.tv_error_message)
            dialogMessage.setText(error)
            dialogMessage.setTextColor(ContextCompat.getColor(context, R.color.colorErrorDialog))
            dialogMessage.setTextSize(18f)

            dialog = setupActionErrorDialog(
                    context,
                    dialogView,
                    positiveButtonText,
                    negativeButtonText,
                    { validate?.invoke() },
                    cancel
            )
            // safeShow casts context to Activity, so a non-Activity context throws
            // ClassCastException here.
            dialog.safeShow(context)
            return dialog
        }

        /**
         * Builds the dialog around the given view without showing it. The negative click runs
         * cancel and then dismisses. The positive button is revealed and wired only when
         * positiveButtonText is non-null.
         */
        fun setupActionErrorDialog(
                context: Context,
                view: View,
                positiveButtonText: String?,
                negativeButtonText: String,
                validate: () -> Unit,
                cancel: (() -> Unit)?
        ): AlertDialog {
            var dialog: AlertDialog

            val builder = AlertDialog.Builder(context)
            // create() builds the dialog before the listeners are set, so the negative listener
            // can close it through this reference.
            dialog = builder.create()
            val negativeButton = view.findViewById<Button>(R.id.btn_negative)
            negativeButton.setText(negativeButtonText)

            negativeButton.setOnClickListener {
                cancel?.invoke()
                dialog.dismiss()
            }
            if (positiveButtonText != null) {
                view.findViewById<Button>(R.id.btn_positive).show()
                val positiveButton = view.findViewById<Button>(R.id.btn_positive)
                positiveButton.setText(positiveButtonText)
                // The positive listener only calls validate; closing the dialog is left to that
                // callback.
                positiveButton.setOnClickListener { validate() }

                //Realignement
                val constraintSet = ConstraintSet()
                // The cast needs the view's root to be a ConstraintLayout and throws
                // ClassCastException otherwise. The new constraints align the negative button's
                // start with the error image's start and release its end constraint.
                constraintSet.clone(view as ConstraintLayout)
                constraintSet.connect(
                        R.id.btn_negative,
                        ConstraintSet.START,
                        R.id.imageView_error,
                        ConstraintSet.START,
                        0
                )
                constraintSet.clear(R.id.btn_negative, ConstraintSet.END)
                constraintSet.applyTo(view)
            }

            // The view becomes the dialog content only after both buttons are configured.
            dialog.setView(view)
            return dialog
        }

        /**
         * Shows the success layout as a long, full-width toast at the bottom on a white
         * background. When message is null, the text view is made invisible but keeps its space.
         * The toast is built on the application context rather than the calling screen.
         */
        fun showSuccessSnackBar(
                context: Context,
                message: String?
        ) {
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.snackbar_success, null)
            val successMessage = layout.findViewById<View>(R.id.tv_success_message) as TextView
            successMessage.visibility = View.INVISIBLE
            if (message != null) {
                successMessage.visibility = View.VISIBLE
                successMessage.text = message
            }
            val sToast = Toast(context.applicationContext)
            layout.setBackgroundColor(
                    ContextCompat.getColor(
                            context.applicationContext,
                            R.color.colorWhite
                    )
            )
            sToast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL or Gravity.START, 0, 0)
            sToast.duration = Toast.LENGTH_LONG
            sToast.view = layout
            sToast.show()
        }


        /**
         * Shows a plain message dialog. The negative button has no listener and only closes the
         * dialog. The positive button runs validate, and the built-in AlertDialog button then
         * closes the dialog as well.
         */
        fun showSimpleCustomDialog(
                context: Context,
                message: String,
                positiveText: String,
                negativetext: String,
                validate: () -> Unit
        ): AlertDialog {
            return AlertDialog.Builder(context)
                    .setMessage(message)
                    .setNegativeButton(negativetext, null)
                    .setPositiveButton(positiveText, DialogInterface.OnClickListener { _, _ -> validate() })
                    .show()
        }

        /* Toast */

        fun showTempToast(context: Context) {
            // Shows a fixed placeholder message as a short toast.
            Toast.makeText(context, "Not implemented yet, stay tuned ;)", Toast.LENGTH_SHORT).show()
        }

        fun showShortToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun showLongToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        /* Spannables */
        fun getSpannable(
                context: Context,
                text: String,
                highlightColor: Int,
                toBold: Boolean = false,
                vararg toHighlight: String
        ): SpannableString {
            // Bolds the first occurrence of each toHighlight string when toBold is set, and colors
            // it in every case; strings not found are skipped. The search is case-sensitive.
            // highlightColor is a color resource id. Example: in "Total 12 items", "12" is found
            // at index 6, so the spans cover indices 6 to 8, exclusive at both ends.
            val stringContent: CharSequence = text
            val wordtoSpan = SpannableString(stringContent)
            for (textH in toHighlight) {
                val nmbIndex = stringContent.indexOf(textH)
                if (nmbIndex != -1) {
                    if (toBold) wordtoSpan.setSpan(
                            StyleSpan(Typeface.BOLD),
                            nmbIndex,
                            nmbIndex + textH.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    wordtoSpan.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, highlightColor)),
                            nmbIndex,
                            nmbIndex + textH.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return wordtoSpan
        }

        fun isKeyboardOpen(container: ViewGroup): Boolean {
            val heightDiff = container.rootView.height - container.height
            // Treats a gap of more than 200 dp between root and container heights as the keyboard.
            // At density 3, 200 dp is 600 px, so a 2000 px root with a 1300 px container (gap 700)
            // reports open. This relies on the container shrinking while the keyboard shows.
            return heightDiff > DPtoPX(
                    container.context.resources,
                    200
            ) // if more than 200 dp, it's probably a keyboard...
        }

        fun hideSoftKeyboard(activity: Activity) {
            val inputMethodManager = activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            val currentFocus = activity.currentFocus
            // Hides the keyboard through the focused view's window token; with no focused view the
            // call does nothing.
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.windowToken, 0
                )
            }
        }

        fun showSoftKeyboard(activity: Activity) {
            try {
                // A missing input method service is turned into a NullPointerException, which the
                // catch swallows, so the call then does nothing.
                val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
                mgr.showSoftInput(activity.currentFocus, 0)
            } catch (e: NullPointerException) {
                // No input method service available: keyboard is not shown
            }
        }

        fun DPtoPX(resources: Resources, dp: Int): Float {
            // Scales by display density: 200 dp at density 2.0 gives 400f.
            return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp.toFloat(),
                    resources.displayMetrics
            )
        }

        fun SPToPX(resources: Resources, sp: Float): Float {
            // Scales by density and the user's font scale: 14 sp at density 2.0 and font scale 1.0
            // gives 28f.
            return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    sp,
                    resources.displayMetrics
            )
        }

        /**
         * Checks every field rather than stopping at the first empty one, so each blank field gets
         * the error message. Text made only of spaces counts as empty because it is trimmed.
         * Returns true when at least one field is empty, and false when no fields are passed.
         */
        fun isEmptyField(vararg edittext: EditText): Boolean {
            var hasEmptyField = false
            for (editText in edittext) {
                if (editText.text.trim().length == 0) {
                    editText.error = "Veuillez renseigner tous les champs."
                    hasEmptyField = true
                }
            }
            return hasEmptyField
        }

        fun isEmulator(): Boolean {
            // True when any build property matches one of these markers. && binds tighter than ||,
            // so both the BRAND and the DEVICE test must match for that clause.
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT
        }

        @JvmStatic @JvmOverloads
        fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
            Toast.makeText(context, message, duration).show()
        }

        fun startIntentBrowser(
                context: Context,
                link: String
        ) {
            // Opens the link only when URLUtil accepts it and some activity can handle ACTION_VIEW
            // for it; when no handler is found, nothing happens. An invalid URL shows a short
            // toast instead.
            if (URLUtil.isValidUrl(link)) {
                val webpage = Uri.parse(link)
                val intent: Intent = Intent(Intent.ACTION_VIEW)
                // A browser is found for the link itself
                intent.data = webpage
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } else {
                Toast.makeText(context, "L'url n'est pas valide !", Toast.LENGTH_SHORT).show()
            }
        }

        fun goToLocationPermissionSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI tells the system app-details screen which app to open; there the
            // user can change its permissions.
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        }

        /**
         * Builds, without starting, a dial intent that pre-fills the number in the dialer.
         * ACTION_DIAL needs no call permission.
         */
        fun getDialIntent(phoneNumber: String): Intent {
            return Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)
            )
        }
    }
}

fun NumberPicker.format2Digits() {
    // Shows each value with at least two digits: 5 displays as "05" and 12 as "12".
    this.setFormatter { String.format("%02d", it) }
}

fun NumberPicker.setRange(min: Int, max: Int) {
    // Applies both bounds in one call, setting the minimum before the maximum.
    this.minValue = min
    this.maxValue = max
}

/**
 * A null value reads as false.
 */
fun Boolean?.unWrapNullable(): Boolean = this ?: false

/**
 * A null value reads as 0.
 */
fun Int?.getValueIfNotNull(): Int = this ?: 0

/**
 * Integer division of hours: 50 hours gives 2 days, and getHoursLeftFromDays gives the remaining 2
 * hours.
 */
fun Int.getDays(): Int = this / 24

fun Int.getHoursLeftFromDays(): Int = this % 24

/**
 * Integer division of minutes: 135 minutes gives 2 hours, and getMinuteLeftFromHours gives the
 * remaining 15.
 */
fun Int.getHours(): Int = this / 60

fun Int.getMinuteLeftFromHours(): Int = this % 60

/**
 * Scales a value in 0..maxValue to 0..255: 0.5 with maxValue 1 gives 127.5. A maxValue of 0
 * returns 0 rather than dividing by zero.
 */
fun Float.transformPercentageTo255(maxValue: Int): Float = if (maxValue.isEqualToZero()) 0F else 255 * this / maxValue

/**
 * Keeps the color's red, green and blue channels and replaces its alpha. alpha is a 0..1 fraction,
 * so 0.5 becomes 127.5 and truncates to 127.
 */
fun Int.addTransparency(alpha: Float): Int = Color.argb(
        alpha.transformPercentageTo255(1).toInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
)

/**
 * Reads the receiver as sp and returns pixels, so the result follows the user's font scale.
 */
fun Float.toSp(context: Context): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this,
        context.resources.displayMetrics)

/**
 * A null value counts as zero.
 */
fun Float?.isEqualToZero(): Boolean {
    if (this == null) return true
    return this == 0F
}

fun Float.isEqualToZero(): Boolean = this == 0F

fun Int.isEqualToZero(): Boolean = this == 0

/**
 * True when the receiver is non-null; formatPrice calls it on a String, which is Comparable.
 */
fun <T> Comparable<T>?.isNotNull(): Boolean = this != null

/**
 * Reflects the value within 0..maxValue: 30 with a maxValue of 100 gives 70.
 */
fun Float.mirrorValue(maxValue: Int): Float = maxValue - this

/**
 * Converts whole units to hundredths with rounding: 19.99 gives 1999, and rounding absorbs binary
 * fractions that truncation could turn into 1998.
 */
fun Double.formatPriceWithCents() = (this * 100).roundToInt()

/**
 * Converts whole units to hundredths: 12 gives 1200. Int arithmetic wraps for inputs above
 * 21474836.
 */
fun Int.formatPriceWithCents() = (this * 100)

/**
 * Converts back to whole units and drops the remainder: 1299 gives 12. Zero and negative values
 * give 0.
 */
fun Int.unformatPriceWithCents() = if (this > 0) this / 100 else 0

// -1 marks a value that has not been set up yet
fun Int.getValueIfSetup(): Int = if (this == -1) 0 else this

/**
 * Only checks that an '@' and a '.' appear somewhere, in any order, so "a.b@c" passes.
 */
fun String.isEmail(): Boolean = this.contains("@") && this.contains(".")

fun String?.orDefaultValue(defaultValue: String = ""): String = this ?: defaultValue

/**
 * Treats both the empty string and the literal text "null" as absent.
 */
fun String.getIfExist(): String? = if (this == "" || this == "null") null else this

/**
 * With ignoreAccent, decomposes the receiver to NFD and strips combining marks before matching, so
 * "café" contains "cafe". The input is not stripped, so an accented input does not match an
 * unaccented receiver.
 */
fun String.contains(input: String, ignoreCase: Boolean, ignoreAccent: Boolean) =
        if (ignoreAccent) "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")
                .contains(input, ignoreCase) else this.contains(input, ignoreCase)

/**
 * An empty string has no first character, so this[0] throws.
 */
fun String.upperCaseFirstLetter(): String = this[0].toUpperCase().toString() + this.substring(1)

/**
 * Removes every whitespace character, including tabs and line breaks: "06 12\t34" gives "061234".
 */
fun String.removeSpace(): String = this.replace("\\s".toRegex(), "")

fun String.removeDash(): String = this.replace("-", "")

infix fun String.concatWithSpace(value: String): String = "$this $value"

fun CharSequence?.isNotNullOrEmpty() = this != null && this.isNotEmpty()

/**
 * Cuts the string into chunks of count characters, with a shorter last chunk: "1234567" with 3
 * gives "123", "456" and "7". An empty string gives an empty array. count must be positive: with
 * zero, i never advances and the loop does not end.
 */
fun String.splitEach(count: Int): Array<String> {

    val array = ArrayList<String>()

    var i = 0
    while (i < this.length) {

        array.add(substring(i, minOf(i + count, this.length)))

        i += count
    }

    val finalArray = Array(array.size) { "" }

    return array.toArray(finalArray)
}

fun <E> List<E>.hasMultipleItems(): Boolean = this.size > 1

/**
 * Looks only at the first character, so leading whitespace makes the result false.
 */
fun String.isJSONArray(): Boolean = this.startsWith("[")

/**
 * Formats in 24-hour time in the default time zone, for example 14:05, using a new formatter on
 * each call.
 */
fun Date.HourDoubleDotMinute(): String = SimpleDateFormat("HH:mm").format(this)

/**
 * Looks up a string resource by its name at run time. An unknown name gives id 0, and getString
 * then throws Resources.NotFoundException.
 */
fun Context.getString(key: String): String = this.getString(this.resources.getIdentifier(key, "string", this.packageName))

fun AlertDialog.Builder.safeShow(context: Context): AlertDialog? {
    // Shows the dialog only while the Activity is not finishing and returns null otherwise. A
    // non-Activity context throws ClassCastException.
    return if (!(context as Activity).isFinishing) this.show() else null
}

fun AlertDialog.safeShow(context: Context) {
    // Follows the same Activity rule for an already built dialog, without returning it.
    if (!(context as Activity).isFinishing) this.show()
}

fun Snackbar.safeShow(context: Context): Snackbar? {
    // Returns the shown snackbar, or null when the Activity is finishing.
    return if (!(context as Activity).isFinishing) this.apply { show() } else null
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> ArrayList<T>.copyAndAdd(element: T): ArrayList<T> {
    // clone gives a shallow copy, so the receiver stays unchanged and both lists share the same
    // elements.
    val newList: ArrayList<T> = this.clone() as ArrayList<T>
    newList.add(element)
    return newList
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> ArrayList<T>.copyAndRemove(element: T): ArrayList<T> {
    val newList: ArrayList<T> = this.clone() as ArrayList<T>
    // remove drops only the first equal element; when none is present, the copy equals the
    // original.
    newList.remove(element)
    return newList
}

fun JSONObject.removeKey(key: String) {
    if (has(key)) remove(key)
}

/**
 * optString yields an empty string for a missing key, and that case is mapped to null here.
 */
fun JSONObject.getOptionnalString(name: String): String? = optString(name).let { if (it.isEmpty()) null else it }

fun JSONObject.toHashMap(): HashMap<String, Any>? {

    val params: HashMap<String, Any> = HashMap()

    var key: String
    for (it in keys()) {
        key = it

        // getString turns numbers and nested objects into their text forms, so every value in the
        // map is a String.
        params[key] = getString(key)
    }

    // An object with no keys returns null rather than an empty map.
    if (params.isEmpty()) return null

    return params
}

fun JSONObject.putIfExist(key: String, value: Any?) {
    // Null values and empty strings are skipped, so those keys are left out rather than written as
    // empty.
    if (value == null || value == "") return

    this.put(key, value)
}

fun TextView.setBoldText() {
    typeface = Typeface.DEFAULT_BOLD
}

fun TextView.setUpperBoldText() {
    setBoldText()
    this.isAllCaps = true
}

fun TextView.setDefaultStyle() {
    typeface = Typeface.DEFAULT
}

fun TextView.removeDrawables() {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun View.remove() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() =
        {
            visibility = View.INVISIBLE
        }()

inline val View.isVisible: Boolean
    get() = this.visibility == View.VISIBLE

fun View.fadeShow(fadingRatio: Float = 1f) {
    // The view is made visible first so the fade toward fadingRatio can be seen; the fade starts
    // from whatever alpha the view already has.
    visibility = View.VISIBLE
    animate().alpha(fadingRatio)
}

fun View.fadeRemove(fadingRatio: Float = 0f) {
    // The view leaves the layout only once the fade has finished.
    animate().alpha(fadingRatio).withEndAction { visibility = View.GONE }
}

fun Drawable.hide() {
    alpha = 0
}

fun Drawable.show() {
    alpha = 255 //Opaque
}

fun View.setMaxOpacity() {
    alpha = 1F
}

fun View.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    (layoutParams as LinearLayout.LayoutParams).apply {
        setMargins(left, top, right, bottom)
        layoutParams = this
    }
}

fun ConstraintLayout.setMargins(start: Int = 0, end: Int = 0, top: Int = 0, bottom: Int = 0) {
    (layoutParams as ConstraintLayout.LayoutParams).apply {
        setMargins(start, top, end, bottom)
        layoutParams = this
    }
}

fun View.setTopCornerRadius(value: Float) = setCornerRadius(value, true, true, false, false)

fun View.setBottomCornerRadius(value: Float) = setCornerRadius(value, false, false, true, true)

fun View.setLeftCornerRadius(value: Float) = setCornerRadius(value, true, false, true, false)

fun View.setRightCornerRadius(value: Float) = setCornerRadius(value, false, true, false, true)

/**
 * The background must be a GradientDrawable. value is converted as sp, so 8 at density 2.0 and
 * font scale 1.0 gives 16 px on the chosen corners.
 */
fun View.setCornerRadius(value: Float, onTopLeft: Boolean = true, onTopRight: Boolean = true, onBottomLeft: Boolean = true, onBottomRight: Boolean = true) {

    (background as GradientDrawable).apply {
        val radius = value.toSp(context)

        // cornerRadii takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, which is why bottom-right comes before bottom-left.
        cornerRadii = floatArrayOf(if (onTopLeft) radius else 0f, if (onTopLeft) radius else 0f,
                if (onTopRight) radius else 0f, if (onTopRight) radius else 0f,
                if (onBottomRight) radius else 0f, if (onBottomRight) radius else 0f,
                if (onBottomLeft) radius else 0f, if (onBottomLeft) radius else 0f)

        background = this
    }
}

// Runs the action once, after the next layout pass of the view
fun View.waitForInitilization(yourAction: () -> Unit) {
    viewTreeObserver.apply {
        addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // isAlive refers to the observer captured at registration. If that observer is no
                // longer alive, the listener is removed through the view's current observer and
                // the action is skipped.
                if (isAlive) {
                    removeOnGlobalLayoutListener(this)
                    yourAction()
                } else {
                    this@waitForInitilization.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }
}

/**
 * Throws when the tag is null or not a String.
 */
fun View.stringTag() = this.tag as String

/**
 * A string map stored as one JSON text; default when nothing is stored.
 */
fun SharedPreferences.getHashMap(key: String, default: HashMap<String, String>?): HashMap<String, String>? {
    val stored = getString(key, null) ?: return default
    // A stored text that is not valid JSON makes the JSONObject constructor throw JSONException.
    val json = JSONObject(stored)
    return HashMap(json.keys().asSequence().associateWith { json.getString(it) })
}

/**
 * Stores the map as one JSON text and applies the edit.
 */
fun SharedPreferences.Editor.putHashMap(key: String, map: HashMap<String, String>) {
    // The cast to Map selects JSONObject's Map constructor, which turns each entry into one JSON
    // field.
    putString(key, JSONObject(map as Map<*, *>).toString()).apply()
}
