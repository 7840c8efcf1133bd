/*
 * Provides one RecyclerView adapter whose row count, row layout, holder class and binding all
 * depend on a mode value fixed by the constructor that was called. Each constructor stores a
 * context and two untyped arguments, content and extra. getItemCount, onCreateViewHolder and
 * onBindViewHolder each switch on that mode and cast the arguments back to the types that mode
 * expects. getItemViewType is not overridden, so every row of one adapter uses the same holder
 * class, and the holder made in onCreateViewHolder is cast back to that class in onBindViewHolder.
 * The adapter keeps the caller's list and map objects themselves, so their contents are read again
 * on each count and bind.
 */
package app.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.InputType
import android.text.SpannableString
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.setForceShowIcon
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.checkout.TicketListener
import app.credits.CreditsHolder
import app.credits.CreditsListener
import app.equipment.PersonalEquipmentViewHolder
import app.util.CompatUtils
import app.formular.ui.Formular
import app.formular.ui.FormularChangeAction
import app.formular.ui.ConsentPresenter
import app.formular.ui.FormularElementType
import app.formular.ui.FormularViewHolder
import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate as HistoryRideListener
import app.listing.FooterViewHolder
import app.listing.ItemListener
import app.listing.ListItem
import app.model.Basket
import app.model.Contact
import app.model.NotifyStatus
import app.model.PaymentMethod
import app.model.PaymentType
import app.model.BusCategory
import app.model.Itinerary
import app.notification.ContactMenuListener
import app.notification.NotifyContactListener
import app.notification.NotifyContactViewHolder
import adapter.SettingsClickListener
import app.payment.brands.CardBrand
import app.payment.items.GridModeHolder
import app.payment.items.ListModeHolder
import app.payment.items.PaymentModeItem
import app.payment.items.PaymentModeItemListener
import app.payment.items.PaymentModeListener
import app.payment.items.PaymentModeOption
import app.payment.listeners.CardListener
import app.payment.methods.PaymentMethodsActivity
import app.payment.rows.CardToggleListener
import app.payment.rows.PaymentMethodRowHolder
import listeners.ItemClickListener as EquipmentClickListener
import app.phone.PhoneNumberInput
import app.picker.PlusMinusPicker
import app.favorites.FavoriteListener
import app.rating.RatingHost
import adapter.ListenerViewHolder
import adapter.ItemBinding
import io.ralbetia.padamvx.utils.views.CheckboxView as SelectionInput
import app.outcome.Outcome
import app.ui.textinput.DefaultTextInputView
import app.ui.textinput.TextInputView
import app.model.Ticket
import app.tickets.TicketViewHolder
import views.ViewUtils
import app.validation.PhoneValidityListener
import payment.ParcelableValues

import com.hbb20.CountryCodePicker

import io.ralbetia.ralbetia_android_design_system_module.pui.tooltip.neutral.PUIToolTipInfoStatus
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonIconPrimary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLabel
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextViewSimpleBold
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopActivity

import java.util.Locale

import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat

