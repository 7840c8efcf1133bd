/*
 * Static helpers for an Android app, gathered in the companion of an abstract callback class:
 * nested-scroll and layout-suppression wrappers, dialogs and toasts, location permission and
 * single-fix lookup, a dynamically loaded map creator, work enum/int converters, map marker and
 * polyline builders, and date and price formatting in the user's time zone. The map helpers share
 * state: loadMapCreator needs the context that getDynamiteContext resolves, and both cache their
 * results in companion fields. Once cached, later calls reuse those fields without reloading.
 * suppressLayout also keeps a companion flag, which stays false once an older platform lacks the
 * method.
 */
package app.util

import A3.e_2
import C.P_2
import D1.r_2
import D1.y_2
import D1.z_2
import F2.i_2
import V0.i0_2
import V0.w_2
import V0.x_2
import actions.DialogAction
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.checkout.CallbackClickListener
import app.equipment.draw.Invoker
import app.formular.ui.FormularElementModel
import app.formular.ui.FormularElementType
import app.ui.holder.Proposition
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.model.LatLng
import config.AppConfig
import app.ui.h0_2
import app.ui.k_2
import app.ui.o_2
import app.ui.p_2
import l2.f_2
import l2.h_2
import listeners.LambdaClickListener
import app.route.map.LocationListenerAdapter
import app.route.map.MarkerType
import validation.Validator
import views.ViewUtils
import io.ralbetia.padamvx.R
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

/**
 * Four abstract callbacks sit beside a companion of static helpers, and none of the helpers calls
 * them.
 */
abstract class CompatUtils {

    abstract fun onTypefaceRetrieved(typeface: Typeface, immediate: Boolean)

    abstract fun onResult(proposition: Proposition)

    abstract fun onFailure(error: Throwable)

    abstract fun onErrorCode(number: Int)

