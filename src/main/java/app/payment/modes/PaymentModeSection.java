/*
 * Builds a grid of payment methods from feature flags, the configured method names and the
 * providers that PlatformHelper returns, puts it into the parent, and lets one method at a time
 * open its form below the grid. The constructor inflates the layout and calls populateModes, which
 * fills modes and may select a mode at once. onItemClick toggles that selection and switches the
 * grid between a 3-column MultiTypeAdapter and a 6-column MultidatePropositionsAdapter. It passes
 * each clicked mode on to the outer listener. Both methods read and write selectedMode,
 * modeVisible and pendingModeName.
 */
package app.payment.modes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MultiTypeAdapter;
import config.AppConfig;
import cards.CardPaymentHandler;
import app.http.PlatformHelper;
import app.listeners.TextCallback;
import app.listing.ItemListener;
import app.listing.ListItem;
import app.model.Order;
import payment.StripePaymentProvider;
import app.payment.providers.WalletProvider;
import app.payment.ui.IbanPaymentSection;
import app.payment.ui.PaymentFormHost;
import app.propositions.MultidatePropositionsAdapter;
import views.ViewUtils;

import io.ralbetia.padamvx.App;
import io.ralbetia.padamvx.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import paymentmethods.CardMethod;
import paymentmethods.CreditsMethod;
import paymentmethods.OnboardMethod;
import paymentmethods.PaypalMethod;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the payment modes configured for a trip's
 * payment settings and the form of the selected mode.
 */

public final class PaymentModeSection implements ItemListener {

    public final Context context;

    public final View view;

    /**
     * May be null; every method except onboarding is added inside the null check on it, so a null
     * order gives at most the onboarding entry.
     */
    public final Order paymentConfig;

    public final ItemListener listener;

    /**
     * Must be non-null whenever the credits feature is enabled and compact is false, or
     * populateModes throws at its checkNotNull.
     */
    public final TextCallback paymentSource;

    /**
     * When true, the IBAN, credits and onboarding methods are left out, and the hint shows the
     * on-board text.
     */
    public final boolean compact;

    public List<ListItem> modes;

    /**
     * The mode whose form was last attached; it is compared only by name, and only while
     * modeVisible is true.
     */
    public ListItem selectedMode;

    /**
     * Every populateModes call resets this to false, so after a rebuild a click always counts as a
     * new selection, even if selectedMode still has the same name.
     */
    public boolean modeVisible;

    /**
     * Name of a mode to select automatically; populateModes uses it once and then clears it, so
     * later rebuilds do not select it again.
     */
    @Nullable public String pendingModeName;

    /**
     * Runs populateModes before returning, so the outer listener can get onItemClick from inside
     * this constructor when a pending or fallback mode is selected automatically.
     */
    public PaymentModeSection(Context context, ViewGroup parent, Order paymentConfig, ItemListener listener, @Nullable TextCallback paySource, boolean opCompact, @Nullable String name, int mask$default) {

        // The last int works as a defaults mask: bit 16 nulls paySource, bit 32 forces compact to
        // false and bit 64 nulls name, so mask 48 drops paySource and opCompact but keeps name.
        paySource = (mask$default & 16) != 0 ? (TextCallback) null : paySource;
        opCompact = (mask$default & 32) != 0 ? false : opCompact;
        name = (mask$default & 64) != 0 ? (String) null : name;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.context = context;
        this.paymentConfig = paymentConfig;
        this.listener = listener;
        this.paymentSource = paySource;
        this.compact = opCompact;
        this.pendingModeName = name;

        Context context2 = this.context;

        View view = LayoutInflater.from(context2).inflate(R.layout.block_payment_modes, parent, false);
        Intrinsics.checkNotNullExpressionValue(view,
                "from(context).inflate(R.\u2026ent_modes, parent, false)");
        this.view = view;
        // The parent is emptied before the block is added, so it holds only this section; inflate
        // with attachToRoot false keeps the view from being added twice.
        parent.removeAllViews();
        ViewGroup root = parent;
        View view2 = this.view;
        root.addView(view2);

        populateModes();

    }

