/*
 * Binds one list of items to a RecyclerView in one of five fixed display modes: booking summaries,
 * transport line badges, journey legs, tags or payment methods. The adapter's constructor field
 * viewType picks the mode for the whole list. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts both the holder and items[position] to the types of that mode
 * and fills the views. Only in mode 2 does getItemViewType vary per row, returning walking or
 * fixed-line codes so that each journey leg gets its own holder and layout. The items must all be
 * of the type the mode expects, or the casts throw ClassCastException.
 */
package app.ride.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemHolder
import app.payment.brands.CardBrand
import config.AppConfig
import dates.DateConverter
import drawables.IconLoader
import app.util.CompatUtils
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag
import journey.FixedLineHolder
import journey.ItemViewType
import journey.WalkingHolder
import app.model.Ride as Booking
import app.model.Leg as FixedLine
import app.model.PaymentMethod
import app.model.PaymentType as PaymentMethodType
import app.model.TransportMode
import node.StopType
import payment.PaymentCardHolder
import tags.TagHolder
import ui.formatCardNumber
import io.ralbetia.utils.hide
import ui.isEmpty
import io.ralbetia.utils.show

/**
 * The constructor's viewType is the adapter-wide mode: 0 is bookings, 1 is line badges, 2 is
 * journey legs, 3 is tags, and any other value is payment methods. items is read by position and
 * never changed here, and context is used for inflation and string and colour lookups.
 */
