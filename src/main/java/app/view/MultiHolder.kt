/*
 * Keeps five untyped slots whose meaning depends on `kind`, which each constructor sets, and every
 * method casts those slots to the types its own kind stored there. A method called on a holder
 * built for a different kind fails at its first cast. The translation cache uses several methods
 * in sequence: `downloadTranslations` streams into a temp file, moves it into the cache under the
 * write lock and re-parses it, while `getPhraseData` reuses the cached `(code, data)` pair under
 * the read lock. Request building needs `setUrl` before `buildRequest`, with `setMethod`,
 * `saveTranslation` and `applyText` editing the method and headers in between. Text building adds
 * pieces with `appendText` and finishes with `buildText`.
 */
package app.view

import app.tracking.ScreenName
import android.accounts.Account
import android.content.ComponentName
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.j_2
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.k_2
import androidx.fragment.app.n_2
import androidx.fragment.app.u0_2
import auth.ClientSettings
import app.booking.datepicker.DateTimeSelectionListener
import cancel.OnCancelListener
import checkbox.CheckboxItem
import checkbox.CheckboxListener
import collection.ArraySet
import com.phrase.android.sdk.repo.PhraseData
import common.Utils
import config.AppConfig
import convert.CalendarConverter
import convert.Converter
import convert.ConverterSet
import convert.DateConverter
import convert.LongConverter
import convert.NullConverter
import convert.ReadableDurationConverter
import convert.ReadableInstantConverter
import convert.ReadableIntervalConverter
import convert.ReadablePartialConverter
import convert.ReadablePeriodConverter
import convert.StringConverter
import di.providers.Analytics
import app.tracking.AnalyticsTracker
import customtabs.BrowserService
import io.ralbetia.padamvx.bookingsearch.dateandtime.date.views.DatePickerView
import app.util.CompatUtils
import geometry.Rect
import graphics.AndroidPathTarget
import graphics.PathTarget
import headers.HeadersBuilder
import http.HttpMethod
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLink
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonDropoff
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonPickup
import io.ralbetia.utils.hide
import io.ralbetia.utils.show
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.concurrent.FutureTask
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import menu.MenuItemListener
import okhttp3.G_2
import okhttp3.w_2
import okhttp3.x_2
import okhttp3.y_2
import org.bouncycastle.jcajce.provider.digest.a_2
import org.xmlpull.v1.XmlPullParserException
import app.payment.brands.CardBrand
import signin.SignInOptions
import stopcard.StopCardListener
import stops.StopNode
import text.AnnotatedString
import text.MutableStyleRange
import text.ParagraphStyle
import text.SpanStyle
import text.StyleRange
import app.analytics.tracking.EventAction
import translations.LogLevel
import translations.TranslationLocale
import translations.TranslationLog
import vector.Close
import vector.MoveTo
import vector.PathNode
import vector.PathPoint
import vector.RelativeLineTo
import xml.XmlParser
import io.ralbetia.padamvx.R
import androidx.fragment.app.FragmentActivity

@Suppress("UNCHECKED_CAST")
class MultiHolder : OnCancelListener {