    companion object {
        // Becomes false the first time suppressLayout hits NoSuchMethodError below API 29, so
        // later calls skip the attempt.
        @JvmField
        var suppressLayoutEnabled = true

        // Cache for getDynamiteContext; it stays null when every load path fails, so the next call
        // tries again.
        @JvmField
        var dynamiteContext: Context? = null

        // Cache for loadMapCreator, set before the creator's first remote call, so it is kept even
        // if that call throws.
        @JvmField
        var mapCreator: i_2? = null

        const val NONE: Int = 0

        @JvmStatic
        fun onNestedFling(viewParent: ViewParent, view: View, f: Float, f2: Float, z: Boolean): Boolean {
            // An AbstractMethodError from a parent that lacks the method is logged and reported as
            // false instead of crashing the scroll.
            try {
                return i0_2.a(viewParent, view, f, f2, z)
            } catch (e: AbstractMethodError) {
                Log.e("ViewParentCompat", "ViewParent $viewParent does not implement interface method onNestedFling", e)
            }
            return false
        }

        @JvmStatic
        fun onNestedPreFling(viewParent: ViewParent, view: View, f: Float, f2: Float): Boolean {
            // Same fallback as onNestedFling: false when the parent cannot handle the call.
            try {
                return i0_2.b(viewParent, view, f, f2)
            } catch (e: AbstractMethodError) {
                Log.e("ViewParentCompat", "ViewParent $viewParent does not implement interface method onNestedPreFling", e)
            }
            return false
        }

        @JvmStatic
        fun onNestedPreScroll(viewParent: ViewParent, view: View, i: Int, i2: Int, iArr: IntArray, i3: Int) {
            // A w_2 parent receives the type argument i3; any other parent gets the static
            // fallback only when i3 is 0, so other types are dropped silently.
            if (viewParent is w_2) {
                viewParent.c(view, i, i2, iArr, i3)
            } else if (i3 == 0) {
                try {
                    i0_2.c(viewParent, view, i, i2, iArr)
                } catch (e: AbstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent $viewParent does not implement interface method onNestedPreScroll", e)
                }
            }
        }

        @JvmStatic
        fun onNestedScroll(viewParent: ViewParent, view: View, i: Int, i2: Int, i3: Int, i4: Int, i5: Int, iArr: IntArray) {
            // An x_2 parent fills the caller's array itself, so the adjustment below is skipped.
            if (viewParent is x_2) {
                viewParent.d(view, i, i2, i3, i4, i5, iArr)
                return
            }
            // For other parents, i3 and i4 are added to the first two slots before dispatch; for
            // example [0, 0] with i3 = 5 and i4 = -2 becomes [5, -2].
            iArr[0] = iArr[0] + i3
            iArr[1] = iArr[1] + i4
            if (viewParent is w_2) {
                viewParent.e(view, i, i2, i3, i4, i5)
            } else if (i5 == 0) {
                try {
                    i0_2.d(viewParent, view, i, i2, i3, i4)
                } catch (e: AbstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent $viewParent does not implement interface method onNestedScroll", e)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readDatabaseHeaderInt(file: File): Int {
            // Kept outside the try so the finally block can close the channel even when a read
            // fails.
            var fileChannel: FileChannel? = null
            return try {
                val allocate = ByteBuffer.allocate(4)
                fileChannel = FileInputStream(file).channel
                // The lock covers only the same four bytes that are read below.
                fileChannel!!.tryLock(60, 4, true)
                fileChannel.position(60)
                // A short read, such as a file under 64 bytes, throws instead of returning a
                // partly filled value.
                if (fileChannel.read(allocate) == 4) {
                    // Rewind is needed because the read left the position at 4; the int is decoded
                    // big-endian, the ByteBuffer default.
                    allocate.rewind()
                    allocate.int
                } else {
                    throw IOException("Bad database header, unable to read 4 bytes at offset 60")
                }
            } finally {
                if (fileChannel != null) {
                    fileChannel.close()
                }
            }
        }

        @JvmStatic
        fun requestLocationPermissionForActivity(context: Activity) {
            // -1 is the denied result of checkSelfPermission; the request is made only on API 23
            // and above.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == -1) {
                if (Build.VERSION.SDK_INT >= 23) {
                    e_2.k(context, arrayOf("android.permission.ACCESS_FINE_LOCATION"))
                }
            } else {
                try {
                    Settings.Secure.getInt(context.getContentResolver(), "location_mode")
                } catch (e2: Settings.SettingNotFoundException) {
                    e2.printStackTrace()
                }

            }
        }

        @JvmStatic
        fun requestLocationPermissionForFragment(context: Fragment) {
            // activity!! requires the fragment to be attached, or this throws.
            if (ContextCompat.checkSelfPermission(
                    context.activity!!,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) == -1
            ) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Request code 1 is what the fragment's permission-result callback will
                    // receive.
                    context.requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION"), 1)
                }
            } else {
                try {
                    Settings.Secure.getInt(context.activity!!.getContentResolver(), "location_mode")
                } catch (e2: Settings.SettingNotFoundException) {
                    e2.printStackTrace()
                }

            }
        }