class MultiTypeAdapter(
    val context: Context,
    val items: List<Any>,
    val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The switch is on this.viewType, the adapter's mode, while the viewType parameter is the
        // per-row code from getItemViewType; the parameter is only read in mode 2.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.ride_2_booking_holder_adapter,
                        parent, false
                    )
                BookingHolder(
                    context,
                    view,
                )
            }

            // Mode 1 rows use ItemHolder; the badge views inside it are found by id at bind time.
            1 -> {
                val view = LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.ride_2_line_type_adapter,
                        parent,
                        false
                    )
                ItemHolder(view)
            }

            2 -> {
                // In mode 2 the row code comes from getItemViewType: a walking leg yields
                // ItemViewType.WALKING.value and gets the walking layout, and any other code gets
                // the fixed-line layout.
                if (viewType == ItemViewType.WALKING.value) {
                    val view = LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.ride_2_walking_holder_adapter,
                            parent,
                            false
                        )
                    WalkingHolder(view)
                } else {
                    val view = LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.ride_2_fixed_line_holder_adapter,
                            parent,
                            false
                        )
                    FixedLineHolder(view)
                }
            }

            // Mode 3 inflates the tag row and hands the context to TagHolder together with the
            // view.
            3 -> {
                val view = LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.ride_2_tag_holder_adapter,
                        parent,
                        false
                    )
                TagHolder(context, view)
            }

            else -> {
                // This layout and PaymentCardHolder serve every mode other than 0 to 3, negative
                // values included.
                val view = LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.ride_2_card_holder_adapter,
                        parent,
                        false
                    )
                PaymentCardHolder(context, view)
            }
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class onCreateViewHolder created for the same mode,
        // so the two switches must stay in step.
        when (viewType) {
        0 -> {
            holder as BookingHolder
            // isLast is read only at the end of this branch, where it hides the separator under
            // the final booking.
            val isLast = items.lastIndex == position
            val item = items[position] as Booking
            // Pickup and dropoff strings are parsed once here; startTime feeds both the date in
            // the header line and the departure time, and arrivalTime feeds only the arrival time.
            val startTime = DateConverter.parseDate(item.pickupTime)
            val arrivalTime = DateConverter.parseDate(item.dropoffTime)
            val time = CompatUtils.formatDate(startTime, 3)
            val detailInfoLine = holder.itemView.findViewById<TextView>(R.id.ride_detail_info_line)
            // The d_line_transit_option string receives the formatted date as its only argument.
            detailInfoLine.text =
                String.format(holder.context.getString(R.string.d_line_transit_option), time)
            val origin = item.pickupNode
            val destination = item.dropoffNode
            val originName = origin.name
            val destinationName = destination.name

            val depart = CompatUtils.formatTime(startTime)
            val arrival = CompatUtils.formatTime(arrivalTime)

            // Each stop label is the time, three spaces and then the node name; for example
            // "08:15" and a stop named Central give "08:15   Central".
            val requestDepartureStop = depart + "   " + originName
            val requestArrivalStop = arrival + "   " + destinationName

            // block_ride_component is rebuilt from scratch on each bind. removeAllViews runs
            // before addView so that a recycled holder does not end up with one ride component per
            // earlier bind.
            val divider = holder.itemView.findViewById<LinearLayout>(R.id.block_ride_component)
            val inflater = LayoutInflater.from(divider.context)
            val view =
                inflater.inflate(R.layout.pui_view_ride_component, divider, false)

            divider.removeAllViews()

            divider.addView(view)

            // This lookup has to come after addView, because the pickup block belongs to the ride
            // component that was just inflated and is found by searching the divider's
            // descendants.
            val innerDivider = divider.findViewById<LinearLayout>(R.id.pui_view_ride_component_block_pickup_info)
            val innerView_departure = StopType.ORIGIN
            val nested =
                LayoutInflater.from(innerDivider.context).inflate(
                    R.layout.pui_view_node,
                    innerDivider, false
                )

            innerDivider.removeAllViews()
            innerDivider.addView(nested)

            val detailContent =
                innerDivider.findViewById<TextView>(R.id.tv_pui_view_node_name)
            detailContent.text = requestDepartureStop

            val nodeIcon = innerDivider.findViewById<ImageView>(R.id.ride_node_icon)

            // innerView_departure is fixed to ORIGIN just above, so this always picks the origin
            // icon; the destination block below does the same thing with DESTINATION.
            val id = when (innerView_departure) {
                StopType.ORIGIN -> R.drawable.ic_ride_2_origin_fixedline
                StopType.DESTINATION -> R.drawable.ic_ride_2_destination
                else -> throw NoWhenBranchMatchedException()
            }
            val drawable =
                ContextCompat.getDrawable(innerDivider.context, id)
            nodeIcon.setImageDrawable(drawable)

            // The dropoff block repeats the pickup steps: clear it, inflate a fresh node view, set
            // the arrival label and then the destination icon.
            val destinationDivider =
                divider.findViewById<LinearLayout>(R.id.pui_view_ride_component_block_dropoff_info)
            val innerView_destination = StopType.DESTINATION
            val destinationNested =
                LayoutInflater.from(destinationDivider.context).inflate(
                    R.layout.pui_view_node,
                    destinationDivider, false
                )

            destinationDivider.removeAllViews()
            destinationDivider.addView(destinationNested)

            val detailContentDestination =
                destinationDivider.findViewById<TextView>(R.id.tv_pui_view_node_name)
            detailContentDestination.text = requestArrivalStop

            val nodeIconDestination =
                destinationDivider.findViewById<ImageView>(R.id.ride_node_icon)

            val idDestination = when (innerView_destination) {
                StopType.ORIGIN -> R.drawable.ic_ride_2_origin_fixedline
                StopType.DESTINATION -> R.drawable.ic_ride_2_destination
                else -> throw NoWhenBranchMatchedException()
            }
            val destinationDrawable =
                ContextCompat.getDrawable(destinationDivider.context, idDestination)
            nodeIconDestination.setImageDrawable(destinationDrawable)

            // initialPrice is the price before any discount and price is the amount charged. Both
            // go through CompatUtils.formatPrice with the configured currency.
            val price = item.initialPrice
            val discountPrice = item.price

            val strPrice = price.toString()
            val formatPrice = CompatUtils.formatPrice(
                strPrice,
                AppConfig.currency()
            )

            val strDisPrice = discountPrice.toString()
            val formatDisPrice = CompatUtils.formatPrice(strDisPrice, AppConfig.currency())


            // The struck-through initial price shows only when the two amounts differ. For
            // example, initialPrice 12 and price 10 show 12 crossed out beside 10, while equal
            // amounts hide the initial price view.
            if (price == discountPrice) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_initial_booking_price)
                    .hide()
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_initial_booking_price)
                    .show()
                // The StrikethroughSpan covers the whole formatted string, from index 0 to its
                // length, so the currency text is struck out as well.
                val spanString = SpannableString(formatPrice)
                spanString.setSpan(
                    StrikethroughSpan(),
                    0,
                    formatPrice.length, SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val selection =
                    holder.itemView.findViewById<AppCompatTextView>(R.id.tv_initial_booking_price)
                selection.text = spanString
            }
            val total = holder.itemView.findViewById<TextView>(R.id.tv_booking_price)
            total.text = formatDisPrice

            val priceView = holder.itemView.findViewById<TextView>(R.id.tv_booking_price)
            priceView.show()

            val divId = holder.itemView.findViewById<AppCompatImageView>(R.id.separator)
            // The separator is removed from layout after the last booking so that no line trails
            // the list.
            val visible = if (isLast) View.GONE else View.VISIBLE
            divId.visibility = visible
        }

        1 -> {
            holder as ItemHolder
            val itemCount = items.size
            var isLast = false
            // The plus sign between badges is made INVISIBLE, not gone, on the last badge, so it
            // still takes up its space and all badges keep the same width.
            if (position == (itemCount - 1)) {
                isLast = true
            }
            val context = context
            val itemData = items[position] as FixedLine
            val containerData = itemData.mode
            val textView = holder.itemView.findViewById<TextView>(R.id.line_type_text)
            // Bus, metro, train and tramway get localized labels, and any other TransportMode
            // falls back to its enum name through toString().
            val value = when (containerData) {
                TransportMode.bus -> context.getString(R.string.LABEL_BUS)
                TransportMode.metro -> context.getString(R.string.LABEL_METRO)
                TransportMode.train -> context.getString(R.string.LABEL_TRAIN)
                TransportMode.tramway -> context.getString(R.string.LABEL_TRAMWAY)
                else -> containerData.toString()
            }
            textView.text = value
            if (isLast) {
                holder.itemView.findViewById<TextView>(R.id.tv_plus).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_plus).visibility = View.VISIBLE
            }
            val line = itemData.line
            val textViewCode = holder.itemView.findViewById<TextView>(R.id.line_type_code)
            textViewCode.text = line.code
            // The line's own colours are used only when both textColor and color are non-empty.
            // Each is prefixed with "#" before parseColor, so a stored "1A2B3C" becomes "#1A2B3C";
            // a value that does not parse makes Color.parseColor throw IllegalArgumentException.
            if (line.textColor != "" && line.color != "") {
                val innerText = line.textColor
                val codeTextV = holder.itemView.findViewById<TextView>(R.id.line_type_code)
                codeTextV.setTextColor(
                    if (innerText == "") {
                        Color.parseColor("#000000")
                    } else Color.parseColor("#$innerText")
                )
                val innerColor = line.color
                val viewRoot = holder.itemView.findViewById<TextView>(R.id.line_type_code)
                viewRoot.setBackgroundColor(
                    if (innerColor == "") {
                        Color.parseColor("#000000")
                    } else Color.parseColor("#$innerColor")
                )
            } else {
                // If either colour is missing, the code text falls back to the white colour
                // resource and the tramway background drawable.
                holder.itemView.findViewById<TextView>(R.id.line_type_code).setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.line_type_code).background =
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_ride_2_tramway_background
                    )
            }

        }

        2 -> {
            // In mode 2 every item is a FixedLine leg, and mode selects the branch in the same way
            // getItemViewType selected the holder, so a walking leg always meets a WalkingHolder
            // here.
            val item = items[position] as FixedLine
            val itemViewType = item.mode
            when (itemViewType) {
                TransportMode.walking -> {
                    holder as WalkingHolder
                    val list = items[position] as FixedLine
                    // The first leg shows the departure node and the last leg shows the arrival
                    // node, so a single leg shows both; legs in between show only the walking
                    // line.
                    val isFirst = position == 0
                    val isLast = position == (items.size - 1)
                    val startTime = list.departureTime
                    val endTime = list.arrivalTime
                    val location = list.departureStop.name
                    val view = holder.itemView
                    val startTimeString = CompatUtils.formatTime(startTime)
                    val endTimeString = CompatUtils.formatTime(endTime)
                    // On the first leg the departure time, stop name and icon are filled and
                    // shown, and location_content_holder gets a 25-pixel top margin.
                    if (isFirst) {
                        view.findViewById<TextView>(R.id.tv_pui_view_departure_node_time).text =
                            startTimeString
                        view.findViewById<TextView>(R.id.tv_pui_view_departure_node_name).text =
                            location
                        view.findViewById<ImageView>(R.id.imageView_pui_view_departure_node_icon).show()
                        view.findViewById<TextView>(R.id.tv_pui_view_departure_node_time).show()
                        view.findViewById<TextView>(R.id.tv_pui_view_departure_node_name).show()
                        val layoutParamsTime = (view.findViewById<View>(R.id.location_content_holder).layoutParams) as ViewGroup.MarginLayoutParams
                        layoutParamsTime.setMargins(0,25,0,0)
                        view.findViewById<View>(R.id.location_content_holder).layoutParams = layoutParamsTime

                    } else {
                        // Departure views are hidden on later legs because the previous leg
                        // already ends at this leg's start.
                        view.findViewById<ImageView>(R.id.imageView_pui_view_departure_node_icon).hide()
                        view.findViewById<TextView>(R.id.tv_pui_view_departure_node_time).hide()
                        view.findViewById<TextView>(R.id.tv_pui_view_departure_node_name).hide()
                    }

                    val arrival = list.arrivalStop.name
                    // The last leg fills in the arrival time and name, then moves the arrival icon
                    // down with a 200-pixel top margin and the walking line with a 20-pixel top
                    // margin.
                    if (isLast) {
                        view.findViewById<TextView>(R.id.tv_pui_view_arrival_node_time).text =
                            endTimeString
                        view.findViewById<TextView>(R.id.tv_pui_view_arrival_node_name).text = arrival
                        view.findViewById<ImageView>(R.id.imageView_pui_view_arrival_node_icon).show()
                        view.findViewById<TextView>(R.id.tv_pui_view_arrival_node_time).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_pui_view_arrival_node_name).visibility = View.VISIBLE

                        val layoutParamsDrawable = (view.findViewById<ImageView>(R.id.imageView_pui_view_arrival_node_icon).layoutParams) as ViewGroup.MarginLayoutParams
                        layoutParamsDrawable.setMargins(0,200,0,0)
                        view.findViewById<ImageView>(R.id.imageView_pui_view_arrival_node_icon).layoutParams = layoutParamsDrawable

                        val layoutParamsLine = (view.findViewById<ImageView>(R.id.ic_walking).layoutParams) as ViewGroup.MarginLayoutParams
                        layoutParamsLine.setMargins(0,20,0,0)
                        view.findViewById<ImageView>(R.id.ic_walking).layoutParams = layoutParamsLine

                        // ConstraintSet.clone copies the layout's current constraints. The
                        // location block's bottom is then tied to the top of the arrival icon, the
                        // walking line's bottom constraint is cleared, and applyTo writes the
                        // result back.
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.node_walking_holder_constraint))
                        constraintSet.connect(R.id.location_content_holder, ConstraintSet.BOTTOM, R.id.imageView_pui_view_arrival_node_icon, ConstraintSet.TOP, 0)
                        constraintSet.clear(R.id.ic_walking, ConstraintSet.BOTTOM)
                        constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.node_walking_holder_constraint))

                        val layoutParamsMargin = (view.findViewById<View>(R.id.location_content_holder).layoutParams) as ViewGroup.MarginLayoutParams
                        layoutParamsMargin.setMargins(0,0,0,30)
                        view.findViewById<View>(R.id.location_content_holder).layoutParams = layoutParamsMargin
                    } else {
                        val layoutParamsDrawable = (view.findViewById<ImageView>(R.id.imageView_pui_view_arrival_node_icon).layoutParams) as ViewGroup.MarginLayoutParams
                        layoutParamsDrawable.setMargins(0,100,0,0)
                        view.findViewById<ImageView>(R.id.imageView_pui_view_arrival_node_icon).layoutParams = layoutParamsDrawable
                        view.findViewById<TextView>(R.id.tv_pui_view_arrival_node_time).visibility = View.INVISIBLE
                        view.findViewById<TextView>(R.id.tv_pui_view_arrival_node_name).visibility = View.INVISIBLE
                        view.findViewById<ImageView>(R.id.imageView_pui_view_arrival_node_icon).visibility = View.INVISIBLE
                        // Middle legs, which are neither first nor last, also clear the walking
                        // line's bottom constraint and give it a 30-pixel top margin; a first leg
                        // that is not last keeps its constraints.
                        if (!isFirst) {
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.node_walking_holder_constraint))
                            constraintSet.clear(R.id.ic_walking, ConstraintSet.BOTTOM)
                            constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.node_walking_holder_constraint))
                            val layoutParamsLine = (view.findViewById<ImageView>(R.id.ic_walking).layoutParams) as ViewGroup.MarginLayoutParams
                            layoutParamsLine.setMargins(0,30,0,0)
                            view.findViewById<ImageView>(R.id.ic_walking).layoutParams = layoutParamsLine
                        }
                    }

                    val duration = list.durationMinutes
                    // A duration of -1 hides only the time text, 0 hides both the text and the
                    // walking icon, and any other value is put into LABEL_WALKING_TIME and both
                    // views are shown; for example, 7 fills the label with 7.
                    when (duration) {
                        -1 -> view.findViewById<TextView>(R.id.tv_walking_time).hide()
                        0 -> {
                            view.findViewById<TextView>(R.id.tv_walking_time).hide()
                            view.findViewById<ImageView>(R.id.ic_walking).hide()
                        }

                        else -> {
                            val context = view.context
                            val timing = String.format(context.getString(R.string.LABEL_WALKING_TIME), duration)
                            view.findViewById<TextView>(R.id.tv_walking_time).text = timing
                            view.findViewById<TextView>(R.id.tv_walking_time).show()
                            view.findViewById<ImageView>(R.id.ic_walking).show()
                        }
                    }
                }

                else -> {
                    // Non-walking legs hand all their data to FixedLineHolder.bind, which sets its
                    // own views.
                    holder as FixedLineHolder
                    val list = items[position] as FixedLine
                    val isLast = position == (items.size - 1)
                    val line = list.line
                    val lineColor = line.color
                    val lineTextColor = line.textColor
                    var parsedColor: Int? = null
                    var parsedTextColor: Int? = null
                    // parsedColor and parsedTextColor stay null unless both colours are given, as
                    // for the line badges. bind receives them as nullable.
                    if(!isEmpty(lineColor) && !isEmpty(lineTextColor)) {
                        parsedColor = if (lineColor == "") {
                            Color.parseColor("#000000")
                        } else Color.parseColor("#$lineColor")
                        parsedTextColor = if (lineTextColor == "") {
                            Color.parseColor("#000000")
                        } else Color.parseColor("#$lineTextColor")
                    }
                    // Arguments go in this order: departure stop and time, arrival stop and time,
                    // line code, line destination, duration, the two optional colours, and whether
                    // this leg is last.
                    holder.bind(list.departureStop.name, list.departureTime, list.arrivalStop.name, list.arrivalTime, line.code, line.destination, list.durationMinutes, parsedColor, parsedTextColor, isLast)
                }
            }

        }

        3 -> {
            holder as TagHolder
            // In tag mode each item is itself a PUITextviewTag, and only its icon and text are
            // copied onto the row's category_name view.
            val tag = items[position] as PUITextviewTag
            val resource = tag.icon
            // The icon is tinted in only when the source tag has one, so a recycled row keeps
            // whatever icon it showed before.
            if (resource != null) {
                holder.itemView.findViewById<PUITextviewTag>(R.id.category_name)
                    .tintIcon(resource)
            }
            holder.itemView.findViewById<PUITextviewTag>(R.id.category_name)
                .setText(tag.text)
        }

        else -> {
            // Every mode outside 0 to 3 ends here and expects PaymentMethod items.
            holder as PaymentCardHolder
            val itemPayment = items[position] as PaymentMethod
            val name = itemPayment.name
            val length = name.length
            val itemView = holder.itemView
            val type = itemPayment.type
            val brand = itemPayment.brand
            // A card with an empty name shows formatCardNumber(brand) as its title. Every other
            // case, including non-card methods with an empty name, shows the name as it is.
            if (length == 0 && type == PaymentMethodType.CARD) {
                itemView.findViewById<TextView>(R.id.name_on_card_content)
                    .text = formatCardNumber(brand)
            }else {
                itemView.findViewById<TextView>(R.id.name_on_card_content)
                    .text = name
            }
            // The title is bold, 18 scaled pixels (TextView.setTextSize(float) uses SP), and uses
            // the midnight_blue_40 colour.
            itemView.findViewById<TextView>(R.id.name_on_card_content).typeface =
                Typeface.DEFAULT_BOLD
            itemView.findViewById<TextView>(R.id.name_on_card_content).setTextSize(
                18f
            )
            val selection = itemView.findViewById<TextView>(R.id.name_on_card_content)
            selection.setTextColor(ContextCompat.getColor(holder.context,R.color.midnight_blue_40))

            // The favourite toggle is disabled so it only displays isDefault and does not take
            // taps.
            val color = itemView.findViewById<PUIButtonToggle>(R.id.check_favorite)
            color.isEnabled = false

            val svg = itemView.findViewById<PUIButtonToggle>(R.id.check_favorite)
            val isChecked = itemPayment.isDefault
            svg.setChecked(isChecked)


            val last4 = itemPayment.last4

            // Only CARD and SEPA methods fill the logo, the masked number and the expiry; for any
            // other type these views keep whatever an earlier bind put in them.
            if (type == PaymentMethodType.CARD) {
                // The first CardBrand whose brand equals the card's brand is used; a brand not
                // listed shows the UNKNOWN logo.
                val card = CardBrand.values().filter { cardBrand ->
                    cardBrand.brand == brand
                }.firstOrNull() ?: CardBrand.UNKNOWN
                // The matched brand's icon is loaded through IconLoader and the logo is made
                // visible, which undoes the GONE that the SEPA branch sets on a recycled row.
                itemView.findViewById<ImageView>(R.id.logo_card).visibility = View.VISIBLE
                 itemView.findViewById<ImageView>(R.id.logo_card).setImageDrawable(
                    IconLoader.getDrawable(holder.context, card.icon)

                )

                // CB_NUMBER_LONG is given the brand and then last4, and the expiry line is the
                // LABEL_EXPIRE_AT text, a space and the stored expiry.
                itemView.findViewById<TextView>(R.id.name_card_content_mask).text =
                    String.format(itemView.context.getString(R.string.CB_NUMBER_LONG), brand, last4)
                itemView.findViewById<TextView>(R.id.name_card_content_mask).setTextSize(
                    16f
                )
                val cardexpiry = itemPayment.expiry
                itemView.findViewById<TextView>(R.id.card_expire_date).text =
                    "${holder.context.getString(R.string.LABEL_EXPIRE_AT)} $cardexpiry"
            }else if(type == PaymentMethodType.SEPA){
                // SEPA rows hide the card logo, empty the expiry line and format SEPA_NUMBER_SHORT
                // with the country and then last4.
                itemView.findViewById<ImageView>(R.id.logo_card).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.card_expire_date).text = ""
                itemView.findViewById<TextView>(R.id.name_card_content_mask).text =
                    String.format(itemView.context.getString(R.string.SEPA_NUMBER_SHORT), itemPayment.country, last4)
                itemView.findViewById<TextView>(R.id.name_card_content_mask).setTextSize(
                    16f
                )
            }

        }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // Every mode reports items.size, so each item is one row.
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            else -> items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(viewType) {
            // Only mode 2 gives rows different codes, and those codes are what
            // onCreateViewHolder's viewType parameter receives. Other modes use the RecyclerView
            // default of 0 for every row.
            2 -> {
                val list = items[position] as FixedLine
                when(list.mode){
                    TransportMode.walking -> ItemViewType.WALKING.value
                    else -> ItemViewType.FIXED_LINE.value
                }
            }
            else -> super.getItemViewType(position)
        }
    }


}
