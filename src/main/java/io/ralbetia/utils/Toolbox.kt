package io.ralbetia.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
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
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.ralbetia.R
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Static helpers for JSON building, price formatting, dialogs, toasts, keyboard handling and
 * intents. Every member lives in the companion, so callers never need an instance.
 */
class Toolbox {

    companion object {

        /**
         * Builds one JSONObject per map, in list order. If a put throws (for example a NaN or
         * infinite double value), that map is logged and left out, and the remaining maps are
         * still added. An empty list gives an empty array.
         */
        fun formatListWithHashmapToJSON(data: List<HashMap<String, *>>): JSONArray {
            val mArray = JSONArray()
            if (data.isNotEmpty()) {
                var mObj: JSONObject
                for (mHashmap in data) {
                    try {
                        mObj = JSONObject()
                        for (key in mHashmap.keys) {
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

        fun formatListIntegerToJSON(data: List<Int>): JSONArray {
            val mArray = JSONArray()
            for (mHashmap in data) {
                mArray.put(mHashmap)
            }
            return mArray
        }

        /**
         * The price must parse as a float, or toFloat throws NumberFormatException. When a
         * currency format is given, the number goes in front of it: "12.0" with "€" becomes "12€".
         */
        fun formatPrice(price: String, currencyFormat: String? = null): String {
            var format: String? = null
            if (isNotNull(currencyFormat)) {
                format = "%s$currencyFormat"
            }
            return formatPrice(price.toFloat(), format)
        }

        private fun formatPrice(price: Float, currencyFormat: String?): String {
            var priceStr = ""
            // Whole values drop their decimals ("12.0" gives "12"). Any other value gets two
            // decimals in the default locale, so the separator can be a comma. A value like 12.999
            // rounds to 13, which differs from 12.999, so it prints as "13.00", not "13".
            priceStr += if (price == price.roundToInt().toFloat()) "" + price.toInt() else String.format(
                    "%.2f",
                    price
            )
            if (currencyFormat != null) {
                priceStr = String.format(currencyFormat, priceStr)
            }
            return priceStr
        }

        /* JSON */

        fun generateJSONfromKey(key: String, value: Any): JSONObject {
            val main = JSONObject()
            try {
                main.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return main
        }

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
            return drawable
        }

        @JvmOverloads
        fun tint(context: Context, drawable: Drawable, colorId: Int, mutate: Boolean = true): Drawable {
            var wrapDrawable = DrawableCompat.wrap(drawable)
            if (mutate) wrapDrawable = wrapDrawable.mutate()
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, colorId))
            return drawable
        }

        /* Error Dialog */

        fun showLoadingDialog(context: Context): AlertDialog {
            var dialog: AlertDialog
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_size, null)
            val animationView = dialogView.findViewById<View>(R.id.lottieAnimationView) as LottieAnimationView
            // The dialog cannot be cancelled by the user, so the caller must keep the returned
            // dialog and dismiss it.
            animationView.setAnimation("loading_search.json")
            animationView.playAnimation()
            animationView.setPadding(0, 0, 0, 0)
            animationView.repeatCount = LottieDrawable.INFINITE
            val builder = AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setCancelable(false)

            dialog = builder.show()

            // The width is 400 pixels and -2 is WRAP_CONTENT for the height. This runs after
            // show() so that it replaces the window size the dialog applies when it is shown.
            dialog.window?.setLayout(400, -2)

            return dialog
        }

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
            // The title and code parameters are not read. Only the message and the buttons reach
            // the dialog.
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
            safeShow(dialog, context)
            return dialog
        }

        /**
         * The view must have a ConstraintLayout root holding btn_negative, btn_positive and
         * imageView_error. Otherwise the cast or the lookups fail.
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
            // The dialog is created before the listeners are attached so that the negative
            // listener can capture it and dismiss it.
            dialog = builder.create()
            val negativeButton = view.findViewById<Button>(R.id.btn_negative)
            negativeButton.setText(negativeButtonText)

            negativeButton.setOnClickListener {
                // The cancel callback runs before the dialog closes. The positive button only
                // calls validate and never dismisses.
                cancel?.invoke()
                dialog.dismiss()
            }
            if (positiveButtonText != null) {
                show(view.findViewById<Button>(R.id.btn_positive))
                val positiveButton = view.findViewById<Button>(R.id.btn_positive)
                positiveButton.setText(positiveButtonText)
                positiveButton.setOnClickListener { validate() }

                //Realignement
                val constraintSet = ConstraintSet()
                constraintSet.clone(view as ConstraintLayout)
                // With two buttons, the negative one is moved to the start edge of the error image
                // and its end constraint is removed, so the two buttons no longer share the same
                // placement.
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

            dialog.setView(view)
            return dialog
        }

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
            // The application context is used so that the toast does not keep the caller's
            // activity alive. A null message hides the text but keeps its space, because the view
            // is INVISIBLE rather than GONE.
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
            // The keyboard counts as open when the root is more than 200dp taller than the
            // container. At a density of 2.0 that threshold is 400px.
            val heightDiff = container.rootView.height - container.height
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
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.windowToken, 0
                )
            }
        }

        fun showSoftKeyboard(activity: Activity) {
            try {
                // The cast to a nullable type followed by the throw sends a missing service into
                // the catch below instead of crashing.
                val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
                mgr.showSoftInput(activity.currentFocus, 0)
            } catch (e: NullPointerException) {
                // No input method service available: keyboard is not shown
            }
        }

        fun DPtoPX(resources: Resources, dp: Int): Float {
            return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp.toFloat(),
                    resources.displayMetrics
            )
        }

        fun SPToPX(resources: Resources, sp: Float): Float {
            return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    sp,
                    resources.displayMetrics
            )
        }

        /**
         * Every empty field is checked and gets its own error, so all of them are flagged at once.
         * Text made only of whitespace counts as empty.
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
            // This is a heuristic based on build properties. && binds tighter than ||, so the
            // brand and device checks must both match.
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT
        }

        fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
            Toast.makeText(context, message, duration).show()
        }

        fun startIntentBrowser(
                context: Context,
                link: String
        ) {
            if (URLUtil.isValidUrl(link)) {
                val webpage = Uri.parse(link)
                val intent: Intent = Intent(Intent.ACTION_VIEW)
                if (intent.resolveActivity(context.packageManager) != null) {
                    intent.data = webpage

                    context.startActivity(intent)
                }
            } else {
                Toast.makeText(context, "L'url n'est pas valide !", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Opens this app's details page in the system settings, where the user can grant
         * permissions.
         */
        fun goToLocationPermissionSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        }

        /**
         * ACTION_DIAL only fills in the number in the dialer and does not place the call, so no
         * call permission is needed.
         */
        fun getDialIntent(phoneNumber: String): Intent {
            return Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)
            )
        }
    }
}
