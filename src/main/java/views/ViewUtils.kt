package views

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.formular.ui.Formular
import io.ralbetia.padamvx.utils.formular.clearAllFormErrorContent
import io.ralbetia.padamvx.utils.formular.getError
import org.json.JSONObject

/**
 * The app's view, text and list helpers (also known to its callers as app.util, app.views, app.ui,
 * app.view, ui, utils, u2, extensions, helpers, lists and viewutils ViewUtils).
 */
object ViewUtils {

    // Visibility: hide keeps the view's room (as the SDK's View.hide), gone frees it

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showView(view: View) = show(view)

    @JvmStatic
    fun makeVisible(view: View) = show(view)

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun hideView(view: View) = hide(view)

    @JvmStatic
    fun invisible(view: View) = hide(view)

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun disable(view: View) {
        view.isEnabled = false
    }

    @JvmStatic
    fun enable(view: View) {
        view.isEnabled = true
    }

    @JvmStatic
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun clearChildren(group: ViewGroup) = group.removeAllViews()

    // Margins, in dp

    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(px(view, left.toFloat()), px(view, top.toFloat()), px(view, right.toFloat()), px(view, bottom.toFloat()))
        view.layoutParams = params
    }

    @JvmStatic
    fun setHorizontalMargins(view: View, margin: Float) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = px(view, margin)
        params.rightMargin = px(view, margin)
        view.layoutParams = params
    }

    @JvmStatic
    fun setMarginTop(view: View, margin: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = px(view, margin.toFloat())
        view.layoutParams = params
    }

    private fun px(view: View, dp: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics).toInt()

    // Text styles

    @JvmStatic
    fun styleTitle(view: TextView) = TextViewCompat.setTextAppearance(view, androidx.appcompat.R.style.TextAppearance_AppCompat_Title)

    @JvmStatic
    fun setTitleStyle(view: TextView) = styleTitle(view)

    @JvmStatic
    fun applyCardStyle(view: TextView) = TextViewCompat.setTextAppearance(view, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium)

    @JvmStatic
    fun applyLabelStyle(view: TextView) = TextViewCompat.setTextAppearance(view, androidx.appcompat.R.style.TextAppearance_AppCompat_Small)

    @JvmStatic
    fun applyTagStyle(view: TextView) = TextViewCompat.setTextAppearance(view, androidx.appcompat.R.style.TextAppearance_AppCompat_Caption)

    @JvmStatic
    fun applyTextStyle(view: TextView) = TextViewCompat.setTextAppearance(view, androidx.appcompat.R.style.TextAppearance_AppCompat_Body1)

    @JvmStatic
    fun highlight(view: TextView) = view.setTypeface(view.typeface, Typeface.BOLD)

    @JvmStatic
    fun enableLink(view: TextView) {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.isClickable = true
    }

    // A view's label for analytics and callbacks: its tag, else its text

    @JvmStatic
    fun getViewTag(view: View): String = view.tag as? String ?: (view as? TextView)?.text?.toString() ?: ""

    @JvmStatic
    fun describeView(view: View) = getViewTag(view)

    @JvmStatic
    fun viewName(view: View) = getViewTag(view)

    @JvmStatic
    fun getLabel(view: View) = getViewTag(view)

    @JvmStatic
    fun getClickLabel(view: View) = getViewTag(view)

    @JvmStatic
    fun readText(view: View) = getViewTag(view)

    @JvmStatic
    fun getViewText(view: View) = getViewTag(view)

    /** Clears an image that is about to be loaded again, so the old one is not shown meanwhile. */
    @JvmStatic
    fun reloadImage(view: ImageView) = view.setImageDrawable(null)

    @JvmStatic
    fun getText(view: View) = getViewTag(view)

    @JvmStatic
    fun getTextValue(view: View) = getViewTag(view)

    // Strings

    @JvmStatic
    fun isNotEmpty(text: CharSequence?) = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(text: CharSequence?) = !text.isNullOrEmpty()

    @JvmStatic
    fun hasText(text: CharSequence?) = !text.isNullOrEmpty()

    /** A card brand as shown, "visa" as "Visa". */
    @JvmStatic
    fun formatBrand(brand: String?) = brand?.replaceFirstChar { it.uppercase() } ?: ""

    /** The string resource of that name, else the name itself. */
    @JvmStatic
    fun getStringByName(context: Context, name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) name else context.getString(id)
    }

    // JSON

    @JvmStatic
    fun putJson(json: JSONObject, key: String, value: Any?): JSONObject = json.put(key, value ?: JSONObject.NULL)

    @JvmStatic
    fun isNullValue(json: JSONObject, key: String) = !json.has(key) || json.isNull(key)

    @JvmStatic
    fun encode(data: Map<*, *>) = JSONObject(data).toString()

    // Lists

    @JvmStatic
    fun <T> copyList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun <T> wrap(items: Collection<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    /** The items less the null ones (the payment screen's chosen reductions). */
    @JvmStatic
    fun <T : Any> toPropositionList(items: Collection<T?>): ArrayList<T> = items.filterNotNullTo(ArrayList())

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun sizeOf(items: Collection<*>) = items.size

    @JvmStatic
    fun countOf(items: Collection<*>) = items.size

    /** The seats the tickets ask for, all types together (each ticket's count is its discountCents). */
    @JvmStatic
    fun count(tickets: List<*>) = tickets.sumOf { (it as app.model.Ticket).discountCents }

    /** More than one item: a choice to make, or rows to divide. */
    @JvmStatic
    fun hasItems(items: Collection<*>) = items.size > 1

    @JvmStatic
    fun needsDivider(items: Collection<*>) = items.size > 1

    /** How many of the passengers ride on the given passenger type. */
    @JvmStatic
    fun countOfType(passengers: List<*>, type: app.model.PassengerType) = passengers.count { (it as app.model.Passenger).type == type }

    /** What the rides come to, reductions and code taken off: the total the price summary shows to pay. */
    @JvmStatic
    fun sumInitialPrices(rides: List<*>) = rides.sumOf { (it as app.model.Ride).price }

    // Forms

    /** Clears the server's errors shown under a form's rows. */
    @JvmStatic
    fun resetErrors(form: Formular) = form.clearAllFormErrorContent()

    /** The server's message for one field of a form; null when the field has none. */
    @JvmStatic
    fun errorFor(form: Formular, errors: JSONObject, key: String) = form.getError(errors, key)
}