    /**
     * Holds a shared holder slot and the parse helper that the kind 7 translation methods call
     * while holding the lock.
     */
    companion object {
        @JvmField
        var instance: MultiHolder? = null

        /**
         * Works only when `holder.tertiary` is an `XmlParser`, which is true only for kind 7. Both
         * callers reach it inside `runBlocking(Dispatchers.IO)`, so the parse runs on the IO
         * dispatcher and the blocked caller waits for it.
         */
        @JvmStatic
        @OptIn(ExperimentalStdlibApi::class)
        suspend fun parseCachedTranslations(holder: MultiHolder, file: File): PhraseData? {
            val result: PhraseData?
            val start = System.currentTimeMillis()
            // Falls back to IO when the calling context carries no dispatcher.
            val dispatcher = coroutineContext[CoroutineDispatcher] ?: Dispatchers.IO
            // Runs the parser as a FutureTask so that cancelling the coroutine can interrupt it
            result = suspendCancellableCoroutine<PhraseData?> { continuation ->
                val task = FutureTask<Unit> {
                    // The task resumes the continuation once, with either the parsed data or the
                    // thrown error, so a parse failure surfaces at the caller as that exception.
                    try {
                        continuation.resume((holder.tertiary as XmlParser).parse(file))
                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }
                // `cancel(true)` interrupts the worker if the parse has started and stops the task
                // from running if it has not.
                continuation.invokeOnCancellation { task.cancel(true) }
                dispatcher.asExecutor().execute(task)
            }
            // Dividing by `1000.0f` keeps the fraction, so 1250 ms is logged as 1.25s.
            val seconds = (System.currentTimeMillis() - start) / 1000.0f
            TranslationLog.debug("Parsed cached Translations in " + seconds + "s")
            return result
        }
    }

    /**
     * Selects how the five slots are laid out. Methods do not check it, except `bindView` and
     * `toString`, which branch on it.
     */
    @JvmField
    var kind: Int = 0

    /**
     * The five generic slots. Their types are fixed by the constructor that ran, and each later
     * cast depends on that choice.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null
    @JvmField
    var quinary: Any? = null

    /**
     * Builds a kind 2 text-action holder with no callbacks, so `populateMenu` adds no items for
     * it.
     */
    constructor() : this(Rect.Zero, null, null, null, null)

    /**
     * Sets up kind 3 annotated-text building. `primary` accumulates text, and `secondary`,
     * `tertiary` and `quaternary` collect span, paragraph and annotation ranges in absolute
     * offsets.
     */
    constructor(capacity: Int) {
        kind = 3
        primary = StringBuilder(capacity)
        secondary = ArrayList<MutableStyleRange<SpanStyle>>()
        tertiary = ArrayList<MutableStyleRange<ParagraphStyle>>()
        quaternary = ArrayList<MutableStyleRange<Any?>>()
        quinary = ArrayList<Any?>()
    }

    constructor(kind: Int, unused: Int) {
        this.kind = kind
        when (kind) {
            // Kind 5 starts with default sign-in options. `buildClientSettings` later reads the
            // other slots as account, `ArraySet` and two strings, so they stay null until
            // assigned.
            5 -> quinary = SignInOptions.DEFAULT
            14 -> {
                // Request defaults are GET with a fresh header builder. buildRequest() still needs setUrl()
                // first.
                tertiary = "GET"
                quaternary = HeadersBuilder(22, 0)
            }
            // Kind 15 gets five zero-filled int arrays of ten elements each.
            15 -> {
                primary = IntArray(10)
                secondary = IntArray(10)
                tertiary = IntArray(10)
                quaternary = IntArray(10)
                quinary = IntArray(10)
            }
            // Sets up kind 16 with five converter sets in the order `toString` reports them:
            // instant, partial, duration, period and interval, sized 6, 7, 5, 5 and 3. The partial
            // set puts `ReadablePartialConverter` ahead of the instant converters.
            16 -> {
                val instantConverter = ReadableInstantConverter.INSTANCE
                val stringConverter = StringConverter.INSTANCE
                val calendarConverter = CalendarConverter.INSTANCE
                val dateConverter = DateConverter.INSTANCE
                val longConverter = LongConverter.INSTANCE
                val nullConverter = NullConverter.INSTANCE
                primary = ConverterSet(
                    arrayOf<Converter>(
                        instantConverter, stringConverter, calendarConverter,
                        dateConverter, longConverter, nullConverter
                    )
                )
                secondary = ConverterSet(
                    arrayOf<Converter>(
                        ReadablePartialConverter.INSTANCE, instantConverter, stringConverter,
                        calendarConverter, dateConverter, longConverter, nullConverter
                    )
                )
                val durationConverter = ReadableDurationConverter.INSTANCE
                val intervalConverter = ReadableIntervalConverter.INSTANCE
                tertiary = ConverterSet(
                    arrayOf<Converter>(
                        durationConverter, intervalConverter, stringConverter,
                        longConverter, nullConverter
                    )
                )
                quaternary = ConverterSet(
                    arrayOf<Converter>(
                        durationConverter, ReadablePeriodConverter.INSTANCE, intervalConverter,
                        stringConverter, nullConverter
                    )
                )
                quinary = ConverterSet(arrayOf<Converter>(intervalConverter, stringConverter, nullConverter))
            }
            else -> {
                // Any other kind becomes a path builder for `drawPath`: a node list plus four
                // reusable points, named current, control, segment start and reflective in that
                // method.
                primary = ArrayList<PathNode>()
                secondary = PathPoint()
                tertiary = PathPoint()
                quaternary = PathPoint()
                quinary = PathPoint()
            }
        }
    }

    /**
     * Kind 2 stores the four optional callbacks in the order that maps to menu ids 0 to 3 in
     * `populateMenu` and `onActionItemClicked`.
     */
    constructor(
        rect: Rect,
        onCopy: (() -> Unit)?,
        onPaste: (() -> Unit)?,
        onCut: (() -> Unit)?,
        onSelectAll: (() -> Unit)?
    ) {
        kind = 2
        primary = rect
        secondary = onCopy
        tertiary = onPaste
        quaternary = onCut
        quinary = onSelectAll
    }

    /**
     * Kind 0 stores a fresh `Any()` in `primary` alongside the service, callback and component
     * name. `quinary` starts null.
     */
    constructor(service: BrowserService?, callback: SessionCallback?, componentName: ComponentName?) {
        kind = 0
        primary = Any()
        secondary = service
        tertiary = callback
        quaternary = componentName
        quinary = null
    }

    /**
     * Kind 11 card form: context, then card number, expiration and CVV fields, with the brand
     * starting as `CardBrand.UNKNOWN`.
     */
    constructor(context: Context, cardEditText: EditText, expirationEditText: EditText, cvvEditText: EditText) {
        kind = 11
        primary = context
        secondary = cardEditText
        tertiary = expirationEditText
        quaternary = cvvEditText
        quinary = CardBrand.UNKNOWN
    }

    constructor(context: Context, parent: LinearLayout, amount: Double) {
        kind = 9
        primary = context
        // Inflates without attaching and then replaces every child of `parent`, so the summary
        // becomes the parent's only view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_invoice_summary, parent, false)
        secondary = view
        parent.removeAllViews()
        parent.addView(secondary as View)
        (secondary as View).findViewById<AppCompatTextView>(R.id.tv_title_amount).text =
            (primary as Context).getString(R.string.LABEL_INVOICE_TITLE)
        // Formats the amount from `Double.toString()`, so 12.0 reaches `formatPrice` as "12.0"
        // together with the configured currency.
        val price = CompatUtils.formatPrice(amount.toString(), AppConfig.currency())
        (secondary as View).findViewById<AppCompatTextView>(R.id.tv_amount).text = price
    }

    /**
     * Kind 12 inflates the checkbox row but, unlike kinds 8, 10 and 13, never adds it to `parent`,
     * so the caller must attach `quaternary` itself.
     */
    constructor(context: Context, parent: ConstraintLayout, item: CheckboxItem, listener: CheckboxListener) {
        kind = 12
        primary = context
        secondary = item
        tertiary = listener
        quaternary = LayoutInflater.from(context).inflate(R.layout.view_checkbox_item, parent, false)
        bindView()
    }

    /**
     * Kind 13 menu item: the tag, icon, title and listener fill the first four slots, and the
     * inflated row becomes `parent`'s only child before it is bound.
     */
    constructor(
        context: Context,
        parent: ConstraintLayout,
        tag: String?,
        icon: Drawable?,
        title: String?,
        listener: MenuItemListener?
    ) {
        kind = 13
        primary = tag
        secondary = icon
        tertiary = title
        quaternary = listener
        quinary = LayoutInflater.from(context).inflate(R.layout.view_menu_item, parent, false)
        parent.removeAllViews()
        parent.addView(quinary as View)
        bindView()
    }

    /**
     * Kind 10 date block: the initial date and listener are kept for `bindView`, which builds the
     * picker and stores it in `quinary`.
     */
    constructor(context: Context, parent: ConstraintLayout, initialBookingDate: Date, listener: DateTimeSelectionListener) {
        kind = 10
        primary = context
        secondary = initialBookingDate
        tertiary = listener
        quaternary = LayoutInflater.from(context).inflate(R.layout.view_date_picker_block, parent, false)
        parent.removeAllViews()
        parent.addView(quaternary as View)
        bindView()
    }

    /**
     * Kind 4 keeps the view, container, animation info, operation and controller. `onCancel` reads
     * all of them except the controller.
     */
    constructor(view: View, container: ViewGroup, animationInfo: k_2, controller: n_2, operation: u0_2) {
        kind = 4
        quinary = controller
        primary = view
        secondary = container
        tertiary = animationInfo
        quaternary = operation
    }

    /**
     * Kind 8 stop card: `quinary` holds the screen name that `bindView` reports to analytics when
     * it binds the card.
     */
    constructor(activity: FragmentActivity, parent: ConstraintLayout, node: StopNode, listener: StopCardListener) {
        kind = 8
        primary = activity
        secondary = node
        tertiary = listener
        quaternary = LayoutInflater.from(activity).inflate(R.layout.view_node_header, parent, false)
        quinary = ScreenName.CARD_BUS_STOP.rawValue()
        parent.removeAllViews()
        parent.addView(quaternary as View)
        bindView()
    }

    /**
     * Uses a default `XmlParser(14)`, whose creation can throw `XmlPullParserException`.
     */
    @Throws(XmlPullParserException::class)
    constructor(cacheDir: File, tempDir: File) : this(cacheDir, tempDir, XmlParser(14))

    constructor(cacheDir: File, tempDir: File, xmlParser: XmlParser) {
        // Kind 7 starts with a `(null, null)` pair, so the first `getPhraseData` for a non-null
        // locale code finds no match and parses from disk.
        kind = 7
        primary = cacheDir
        secondary = tempDir
        tertiary = xmlParser
        quaternary = ReentrantReadWriteLock()
        quinary = Pair<String?, PhraseData?>(null, null)
    }

    /**
     * `this(16)` resolves to the single-`Int` constructor, so this builds a kind 3 text builder
     * with capacity 16, not the kind 16 converters.
     */
    constructor(unused: Any?) : this(16)

    /**
     * Starts a kind 3 builder and copies in all of `text`, so `buildText` alone returns an
     * equivalent string.
     */
    constructor(text: AnnotatedString) : this(null as Any?) {
        appendText(text)
    }

    /**
     * Copies a request back into the kind 14 layout used by setUrl(), setMethod() and buildRequest(). That
     * layout is: secondary url, tertiary method, quaternary headers, quinary body.
     */
    constructor(request: G_2) {
        kind = 14
        secondary = request.a
        tertiary = request.b
        quinary = request.d
        primary = request.e
        quaternary = request.c.c()
    }

    /**
     * Builds the kind 15 holder of five int arrays.
     */
    constructor(unused: a_2) : this(15, 0)

    /**
     * Kind 4 only. It clears the view's animation before ending the container's view transition,
     * then calls `a()` on the animation info and logs only when verbose logging is enabled for the
     * tag.
     */
    override fun onCancel() {
        (primary as View).clearAnimation()
        (secondary as ViewGroup).endViewTransition(primary as View)
        (tertiary as k_2).a()
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation " + (quaternary as u0_2) + " has been cancelled.")
        }
    }