        @JvmStatic
        fun showErrorDialog(
            context: Context,
            error: String,
            buttonText: String? = null,
            closeText: String?,
            gotoErrorFragment: (() -> Unit)? = null,
            removeLastItem: (() -> Unit)? = null
        ): p_2 {
            // context must be an Activity, because it is cast for the isFinishing check further
            // down.
            val view = LayoutInflater.from(context).inflate(R.layout.error_view, null as ViewGroup?)
            (view.findViewById<View>(R.id.textViewError) as TextView).text = error
            val showDialogButtonClick = Invoker(gotoErrorFragment, 6)
            val dialog = o_2(context).f()
            val btnClose = view.findViewById<Button>(R.id.btnClose).apply {
                this.text = closeText
                setOnClickListener(
                    com.stripe.android.stripe3ds2.views.a_2(
                        removeLastItem,
                        28,
                        dialog
                    )
                )
            }
            // The extra button appears only when buttonText is given, and the close button's
            // constraints are then rewritten in place on the inflated ConstraintLayout.
            if (buttonText != null) {
                ViewUtils.show(view.findViewById<Button>(R.id.btn_positive))
                (view.findViewById<View>(R.id.btn_positive) as Button).text = buttonText
                (view.findViewById<View>(R.id.btn_positive) as Button).setOnClickListener(
                    CallbackClickListener(showDialogButtonClick, 0)
                )
                // Align the close button to the start of the constraint target
                val constraintSet = F0.p_2()
                // The set is read from the layout, edited, then applied back to the same layout;
                // applying it before the edits would have no effect.
                constraintSet.d(view as ConstraintLayout)
                constraintSet.e(R.id.btnClose, 6, R.id.error_btn, 6, 0)
                constraintSet.c(R.id.btnClose, 7)
                constraintSet.a(view as ConstraintLayout)
            }

            // The inflated view is placed on the dialog's q object before the dialog is shown.
            val controller = dialog.q
            controller.h = view
            controller.i = 0
            controller.j = false

            // The dialog is not shown for a finishing Activity, but it is still returned so the
            // caller can hold or dismiss it.
            if (!(context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }

        @JvmStatic
        fun showLoadingDialog(context: Context): p_2 {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.loading_view, null as ViewGroup?)

            // The animation loops without end (repeat count -1), so the caller must dismiss the
            // returned dialog.
            val loader = inflate.findViewById<View>(R.id.satellite_loader) as LottieAnimationView
            loader.setAnimation("loading_search.json")
            loader.playAnimation()
            loader.setPadding(0, 0, 0, 0)
            loader.setRepeatCount(-1)
            val builder = o_2(context)
            val AlertParams = builder.c as k_2
            AlertParams.q = inflate
            AlertParams.p = 0
            AlertParams.k = false
            // setLayout is applied after o() has created the dialog, because the window exists
            // only then; the width is a fixed 400 pixels.
            val dialog = builder.o()

            val window = dialog.window
            window?.setLayout(400, WindowManager.LayoutParams.WRAP_CONTENT)
            return dialog
        }

        @JvmStatic
        fun showMessageDialog(
            context: Context,
            message: String,
            title: String? = null,
            actionTitle: String?,
            removeActionTitle: String?,
            removeItem: DialogAction? = null,
            popBackStack: (() -> Any?)? = null
        ) {
            val builder = o_2(context)
            builder.n(title)
            builder.j(message)
            // The removeActionTitle button runs popBackStack and the actionTitle button runs
            // removeItem; either lambda may be null.
            builder.k(removeActionTitle, LambdaClickListener(popBackStack, 3))
            builder.m(actionTitle, LambdaClickListener(removeItem, 4))
            builder.o()
        }

        @JvmStatic
        fun showToast(context: Activity, message: String?) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.view_custom_toast, null)
            val textView = view.findViewById<View>(R.id.tv_toast_message) as TextView
            // The message view starts invisible and is shown only when message is non-null, so a
            // null message still shows an empty styled toast.
            textView.visibility = View.INVISIBLE
            if (message != null) {
                textView.visibility = View.VISIBLE
                textView.text = message
            }
            // The toast is built on the application context, so it does not hold a reference to
            // the activity.
            val toast = Toast(context.applicationContext)
            view.setBackgroundColor(ContextCompat.getColor(context.applicationContext, R.color.color_toast_background))
            toast.setGravity(8388695, 0, 0)
            toast.duration = Toast.LENGTH_LONG
            toast.view = view
            toast.show()
        }

        @JvmStatic
        fun toInt(state: z_2?): Int {
            // Inverse of toWorkState: for example RUNNING maps to 1 and back; a null state reaches
            // the else branch and throws.
            return when (state) {
                z_2.ENQUEUED -> 0
                z_2.RUNNING -> 1
                z_2.SUCCEEDED -> 2
                z_2.FAILED -> 3
                z_2.BLOCKED -> 4
                z_2.CANCELLED -> 5
                else -> throw IllegalArgumentException("Could not convert $state to int")
            }
        }

        @JvmStatic
        fun suppressLayout(viewGroup: ViewGroup, z: Boolean) {
            // API 29 and above call the method directly; older versions try it once and remember a
            // failure in suppressLayoutEnabled.
            if (Build.VERSION.SDK_INT >= 29) {
                viewGroup.suppressLayout(z)
            } else if (suppressLayoutEnabled) {
                try {
                    viewGroup.suppressLayout(z)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutEnabled = false
                }

            }
        }

        @JvmStatic
        fun buildTextInputField(key: String?, validator: Validator?): FormularElementModel {
            // Builds a text-input form element whose key and validator may be null.
            return FormularElementModel(FormularElementType.TEXTINPUT, 128, key, null, validator, null)
        }

        @JvmStatic
        fun s0.v_2.toExtractedText(): ExtractedText {
            // The whole text is reported as one snapshot: offsets start at 0, and
            // partialStartOffset -1 marks the entire content as changed.
            val extractedText = ExtractedText()
            val annotatedString = this.a
            val text = annotatedString.a
            extractedText.text = text
            extractedText.startOffset = 0
            extractedText.partialEndOffset = text.length
            extractedText.partialStartOffset = -1
            val selection = this.b
            // selectionStart comes from d and selectionEnd from c of the receiver's b value.
            extractedText.selectionStart = n0.w_2.d(selection)
            extractedText.selectionEnd = n0.w_2.c(selection)
            // Single-line flag when the text has no line break
            extractedText.flags = if (!annotatedString.a.contains('\n')) 1 else 0
            return extractedText
        }

        @JvmStatic
        @Throws(f_2::class)
        fun loadMapCreator(context: Context): i_2? {
            P_2.E(context)
            Log.d("b", "preferredRenderer: null")
            val cached = mapCreator
            // The availability check and reflective loading run only while nothing is cached; a
            // failed check throws f_2 carrying the nonzero result code.
            if (cached == null) {
                val c1 = l2.g_2.c
                val isGooglePlayServicesAvailable = h_2.a(context, 13400000)
                if (isGooglePlayServicesAvailable != 0) {
                    throw f_2(isGooglePlayServicesAvailable)
                }
                Log.i("b", "Making Creator dynamically")
                // The class is loaded through the dynamite context's class loader; if
                // getDynamiteContext returns null, the !! throws here.
                val classLoader = getDynamiteContext(context)!!.classLoader
                val instance: Any
                try {
                    P_2.E(classLoader)
                    instance = instantiateClass(classLoader.loadClass("com.google.android.gms.maps.internal.CreatorImpl"))
                } catch (ignored: ClassNotFoundException) {
                    throw IllegalStateException("Unable to find dynamic class com.google.android.gms.maps.internal.CreatorImpl")
                }
                // The instance is used as a binder: a local interface that is already an i_2 is
                // used directly, and otherwise the binder is wrapped in a new i_2.
                val binder = instance as IBinder?
                val creator: i_2? = if (binder == null) {
                    null
                } else {
                    val localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.ICreator")
                    if (localInterface is i_2) {
                        localInterface
                    } else {
                        i_2(binder, "com.google.android.gms.maps.internal.ICreator", 3)
                    }
                }
                // The creator is cached before the call below, so a RemoteException leaves it
                // cached and the next call returns it without repeating this setup.
                mapCreator = creator
                try {
                    val resources = getDynamiteContext(context)!!.resources
                    val obtain = v2.d_2(resources)
                    // Builds a parcel holding the dynamite resources and an int, and sends it with
                    // code 6 to the creator; a RemoteException is rethrown as z_2.
                    val parcel = creator!!.g()
                    B2.e_2.c(parcel, obtain)
                    parcel.writeInt(12451000)
                    creator.h(parcel, 6)
                } catch (e: RemoteException) {
                    throw androidx.fragment.app.z_2(e)
                }
                return mapCreator
            }
            return cached
        }

        @JvmStatic
        fun getDynamiteContext(context: Context): Context? {
            val cached = dynamiteContext
            // Resolution runs only while nothing is cached; null results are not treated as
            // cached.
            if (cached == null) {
                context.getApplicationContext()
                var module: Context? = null
                try {
                    module = w2.e_2.a(context, w2.e_2.b, "com.google.android.gms.maps_dynamite").a
                } catch (e: Exception) {
                    if ("com.google.android.gms.maps_dynamite".equals("com.google.android.gms.maps_dynamite")) {
                        Log.e("b", "Failed to load maps module, use pre-Chimera", e)
                        val c1 = l2.g_2.c
                    } else {
                        try {
                            Log.d("b", "Attempting to load maps_dynamite again.")
                            module = w2.e_2.a(context, w2.e_2.b, "com.google.android.gms.maps_dynamite").a
                            dynamiteContext = module
                            return module
                        } catch (e2: Exception) {
                            Log.e("b", "Failed to load maps module, use pre-Chimera", e2)
                            val c12 = l2.g_2.c
                        }
                    }
                    // After a module load failure, the context of the com.google.android.gms
                    // package becomes the fallback; a NameNotFoundException leaves module null.
                    module = null
                    try {
                        module = context.createPackageContext("com.google.android.gms", 3)
                    } catch (ignored: PackageManager.NameNotFoundException) {
                    }
                }
                // Both the successful module path and the fallback store their result here, so a
                // null result is stored too.
                dynamiteContext = module
                return module
            }
            return cached
        }

        @JvmStatic
        fun instantiateClass(cls: Class<*>?): Any = try {
            cls!!.newInstance()
        } catch (e: InstantiationException) {
            throw IllegalStateException("Unable to instantiate the dynamic class ${cls?.name ?: ""}")
        } catch (e: IllegalAccessException) {
            throw IllegalStateException("Unable to call the default constructor of ${cls?.name ?: ""}")
        }

        @JvmStatic
        fun packFloats(f: Float, f2: Float): Long {
            val floatToIntBits: Long = f.toBits().toLong()
            // The raw bits of f fill the high 32 bits and those of f2 the low 32, which are masked
            // to drop sign extension; for example f = 1.0f and f2 = 0.0f give 0x3F80000000000000.
            return ((f2.toBits().toLong() and 4294967295L) or (floatToIntBits shl 32)).also {
                y0.e_2.b
            }
        }

        // The byte layout is an int count followed by that many pairs of a UTF string for the Uri
        // and a boolean for descendants.
        @JvmStatic
        fun readContentUriTriggers(bytes: ByteArray?): D1.g_2 {
            val triggers = D1.g_2()
            // Null input gives an empty trigger set rather than an error.
            if (bytes == null) {
                return triggers
            }
            val byteStream = ByteArrayInputStream(bytes)
            var objectStream: ObjectInputStream? = null
            try {
                objectStream = ObjectInputStream(byteStream)
                var count = objectStream.readInt()
                // A count of zero or less adds no entries.
                while (count > 0) {
                    val uri = Uri.parse(objectStream.readUTF())
                    val triggerForDescendants = objectStream.readBoolean()
                    triggers.a.add(D1.f_2(triggerForDescendants, uri))
                    count--
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (objectStream != null) {
                    try {
                        objectStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Both streams are closed in finally, each in its own try, so a failure closing
                // one does not skip the other.
                try {
                    byteStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return triggers
        }

        @JvmStatic
        fun clamp(x: Int, min: Int, max: Int): Int {
            // The min check runs first, so if min > max the result is min; for example clamp(15,
            // 0, 10) is 10 and clamp(-3, 0, 10) is 0.
            if (x < min) {
                return min
            }
            return if (x > max) {
                max
            } else x
        }

        @JvmStatic
        fun createMarkerOptions(type: MarkerType, markerName: String, position: LatLng?): G2.j_2 {
            val markerOptions = G2.j_2()
            // position may be null and is stored as given.
            markerOptions.a = position
            markerOptions.b = markerName
            // The when covers every MarkerType with no else branch, so adding a type requires an
            // icon here; INTERMEDIATE_STOP and NODE share one drawable.
            val icon = when (type) {
                MarkerType.DEPARTURE -> {
                    R.drawable.custom_bus_stop_pin2
                }
                MarkerType.ARRIVAL -> {
                    R.drawable.custom_bus_stop_pin
                }
                MarkerType.DEPARTURE_FIXED_LINE -> {
                    R.drawable.pin_departure_fixed_line
                }
                MarkerType.ARRIVAL_FIXED_LINE -> {
                    R.drawable.pin_arrival_fixed_line
                }
                MarkerType.PICKUP -> {
                    R.drawable.custom_user_pickup_pin
                }
                MarkerType.DROPOFF -> {
                    R.drawable.custom_user_dropoff_pin
                }
                MarkerType.BUS -> {
                    R.drawable.custom_bus_green_pin
                }
                MarkerType.INTERMEDIATE_STOP -> {
                    R.drawable.custom_osm_marker
                }
                MarkerType.SELECTED_NODE -> {
                    R.drawable.info_icon0
                }
                MarkerType.NODE -> {
                    R.drawable.custom_osm_marker
                }
            }
            markerOptions.d = BitmapDescriptorFactory.fromResource(icon)
            return markerOptions
        }

        @JvmStatic
        fun createPolylineOptions(list: ArrayList<LatLng>): G2.o_2 {
            val polylineOptions = G2.o_2()
            // Points keep the list's order, and each is passed to P_2.F with a message before it
            // is added.
            for (location in list) {
                val points = polylineOptions.a
                P_2.F(points, "point must not be null.")
                points.add(location)
            }
            return polylineOptions
        }

        @JvmStatic
        fun formatDate(date: Date, format: Int): String { // Get the preferred time zone from AppConfig
            val timeZone: TimeZone = AppConfig.settings.user.timeZone

            // format is a DateFormat style constant, and the output uses the device locale with
            // the user's time zone.
            val dateFormat: DateFormat = DateFormat.getDateInstance(format)
            dateFormat.setTimeZone(timeZone)
            return dateFormat.format(date)
        }

        @JvmStatic
        fun formatDayAndDate(date: Date): String {
            // Get the preferred time zone from AppConfig
            val timeZone: TimeZone = AppConfig.settings.user.timeZone

            // Format day and date without comma
            val dateFormat = SimpleDateFormat("EEEE dd MMMM")
            dateFormat.timeZone = timeZone
            return dateFormat.format(date)
        }

        @JvmStatic
        fun mergeDateAndTime(date: Date, time: Date): Date { // Get the preferred time zone from AppConfig
            val timeZone: TimeZone = AppConfig.settings.user.timeZone

            // Get date components
            val calendarDate: Calendar = Calendar.getInstance()
            calendarDate.setTime(date)
            calendarDate.setTimeZone(timeZone)

            // Get time components
            val calendarTime: Calendar = Calendar.getInstance()
            calendarTime.setTime(time)

            // Set time to the date's calendar
            calendarDate.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY))
            calendarDate.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE))
            // Milliseconds are not set, so they are kept from date.
            calendarDate.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND))

            // Return the merged date
            return calendarDate.getTime()
        }

        @JvmStatic
        fun formatDayMonth(date: Date): String { // Get the preferred time zone from AppConfig
            val timeZone: TimeZone = AppConfig.settings.user.timeZone

            // Format day and month as dd/MM
            val dateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
            dateFormat.setTimeZone(timeZone)
            return dateFormat.format(date)
        }

        @JvmStatic
        fun formatIsoDateTime(date: Date): String {
            val timeZone: TimeZone = AppConfig.settings.user.timeZone

            val calendar = Calendar.getInstance()
            calendar.time = date

            // Format date-time as yyyy-MM-dd'T'HH:mm (without seconds)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            dateFormat.timeZone = timeZone
            return dateFormat.format(date)
        }

        @JvmStatic
        fun formatPrice(price: String, currencyKey: String?): String { // Convert the value to a float
            // A non-numeric price throws NumberFormatException, and an unknown currencyKey makes
            // Currency.getInstance throw IllegalArgumentException.
            val number = price.toFloat()

            // Use the currency when currencyKey is available, otherwise format the plain number
            return if (currencyKey != null) {
                // Get the currency instance from currencyKey
                val currency = Currency.getInstance(currencyKey)
                // Format the number to the corresponding currency, use device language
                val numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
                numberFormat.currency = currency
                numberFormat.format(number)
            } else { // Check if the number is an integer, and format accordingly
                // A number equal to P_2.M0(number) converted back to float prints with no
                // decimals; otherwise %.2f is used, so for example 3.456 prints as 3.46 with the
                // default locale's decimal separator.
                if (number == P_2.M0(number).toFloat()) {
                    // Number is an integer, return as an integer
                    return "" + number.toInt()
                } else {
                    // Number has decimal precision, format it with two decimals
                    return String.format("%.2f", number)
                }
            }
        }

        @JvmStatic
        fun formatTime(time: Date): String { // Get the preferred time zone from AppConfig
            val timeZone: TimeZone = AppConfig.settings.user.timeZone

            // SHORT gives hours and minutes in the device locale's style, shown in the user's time
            // zone.
            val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
            timeFormat.setTimeZone(timeZone)
            return timeFormat.format(time)
        }

        @JvmStatic
        fun findLifecycleOwner(view: View): LifecycleOwner? {
            var current = view
            // The owner is looked up in the view's own tag before any parent is checked.
            var lifecycleOwner = current.getTag(R.id.view_tree_lifecycle_owner) as LifecycleOwner?
            if (lifecycleOwner != null) {
                return lifecycleOwner
            }
            // Walk up the view parents until a tagged owner is found
            while (true) {
                val parent = current.parent
                // The climb stops at the first tagged owner, or returns null when the parent is no
                // longer a View, as at the view root.
                if (lifecycleOwner != null || parent !is View) {
                    return lifecycleOwner
                }
                current = parent
                lifecycleOwner = current.getTag(R.id.view_tree_lifecycle_owner) as LifecycleOwner?
            }
        }

        @JvmStatic
        fun truncateSeconds(date: Date): Calendar {// Create a Calendar instance and strip the seconds
            // Hour and minute are kept, and only seconds and milliseconds are zeroed, in the
            // device default time zone.
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar
        }

        @JvmStatic
        fun getOverlayHolder(view: ViewGroup): h0_2 {
            val holder = h0_2()
            // The holder only wraps the ViewGroup's overlay in its a field.
            holder.a = view.overlay
            return holder
        }

        @JvmStatic
        fun highlightMatches(context: Context, text: String, vararg keywords: String): SpannableString { // Set up the spannable and the spans. The stylespan will bold
            // the matching text and the foregroundspan will color it in red.
            val spannableString = SpannableString(text)
            // Highlight the keywords
            for (kw in keywords) {
                // indexOf is case-sensitive and finds only the first match, so later repeats of a
                // keyword stay plain.
                val startPos = text.indexOf(kw)
                val endPos = startPos + kw.length
                // A missing keyword gets no span; an empty keyword matches at 0 and gets
                // zero-length spans.
                if (startPos != -1) {
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.holo_red_light)),
                        startPos,
                        endPos,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannableString
        }

        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            var result = 0
            // getIdentifier returns 0 when the platform has no such dimen, so the method then
            // returns 0.
            val resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId)
            }
            return result
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val manager = activity.getSystemService("input_method") as InputMethodManager
            val currentFocus = activity.currentFocus
            // With no focused view there is no window token, and the keyboard is left as it is.
            if (currentFocus != null) {
                manager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }

        @JvmStatic
        fun toBackoffPolicy(i: Int): D1.a_2 {
            // 0 and 1 are the only accepted codes; any other value throws.
            return when (i) {
                0 -> D1.a_2.EXPONENTIAL
                1 -> D1.a_2.LINEAR
                else -> throw IllegalArgumentException("Could not convert $i to BackoffPolicy")
            }
        }

        @JvmStatic
        fun toNetworkType(i: Int): r_2 {
            return when (i) {
                0 -> r_2.NOT_REQUIRED
                1 -> r_2.CONNECTED
                2 -> r_2.UNMETERED
                3 -> r_2.NOT_ROAMING
                4 -> r_2.METERED
                // Code 5 converts only on API 30 and above and throws on older versions, like
                // unknown codes.
                5 -> if (Build.VERSION.SDK_INT >= 30) {
                    r_2.TEMPORARILY_UNMETERED
                } else throw IllegalArgumentException("Could not convert $i to NetworkType")
                else -> throw IllegalArgumentException("Could not convert $i to NetworkType")
            }
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(i: Int): y_2 {
            // Only 0 and 1 are accepted; any other value throws.
            return when (i) {
                0 -> y_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> y_2.DROP_WORK_REQUEST
                else -> throw IllegalArgumentException("Could not convert $i to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun toWorkState(i: Int): z_2 {
            // Inverse of toInt; codes outside 0..5 throw.
            return when (i) {
                0 -> z_2.ENQUEUED
                1 -> z_2.RUNNING
                2 -> z_2.SUCCEEDED
                3 -> z_2.FAILED
                4 -> z_2.BLOCKED
                5 -> z_2.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $i to State")
            }
        }

        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean {
            // 0 is the granted result of checkSelfPermission.
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
        }

        @JvmStatic
        fun requestSingleLocation(context: Context, onLocation: (Location) -> Unit, onUnavailable: () -> Unit) {
            val manager = context.getSystemService("location") as LocationManager
            val listener = LocationListenerAdapter(onLocation)
            // Try the network provider first, then fall back to GPS
            manager.requestSingleUpdate("network", listener, Looper.myLooper())
            val lastKnownLocation = manager.getLastKnownLocation("network")
            if (lastKnownLocation == null) {
                manager.requestSingleUpdate("gps", listener, Looper.myLooper())
                val gpsLocation = manager.getLastKnownLocation("gps")
                // Both single-update requests are removed before returning, so the callbacks here
                // are fed from cached last-known values.
                manager.removeUpdates(listener)
                if (gpsLocation != null) {
                    // The shared w2.g_2.c field is updated before each callback, and set to null
                    // when neither provider has a location.
                    w2.g_2.c = gpsLocation
                    onLocation(gpsLocation)
                } else {
                    w2.g_2.c = null
                    onUnavailable()
                }
            } else {
                manager.removeUpdates(listener)
                w2.g_2.c = lastKnownLocation
                onLocation(lastKnownLocation)
            }
        }
    }
}