    /**
     * Throws an uninitialized-property exception that names paymentModes if it is called before
     * populateModes has assigned the list.
     */
    public final List getModes() {

        List list = this.modes;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentModes");
        }
        return list;

    }

    /**
     * Prepares the payment options available for the payment section
     *
     */

    public final void populateModes() {

        boolean anyAvailable2 = false;
        // Clearing modeVisible stops onItemClick's same-mode check from matching a form that was
        // shown before this rebuild.
        this.modeVisible = anyAvailable2;

        // Entries are appended in a fixed order (wallet, inline card form, IBAN, saved cards,
        // credits, onboarding); this is the grid order and decides which entry the fallback
        // selects.
        ArrayList list = new ArrayList();
        list.clear();

        Context context2 = this.context;
        boolean withUpcoming = this.compact;

        Order order = this.paymentConfig;
        if (order != null) {

            //add wallet strategy
            if (AppConfig.config.features.wallet.enabled) {
                PlatformHelper serviceLocator = App.serviceLocator;

                WalletProvider  walletProvider = PlatformHelper.getPaymentProviderManager().wallet;
                if (walletProvider != null) {
                    PaypalMethod wallet = new PaypalMethod(context2, walletProvider);
                    list.add(wallet);
                }

            }

            //add inline payment form strategy
            List<String> methods = AppConfig.config.features.payments.methods;
            // The inline form is offered only when the configured methods contain "card" and a
            // Stripe provider exists; the IBAN section below needs the same provider.
            if (methods.contains("card")) {
                PlatformHelper  serviceLocator = App.serviceLocator;

                StripePaymentProvider  stripe = PlatformHelper.getPaymentProviderManager().stripe;

                if (stripe != null) {
                    PaymentFormHost formHost = new PaymentFormHost(context2, order, stripe);
                    list.add(formHost);
                }

            }

            //IBAN strategy
            if(methods.contains("sepa_debit") && !withUpcoming) {
                PlatformHelper serviceLocator = App.serviceLocator;

                StripePaymentProvider stripe = PlatformHelper.getPaymentProviderManager().stripe;
                if(stripe != null) {
                    IbanPaymentSection iban = new IbanPaymentSection(context2, order, stripe);
                    list.add(iban);
                }
            }

            //add card strategy
            if (AppConfig.config.features.cards.enabled) {
                PlatformHelper  serviceLocator = App.serviceLocator;

                CardPaymentHandler cardProvider = PlatformHelper.getPaymentProviderManager().card;
                if (cardProvider != null) {
                    CardMethod stripe = new CardMethod(context2, cardProvider);
                    list.add(stripe);
                }

            }

            //add credits strategy
            if (AppConfig.config.features.credits.isEnabled() && !withUpcoming) {
                TextCallback paymentSource = this.paymentSource;
                Intrinsics.checkNotNull(paymentSource);
                CreditsMethod vouchers = new CreditsMethod(context2, order, paymentSource);
                list.add(vouchers);
            }

        }

        if (AppConfig.config.features.onboarding.enabled && !withUpcoming) {
            OnboardMethod council = new OnboardMethod(context2);
            list.add(council);
        }

        this.modes = list;

        anyAvailable2 = ViewUtils.hasItems(getModes());

        if (anyAvailable2) {

            RecyclerView recycler = view.findViewById(R.id.recycler_payment_mode);

            // Three columns while nothing is selected; onItemClick switches to six columns when a
            // form opens.
            recycler.setLayoutManager(new GridLayoutManager(context2, 3));
            recycler = (RecyclerView) view.findViewById(R.id.recycler_payment_mode);
            MultiTypeAdapter adapter = new MultiTypeAdapter(context2, getModes(), (ItemListener) this);
            recycler.setAdapter((RecyclerView.Adapter) adapter);

            //auto activate the item if an autoselect value is set
            if (this.pendingModeName != null) {

                // Collects every mode whose name equals the pending name and selects only the
                // first; if none match, nothing is selected, but the pending name is still cleared
                // below.
                String pendingItemName = this.pendingModeName;
                Iterable iterable = (Iterable) getModes();
                Collection matchingModes = (Collection) (new ArrayList());
                Iterator iterator = iterable.iterator();

                Object element;
                while (iterator.hasNext()) {
                    element = iterator.next();
                    if (Intrinsics.areEqual(((ListItem) element).getName(), pendingItemName)) {
                        matchingModes.add(element);
                    }
                }

                if (!matchingModes.isEmpty()) {
                    ListItem target = (ListItem) ((List) matchingModes).get(0);
                    this.onItemClick(target);
                }
                this.pendingModeName = null;
            }
        } else {

            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_payment_mode);
            Intrinsics.checkNotNullExpressionValue(recycler,
                    "view.recycler_payment_mode");
            // 4 is View.INVISIBLE, so the grid keeps its space but is not drawn.
            recycler.setVisibility(4);
            // Even with the grid hidden, a non-empty list has its first entry selected so that its
            // form opens.
            if (!getModes().isEmpty()) {
                ListItem target2 = (ListItem) getModes().get(0);
                this.onItemClick(target2);
            }
        }


        // In compact mode the hint always gets the on-board text, however many modes were found.
        if (withUpcoming) {
            TextView opHint = (TextView) view.findViewById(R.id.tv_choose_payment_mode);
            opHint.setText(context2.getString(R.string.choose_payment_on_board));
        } else {

            if (!ViewUtils.hasItems(getModes())) {
                TextView opHint = (TextView) view.findViewById(R.id.tv_choose_payment_mode);
                Intrinsics.checkNotNullExpressionValue(opHint,
                        "view.tv_choose_payment_mode");
                ViewUtils.hide(opHint);
            } else {
                TextView opHint =(TextView)view.findViewById(R.id.tv_choose_payment_mode);
                Intrinsics.checkNotNullExpressionValue(opHint,
                        "view.tv_choose_payment_mode");
                ViewUtils.show(opHint);
                opHint = (TextView) view.findViewById(R.id.tv_choose_payment_mode);

                opHint.setText(context2.getString(R.string.choose_payment_mode));
            }

        }

    }

    /**
     * Works as a toggle: clicking the mode whose form is open closes it and rebuilds the list, and
     * any other click attaches that mode's form and redraws the grid around it.
     */
    @Override
    public void onItemClick(ListItem mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        boolean isSelected = false;
        // Matching uses getName rather than identity, so two modes with equal names count as the
        // same; if no form is visible, the click is always a selection.
        if (this.modeVisible) {
            ListItem iModePaymentModeOption = this.selectedMode;
            isSelected = Intrinsics.areEqual(iModePaymentModeOption != null ? iModePaymentModeOption.getName() : null,
                    mode.getName());
        }
        if (isSelected) {
            this.selectedMode = (ListItem) null;

            LinearLayout container = (LinearLayout) view.findViewById(R.id.block_payment_mode_view);

            Intrinsics.checkNotNullExpressionValue(container, "view.block_payment_mode_view");
            ViewUtils.hide(container);
            // The rebuild creates new mode objects, restores the 3-column MultiTypeAdapter grid
            // and clears modeVisible.
            this.populateModes();
        } else {
            this.selectedMode = mode;
            LinearLayout container = (LinearLayout) view.findViewById(R.id.block_payment_mode_view);
            Intrinsics.checkNotNullExpressionValue(container,
                    "view.block_payment_mode_view");
            mode.attachTo(container);
            container = (LinearLayout) view.findViewById(R.id.block_payment_mode_view);
            Intrinsics.checkNotNullExpressionValue(container,
                    "view.block_payment_mode_view");
            ViewUtils.show(container);
            this.modeVisible = true;
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_payment_mode);
            Intrinsics.checkNotNullExpressionValue(recycler,
                    "view.recycler_payment_mode");
            ViewUtils.show(recycler);

            RecyclerView recycler2 = (RecyclerView) view.findViewById(R.id.recycler_payment_mode);
            // Six columns, and the adapter gets the selected mode, the same list and this section
            // as listener, so later clicks come back here.
            recycler2.setLayoutManager(new GridLayoutManager(this.context, 6));
            recycler2 = (RecyclerView) view.findViewById(R.id.recycler_payment_mode);
            ListItem selected = this.selectedMode;

            Context context2 = this.context;

            MultidatePropositionsAdapter grid = new MultidatePropositionsAdapter(context2, selected, (List) this.getModes(), (ItemListener) this);
            recycler2.setAdapter((RecyclerView.Adapter) grid);
        }

        // Runs after either branch, so when the list has no items the grid stays hidden even right
        // after a selection has shown it.
        if (!ViewUtils.hasItems(this.getModes())) {
            RecyclerView recycler3 = (RecyclerView) view.findViewById(R.id.recycler_payment_mode);

            Intrinsics.checkNotNullExpressionValue(recycler3, "view.recycler_payment_mode");
            ViewUtils.hide(recycler3);
        }

        // The outer listener is told about both selection and deselection, and gets the clicked
        // mode in each case.
        this.listener.onItemClick(mode);
    }

}