    /**
     * Kind 10 only. The rotation targets are absolute, 90 or 0 degrees, so repeated calls with the
     * same flag leave the arrow where it is.
     */
    fun rotateArrow(rotate: Boolean) {
        val arrow = (quaternary as View).findViewById<ImageView>(R.id.imageView_arrow_expand)

        if (rotate) {
            arrow.animate().rotation(90f).start()
        } else {
            arrow.animate().rotation(0f).start()
        }
    }

    fun appendText(text: AnnotatedString) {
        // Reads the current length before appending, so every incoming range is shifted by the
        // text already present.
        val start = (primary as StringBuilder).length
        (primary as StringBuilder).append(text.text)

        val spanStyles = text.spanStyles
        // Example: with "Hello " (6 chars) already stored, appending "World" with a span at 0..5
        // records that span at 6..11.
        for (i in spanStyles.indices) {
            val range = spanStyles[i]
            (secondary as MutableList<MutableStyleRange<SpanStyle>>)
                .add(MutableStyleRange(range.item, range.start + start, range.end + start))
        }

        val paragraphStyles = text.paragraphStyles
        for (i in paragraphStyles.indices) {
            val range = paragraphStyles[i]
            (tertiary as MutableList<MutableStyleRange<ParagraphStyle>>)
                .add(MutableStyleRange(range.item, range.start + start, range.end + start))
        }

        val annotations = text.annotations
        // Annotations keep their tag as well as their shifted bounds.
        for (i in annotations.indices) {
            val range = annotations[i]
            (quaternary as MutableList<MutableStyleRange<Any?>>)
                .add(MutableStyleRange(range.item, range.start + start, range.end + start, range.tag))
        }
    }

