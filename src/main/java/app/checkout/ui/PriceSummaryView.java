/*
 * Fills a checkout price panel from a list of rides and a map of reduction lists, both passed to
 * the constructor with the context, root view and screen callback. bindPromoCode shows or hides
 * the promo code row and wires its clear icon to a ClickListener in mode 1. bindInvoiceReductions
 * groups discounts into invoice rows for one RecyclerView. bindTotalPrice writes the two total
 * price labels. Each bind method reads the current tickets field and looks up its views again in
 * the root view, and promoApplied is only flipped from ClickListener.
 */
package app.checkout.ui;

import N7.f_2;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;

import invoice.InvoiceItem;

import io.ralbetia.padamvx.R;

import kotlin.jvm.internal.Intrinsics;

import app.model.Discount;
import app.model.Discount2;
import app.model.DiscountType;
import app.model.Promotion;
import app.model.Ride;

import di.providers.Analytics;

import reductions.InvoiceReductionAdapter;

import app.ride.adapter.MultiTypeAdapter;

import app.util.CompatUtils;

import views.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PriceSummaryView {
    /**
     * Set by bindInvoiceReductions to the adapter it gives the reductions list; null until that
     * method runs.
     */
    public InvoiceReductionAdapter invoiceAdapter;
    public final ScreenCallback listener;
    /**
     * Flipped by ClickListener mode 0 on each click and read only there.
     */
    public boolean promoApplied;
    public MultiTypeAdapter promoCode;
    /**
     * Only the values are read, and each value must be an Iterable of Discount2 or the cast in
     * bindInvoiceReductions fails.
     */
    public HashMap reductions;
    /**
     * Rides the summary covers. bindInvoiceReductions divides by its size as int, so an empty list
     * makes that method throw ArithmeticException.
     */
    public List tickets;
    public final View view;
    public final Context context;

    /**
     * context, reductions and listener are null-checked; the layout and ride list are stored
     * without a check.
     */
    public PriceSummaryView(Context context, ConstraintLayout constraintLayout, List list, HashMap reductions, ScreenCallback screenCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(reductions, "reductions");
        Intrinsics.checkNotNullParameter(screenCallback, "listener");

        this.context = context;
        this.view = constraintLayout;
        this.tickets = list;
        this.reductions = reductions;
        this.listener = screenCallback;
    }

    /**
     * Shows the promotion of the first ride that has one, together with the sum of every ride's
     * promoCodeDiscountPrice, or hides the whole promo row when no ride has a promotion.
     */
    public final void bindPromoCode() {
        boolean hasPromotion;
        double promoDiscount;
        Iterable<Ride> iterable = this.tickets;
        // Copies each ride's promotion, nulls included, in ride order; the list is presized with
        // f_2.G2's result.
        ArrayList arrayList = new ArrayList<>(f_2.G2(iterable));
        for (Ride ride : iterable) {
            arrayList.add(ride.promotion);
        }
        // First pass only answers whether any promotion is non-null.
        Iterator iterator2 = arrayList.iterator();
        while (true) {
            if (iterator2.hasNext()) {
                Object next = iterator2.next();
                if (next != null) {
                    hasPromotion = true;
                    break;
                }
            } else {
                hasPromotion = false;
                break;
            }
        }
        Promotion promo = null;
        if (hasPromotion) {
            // Second pass takes the first non-null promotion, so with rides holding null, P1 and
            // P2, the row names P1.
            Iterator iter = arrayList.iterator();
            while (true) {
                if (iter.hasNext()) {
                    Object next = iter.next();
                    if (next != null) {
                        promo = (Promotion) next;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        Iterable<Ride> ticketList = this.tickets;
        Intrinsics.checkNotNullParameter(ticketList, "<this>");
        // An empty collection gives 0.0 without looping. Otherwise all rides count, including
        // those with no promotion; for example, discounts 1.5 and 2.0 sum to 3.5.
        if (ticketList instanceof Collection && ((Collection) ticketList).isEmpty()) {
            promoDiscount = 0.0;
        } else {
            double sum = 0.0;
            for (Ride ride : ticketList) {
                double promoCodeDiscountPrice = ride.promoCodeDiscountPrice;
                sum += promoCodeDiscountPrice;
            }
            promoDiscount = sum;
        }
        // Returning here leaves the clear icon without a new listener.
        if (promo == null) {
            TextView textView = (TextView) this.view.findViewById(R.id.tv_promo_code_name);
            Intrinsics.checkNotNullExpressionValue(textView, "view.tv_promo_code_name");
            ViewUtils.hide(textView);
            ImageView imageView = (ImageView) this.view.findViewById(R.id.imageView_clear_promo_code);
            Intrinsics.checkNotNullExpressionValue(imageView, "view.imageView_clear_promo_code");
            ViewUtils.hide(imageView);
            TextView textView2 = (TextView) this.view.findViewById(R.id.tv_promo_code_value);
            Intrinsics.checkNotNullExpressionValue(textView2, "view.tv_promo_code_value");
            ViewUtils.hide(textView2);
            return;
        }
        TextView textView3 = (TextView) this.view.findViewById(R.id.tv_promo_code_name);
        Intrinsics.checkNotNullExpressionValue(textView3, "view.tv_promo_code_name");
        ViewUtils.show(textView3);
        ImageView imageView2 = (ImageView) this.view.findViewById(R.id.imageView_clear_promo_code);
        Intrinsics.checkNotNullExpressionValue(imageView2, "view.imageView_clear_promo_code");
        ViewUtils.show(imageView2);
        TextView textView4 = (TextView) this.view.findViewById(R.id.tv_promo_code_value);
        Intrinsics.checkNotNullExpressionValue(textView4, "view.tv_promo_code_value");
        ViewUtils.show(textView4);
        View view = this.view;
        int i = R.id.tv_promo_code_name;
        TextView textView5 = (TextView) view.findViewById(i);
        String string = this.context.getString(R.string.LABEL_CODE);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.LABEL_CODE)");
        // The label text is the LABEL_CODE string followed directly by the promotion name, with no
        // separator added.
        textView5.setText(Intrinsics.stringPlus(string, promo.getName()));
        // The sum goes through String.valueOf, so 3.5 becomes "3.5" before formatPrice. The value
        // is shown with a leading minus, and the clear icon gets a mode 1 ClickListener, which
        // runs the promo clearing branch.
        String priceString = String.valueOf(promoDiscount);
        AppConfig appConfig = AppConfig.instance;
        ((TextView) this.view.findViewById(R.id.tv_promo_code_value)).setText("-" + CompatUtils.formatPrice(priceString, AppConfig.currency()));
        ((ImageView) this.view.findViewById(R.id.imageView_clear_promo_code)).setOnClickListener(new ClickListener(this, 1));
    }

    /**
     * Merges discounts by profile id into one row per profile, works out how many seats pay the
     * standard fare, and puts a standard row, then the percentage rows, then the subtraction rows
     * into a new adapter.
     */
    public final void bindInvoiceReductions() {
        Analytics analytics = Analytics.INSTANCE;
        // The booking's passengers: the seats the search asked for.
        int numberOfParticipants = Analytics.getSearchController().selection.seats;
        // Both maps are keyed by discount profile id and keep PERCENTAGE and SUBSTRACTION profiles
        // apart, so one id never mixes the two types.
        HashMap discountedTicketPrices = new HashMap<>();
        HashMap flatTicketFarePrices = new HashMap<>();
        Iterator iterator = this.reductions.entrySet().iterator();
        while (iterator.hasNext()) {
            // Only the map values are read; they are lists of Discount2. Discounts whose type is
            // neither PERCENTAGE nor SUBSTRACTION are skipped.
            for (Discount2 discount : (Iterable<Discount2>) ((Map.Entry) iterator.next()).getValue()) {
                Discount discountProfile = discount.discountProfile;
                DiscountType discountType = discountProfile.type;
                if (discountType == DiscountType.PERCENTAGE) {
                    // A repeated id adds the new passengers and discountedPrice to the stored row
                    // and takes the current name. For example, two entries for id 7 with 2 and 1
                    // passengers at 10.0 and 5.0 give a row with count 3 and amount 15.0.
                    if (discountedTicketPrices.containsKey(discountProfile.id)) {
                        Integer key = discount.discountProfile.id;
                        Discount profile = discount.discountProfile;
                        String name = profile.name;
                        int passengers = discount.passengers;
                        Object it2 = discountedTicketPrices.get(profile.id);
                        Intrinsics.checkNotNull(it2);
                        int passengersCount = passengers + ((InvoiceItem) it2).count;
                        double discountedPrice = discount.discountedPrice;
                        Object it3 = discountedTicketPrices.get(discount.discountProfile.id);
                        Intrinsics.checkNotNull(it3);
                        double discountedTicketPrice = discountedPrice + ((InvoiceItem) it3).amount;
                        int reductionsCount = discount.discountProfile.id;
                        discountedTicketPrices.put(key, new InvoiceItem(name, passengersCount, discountedTicketPrice, true));
                        continue;
                    }
                    Integer key = discount.discountProfile.id;
                    String name = discount.discountProfile.name;
                    int passengers = discount.passengers;
                    double discountedPrice = discount.discountedPrice;
                    discountedTicketPrices.put(key, new InvoiceItem(name, passengers, discountedPrice, true));
                    continue;
                }
                // Merged the same way as the percentage branch, but into the flat fare map.
                if (discountType == DiscountType.SUBSTRACTION) {
                    Integer reductionsTicketKey;
                    InvoiceItem item;
                    if (flatTicketFarePrices.containsKey(discountProfile.id)) {
                        reductionsTicketKey = discount.discountProfile.id;
                        Discount profile = discount.discountProfile;
                        String name = profile.name;
                        int passengers = discount.passengers;
                        Object previous = flatTicketFarePrices.get(profile.id);
                        Intrinsics.checkNotNull(previous);
                        int passengersCount = passengers + ((InvoiceItem) previous).count;
                        double discountedPrice = discount.discountedPrice;
                        Object previous2 = flatTicketFarePrices.get(discount.discountProfile.id);
                        Intrinsics.checkNotNull(previous2);
                        double reductionsTicketsPrice = discountedPrice + ((InvoiceItem) previous2).amount;
                        int reductionsCount = discount.discountProfile.id;
                        item = new InvoiceItem(name, passengersCount, reductionsTicketsPrice, true);
                    } else {
                        reductionsTicketKey = discount.discountProfile.id;
                        String name = discount.discountProfile.name;
                        int passengers = discount.passengers;
                        double discountedPrice = discount.discountedPrice;
                        item = new InvoiceItem(name, passengers, discountedPrice, true);
                    }
                    flatTicketFarePrices.put(reductionsTicketKey, item);
                }
            }
        }
        // The summed flat passengers are divided by the number of rides as integers, so 4 across 2
        // rides gives 2 and 3 across 2 rides gives 1.
        Collection flatValues = flatTicketFarePrices.values();
        Intrinsics.checkNotNullExpressionValue(flatValues, "flatFareTicketPrices.values");
        int flatTicketsCount = 0;
        for (InvoiceItem item : (Collection<InvoiceItem>) flatValues) {
            flatTicketsCount += item.count;
        }
        int discountedTicketsPrice = flatTicketsCount / this.tickets.size();

        Collection discountedValues = discountedTicketPrices.values();
        Intrinsics.checkNotNullExpressionValue(discountedValues, "discountTicketPrices.values");

        int reductionsIter = 0;
        for (InvoiceItem item : (Collection<InvoiceItem>) discountedValues) {
            reductionsIter += item.count;
        }

        // Counts are spread over all rides, so the sum stands for seats per ride: percentage count
        // 2 and flat count 0 over 2 rides gives 1.
        int totalTicketCount = reductionsIter / this.tickets.size() + discountedTicketsPrice;
        // With 3 seats and 1 reduced seat, 2 seats pay the standard fare. More reduced seats than
        // searched seats makes this negative.
        int standardTicketsCount = numberOfParticipants - totalTicketCount;
        double standardTicketsPrice = 0.0;
        double unitPricesTotal = 0.0;

        // Each ride adds its initialUnitPrice times the standard seat count; unit prices 4.0 and
        // 6.0 with 2 seats give 20.0.
        for (Iterator iterator4 = this.tickets.iterator(); iterator4.hasNext();) {
            double initialUnitPrice = ((Ride) iterator4.next()).initialUnitPrice;
            unitPricesTotal += initialUnitPrice * standardTicketsCount;
        }

        // A negative total, as a negative seat count with positive prices gives, is replaced by
        // the sum of the rides' initialPrice.
        if (unitPricesTotal < 0.0) {
            for (Iterator ticketsIterator = this.tickets.iterator(); ticketsIterator.hasNext();) {
                Ride ride = (Ride) ticketsIterator.next();
                standardTicketsPrice += ride.initialPrice;
            }
        } else {
            standardTicketsPrice = unitPricesTotal;
        }
        ArrayList InvoiceItems = new ArrayList<InvoiceItem>();
        // The standard row appears only for a positive count. Its label appends seats times rides,
        // so 2 seats over 2 rides shows 4; it uses count -1 and false where the reduction rows use
        // true.
        if (standardTicketsCount > 0) {
            int index = R.string.LABEL_TICKET_STANDARD;
            Object invoiceStr = this.context.getString(index);
            Intrinsics.checkNotNullExpressionValue(invoiceStr, "context.getString(R.string.LABEL_TICKET_STANDARD)");
            InvoiceItem InvoiceItem = new InvoiceItem(Intrinsics.stringPlus((String) invoiceStr, standardTicketsCount * this.tickets.size()), -1, standardTicketsPrice, false);
            InvoiceItems.add(InvoiceItem);
        }
        // Reduction rows follow in HashMap iteration order, so their order is not fixed by profile
        // id or insertion.
        for (Iterator Iterator2 = discountedTicketPrices.entrySet().iterator(); Iterator2.hasNext();) {
            Map.Entry reductions3 = (Map.Entry) Iterator2.next();
            InvoiceItem InvoiceItem2 = (InvoiceItem) reductions3.getValue();
            InvoiceItems.add(InvoiceItem2);
        }
        for (Iterator iterator5 = flatTicketFarePrices.entrySet().iterator(); iterator5.hasNext();) {
            Map.Entry reductions2 = (Map.Entry) iterator5.next();
            InvoiceItem InvoiceItem3 = (InvoiceItem) reductions2.getValue();
            InvoiceItems.add(InvoiceItem3);
        }
        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.recycler_invoice_reductions);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "view.recycler_invoice_reductions");
        ViewUtils.show(recyclerView);
        // The adapter gets the same screen callback as the constructor, and its list is laid out
        // vertically, not reversed.
        this.invoiceAdapter = new InvoiceReductionAdapter(this.context, InvoiceItems, this.listener);
        RecyclerView i = (RecyclerView) this.view.findViewById(R.id.recycler_invoice_reductions);
        InvoiceReductionAdapter Adapter = this.invoiceAdapter;
        if (Adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("invoiceReductionAdapter");
            throw null;
        }
        i.setAdapter(Adapter);
        ((RecyclerView) this.view.findViewById(R.id.recycler_invoice_reductions)).setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Writes the LABEL_PRICE title, then compares the value from ViewUtils.sumInitialPrices with
     * each ride's price plus its promo code discount, summed over all rides.
     */
    public final void bindTotalPrice() {
        ((AppCompatTextView) this.view.findViewById(R.id.tv_total_discounted_price)).setText(this.context.getString(R.string.LABEL_PRICE));
        double sumInitialPrices = ViewUtils.sumInitialPrices(this.tickets);
        List ticketList = this.tickets;
        Intrinsics.checkNotNullParameter(ticketList, "<this>");
        double totalPrice = 0.0;
        // Adding the discount back yields the price without the promo code: price 8.0 and discount
        // 2.0 count as 10.0.
        for (Iterator it = ticketList.iterator(); it.hasNext(); ) {
            Ride ride = (Ride) it.next();
            totalPrice += ride.price + ride.promoCodeDiscountPrice;
        }
        String string = String.valueOf(sumInitialPrices);
        AppConfig Config = AppConfig.instance;
        String formatPrice = CompatUtils.formatPrice(string, AppConfig.currency());
        String formatPrice2 = CompatUtils.formatPrice(String.valueOf(totalPrice), AppConfig.currency());
        AppCompatTextView initialPriceView = (AppCompatTextView) this.view.findViewById(R.id.tv_initial_total_price);
        Intrinsics.checkNotNullExpressionValue(initialPriceView, "view.tv_initial_total_price");
        // Exact double equality hides the struck-through label. Otherwise that label shows the
        // summed totalPrice, and tv_discounted_price always shows the ViewUtils sum.
        if (sumInitialPrices == totalPrice) {
            ViewUtils.hide(initialPriceView);
        } else {
            ViewUtils.show(initialPriceView);
            SpannableString displayText = new SpannableString(formatPrice2);
            // The strike covers the whole formatted text, and 33 equals
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            displayText.setSpan(new StrikethroughSpan(), 0, formatPrice2.length(), 33);
            ((AppCompatTextView) this.view.findViewById(R.id.tv_initial_total_price)).setText(displayText);
        }
        ((AppCompatTextView) this.view.findViewById(R.id.tv_discounted_price)).setText(formatPrice);
    }
}
