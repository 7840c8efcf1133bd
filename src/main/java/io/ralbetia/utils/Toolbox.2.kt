package io.ralbetia.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import org.json.JSONObject

fun NumberPicker.format2Digits() {
    this.setFormatter { String.format("%02d", it) }
}

fun NumberPicker.setRange(min: Int, max: Int) {
    this.minValue = min
    this.maxValue = max
}

fun Boolean?.unWrapNullable(): Boolean = this ?: false

fun Int?.getValueIfNotNull(): Int = this ?: 0

/**
 * Hours in, for example 50 gives 2 days with 2 hours left over.
 */
fun Int.getDays(): Int = this / 24

fun Int.getHoursLeftFromDays(): Int = this % 24

/**
 * Minutes in, for example 130 gives 2 hours with 10 minutes left over.
 */
fun Int.getHours(): Int = this / 60

fun Int.getMinuteLeftFromHours(): Int = this % 60

/**
 * A maxValue of zero returns 0 instead of dividing.
 */
fun Float.transformPercentageTo255(maxValue: Int): Float = if (maxValue.isEqualToZero()) 0F else 255 * this / maxValue

/**
 * Alpha is a fraction from 0 to 1. For example, 0.5 gives 127.5, which truncates to 127.
 */
fun Int.addTransparency(alpha: Float): Int = Color.argb(
        alpha.transformPercentageTo255(1).toInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
)

fun Float.toSp(context: Context): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this,
        context.resources.displayMetrics)

fun Float?.isEqualToZero(): Boolean {
    if (this == null) return true
    return this == 0F
}

fun Float.isEqualToZero(): Boolean = this == 0F

fun Int.isEqualToZero(): Boolean = this == 0

fun <T> Comparable<T>?.isNotNull(): Boolean = this != null

fun Float.mirrorValue(maxValue: Int): Float = maxValue - this

/**
 * Rounds to whole cents, for example 12.5 becomes 1250.
 */
fun Double.formatPriceWithCents() = (this * 100).roundToInt()

fun Int.formatPriceWithCents() = (this * 100)

/**
 * Truncates leftover cents, for example 1299 becomes 12. Zero and negative amounts give 0.
 */
fun Int.unformatPriceWithCents() = if (this > 0) this / 100 else 0

// -1 marks a value that has not been set up yet
fun Int.getValueIfSetup(): Int = if (this == -1) 0 else this

fun String.isEmail(): Boolean = this.contains("@") && this.contains(".")

fun String?.orDefaultValue(defaultValue: String = ""): String = this ?: defaultValue

/**
 * The literal text "null" counts as absent.
 */
fun String.getIfExist(): String? = if (this == "" || this == "null") null else this

/**
 * Accents are stripped only from the receiver, so "Café" matches "cafe" but not the reverse.
 */
fun String.contains(input: String, ignoreCase: Boolean, ignoreAccent: Boolean) =
        if (ignoreAccent) "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")
                .contains(input, ignoreCase) else this.contains(input, ignoreCase)

/**
 * Throws on an empty string.
 */
fun String.upperCaseFirstLetter(): String = this[0].toUpperCase().toString() + this.substring(1)

fun String.removeSpace(): String = this.replace("\\s".toRegex(), "")

fun String.removeDash(): String = this.replace("-", "")

infix fun String.concatWithSpace(value: String): String = "$this $value"

fun CharSequence?.isNotNullOrEmpty() = this != null && this.isNotEmpty()

/**
 * For example, "abcde" with count 2 gives ab, cd, e. An empty string gives an empty array. The
 * count must be positive or the loop never ends.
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

fun String.isJSONArray(): Boolean = this.startsWith("[")

fun Date.HourDoubleDotMinute(): String = SimpleDateFormat("HH:mm").format(this)

/**
 * An unknown key resolves to id 0, which makes the lookup throw.
 */
fun Context.getString(key: String): String = this.getString(this.resources.getIdentifier(key, "string", this.packageName))

/**
 * The context must be an Activity or the cast throws. A finishing Activity is not shown anything.
 */
fun AlertDialog.Builder.safeShow(context: Context): AlertDialog? {
    if (!(context as Activity).isFinishing) this.show()
    return null
}

fun AlertDialog.safeShow(context: Context) {
    if (!(context as Activity).isFinishing) this.show()
}

fun Snackbar.safeShow(context: Context): Snackbar? {
    if (!(context as Activity).isFinishing) this.show()
    return null
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> ArrayList<T>.copyAndAdd(element: T): ArrayList<T> {
    // The copy is shallow, and the receiver is left unchanged.
    val newList: ArrayList<T> = this.clone() as ArrayList<T>
    newList.add(element)
    return newList
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> ArrayList<T>.copyAndRemove(element: T): ArrayList<T> {
    val newList: ArrayList<T> = this.clone() as ArrayList<T>
    // Only the first equal element is removed.
    newList.remove(element)
    return newList
}

fun JSONObject.removeKey(key: String) {
    if (has(key)) remove(key)
}

/**
 * A missing key and an empty value both give null.
 */
fun JSONObject.getOptionnalString(name: String): String? = optString(name).let { if (it.isEmpty()) null else it }

fun JSONObject.toHashMap(): HashMap<String, Any>? {

    val params: HashMap<String, Any> = HashMap()

    var key: String
    for (it in keys()) {
        key = it

        // Values are stored in their string form. An object with no keys gives null.
        params[key] = getString(key)
    }

    if (params.isEmpty()) return null

    return params
}

fun JSONObject.putIfExist(key: String, value: Any?) {
    // Only null and the empty string are skipped. Zero and false are still put.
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
    visibility = View.VISIBLE
    animate().alpha(fadingRatio)
}

fun View.fadeRemove(fadingRatio: Float = 0f) {
    visibility = View.GONE
    animate().alpha(fadingRatio)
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

fun View.setCornerRadius(value: Float, onTopLeft: Boolean = true, onTopRight: Boolean = true, onBottomLeft: Boolean = true, onBottomRight: Boolean = true) {

    (background as GradientDrawable).apply {
        // The radius is scaled as sp, so it follows the user's font size setting. The background
        // must be a GradientDrawable or the cast throws.
        val radius = value.toSp(context)

        // Each corner takes two equal values, its x and y radius, so a disabled corner stays
        // square.
        cornerRadii = floatArrayOf(if (onTopLeft) radius else 0f, if (onTopLeft) radius else 0f,
                if (onTopRight) radius else 0f, if (onTopRight) radius else 0f,
                if (onBottomLeft) radius else 0f, if (onBottomLeft) radius else 0f,
                if (onBottomRight) radius else 0f, if (onBottomRight) radius else 0f)

        background = this
    }
}

// Runs the action once, after the next layout pass of the view
fun View.waitForInitilization(yourAction: () -> Unit) {
    viewTreeObserver.apply {
        addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isAlive) {
                    removeOnGlobalLayoutListener(this)
                    yourAction()
                } else {
                    // A dead observer throws on removal, so the listener is removed from the
                    // view's current observer, and the action is skipped.
                    this@waitForInitilization.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }
}

fun View.stringTag() = this.tag as String