    /**
     * Kind 5 only. It passes the slots straight into `ClientSettings`, with the third argument
     * always null.
     */
    fun buildClientSettings(): ClientSettings {
        return ClientSettings(
            primary as Account?,
            secondary as ArraySet<*>?,
            null,
            tertiary as String?,
            quaternary as String?,
            quinary as SignInOptions?
        )
    }

    /**
     * Kind 14 only. `G_2(this)` is built from the current slot values.
     */
    fun buildRequest(): G_2 {
        // A request cannot be built until setUrl() has stored one.
        if (secondary as y_2? == null) {
            throw IllegalStateException("url == null")
        }
        return G_2(this)
    }

    fun validateCard(
        onSuccess: (String, String, String, String) -> Unit,
        onError: (String, String) -> Unit
    ) {
        // Checks all three fields without stopping early, so every empty field gets the fill-in
        // error on the same pass.
        val fields = arrayOf(secondary as EditText, tertiary as EditText, quaternary as EditText)
        var hasEmptyField = false
        for (field in fields) {
            if (field.text.trim().isEmpty()) {
                field.error = "Veuillez renseigner tous les champs."
                hasEmptyField = true
            }
        }
        if (!hasEmptyField) {
            val invalidField: EditText
            // The expiration length is checked before the CVV, so at most one invalid-field error
            // is set per call.
            if ((tertiary as EditText).text.trim().length < 5) {
                invalidField = tertiary as EditText
            } else if ((quaternary as EditText).text.trim().length >= 3) {
                // Removes spaces from the card number. Example: "4242 4242" is passed as
                // "42424242".
                val cardNumber = (secondary as EditText).text.trim().toString().replace(" ", "")
                // Example: an expiration of "04/27" yields month "04" from chars 0 to 1 and year
                // "27" from index 3 onward.
                val month = (tertiary as EditText).text.toString().substring(0..1)
                val year = (tertiary as EditText).text.toString().substring(3)
                onSuccess(cardNumber, month, year, (quaternary as EditText).text.trim().toString())
                return
            } else {
                invalidField = quaternary as EditText
            }
            invalidField.error = (primary as Context).getString(R.string.FLOW_HELPER_INVALID_FIELD)
        }
        // Every path that does not return through `onSuccess` ends here, so `onError` is called
        // once per failed validation, after any field errors are set.
        val noPayment = (primary as Context).getString(R.string.FLOW_HELPER_NO_PAYMENT)
        val noCard = (primary as Context).getString(R.string.FLOW_HELPER_NO_CARD)
        onError(noPayment, noCard)
    }