/**
 * Adapter shared by several lists; [type] selects how rows are created and bound.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode chosen by the constructor and never changed. It is an enum ordinal from 0 to 10, or 11
     * from the PaymentMethodsActivity constructor; 11 has no entry, so it reaches the else branch
     * of every switch.
     */
    @JvmField
    val type: Int

    /**
     * Used as the LayoutInflater source in onCreateViewHolder, so it must be non-null by the time
     * rows are created, even though the payment and credits constructors accept null.
     */
    @JvmField
    val context: Context?

    /** Second constructor argument: mostly the shown data, the listener for FIELDS, PAYMENT_MODES and PAYMENT_MODES_ITEM. */
    @JvmField
    val content: Any?

    /** Third constructor argument: mostly the listener, the rows for FIELDS, PAYMENT_MODES and PAYMENT_MODES_ITEM. */
    @JvmField
    val extra: Any?

    enum class MultiTypeAdapterTypes(value: Int) {
        // The value parameter is not a property, so the code compares against ordinal rather than
        // these numbers. The two agree only while the entries stay in this order; any new entry
        // must come last to keep existing ordinals.
        REFER_A_FRIEND(0),
        HISTORY(1),
        PERSONAL_EQUIPMENT(2),
        TICKETS(3),
        LIST(4),
        FIELDS(5),
        NOTIFY_LIST(6),
        FORMULAR(7),
        PAYMENT_MODES(8),
        PAYMENT_MODES_ITEM(9),
        CREDITS_LIST(10)
    }

    /**
     * Always shows two rows: row 0 binds the basket's receipt and row 1 its attachment. The basket
     * may be passed as null, but binding casts content to Basket, so it must be set before rows
     * are bound.
     */
    constructor(
        context: Context,
        basket: Basket?,
        listener: FavoriteListener
    ) {
        this.type = MultiTypeAdapterTypes.REFER_A_FRIEND.ordinal
        this.context = context
        this.content = basket
        this.extra = listener
    }

    /**
     * The contact list is read through an ArrayList cast both for the count and for each bind.
     */
    constructor(
        context: Context,
        notifyContactList: ArrayList<Contact>,
        listener: NotifyContactListener
    ) {
        this.type = MultiTypeAdapterTypes.NOTIFY_LIST.ordinal
        this.context = context
        this.content = notifyContactList
        this.extra = listener
    }

    /**
     * The list is nullable here, but getItemCount casts content to List, so it must be non-null
     * before the RecyclerView asks for a count.
     */
    constructor(
        context: Context,
        tickets: ArrayList<Ticket>?,
        listener: TicketListener?
    ) {
        this.type = MultiTypeAdapterTypes.TICKETS.ordinal
        this.context = context
        this.content = tickets
        this.extra = listener
    }

    /**
     * Each Basket in the list is one row: departure from its preferred name, arrival from its
     * fallback name.
     */
    constructor(context: Context,
                historyRides: List<Basket>,
                historyRideListener: HistoryRideListener) {
        this.type = MultiTypeAdapterTypes.HISTORY.ordinal
        this.context = context
        this.content = historyRides
        this.extra = historyRideListener
    }

    /**
     * The list is nullable here, but getItemCount casts it to List, so it must be non-null once
     * the adapter is attached.
     */
    constructor(context: Context,
                listItems: List<ListItem>?,
                listener: ItemListener
    ) {
        this.type = MultiTypeAdapterTypes.LIST.ordinal
        this.context = context
        this.content = listItems
        this.extra = listener
    }

    /**
     * The listener goes to each PersonalEquipmentViewHolder, which passes it on to the row's
     * plus/minus picker.
     */
    constructor(context: Context,
                mPersonalEquipmentList: List<Itinerary>,
                listener: EquipmentClickListener) {
        this.type = MultiTypeAdapterTypes.PERSONAL_EQUIPMENT.ordinal
        this.context = context
        this.content = mPersonalEquipmentList
        this.extra = listener
    }

    /**
     * Argument roles are swapped in this mode: the listener is stored in content and the map in
     * extra. The map must be non-null because its size is the row count.
     */
    constructor(context: Context,
                listener: RatingHost,
                fields: LinkedHashMap<String, String>?) {
        this.type = MultiTypeAdapterTypes.FIELDS.ordinal
        this.context = context
        this.content = listener
        this.extra = fields
    }

    /**
     * The form's items list gives the row count, and the presenter is handed to every
     * FormularViewHolder as its delegate.
     */
    constructor(context: Context,
                form: Formular?,
                delegate: ConsentPresenter) {
        this.type = MultiTypeAdapterTypes.FORMULAR.ordinal
        this.context = context
        this.content = form
        this.extra = delegate
    }

    /**
     * As in FIELDS, the listener goes to content and the option list to extra, which supplies both
     * the count and each row.
     */
    constructor(activity: Context?, listener: PaymentModeListener, modes: ArrayList<PaymentModeOption>?) {
        this.type = MultiTypeAdapterTypes.PAYMENT_MODES.ordinal
        this.context = activity
        this.content = listener
        this.extra = modes
    }

    /**
     * The listener becomes each ListModeHolder's listener, and extra holds the items that are
     * counted and bound.
     */
    constructor(activity: Context?, listener: PaymentModeItemListener,
                paymentItems: ArrayList<PaymentModeItem>?) {
        this.type = MultiTypeAdapterTypes.PAYMENT_MODES_ITEM.ordinal
        this.context = activity
        this.content = listener
        this.extra = paymentItems
    }

    /**
     * The same activity may be passed as both context and listener; onCreateViewHolder casts extra
     * to CreditsListener?, so the object must implement that interface or be null.
     */
    constructor(activity: CreditsShopActivity?,
                credits: ArrayList<ParcelableValues>,
                listener: CreditsShopActivity?) {
        this.type = MultiTypeAdapterTypes.CREDITS_LIST.ordinal
        this.context = activity
        this.content = credits
        this.extra = listener
    }

    /**
     * Stores mode 11, one past the last enum ordinal, so every switch reaches its else branch.
     * That branch inflates payment_method_row and binds each PaymentMethod as a card or SEPA row.
     */
    constructor(activity: PaymentMethodsActivity?,
                cards: ArrayList<PaymentMethod>?,
                listener: CardListener?) {
        this.type = MultiTypeAdapterTypes.CREDITS_LIST.ordinal + 1
        this.context = activity
        this.content = cards
        this.extra = listener
    }

    /**
     * The count is read from whichever argument holds the rows. That is content for most modes,
     * extra for FIELDS, PAYMENT_MODES and PAYMENT_MODES_ITEM, the form's items for FORMULAR, and a
     * constant 2 for REFER_A_FRIEND. The else case counts the card list of mode 11.
     */
    override fun getItemCount(): Int {
        when (type) {
            MultiTypeAdapterTypes.REFER_A_FRIEND.ordinal -> return 2
            MultiTypeAdapterTypes.HISTORY.ordinal -> return (content as List<*>).size
            MultiTypeAdapterTypes.PERSONAL_EQUIPMENT.ordinal -> return (content as List<*>).size
            MultiTypeAdapterTypes.TICKETS.ordinal -> return (content as List<*>).size
            MultiTypeAdapterTypes.LIST.ordinal -> return (content as List<*>).size
            MultiTypeAdapterTypes.FIELDS.ordinal -> return (extra as LinkedHashMap<*, *>).size
            MultiTypeAdapterTypes.NOTIFY_LIST.ordinal -> return (content as ArrayList<*>).size
            MultiTypeAdapterTypes.FORMULAR.ordinal -> return (content as Formular).items.size
            MultiTypeAdapterTypes.PAYMENT_MODES.ordinal -> return (extra as List<*>).size
            MultiTypeAdapterTypes.PAYMENT_MODES_ITEM.ordinal -> return (extra as List<*>).size
            MultiTypeAdapterTypes.CREDITS_LIST.ordinal -> return (content as ArrayList<*>).size
            else -> return (content as List<*>).size
        }
    }

    /**
     * viewType is ignored; the layout and holder come only from the adapter mode. Listeners are
     * taken from extra or content to match how each constructor stored them.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (type) {
            MultiTypeAdapterTypes.REFER_A_FRIEND.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.dashboard_refer_friend,
                    parent, false
                )
                // The FavoriteListener stored in extra becomes the holder's listener; the basket
                // itself is only read during binding.
                return ActionViewHolder(
                    view,
                    extra as FavoriteListener
                )
            }
            MultiTypeAdapterTypes.HISTORY.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_history, parent, false
                )
                return HistoryViewHolder(
                    view,
                    extra as HistoryRideListener
                )
            }
            MultiTypeAdapterTypes.PERSONAL_EQUIPMENT.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_personal_equipment, parent, false
                )
                return PersonalEquipmentViewHolder(
                    context,
                    view,
                    extra as EquipmentClickListener
                )
            }
            MultiTypeAdapterTypes.TICKETS.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_ticket,
                    parent, false
                )
                // Unlike the other modes, this holder is built from the view alone.
                return TicketViewHolder(view)
            }
            MultiTypeAdapterTypes.LIST.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_navigation_drawer, parent, false
                )
                return FooterViewHolder(
                    view,
                    extra as ItemListener
                )
            }
            MultiTypeAdapterTypes.FIELDS.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.view_trip_comment, parent, false
                )
                // Uses content here, because the FIELDS constructor stores the RatingHost there.
                return ListenerViewHolder(
                    view, content as RatingHost
                )
            }
            MultiTypeAdapterTypes.NOTIFY_LIST.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_notification_contact_row,
                    parent, false
                )
                return NotifyContactViewHolder(
                    view,
                    extra as NotifyContactListener
                )
            }
            MultiTypeAdapterTypes.FORMULAR.ordinal -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.row_formular, parent, false)
                // The delegate is set after construction, and onBindViewHolder reads it with !!,
                // so this assignment must stay before the holder is returned.
                val viewHolder = FormularViewHolder(view)
                viewHolder.delegate = extra as ConsentPresenter
                return viewHolder
            }
            MultiTypeAdapterTypes.PAYMENT_MODES.ordinal -> {
                val container = LayoutInflater.from(context).inflate(
                    R.layout.payment_modes_rows, parent, false
                )
                // content holds the PaymentModeListener in this mode, not the data.
                return GridModeHolder(
                    container,
                    content as PaymentModeListener
                )
            }
            MultiTypeAdapterTypes.PAYMENT_MODES_ITEM.ordinal -> {
                val container = LayoutInflater.from(context).inflate(
                    R.layout.payment_mode_list, parent, false
                )
                return ListModeHolder(
                    container,
                    content as PaymentModeItemListener
                )
            }
            MultiTypeAdapterTypes.CREDITS_LIST.ordinal -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.credits_view_item, parent, false
                )
                // The cast is nullable, so a null listener from the constructor still produces a
                // holder.
                return CreditsHolder(
                    context,
                    view,
                    extra as CreditsListener?
                )
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.payment_method_row, parent, false
                )
                // Mode 11 path: a card row holder that also gets the context and the CardListener
                // stored in extra.
                return PaymentMethodRowHolder(
                    context,
                    view,
                    extra as CardListener?)
            }
        }
    }

    /**
     * Each branch casts the holder to the class its mode creates, reads the row's data by
     * position, and writes every view property it uses. Views are found with findViewById on every
     * bind rather than cached in the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            MultiTypeAdapterTypes.REFER_A_FRIEND.ordinal -> {
                val actionViewHolder = holder as ActionViewHolder
                val basket = content as Basket
                // Only positions 0 and 1 occur, because getItemCount returns 2 for this mode.
                actionViewHolder.bind(
                    if (position == 0) basket.receipt else basket.attachment,
                    position
                )
                return
            }
            MultiTypeAdapterTypes.HISTORY.ordinal -> {
                val historyViewHolder = holder as HistoryViewHolder
                // The lookup is by position, so the list must not change size without a matching
                // notify call to the adapter.
                val history = (content as List<Basket>)[position]
                val rowView = historyViewHolder.rowView
                rowView.findViewById<TextView>(R.id.departure).text = history.preferred.name
                // The departure and arrival labels each get a leading drawable and the same
                // padding, both set on every bind.
                rowView.findViewById<TextView>(R.id.departure).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(rowView.context, R.drawable.departure),
                    null, null, null
                )
                rowView.findViewById<TextView>(R.id.departure)
                    .compoundDrawablePadding =
                    rowView.resources.getDimensionPixelOffset(R.dimen.basket_drawable_padding)
                rowView.findViewById<TextView>(R.id.arrival).text = history.fallback.name
                rowView.findViewById<TextView>(R.id.arrival).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(rowView.context, R.drawable.arrival),
                    null, null, null
                )
                rowView.findViewById<TextView>(R.id.arrival)
                    .compoundDrawablePadding =
                    rowView.resources.getDimensionPixelOffset(R.dimen.basket_drawable_padding)
                // A new click listener is created on each bind, so it captures this bind's basket
                // and position rather than those of an earlier row shown in the recycled view.
                rowView.findViewById<PUIButtonIconPrimary>(R.id.repeat).setOnClickListener(
                    ItemClickListener(historyViewHolder, history, position, 1)
                )
                return
            }
            MultiTypeAdapterTypes.PERSONAL_EQUIPMENT.ordinal -> {
                val equipmentViewHolder = holder as PersonalEquipmentViewHolder
                val personalEquipment = (content as List<Itinerary>)[position]
                // stops is cast to a list of BusCategory; each category carries maxSeats and
                // seatCount, which are used below.
                val steps = personalEquipment.stops as List<BusCategory>
                var title = personalEquipment.title
                if (ViewUtils.hasText(personalEquipment.description)) {
                    // The label resource name is the description prefixed with LABEL_; for
                    // example, a description of SEAT looks up LABEL_SEAT.
                    val labelCode = "LABEL_" + personalEquipment.description
                    try {
                        title = ViewUtils.getStringByName(equipmentViewHolder.context, labelCode)
                    } catch (e: Resources.NotFoundException) {
                        // no translated label: the plain name stays
                    }
                }
                val rowView = equipmentViewHolder.view
                rowView.findViewById<PUITextViewSimpleBold>(R.id.equipment_title)
                    .setText(title)

                var amount = 0
                // With no stops, minByOrNull below gives null, so the holder's maxQuantity is the
                // bound that remains.
                if (steps.isEmpty()) {
                    amount = equipmentViewHolder.maxQuantity
                }
                // The category with the lowest maxSeats sets the picker's upper bound, by integer
                // division by the seats one item takes. Example: maxSeats 10 with seatCount 3
                // gives 3. When this category exists it overrides the holder maximum set above.
                // seatCount must be nonzero.
                val smallestStep = steps.minByOrNull { it.maxSeats }
                if (smallestStep != null) {
                    amount = smallestStep.maxSeats / smallestStep.seatCount
                }

                val itemLayout =
                    rowView.findViewById<LinearLayout>(R.id.view_plus_or_minus_personal_equipments)
                // The picker runs from 0 to amount, and the sequence and title are passed with the
                // listener. The instance is not kept, so all its work happens inside its
                // constructor on itemLayout.
                PlusMinusPicker(
                    equipmentViewHolder.context,
                    itemLayout,
                    0,
                    amount,
                    personalEquipment.sequence,
                    personalEquipment.title,
                    equipmentViewHolder.listener
                )
                return
            }
            MultiTypeAdapterTypes.TICKETS.ordinal -> {
                val ticketViewHolder = holder as TicketViewHolder
                val ticket = (content as List<Ticket>)[position]
                // Both branches show the remove button and bind the description and amount. Only
                // non-refundable tickets also set the type and reduced-price texts to the primary
                // black colour.
                if (ticket.refundable) {
                    val button = ticketViewHolder.view.findViewById<ImageButton>(R.id.btn_remove)
                    ViewUtils.show(button)
                    ticketViewHolder.bindDescription(ticket)
                    ticketViewHolder.bindAmount(ticket)
                } else {
                    val button = ticketViewHolder.view.findViewById<ImageButton>(R.id.btn_remove)
                    ViewUtils.show(button)
                    ticketViewHolder.bindDescription(ticket)
                    ticketViewHolder.bindAmount(ticket)
                    val rowView = ticketViewHolder.view
                    rowView.findViewById<TextView>(R.id.tv_ticket_type).setTextColor(
                        ContextCompat.getColor(rowView.context, R.color.ralbetia_primary_black)
                    )
                    rowView.findViewById<TextView>(R.id.tv_reduced_price).setTextColor(
                        ContextCompat.getColor(rowView.context, R.color.ralbetia_primary_black)
                    )
                }
                return
            }
            MultiTypeAdapterTypes.LIST.ordinal -> {
                val footerViewHolder = holder as FooterViewHolder
                val item = (content as List<ListItem>)[position]
                val image = item.icon
                val rowView = footerViewHolder.view
                // The icon and name come straight from the ListItem; the root click listener is
                // built from the holder, a constant and this item.
                rowView.findViewById<ImageView>(R.id.icon).setImageDrawable(image)
                val name = item.name
                rowView.findViewById<TextView>(R.id.contents_txt).text =
                        name
                rowView.findViewById<ConstraintLayout>(R.id.root_navigation_drawer)
                    .setOnClickListener(
                        com.stripe.android.stripe3ds2.views.a_2(
                            footerViewHolder,
                            11,
                            item
                        )
                    )
                return
            }
            MultiTypeAdapterTypes.FIELDS.ordinal -> {
                val actionViewHolder = holder as ListenerViewHolder
                val fields = extra as LinkedHashMap<String, String>
                // Copying keys and values into lists gives index access. Both copies follow the
                // LinkedHashMap's insertion order, so the same position names the same entry. For
                // example, with entries a to Driver and b to Vehicle, position 1 gives key b and
                // title Vehicle. Each bind copies the whole map.
                val key: String = ArrayList(fields.keys)[position]
                val value: String = ArrayList(fields.values)[position]

                // rowId is updated before the rating reset below. A change callback caused by that
                // reset, on a recycled row whose holder is already the listener, therefore carries
                // the new key.
                actionViewHolder.rowId = key
                val rowView = actionViewHolder.rowView
                rowView.findViewById<TextView>(R.id.tv_rate_title).setTextColor(
                        ContextCompat.getColor(
                                rowView.context,
                                R.color.ralbetia_primary_black
                        ))
                rowView.findViewById<TextView>(R.id.tv_rate_title).typeface =
                        Typeface.DEFAULT_BOLD
                rowView.findViewById<TextView>(R.id.tv_rate_title).textSize = 16f
                rowView.findViewById<TextView>(R.id.tv_rate_title).text = value
                // The bar is set to 0 on every bind, and the adapter stores no rating. Any value
                // the user entered is kept only by the listener and is not shown again when the
                // row is rebound.
                rowView.findViewById<AppCompatRatingBar>(R.id.rating).setRating(0F)
                rowView.findViewById<AppCompatRatingBar>(R.id.rating).setOnRatingBarChangeListener(
                    actionViewHolder
                )
                return
            }
            MultiTypeAdapterTypes.NOTIFY_LIST.ordinal -> {
                val contactViewHolder = holder as NotifyContactViewHolder
                val contact = (content as ArrayList<Contact>)[position]
                val rowView = contactViewHolder.rowView
                rowView.findViewById<TextView>(R.id.name_value).setText(contact.name)
                rowView.findViewById<TextView>(R.id.email_address_row).setText(contact.email)

                // Only INFORMED shows the success status and the notified message; every other
                // status, including null, shows the failure status. The strings come from the
                // application context, not the row's.
                if (contact.subscriptionStatus === NotifyStatus.INFORMED) {
                    rowView.findViewById<PUIToolTipInfoStatus>(R.id.status)
                            .setStatus(Outcome.SUCCESS)
                    rowView.findViewById<PUIToolTipInfoStatus>(R.id.status).setMessage(App.appContext().getString(R.string.LABEL_NOTIFY_CONTACT_NOTIFIED))
                } else {
                    rowView.findViewById<PUIToolTipInfoStatus>(R.id.status)
                            .setStatus(Outcome.FAILURE)
                    rowView.findViewById<PUIToolTipInfoStatus>(R.id.status).setMessage(App.appContext().getString(R.string.LABEL_NOTIFY_CONTACT_INTERRUPT))
                }

                // The themed wrapper styles the menu built from it. A new menu is created on each
                // bind, anchored on the settings view of this row.
                val wrapper =
                    ContextThemeWrapper(rowView.context, R.style.Widget_PUITheme_PopupMenu)
                val popup = androidx.appcompat.widget.w_2(
                    wrapper,
                    rowView.findViewById<TextView>(R.id.settings_img)
                )
                popup.setForceShowIcon(true)

                // Edit is added first and delete second, and the getItem calls read them back by
                // index 0 and 1, so this order must stay.
                popup.menu.add(0, R.id.edit, 0, R.string.edit_contact)
                popup.menu.getItem(0).setIcon(R.drawable.ic_edit_black_24dp)

                popup.menu.add(0, R.id.delete, 1, R.string.delete)
                val deleteMenuItem = popup.menu.getItem(1)
                val string = deleteMenuItem.title
                // The span covers the whole title, from 0 to its length.
                val s = SpannableString(string)
                // the delete entry is shown in red
                s.setSpan(ForegroundColorSpan(ContextCompat.getColor(App.appContext(),
                        R.color.ralbetia_primary_red)), 0, s.length, 0)
                deleteMenuItem.setTitle(s)

                deleteMenuItem.setIcon(R.drawable.trash)

                // The menu listener captures this bind's contact and position, so edit and delete
                // act on the row as currently bound.
                popup.setOnMenuItemClickListener(
                        ContactMenuListener(
                        contactViewHolder,
                        contact,
                        position
                    )
                )
                // The settings view's click listener receives the menu built above.
                rowView.findViewById<TextView>(R.id.settings_img).setOnClickListener(
                    SettingsClickListener(
                        0,
                        popup
                    )
                )
                return
            }
            MultiTypeAdapterTypes.FORMULAR.ordinal -> {
                val formularRowHolder = holder as FormularViewHolder
                val nextPosition = position + 1
                val form = content as Formular

                // next is true only when a following row exists and is neither a text nor a phone
                // input. For items text, phone, and another type: position 0 sees phone and gets
                // false, position 1 sees the other type and gets true, and position 2 has no next
                // row and gets false.
                val next: Boolean = (nextPosition <= itemCount - 1
                        && form.items[nextPosition].type !== FormularElementType.TEXTINPUT
                        && form.items[nextPosition].type !== FormularElementType.PHONE_NUMBER)

                val element = form.items[position]
                val firstRow = (position == 0)

                // A recycled holder still contains the previous row's input view, so the container
                // is emptied before a new view is built. Without this, views from earlier binds
                // would pile up in the row.
                formularRowHolder.itemView
                    .findViewById<ConstraintLayout>(R.id.formular_item_vh)
                    .removeAllViews()

                val group: ViewGroup = formularRowHolder.itemView
                    .findViewById<ConstraintLayout>(R.id.formular_item_vh)
                val rowContext = formularRowHolder.itemView.context
                val layout = formularRowHolder.itemView
                    .findViewById<ConstraintLayout>(R.id.formular_item_vh)
                // Set in onCreateViewHolder, so it is present for every holder this adapter
                // creates.
                val delegate = formularRowHolder.delegate!!
                val reference = element.reference

                val view: View = when (element.type) {
                    FormularElementType.TEXTINPUT -> {
                        // Text rows pass 30 to applyMargins and the other types pass 20; firstRow
                        // lets the helper treat row 0 differently.
                        FormularViewHolder.applyMargins(30, firstRow, rowContext, layout)

                        // inputType must be non-null for text elements. The password variant adds
                        // hidden-text display, an eye icon, an icon click listener and a text
                        // watcher; other text rows use a plain TextInputView.
                        val textInputView: TextInputView = if (element.inputType!! == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                            val changeAction = FormularChangeAction(0, delegate)
                            val passwordInputView = DefaultTextInputView(rowContext, null, changeAction)
                            passwordInputView.changeAction = changeAction
                            passwordInputView.setEditTextInputType(
                                InputType.TYPE_TEXT_VARIATION_PASSWORD)
                            passwordInputView.setTransformationMethod(
                                PasswordTransformationMethod.getInstance())
                            passwordInputView.setCustomIcon(
                                ContextCompat.getDrawable(passwordInputView.context, R.drawable.eye))
                            // A mutable boolean box, starting at false, that is passed into the
                            // icon click listener so that listener can hold state across clicks.
                            val showVisible = Ref.BooleanRef()
                            showVisible.element = false
                            passwordInputView.setOnClickIconListener(
                                androidx.appcompat.widget.c_2(passwordInputView, 4, showVisible))
                            passwordInputView.setCustomTextWatcher(
                                androidx.appcompat.widget.e1_2(4, passwordInputView))

                            passwordInputView
                        } else {
                            TextInputView(rowContext, null, FormularChangeAction(1, delegate))
                        }

                        textInputView.setHint(element.hint)

                        // reference must be non-null for text and phone elements.
                        textInputView.setReference(reference!!)

                        val error = element.error
                        // Error styling is applied only when an error exists. A new input view is
                        // built on each bind, so a row without an error starts with none shown.
                        if (error != null) {
                            val inputView = textInputView.view
                            val block = inputView.findViewById<ConstraintLayout>(R.id.block_text_input)
                            block.isHovered = true
                            val errorView = inputView.findViewById<TextView>(R.id.tv_text_input_form_error)
                            errorView.visibility = View.VISIBLE
                            inputView.findViewById<TextView>(R.id.tv_text_input_form_error)
                                .setTextColor(ContextCompat.getColor(textInputView.context, R.color.ralbetia_primary_red))
                            inputView.findViewById<TextView>(R.id.tv_text_input_form_error).text = error
                        }
                        val inputField = textInputView.inputField
                        // DONE is set only when next is true, meaning the following row is not
                        // another text or phone field.
                        if (next) inputField.imeOptions = EditorInfo.IME_ACTION_DONE

                        textInputView.view
                    }
                    FormularElementType.PHONE_NUMBER -> {
                        FormularViewHolder.applyMargins(20, firstRow, rowContext, layout)
                        // PhoneNumberInput is given this container as its parent, so it is emptied
                        // again after the margins are applied.
                        layout.removeAllViews()
                        val phoneInput = PhoneNumberInput(
                            rowContext,
                            layout,
                            delegate
                        )
                        // The element's reference value must be a String holding the full number,
                        // or this cast throws.
                        phoneInput.setFullNumber(reference!!.get() as String)
                        val phoneField: TextView = (phoneInput.rootView as View)
                            .findViewById<EditText>(R.id.edt_phone_number)
                        phoneField.addTextChangedListener(com.hbb20.i_2(reference, 4, phoneInput))

                        // validity must be non-null for phone elements; it is handed to the
                        // validity listener on the country picker.
                        val validity = element.validity!!
                        (phoneInput.rootView as View).findViewById<CountryCodePicker>(R.id.ccp_picker_selector)
                            .setPhoneNumberValidityChangeListener(
                                PhoneValidityListener(validity, 7, phoneInput)
                            )

                        val error = element.error
                        // The error is shown through EditText.error on the number field rather
                        // than through a separate error view.
                        if (error != null) {
                            (phoneInput.rootView as View).findViewById<EditText>(R.id.edt_phone_number).error =
                                    error
                        }
                        val phoneEditText: TextView = (phoneInput.rootView as View)
                            .findViewById<EditText>(R.id.edt_phone_number)
                        if (next) phoneEditText.imeOptions = EditorInfo.IME_ACTION_DONE

                        // The view returned here is the one added to the container after the when
                        // block.
                        phoneInput.asView()
                    }
                    else -> {
                        FormularViewHolder.applyMargins(20, firstRow, rowContext, layout)
                        // Every element type other than text and phone becomes a selection input
                        // built from the whole element and the delegate.
                        val selectionInput = SelectionInput(rowContext, layout, element, delegate)
                        selectionInput.view as View
                    }
                }
                group.addView(view)
                return
            }

            MultiTypeAdapterTypes.PAYMENT_MODES.ordinal -> {
                val actionViewHolder = holder as GridModeHolder

                // Options are read from extra, where the PAYMENT_MODES constructor stored them.
                val mode = (extra as List<PaymentModeOption>)[position]
                val rowView = actionViewHolder.view

                rowView.findViewById<ImageView>(R.id.logo).setImageDrawable(mode.icon)
                rowView.findViewById<TextView>(R.id.row_name).text = mode.title
                // The mode key is stored on the row's tag. The click listener gets only the
                // holder, so the tag is the one place on the row that carries which mode it shows.
                rowView.tag = mode.key

                rowView.setOnClickListener(SettingsClickListener(11, actionViewHolder))

                return
            }
            MultiTypeAdapterTypes.PAYMENT_MODES_ITEM.ordinal -> {
                val holderRow = holder as ListModeHolder

                val mode = (extra as List<PaymentModeItem>)[position]
                val rowView = holderRow.view

                // The name is uppercased with the default locale, so the result can differ by
                // locale; for example, "visa" becomes "VISA" in most locales.
                rowView.findViewById<TextView>(R.id.merchant_name).text =
                    mode.name.uppercase(Locale.getDefault())

                rowView.findViewById<TextView>(R.id.merchant_name).textSize = 12F
                rowView.findViewById<TextView>(R.id.merchant_name).setTextColor(
                    ContextCompat.getColor(
                        rowView.context, R.color.black_text
                    )
                )

                // As with PAYMENT_MODES, the item key goes on the tag and the listener receives
                // only the holder.
                rowView.tag = mode.key

                rowView.setOnClickListener(SettingsClickListener(12, holderRow))

                return
            }

            MultiTypeAdapterTypes.CREDITS_LIST.ordinal -> {
                val credit: CreditsHolder = holder as CreditsHolder
                val credits: ParcelableValues = (content as ArrayList<ParcelableValues>)[position]
                val rowView = credit.rowView
                // The row's selected state follows the credit pack's selected flag on every bind.
                rowView.findViewById<ConstraintLayout>(R.id.credits_row_layout).setSelected(credits.selected)
                // The credit amount and the saving are formatted with a null currency, and the
                // price with the holder's currency.
                val bonusvalue = CompatUtils.formatPrice(credits.amount.toString(), null)
                rowView.findViewById<PUITextviewCard>(R.id.pui_credit_small_bonus)
                        .setText(credit.context.getString(R.string.LABEL_NUMBER_CREDITS) + bonusvalue)
                rowView.findViewById<PUITextviewCard>(R.id.pui_credit_big_price).setText(
                        CompatUtils.formatPrice(
                                credits.price.toString(), credit
                                .currency
                        )
                )

                val saveValue = CompatUtils.formatPrice(
                        credits.saving.toString(), null
                )
                rowView.findViewById<PUITextviewLabel>(R.id.pui_credit_save).setText(
                        credit.context
                                .getString(R.string.LABEL_ECONOMY) + saveValue)

                rowView.findViewById<ConstraintLayout>(R.id.credits_row_layout)
                    .setOnClickListener(com.stripe.android.stripe3ds2.views.a_2(credits, 26, credit))
                return
            }

            else -> {

                val cardHolder = holder as PaymentMethodRowHolder

                // Mode 11 rows: each PaymentMethod is shown as a card or a SEPA account.
                val paymentMethod = (content as List<PaymentMethod>)[position]

                val cardStringNo = paymentMethod.name

                val cardNo = cardStringNo.length
                val cardBrand = paymentMethod.type
                val brand = paymentMethod.brand

                val rowView = cardHolder.rowView

                // The name is shown unless the method is a CARD with an empty name; only that case
                // shows the formatted brand. For example, a CARD with an empty name and brand visa
                // shows ViewUtils.formatBrand("visa").
                if (cardNo != 0 || cardBrand != PaymentType.CARD) {
                    rowView.findViewById<TextView>(R.id.schemeType).text =
                            cardStringNo
                } else {
                    rowView.findViewById<TextView>(R.id.schemeType)
                            .setText(ViewUtils.formatBrand(brand))
                }

                // Card rows show the logo and expiry date; the brand line reads brand plus last
                // four digits, such as "visa (4242)".
                if (cardBrand == PaymentType.CARD) {

                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<ImageView>(R.id.scheme_logo).setVisibility(
                                    View.VISIBLE
                            )

                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<TextView>(R.id.scheme_date).setVisibility(
                                    View.VISIBLE
                            )

                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<TextView>(R.id.brand).setText(
                            "$brand (${paymentMethod.last4})"
                    )

                    // A brand that matches no CardBrand entry shows the UNKNOWN logo.
                    val scheme: CardBrand =
                            CardBrand.values().filter {
                                it.brand == brand
                            }.firstOrNull() ?: CardBrand.UNKNOWN

                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<ImageView>(R.id.scheme_logo)
                        .setImageDrawable(cardHolder.context.getDrawable(scheme.icon))

                    // The expiry line is the LABEL_EXPIRE_AT text, a space and the expiry value.
                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<TextView>(R.id.scheme_date).setText(
                                    cardHolder.context.getString
                                    (R.string.LABEL_EXPIRE_AT)
                                            + " " + paymentMethod.expiry
                            )
                } else if (cardBrand == PaymentType.SEPA) {

                    // SEPA rows show the bank code, three asterisks and the last four digits, and
                    // hide the logo and date. Types that are neither CARD nor SEPA take neither
                    // branch, so those views keep whatever state they already had.
                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<TextView>(R.id.brand).setText(
                            paymentMethod.bankCode + "***" + paymentMethod.last4
                    )

                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<ImageView>(R.id.scheme_logo).setVisibility(
                                    View.GONE
                            )

                    rowView.findViewById<View>(R.id.view_card_info)
                            .findViewById<TextView>(R.id.scheme_date).setVisibility(
                                    View.GONE
                            )
                }

                // The toggle mirrors isDefault on every bind; the enabled state is then derived
                // from it.
                rowView.findViewById<View>(R.id.view_card_info)
                        .findViewById<PUIButtonToggle>(R.id.check_favorite).setChecked(paymentMethod.isDefault)

                // the default card can't be unchecked
                if (rowView.findViewById<PUIButtonToggle>(R.id.check_favorite).checked) rowView.findViewById<View>(
                        R.id.view_card_info
                )
                        .findViewById<PUIButtonToggle>(R.id.check_favorite).setEnabled(
                                false
                        ) else rowView.findViewById<View>(R.id.view_card_info)
                        .findViewById<PUIButtonToggle>(R.id.check_favorite).setEnabled(true)

                // The listener is replaced on each bind, so it captures this row's payment method
                // and not one from an earlier use of the holder.
                rowView.findViewById<View>(R.id.view_card_info)
                        .findViewById<PUIButtonToggle>(R.id.check_favorite).setOnCheckedListener(
                                CardToggleListener(cardHolder, paymentMethod)
                        )

                // The scheme text style, size and colour, and the brand size, are set on every
                // bind regardless of payment type.
                rowView.findViewById<View>(R.id.view_card_info)
                        .findViewById<TextView>(R.id.schemeType).typeface =
                                Typeface.DEFAULT_BOLD

                rowView.findViewById<View>(R.id.view_card_info)
                        .findViewById<TextView>(R.id.schemeType).textSize = 18F

                rowView.findViewById<View>(R.id.view_card_info)
                        .findViewById<TextView>(R.id.schemeType).setTextColor(
                            ContextCompat.getColor(
                                    cardHolder.context,
                                    R.color.black
                                )
                        )

                rowView.findViewById<View>(R.id.view_card_info)
                        .findViewById<TextView>(R.id.brand).textSize = 16F

                // Only CARD and SEPA set the remove label; other types keep the label already on
                // the button.
                if (cardBrand == PaymentType.CARD) {
                    rowView.findViewById<PUIButtonSecondary>(R.id.remove_button_action).text =
                            cardHolder.context.getString(R.string.remove_card_text)
                } else if (cardBrand == PaymentType.SEPA) {
                    rowView.findViewById<PUIButtonSecondary>(R.id.remove_button_action).text =
                            cardHolder.context.getString(R.string.remove_sepa)
                }

                rowView.findViewById<PUIButtonSecondary>(R.id.remove_button_action).setTextColor(
                            ContextCompat.getColor(
                                    cardHolder.context,
                                    R.color.ralbetia_primary_red
                                )
                        )

                // The remove button's listener is built from the holder, a constant and this row's
                // payment method.
                rowView.findViewById<PUIButtonSecondary>(R.id.remove_button_action).setOnClickListener(
                    com.stripe.android.stripe3ds2.views.a_2(
                        cardHolder,
                        27,
                        paymentMethod
                    )
                )

                return
            }
        }
    }
}