    /**
     * Kind 7 only. It returns the data for `locale`, reusing the cached pair when its code matches
     * and otherwise reading `<code>.xml` from the cache directory.
     */
    fun getPhraseData(locale: TranslationLocale): PhraseData {
        val readLock = (quaternary as ReentrantReadWriteLock).readLock()
        readLock.lock()
        try {
            var pair = quinary as Pair<String?, PhraseData?>
            if (pair.first != locale.code()) {
                // Blocks the calling thread until parsing finishes. The new pair replaces the
                // cache, so a later call with the same code takes the reuse branch.
                runBlocking(Dispatchers.IO) {
                    val code = locale.code()
                    val file = File(primary as File, "$code.xml")
                    // A missing cache file stores null data, and the non-null cast on return then
                    // throws.
                    pair = Pair(code, if (file.exists()) parseCachedTranslations(this@MultiHolder, file) else null)
                    quinary = pair
                }
            } else {
                TranslationLog.debug("Reusing Locale Cache for: " + Utils.describeLocale(locale))
            }

            return pair.second as PhraseData
        } finally {
            readLock.unlock()
        }
    }

    /**
     * Kind 14 only. It validates the pair, then removes every existing value for `name` before
     * adding the new one, so the header ends up with exactly this value.
     */
    fun saveTranslation(name: String, value: String) {
        val headers = quaternary as HeadersBuilder
        HeadersBuilder.checkNameAndValue(name, value)
        headers.removeAll(name)
        headers.addLenient(name, value)
    }

    /**
     * Called by the kind 8, 10, 12 and 13 constructors after inflation. Any kind not matched by a
     * branch is bound as a kind 13 menu item.
     */
    fun bindView() {
        when (kind) {
            8 -> {
                val tracker = Analytics.tracker
                // The event is sent only when a tracker is available, with `quinary` as the screen
                // name stored by the constructor.
                if (tracker != null) {
                    AnalyticsTracker.trackEvent(tracker, quinary as String, EventAction.APPEAR)
                }

                val root = quaternary as View
                val node = secondary as StopNode

                root.findViewById<TextView>(R.id.tv_node_title).typeface = Typeface.DEFAULT_BOLD
                root.findViewById<TextView>(R.id.tv_node_title)
                    .setTextColor(ContextCompat.getColor(root.context, android.R.color.black))
                root.findViewById<TextView>(R.id.tv_node_title).textSize = 17f
                root.findViewById<TextView>(R.id.tv_node_title).text = node.name
                root.findViewById<TextView>(R.id.tv_node_reference).text = node.details.reference

                val handleContext = root.context
                // `!!` throws if the drawable resource cannot be loaded. `wrap(...).mutate()`
                // gives the tint its own drawable state instead of sharing it with other users of
                // the same resource.
                val handleIcon = ContextCompat.getDrawable(handleContext, R.drawable.ic_handle)!!
                val handleWrapped = DrawableCompat.wrap(handleIcon).mutate()
                DrawableCompat.setTint(handleWrapped, ContextCompat.getColor(handleContext, R.color.pui_color_primary_dark))
                root.findViewById<ImageView>(R.id.imageView_handle).setImageDrawable(handleWrapped)

                val directionsContext = root.context
                val directionsIcon = ContextCompat.getDrawable(directionsContext, R.drawable.ic_directions)!!
                val directionsWrapped = DrawableCompat.wrap(directionsIcon).mutate()
                DrawableCompat.setTint(directionsWrapped, ContextCompat.getColor(directionsContext, R.color.color_icon_directions))
                root.findViewById<ImageView>(R.id.imageView_directions).setImageDrawable(directionsWrapped)
                // The click handlers read the node and listener from the slots at click time, not
                // at bind time.
                root.findViewById<ImageView>(R.id.imageView_directions).setOnClickListener {
                    (tertiary as StopCardListener).onDirectionsRequested(secondary as StopNode)
                }

                val closeContext = root.context
                val closeIcon = ContextCompat.getDrawable(closeContext, R.drawable.ic_close)!!
                val closeWrapped = DrawableCompat.wrap(closeIcon).mutate()
                DrawableCompat.setTint(closeWrapped, ContextCompat.getColor(closeContext, R.color.pui_icon_tint))
                root.findViewById<ImageView>(R.id.imageView_close).setImageDrawable(closeWrapped)
                root.findViewById<ImageView>(R.id.imageView_close).setOnClickListener {
                    (tertiary as StopCardListener).onCloseRequested()
                }

                root.findViewById<PUIButtonPickup>(R.id.btn_set_pickup).setText((primary as Context).getString(R.string.ACTION_SET_PICKUP))
                root.findViewById<PUIButtonPickup>(R.id.btn_set_pickup).setOnClickListener {
                    (tertiary as StopCardListener).onPickupSelected(secondary as StopNode)
                }

                root.findViewById<PUIButtonDropoff>(R.id.btn_set_dropoff).setText((primary as Context).getString(R.string.ACTION_SET_DROPOFF))
                root.findViewById<PUIButtonDropoff>(R.id.btn_set_dropoff).setOnClickListener {
                    (tertiary as StopCardListener).onDropoffSelected(secondary as StopNode)
                }
            }

            10 -> {
                val root = quaternary as View

                root.findViewById<TextView>(R.id.tv_choose_date).text = (primary as Context).getString(R.string.ACTION_CHOOSE_DATE)

                // Shows the initial date in the regular typeface. `updateDate` later switches the
                // label to bold.
                updateCurrentDate()

                root.findViewById<ImageView>(R.id.imageView_arrow_expand)
                    .setImageDrawable(ContextCompat.getDrawable(primary as Context, R.drawable.ic_calendar_arrow))

                // The picker gets a one-element list holding the initial date, and it is switched
                // out of multi-date mode after rendering.
                val dates = ArrayList<Date>()
                dates.add(secondary as Date)
                val datePickerView = DatePickerView(
                    primary as Context,
                    root.findViewById<ConstraintLayout>(R.id.block_date_picker_header),
                    dates,
                    tertiary as DateTimeSelectionListener
                )
                quinary = datePickerView

                datePickerView.view.findViewById<ImageView>(R.id.imageView_arrow_next).hide()
                datePickerView.render()

                (quinary as DatePickerView).multiDateMode = false

                // The flag lives in this closure and starts false, which matches the
                // `hideDatePicker` call below that starts the block collapsed.
                var expanded = false
                root.setOnClickListener {
                    expanded = !expanded
                    if (expanded) {
                        rotateArrow(true)
                        (quaternary as View).findViewById<ConstraintLayout>(R.id.block_date_picker_header).show()
                    } else {
                        hideDatePicker()
                    }
                }
                hideDatePicker()
            }

            12 -> {
                val root = quaternary as View
                val item = secondary as CheckboxItem

                // `texts!!` makes the label mandatory. The later reads use `?.` and so tolerate
                // null.
                root.findViewById<TextView>(R.id.tv_consent_label).text = item.texts!!.label

                val linkUrl = item.texts?.linkUrl
                if (linkUrl != null) {
                    root.findViewById<PUITextviewLink>(R.id.tv_consent_link).show()
                    root.findViewById<PUITextviewLink>(R.id.tv_consent_link).text =
                        item.texts?.linkText ?: (primary as Context).getString(R.string.ACTION_INFORMATION)
                    root.findViewById<PUITextviewLink>(R.id.tv_consent_link).setOnClickListener {
                        (tertiary as CheckboxListener).onLinkClicked(linkUrl)
                    }
                } else {
                    root.findViewById<PUITextviewLink>(R.id.tv_consent_link).hide()
                }

                // The tag view is visible only while `texts.tag` is non-null.
                if (item.texts?.tag != null) {
                    root.findViewById<TextView>(R.id.tv_consent_tag).show()
                    root.findViewById<TextView>(R.id.tv_consent_tag).text =
                        item.texts?.tag ?: (primary as Context).getString(R.string.LABEL_CONSENT_TAG)
                } else {
                    root.findViewById<TextView>(R.id.tv_consent_tag).hide()
                }

                // Keeps the bound property in `quinary`, and `checked!!` requires one, so checkbox
                // clicks write straight back into the item.
                val checked = item.checked!!
                quinary = checked
                val isChecked = checked.get()
                root.findViewById<AppCompatCheckBox>(R.id.check_consent).isChecked = isChecked
                // Runs after the checkbox has toggled, so the property receives the new state.
                root.findViewById<AppCompatCheckBox>(R.id.check_consent).setOnClickListener {
                    (quinary as KMutableProperty0<Boolean>)
                        .set((quaternary as View).findViewById<AppCompatCheckBox>(R.id.check_consent).isChecked)
                }
                // A tap on the label goes through `performClick`, which toggles the box and runs
                // the same write-back listener.
                root.findViewById<TextView>(R.id.tv_consent_label).setOnClickListener {
                    (quaternary as View).findViewById<AppCompatCheckBox>(R.id.check_consent).performClick()
                }
            }

            else -> {
                val root = quinary as View
                // The same tag is placed on the view and passed to the listener on click.
                root.tag = primary as String?
                if (secondary as Drawable? != null) {
                    val context = root.context
                    val icon = secondary as Drawable
                    val wrapped = DrawableCompat.wrap(icon).mutate()
                    DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, R.color.color_icon_tint))
                    root.findViewById<ImageView>(R.id.imageView_icon).setImageDrawable(wrapped)
                }
                root.findViewById<TextView>(R.id.tv_item_label).text = tertiary as String?
                root.findViewById<TextView>(R.id.tv_item_label).textSize = 16f
                root.findViewById<TextView>(R.id.tv_item_label)
                    .setTextColor(ContextCompat.getColor(root.context, R.color.pui_color_outline))
                // With a null listener, a click does nothing.
                root.setOnClickListener {
                    (quaternary as MenuItemListener?)?.onItemClicked(primary as String?)
                }
            }
        }
    }

    /**
     * Kind 14 only. The checks run in order: null, empty, a body on a method that does not allow
     * one, then a missing body. Only then are method and body stored.
     */
    fun setMethod(method: String?, body: j_2?) {
        if (method == null) {
            throw NullPointerException("method == null")
        }
        if (method.length == 0) {
            throw IllegalArgumentException("method.length() == 0")
        }
        if (body != null && !HttpMethod.permitsRequestBody(method)) {
            throw IllegalArgumentException("method " + method + " must not have a request body.")
        }
        // Exact, case-sensitive names are compared. Example: "PATCH" with a null body throws,
        // while "patch" passes this check.
        if (body == null && (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH"
                || method == "REPORT")
        ) {
            throw IllegalArgumentException("method " + method + " must have a request body.")
        }
        tertiary = method
        quinary = body
    }

    /**
     * Ids 0 to 3 match `populateMenu`. A known id finishes the mode even when its callback is
     * null, an unknown id returns false, and `item!!` requires a non-null item.
     */
    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item!!.itemId) {
            0 -> (secondary as (() -> Unit)?)?.invoke()
            1 -> (tertiary as (() -> Unit)?)?.invoke()
            2 -> (quaternary as (() -> Unit)?)?.invoke()
            3 -> (quinary as (() -> Unit)?)?.invoke()
            else -> return false
        }
        mode?.finish()
        return true
    }

    /**
     * Kind 2 only. It adds an item only for each non-null callback, using the id that
     * `onActionItemClicked` maps back to it as the sort order.
     */
    fun populateMenu(mode: ActionMode?, menu: Menu?) {
        requireNotNull(menu)
        requireNotNull(mode)
        if (secondary as (() -> Unit)? != null) {
            menu.add(0, 0, 0, android.R.string.copy).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if (tertiary as (() -> Unit)? != null) {
            menu.add(0, 1, 1, android.R.string.paste).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if (quaternary as (() -> Unit)? != null) {
            menu.add(0, 2, 2, android.R.string.cut).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if (quinary as (() -> Unit)? != null) {
            menu.add(0, 3, 3, android.R.string.selectAll).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    /**
     * Kind 7 only. It copies the stream outside the lock first, so readers are blocked only while
     * the file is moved and re-parsed.
     */
    @Throws(IOException::class)
    fun downloadTranslations(locale: TranslationLocale, input: InputStream) {
        // If `secondary` is null, `File.createTempFile` uses the system temp directory.
        val file = File.createTempFile("tmp-locale-", ".xml", secondary as File?)
        TranslationLog.debug("Downloading Translations to File: " + file.absoluteFile)

        try {
            input.use { source ->
                file.outputStream().buffered().use { output ->
                    while (true) {
                        // Copies byte by byte. The buffered output batches the writes, and the
                        // input is read unbuffered as given.
                        val read = source.read()
                        if (read < 0) {
                            break
                        }
                        output.write(read)
                    }
                }
            }
        } catch (e: Throwable) {
            if (file.exists()) {
                val message = "Deleting File: " + file.absoluteFile
                TranslationLog.log(LogLevel.Debug, message, e)
                runCatching { file.delete() }
            }
            throw e
        }

        (quaternary as ReentrantReadWriteLock).write {
            val code = locale.code()
            val cacheFile = File(primary as File, code + ".xml")
            TranslationLog.debug("Writing Translations to Locale Cache: " + cacheFile.absoluteFile)
            // `renameTo` can fail, for example across file systems. The fallback copy overwrites
            // the cache file, and the temp file is deleted even if the copy throws.
            if (!file.renameTo(cacheFile)) {
                try {
                    file.copyTo(cacheFile, overwrite = true)
                } finally {
                    runCatching { file.delete() }
                }
            }
            // Re-parses at once, so the next `getPhraseData` for this code reuses the fresh data
            // without touching the disk.
            runBlocking(Dispatchers.IO) {
                val cachedCode = locale.code()
                val cached = File(primary as File, "$cachedCode.xml")
                quinary = Pair(cachedCode, if (cached.exists()) parseCachedTranslations(this@MultiHolder, cached) else null)
            }
        }
    }

    /**
     * Kind 10 only. It resets the arrow to 0 degrees and hides the picker header.
     */
    fun hideDatePicker() {
        rotateArrow(false)

        val constraintLayout = (quaternary as View).findViewById<ConstraintLayout>(R.id.block_date_picker_header)

        constraintLayout.hide()
    }

    /**
     * Kind 14 only. It drops every header named `name` without adding a replacement.
     */
    fun applyText(name: String) {
        (quaternary as HeadersBuilder).removeAll(name)
    }

    /**
     * Kind 10 only. It shows the stored initial date in format style 1 with the regular typeface.
     */
    fun updateCurrentDate() {
        (quaternary as View).findViewById<TextView>(R.id.tv_date_value).text = CompatUtils.formatDate(secondary as Date, 1)
        (quaternary as View).findViewById<TextView>(R.id.tv_date_value).typeface = Typeface.DEFAULT
    }

    /**
     * Kind 3 only. It snapshots the text and converts every collected range, passing the final
     * text length to each `toRange` call.
     */
    fun buildText(): AnnotatedString {
        val text = (primary as StringBuilder).toString()

        val spanRanges = secondary as List<MutableStyleRange<SpanStyle>>
        val spanStyles = ArrayList<StyleRange<SpanStyle>>(spanRanges.size)
        for (i in spanRanges.indices) {
            spanStyles.add(spanRanges[i].toRange((primary as StringBuilder).length))
        }

        val paragraphRanges = tertiary as List<MutableStyleRange<ParagraphStyle>>
        val paragraphStyles = ArrayList<StyleRange<ParagraphStyle>>(paragraphRanges.size)
        for (i in paragraphRanges.indices) {
            paragraphStyles.add(paragraphRanges[i].toRange((primary as StringBuilder).length))
        }

        val annotationRanges = quaternary as List<MutableStyleRange<Any?>>
        val annotations = ArrayList<StyleRange<Any?>>(annotationRanges.size)
        for (i in annotationRanges.indices) {
            annotations.add(annotationRanges[i].toRange((primary as StringBuilder).length))
        }

        return AnnotatedString(text, spanStyles, paragraphStyles, annotations)
    }

    /**
     * Replays the node list into the target. `Close` returns to the segment start and moves there,
     * `MoveTo` sets both the current point and the segment start, `RelativeLineTo` offsets the
     * current point, and other node types are skipped.
     */
    fun drawPath(target: PathTarget) {
        // The target must be an `AndroidPathTarget`, because the nodes are drawn into its
        // `internalPath`.
        val androidTarget = target as AndroidPathTarget
        androidTarget.reset()

        // All four points are zeroed first, so each call starts from the origin regardless of
        // earlier calls.
        val current = secondary as PathPoint
        current.x = 0f
        current.y = 0f
        val control = tertiary as PathPoint
        control.x = 0f
        control.y = 0f
        val segmentStart = quaternary as PathPoint
        segmentStart.x = 0f
        segmentStart.y = 0f
        val reflective = quinary as PathPoint
        reflective.x = 0f
        reflective.y = 0f

        val nodes = primary as List<PathNode>
        for (i in nodes.indices) {
            val node = nodes[i]
            val path = androidTarget.internalPath
            when (node) {
                is Close -> {
                    val currentPoint = secondary as PathPoint
                    val startPoint = quaternary as PathPoint
                    currentPoint.x = startPoint.x
                    currentPoint.y = startPoint.y
                    val controlPoint = tertiary as PathPoint
                    controlPoint.x = startPoint.x
                    controlPoint.y = startPoint.y
                    path.close()
                    // Moving to the segment start after closing makes the next relative segment
                    // begin there. Example: MoveTo(2,3) then RelativeLineTo(4,0) puts the current
                    // point at (6,3), and Close brings it back to (2,3).
                    path.moveTo(currentPoint.x, currentPoint.y)
                }
                is MoveTo -> {
                    val currentPoint = secondary as PathPoint
                    currentPoint.x = node.x
                    currentPoint.y = node.y
                    path.moveTo(currentPoint.x, currentPoint.y)
                    val startPoint = quaternary as PathPoint
                    startPoint.x = currentPoint.x
                    startPoint.y = currentPoint.y
                }
                is RelativeLineTo -> {
                    val dy = node.dy
                    path.rLineTo(node.dx, dy)
                    val currentPoint = secondary as PathPoint
                    currentPoint.x += node.dx
                    currentPoint.y += dy
                }
            }
        }
    }

    /**
     * Kind 10 only. It shows `date` in bold but leaves `secondary` untouched, so
     * `updateCurrentDate` would show the initial date again.
     */
    fun updateDate(date: java.sql.Date) {
        (quaternary as View).findViewById<TextView>(R.id.tv_date_value).text = CompatUtils.formatDate(date, 1)
        (quaternary as View).findViewById<TextView>(R.id.tv_date_value).typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Only kind 16 gets a custom string, built from the converter count of each of the five sets.
     * Every other kind uses the default.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> a_2.f(
                StringBuilder("ConverterManager[")
                    .append((primary as ConverterSet).converters.size).append(" instant,")
                    .append((secondary as ConverterSet).converters.size).append(" partial,")
                    .append((tertiary as ConverterSet).converters.size).append(" duration,")
                    .append((quaternary as ConverterSet).converters.size).append(" period,"),
                (quinary as ConverterSet).converters.size,
                " interval]"
            )
            else -> super.toString()
        }
    }

    /**
     * Kind 14 only. Parses and stores the URL in `secondary`, which `buildRequest` requires.
     */
    fun setUrl(url: String?) {
        if (url == null) {
            throw NullPointerException("url == null")
        }
        var target: String = url
        if (target.regionMatches(0, "ws:", 0, 3, ignoreCase = true)) {
            target = "http:" + target.substring(3)
        } else if (target.regionMatches(0, "wss:", 0, 4, ignoreCase = true)) {
            target = "https:" + target.substring(4)
        }
        val builder = x_2()
        var parsed: y_2? = null
        if (builder.d(null, target) == w_2.SUCCESS) {
            parsed = builder.a()
        }
        // Any result other than `w_2.SUCCESS` leaves `parsed` null and throws, so `secondary`
        // keeps its previous value.
        if (parsed == null) {
            throw IllegalArgumentException("unexpected url: " + target)
        }
        secondary = parsed
    }
}
