/*
 * Builds and wires several payment UI blocks, and also acts as a DSA or elliptic-curve DSA signer
 * and as a reflective method finder and caller, with kind choosing the role in each method. The UI
 * constructors inflate a layout into view, keep the Context in owner and a listener or model in
 * data, usually replace the container's children, and for kinds 0, 1 and 4 finish through
 * bindViews. For signing, owner holds the NonceGenerator, and init must run first: it stores the
 * key in data and any SecureRandom in view, which generateSignature, e and getOrder then read. For
 * reflection, data holds the method name, view the parameter types and owner the required return
 * type, and findMethod feeds both invoke paths.
 */
package app.payment.ui2;

import app.ui.adapter.MultiViewAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import colors.ColorHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CcpAccess;
import com.hbb20.CountryCodePicker;

import compat.ColorResources;
import compat.ContextDrawables;

import config.AppConfig;

import app.listeners.DetailClickListener;
import app.listeners.TextCallback;

import ec.CombMultiplier;
import ec.Curve;
import ec.CurveConstants;
import ec.CurveOperand;
import ec.CurvePoint;
import ec.PointMath;

import focus.FocusHandler;

import graphics.DrawableUtils;

import helpers.DrawableHelper;

import iban.IbanTextWatcher;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard;
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonTextSmall;
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollLinearLayoutManager;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import listeners.CountryChangeHandler;

import app.ride.adapter.MultiTypeAdapter;

import methods.PaymentMethodsClickHandler;
import methods.PaymentMethodsListener;

import app.model.PaymentType;

import numbers.BigIntegerMath;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.DSAExt;

import params.CurveDomain;
import params.CurveKey;
import params.CurvePrivateKey;
import params.CurvePublicKey;
import params.DsaDomain;
import params.DsaKey;
import params.DsaPrivateKey;
import params.DsaPublicKey;
import params.RandomizedParameters;

import phone.PhoneInputListener;

import payment.SepaDetails;

import signers.DeterministicNonceGenerator;
import signers.NonceGenerator;
import signers.RandomNonceGenerator;

import tint.Tinting;

import views.ViewUtils;

import app.util.CompatUtils;

import validation.ValidityHandler;
import io.ralbetia.padamvx.R;
import androidx.core.content.ContextCompat;

/**
 * Implements the signer contract of DSAExt, so init, generateSignature, e and getOrder must work
 * for kind 6 and for every other kind used as a curve signer.
 */
public final class PaymentMethodHolder implements DSAExt, CurveConstants {
    /**
     * Root View for UI kinds, SecureRandom or null after init for signer kinds, or parameter types
     * for reflection.
     */
    public Object view;
    /**
     * Context or activity for UI kinds, NonceGenerator for signer kinds, or the required return
     * type for reflection.
     */
    public final Object owner;
    /**
     * Listener, entries map or SepaDetails for UI kinds, the key set by init for signer kinds, or
     * the method name for reflection.
     */
    public Object data;
    /**
     * Chooses the branch taken in the switch-based methods; it is fixed at construction.
     */
    public final int kind;

    /**
     * Signer constructor. Both branches assign a new RandomNonceGenerator, so every kind built
     * here draws random nonces and init's needsRandom check comes out true when signing.
     */
    public PaymentMethodHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.owner = new RandomNonceGenerator();
                return;
            case 7:
                this.owner = new RandomNonceGenerator();
        }
    }

    /**
     * Kind 0: shows the entries map as a list that replaces whatever the container held before.
     */
    public PaymentMethodHolder(Context context, ViewGroup items, LinkedHashMap entries) {
        this.kind = 0;
        this.owner = context;
        this.data = entries;
        // The layout is inflated without attaching, so the explicit removeAllViews and addView
        // below are the only way it enters the container.
        this.view = LayoutInflater.from(context).inflate(R.layout.view_entries_list, items, false);
        items.removeAllViews();
        items.addView((View) this.view);
        // Needs view, owner and data set first, because the kind 0 branch of bindViews reads all
        // three.
        this.bindViews();
    }

    /**
     * Kind 1: phone input. The inflated view is not added to constraintLayout here; callers reach
     * it through getView.
     */
    public PaymentMethodHolder(Context context, ConstraintLayout constraintLayout, PhoneInputListener listener) {
        this.kind = 1;
        this.owner = context;
        this.data = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.view_phone_input, constraintLayout, false);
        // The default country is set and the picker then reset to it, so the first country shown
        // is the one passed on the next line.
        this.view = view;
        ((CountryCodePicker) view.findViewById(R.id.picker_country_code)).setDefaultCountryUsingNameCode("FR");
        ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).resetToDefaultCountry();
        // Registers the number field with the picker and attaches the country, validity and focus
        // handlers.
        this.bindViews();
    }

    /**
     * Kind 2: credits block showing the balance, a buy button and an optional referral card; it
     * replaces the container's children.
     */
    public PaymentMethodHolder(Context context, ViewGroup container, double balance, TextCallback listener) {
        this.kind = 2;
        this.owner = context;
        this.data = listener;
        this.view = LayoutInflater.from(context).inflate(R.layout.view_credits_block, container, false);
        container.removeAllViews();
        container.addView((View) this.view);
        Object colors = ColorResources.instance;
        Drawable drawable = ContextDrawables.get(context, R.drawable.ic_payment_credits);
        // Tints the mutated wrapper of the icon grey before it is shown, so the tint does not leak
        // to other users of the same drawable.
        Tinting.apply(DrawableHelper.mutateWrapped(drawable, drawable, "{\n                wrapped.mutate()\n            }"),
                ContextCompat.getColor(context, R.color.pui_text_disabled));
        ((ImageView) ((View) this.view).findViewById(R.id.imageView_credits)).setImageDrawable(drawable);
        ((TextView) ((View) this.view).findViewById(R.id.tv_title)).setText(context.getString(R.string.LABEL_CREDITS));
        // The title is styled after its text is set, using the shared title styling also applied
        // in the saved-methods block.
        TextView title = (TextView) ((View) this.view).findViewById(R.id.tv_title);
        ViewUtils.styleTitle(title);
        // The same bullet drawable is reused for the left, centre and right images below.
        Drawable bulletDrawable = ContextDrawables.get(context, R.drawable.ic_payment_credits);
        Drawable tintedDrawable = DrawableUtils.wrap(bulletDrawable).mutate();
        Tinting.apply(tintedDrawable, ContextCompat.getColor(context, R.color.pui_color_primary_dark));
        // The balance goes through String.valueOf first, e.g. 12.5 becomes "12.5" before price
        // formatting.
        String formattedBalance = CompatUtils.formatPrice(String.valueOf(balance), null);
        TextView balanceValue = (PUITextviewCard) ((View) this.view).findViewById(R.id.tv_credits_balance_value);
        String creditsLabel = context.getString(R.string.TEXT_CREDITS_PREFIX);
        // The prefix is plain concatenation, so any spacing must already sit in the string
        // resource.
        balanceValue.setText(creditsLabel + formattedBalance);
        TextView balanceValueBold = (PUITextviewCard) ((View) this.view).findViewById(R.id.tv_credits_balance_value);
        balanceValueBold.setTypeface(Typeface.DEFAULT_BOLD);
        ((ImageView) ((View) this.view).findViewById(R.id.imageView_credits_left)).setImageDrawable(bulletDrawable);
        ((ImageView) ((View) this.view).findViewById(R.id.imageView_credits_center)).setImageDrawable(bulletDrawable);
        ((ImageView) ((View) this.view).findViewById(R.id.imageView_credits_right)).setImageDrawable(bulletDrawable);
        ((PUIButtonSecondaryOutlined) ((View) this.view).findViewById(R.id.btn_buy_credits)).setText(context.getString(R.string.ACTION_BUY_CREDITS));
        ((PUIButtonSecondaryOutlined) ((View) this.view).findViewById(R.id.btn_buy_credits)).setOnClickListener(new DetailClickListener(this, 1));
        // The referral card is shown and bound to a click handler only when the feature flag is
        // on; otherwise it is hidden and gets no listener.
        if (AppConfig.current.features.referral.enabled) {
            CardView referralCard = (CardView) ((View) this.view).findViewById(R.id.btn_show_referral_code);
            ViewUtils.show(referralCard);
            ((PUITextviewCard) ((View) this.view).findViewById(R.id.tv_referral_card_title)).setText(context.getString(R.string.ACTION_REFERRAL_CARD));
            ((PUITextviewCard) ((View) this.view).findViewById(R.id.tv_referral_card_title)).setTextColor(ColorHelper.forText(ContextCompat.getColor(context, R.color.pui_color_secondary_dark)));
            ((PUITextviewCard) ((View) this.view).findViewById(R.id.tv_referral_card_text)).setText(context.getString(R.string.TEXT_REFERRAL_CARD));
            ((PUITextviewCard) ((View) this.view).findViewById(R.id.tv_referral_card_text)).setTextColor(ColorHelper.forText(ContextCompat.getColor(context, R.color.pui_color_secondary_dark)));
            ((CardView) ((View) this.view).findViewById(R.id.btn_show_referral_code)).setOnClickListener(new DetailClickListener(this, 0));
        } else {
            // Hidden through the shared helper, mirroring the show call in the other branch.
            CardView referralCard = (CardView) ((View) this.view).findViewById(R.id.btn_show_referral_code);
            ViewUtils.hide(referralCard);
        }
    }

    /**
     * Kind 4: SEPA IBAN form. data starts as a SepaDetails with both fields empty rather than
     * null, so the text watchers begin from empty strings.
     */
    public PaymentMethodHolder(Context context, LinearLayout linearLayout) {
        this.kind = 4;
        this.owner = context;
        // Inflates with the LinearLayout's own context; owner still keeps the passed Context for
        // string lookups in bindViews.
        View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.view_iban_form, linearLayout, false);
        this.view = view;
        SepaDetails sepaDetails = new SepaDetails();
        sepaDetails.name = "";
        sepaDetails.ibanNumber = "";
        this.data = sepaDetails;
        linearLayout.removeAllViews();
        linearLayout.addView((View) this.view);
        // Adds the IBAN and holder text watchers, the hints and the form title.
        this.bindViews();
    }

    /**
     * Kind 3: saved payment methods for one payment type, with title, icon, list, manage button
     * and add button all chosen from the type and from whether the list is empty.
     */
    public PaymentMethodHolder(FragmentActivity activity, ConstraintLayout constraintLayout, ArrayList paymentMethods, PaymentType paymentType, PaymentMethodsListener listener) {
        this.kind = 3;
        this.owner = activity;
        this.data = listener;
        this.view = LayoutInflater.from(activity).inflate(R.layout.view_saved_payment_methods, constraintLayout, false);
        constraintLayout.removeAllViews();
        constraintLayout.addView((View) this.view);
        // A PaymentType other than CARD or SEPA leaves the title text, icon and add-button text as
        // the layout defines them.
        if (paymentType == PaymentType.CARD) {
            ((TextView) ((View) this.view).findViewById(R.id.tv_title)).setText(activity.getString(R.string.LABEL_CB));
        } else if (paymentType == PaymentType.SEPA) {
            ((TextView) ((View) this.view).findViewById(R.id.tv_title)).setText(activity.getString(R.string.LABEL_SEPA));
        }
        TextView title = (TextView) ((View) this.view).findViewById(R.id.tv_title);
        ViewUtils.styleTitle(title);
        // The manage button appears only when saved methods exist. Visibility 4 is View.INVISIBLE,
        // which keeps its layout space so the header does not shift.
        if (!paymentMethods.isEmpty()) {
            PUIButtonTextSmall manageButton = (PUIButtonTextSmall) ((View) this.view).findViewById(R.id.btn_manage_payment_methods);
            ViewUtils.show(manageButton);
            ((PUIButtonTextSmall) ((View) this.view).findViewById(R.id.btn_manage_payment_methods)).setText(activity.getString(R.string.ACTION_MANAGE_PAYMENT_METHODS));
            ((PUIButtonTextSmall) ((View) this.view).findViewById(R.id.btn_manage_payment_methods)).setOnClickListener(new PaymentMethodsClickHandler(this, 0));
        } else {
            View manageButton = (PUIButtonTextSmall) ((View) this.view).findViewById(R.id.btn_manage_payment_methods);
            manageButton.setVisibility(4);
        }
        if (paymentType == PaymentType.CARD) {
            Object colors = ColorResources.instance;
            Drawable drawable = ContextDrawables.get(activity, R.drawable.ic_payment_card);
            Drawable mutated = DrawableHelper.mutateWrapped(drawable, drawable, "{\n                wrapped.mutate()\n            }");
            int color = ContextCompat.getColor(activity, R.color.pui_text_disabled);
            Tinting.apply(mutated, color);
            ((ImageView) ((View) this.view).findViewById(R.id.imageView_payment_method_type)).setImageDrawable(drawable);
        } else if (paymentType == PaymentType.SEPA) {
            Object colors = ColorResources.instance;
            Drawable drawable = ContextDrawables.get(activity, R.drawable.ic_payment_sepa);
            Drawable mutated = DrawableHelper.mutateWrapped(drawable, drawable, "{\n                wrapped.mutate()\n            }");
            int color = ContextCompat.getColor(activity, R.color.pui_text_disabled);
            Tinting.apply(mutated, color);
            ((ImageView) ((View) this.view).findViewById(R.id.imageView_payment_method_type)).setImageDrawable(drawable);
        }
        // Separators follow the same empty-list rule as the manage button and use INVISIBLE when
        // hidden.
        if (!paymentMethods.isEmpty()) {
            AppCompatImageView separatorHeader = (AppCompatImageView) ((View) this.view).findViewById(R.id.separator_header);
            ViewUtils.show(separatorHeader);
            AppCompatImageView separatorAction = (AppCompatImageView) ((View) this.view).findViewById(R.id.separator_action);
            ViewUtils.show(separatorAction);
        } else {
            View separatorHeader = (AppCompatImageView) ((View) this.view).findViewById(R.id.separator_header);
            separatorHeader.setVisibility(4);
            View separatorAction = (AppCompatImageView) ((View) this.view).findViewById(R.id.separator_action);
            separatorAction.setVisibility(4);
        }
        ((RecyclerView) ((View) this.view).findViewById(R.id.recycler_payment_methods)).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) ((View) this.view).findViewById(R.id.recycler_payment_methods)).setAdapter(new MultiTypeAdapter(activity, paymentMethods, 4));
        // Shown again unconditionally, so separator_action ends up visible even when the list is
        // empty.
        AppCompatImageView separatorAction = (AppCompatImageView) ((View) this.view).findViewById(R.id.separator_action);
        ViewUtils.show(separatorAction);
        // The add-method block is always shown, whatever the list holds.
        ConstraintLayout actionsBlock = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_payment_methods_actions);
        ViewUtils.show(actionsBlock);
        if (paymentType == PaymentType.CARD) {
            // The add-button label depends on the type: card or IBAN.
            TextView moreButton = (PUIButtonSecondaryOutlined) ((View) this.view).findViewById(R.id.btn_add_payment_method);
            moreButton.setText(activity.getString(R.string.ACTION_ADD_CB));
        } else if (paymentType == PaymentType.SEPA) {
            TextView moreButton = (PUIButtonSecondaryOutlined) ((View) this.view).findViewById(R.id.btn_add_payment_method);
            moreButton.setText(activity.getString(R.string.ACTION_ADD_IBAN));
        }
        ((PUIButtonSecondaryOutlined) ((View) this.view).findViewById(R.id.btn_add_payment_method)).setOnClickListener(new PaymentMethodsClickHandler(this, 1));
    }

    /**
     * Signer whose nonces come from the deterministic generator; init then skips fetching a
     * SecureRandom.
     */
    public PaymentMethodHolder(DeterministicNonceGenerator nonceGenerator, int kind) {
        this.kind = kind;
        this.owner = nonceGenerator;
    }

    /**
     * Generic constructor that stores all four fields as given. For reflection, pass the return
     * type as owner (null for any), the name as data and the parameter types as view.
     */
    public PaymentMethodHolder(Serializable owner, Object data, Object view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.view = view;
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it: the unchecked cast to T
     * is erased. It never returns; the RuntimeException return type only lets callers write throw
     * before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeps the leftmost bytes of message when it has more bits than the order. For example, a
     * 160-bit order and a 32-byte message give 160 / 8 = 20 bytes read as a positive number. An
     * empty message gives 0.
     */
    public static BigInteger truncateToBitLength(BigInteger bigInteger, byte[] message) {
        byte[] truncated;
        // Compares bits, but the truncation below works in whole bytes of bitLength / 8, rounded
        // down.
        boolean tooLong = bigInteger.bitLength() < message.length * 8;
        if (tooLong) {
            truncated = new byte[bigInteger.bitLength() / 8];
            System.arraycopy(message, 0, truncated, 0, truncated.length);
            return new BigInteger(1, truncated);
        }
        return new BigInteger(1, message);
    }

    /**
     * Reads the picker's full international number with a leading plus; holder must be a kind 1
     * phone holder.
     */
    public static String getFullNumber(PaymentMethodHolder holder) {
        String fullNumberWithPlus = ((CountryCodePicker) ((View) holder.view).findViewById(R.id.picker_country_code)).getFullNumberWithPlus();
        return fullNumberWithPlus;
    }

    /**
     * Signs message with the key and random source stored by init; kind 6 is DSA and every other
     * kind is elliptic-curve DSA.
     */
    @Override
    public final BigInteger[] generateSignature(byte[] message) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 6: {
                DsaDomain domain = (DsaDomain) ((DsaKey) this.data).domain;
                BigInteger order = domain.order;
                // The hash is the message itself, cut to the order's byte length, with no hashing
                // done here.
                BigInteger hash = truncateToBitLength(order, message);
                BigInteger privateValue = ((DsaPrivateKey) this.data).privateValue;
                NonceGenerator nonceGenerator = (NonceGenerator) owner;
                // The nonce generator is initialised on every call, from the key and message if
                // deterministic or from the SecureRandom init stored in view if not.
                if (nonceGenerator.isDeterministic()) {
                    nonceGenerator.initDeterministic(order, privateValue, message);
                } else {
                    nonceGenerator.initRandom(order, (SecureRandom) this.view);
                }
                BigInteger nonce = nonceGenerator.nextNonce();
                // random multiple of the order added to the exponent to blind the exponentiation
                BigInteger blindedNonce = nonce.add(BigIntegerMath.randomBits(7, CryptoServicesRegistrar.getSecureRandom((SecureRandom) this.view))
                        .add(BigInteger.valueOf(128L)).multiply(order));
                // r = (g^k' mod p) mod q. Since g has order q in a DSA domain, adding multiples of
                // q to k leaves r unchanged while varying the exponent actually used.
                BigInteger r = domain.generator.modPow(blindedNonce, domain.modulus).mod(order);
                // s = k⁻¹(H + x·r) mod q, using the unblinded nonce for the inverse.
                return new BigInteger[]{r,
                        BigIntegerMath.modInverse(order, nonce).multiply(hash.add(privateValue.multiply(r))).mod(order)};
            }
            // Elliptic-curve branch: the hash is the integer value of the message, shifted right
            // when it has more bits than the order. A 256-bit order and a 64-byte message drop 512
            // − 256 = 256 bits.
            default: {
                CurveDomain domain = ((CurveKey) this.data).domain;
                BigInteger order = domain.order;
                int bitLength = order.bitLength();
                int messageBits = message.length * 8;
                BigInteger hash = new BigInteger(1, message);
                if (bitLength < messageBits) {
                    hash = hash.shiftRight(messageBits - bitLength);
                }
                BigInteger privateValue = ((CurvePrivateKey) this.data).privateValue;
                NonceGenerator nonceGenerator = (NonceGenerator) owner;
                if (nonceGenerator.isDeterministic()) {
                    nonceGenerator.initDeterministic(order, privateValue, message);
                } else {
                    nonceGenerator.initRandom(order, (SecureRandom) this.view);
                }
                // A comb multiplier computes k·G for each nonce tried.
                CurveOperand multiplier = new CombMultiplier(0);
                // retry with a fresh nonce until neither signature component is rejected
                while (true) {
                    BigInteger nonce = nonceGenerator.nextNonce();
                    // Normalised to affine form so the x coordinate can be read directly.
                    CurvePoint point = multiplier.multiply(domain.generator, nonce).normalize();
                    point.checkNormalized();
                    // r is the affine x coordinate reduced mod n.
                    BigInteger r = point.x.toBigInteger().mod(order);
                    BigInteger rejected = CurveConstants.NULL_COMPONENT;
                    if (!r.equals(rejected)) {
                        // s = k⁻¹(e + d·r) mod n; a rejected s discards the nonce and loops again.
                        BigInteger s = BigIntegerMath.modInverse(order, nonce).multiply(hash.add(privateValue.multiply(r)))
                                .mod(order);
                        if (!s.equals(rejected)) {
                            return new BigInteger[]{r, s};
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a public method named by data with parameter types from view on type, including
     * inherited ones. It returns null when the name is null, no such method exists, or owner names
     * a return type the method's type cannot be assigned to.
     */
    public final Method findMethod(Class type) {
        String name = (String) this.data;
        Method method = null;
        // With no name set there is nothing to look up, and the result stays null.
        if (name != null) {
            Class[] parameterTypes = (Class[]) this.view;
            Method found;
            try {
                // getMethod already searches only public members; the modifier test below repeats
                // that rule.
                found = type.getMethod(name, parameterTypes);
                // only public methods are accepted
                if ((found.getModifiers() & 1) == 0) {
                    found = null;
                }
            } catch (NoSuchMethodException noSuchMethodException) {
                found = null;
            }
            if (found != null) {
                Class returnType = (Class) this.owner;
                // A null owner means any return type is accepted.
                if (returnType != null && !returnType.isAssignableFrom(found.getReturnType())) {
                    return method;
                }
            }
            method = found;
        }
        return method;
    }

    /**
     * Verifies signature (r, s) on message against the public key stored by init. Kind 6 is DSA
     * and the others are elliptic-curve DSA; out-of-range components return false.
     */
    @Override
    public final boolean e(BigInteger r, BigInteger s, byte[] message) {
        int kind = this.kind;
        boolean valid = false;
        switch (kind) {
            case 6: {
                DsaDomain domain = (DsaDomain) ((DsaKey) this.data).domain;
                BigInteger order = domain.order;
                // Uses the same byte truncation as signing, so the recomputed hash matches.
                BigInteger hash = truncateToBitLength(order, message);
                BigInteger zero = BigInteger.valueOf(0L);
                // Both components must lie strictly between 0 and q; 0 or q itself fails.
                if (zero.compareTo(r) < 0 && order.compareTo(r) > 0 && zero.compareTo(s) < 0
                        && order.compareTo(s) > 0) {
                    // w = s⁻¹ mod q, and then u1 = H·w and u2 = r·w.
                    BigInteger inverse = BigIntegerMath.modInverseFast(order, s);
                    BigInteger u1 = hash.multiply(inverse).mod(order);
                    BigInteger u2 = r.multiply(inverse).mod(order);
                    BigInteger generator = domain.generator;
                    BigInteger modulus = domain.modulus;
                    // Valid when (g^u1 · y^u2 mod p) mod q equals r.
                    valid = generator.modPow(u1, modulus).multiply(((DsaPublicKey) this.data).publicValue.modPow(u2, modulus)).mod(modulus)
                            .mod(order).equals(r);
                }
                return valid;
            }
            // Elliptic-curve check: the same hash shift as signing, then the lower bound comes
            // from MIN_COMPONENT and the upper bound is exclusive of n.
            default: {
                CurveDomain domain = ((CurveKey) this.data).domain;
                BigInteger order = domain.order;
                int bitLength = order.bitLength();
                int messageBits = message.length * 8;
                BigInteger hash = new BigInteger(1, message);
                if (bitLength < messageBits) {
                    hash = hash.shiftRight(messageBits - bitLength);
                }
                BigInteger minimum = CurveConstants.MIN_COMPONENT;
                if (r.compareTo(minimum) >= 0 && r.compareTo(order) < 0
                        && s.compareTo(minimum) >= 0 && s.compareTo(order) < 0) {
                    BigInteger inverse = BigIntegerMath.modInverseFast(order, s);
                    BigInteger u1 = hash.multiply(inverse).mod(order);
                    BigInteger u2 = r.multiply(inverse).mod(order);
                    CurvePoint publicPoint = ((CurvePublicKey) this.data).point;
                    // Computes u1·G + u2·Q in one combined operation; a point at infinity fails.
                    CurvePoint point = PointMath.sumOfProducts(domain.generator, u1, publicPoint, u2);
                    if (!point.isInfinity()) {
                        Curve curve = point.curve;
                        if (curve != null) {
                            BigInteger cofactor = curve.cofactor;
                            // The shortcut below applies only to curves with a known cofactor no
                            // larger than MAX_SMALL_COFACTOR; others fall through to
                            // normalisation.
                            if (cofactor != null && cofactor.compareTo(CurveConstants.MAX_SMALL_COFACTOR) <= 0) {
                                int coordinateSystem = curve.coordinateSystem;
                                CurveOperand denominator;
                                // denominator of the projective x coordinate, by coordinate system
                                if (coordinateSystem != 1) {
                                    if (coordinateSystem == 2 || coordinateSystem == 3 || coordinateSystem == 4) {
                                        denominator = point.getZ().square();
                                    } else if (coordinateSystem != 6 && coordinateSystem != 7) {
                                        denominator = null;
                                    } else {
                                        denominator = point.getZ();
                                    }
                                } else {
                                    denominator = point.getZ();
                                }
                                // A zero denominator also skips the shortcut and falls back to
                                // normalising.
                                if (denominator != null && !denominator.isZero()) {
                                    // compare without normalizing the point
                                    for (; curve.isValidElement(r); r = r.add(order)) {
                                        if (curve.fromBigInteger(r).multiply(denominator).equals(point.x)) {
                                            return true;
                                        }
                                    }
                                    // No candidate matched, so the result is false.
                                    return valid;
                                }
                            }
                        }
                        // Fallback: normalise the point and compare its affine x mod n with r.
                        CurvePoint normalized = point.normalize();
                        normalized.checkNormalized();
                        valid = normalized.x.toBigInteger().mod(order).equals(r);
                    }
                }
                return valid;
            }
        }
    }

    /**
     * Returns the inflated root for any UI kind; both branches return the same field.
     */
    public final View getView() {
        switch (this.kind) {
            case 1: {
                View view = (View) this.view;
                return view;
            }
            default:
                return (View) this.view;
        }
    }

    /**
     * Attaches adapters and listeners to the inflated layout by kind: 0 entries list, 1 phone
     * input, and otherwise the IBAN form. It is called only from the kind 0, 1 and 4 constructors,
     * since the default branch assumes the IBAN layout.
     */
    public final void bindViews() {
        switch (this.kind) {
            case 0: {
                ((RecyclerView) ((View) this.view).findViewById(R.id.recycler_entries)).setLayoutManager(new NoScrollLinearLayoutManager(1));
                ((RecyclerView) ((View) this.view).findViewById(R.id.recycler_entries)).setAdapter(new MultiViewAdapter((Context) this.owner, (LinkedHashMap) this.data, 1));
                return;
            }
            case 1: {
                // owner must be a Context here, as set by the phone constructor.
                Context context = (Context) this.owner;
                ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).setTag(context.getString(R.string.CCP_PHONE_PICKER));
                ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).registerCarrierNumberEditText((EditText) ((View) this.view).findViewById(R.id.edt_phone_number));
                CountryCodePicker countryCodePicker = (CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code);
                // Turns off remembering the last selection, then selects the picker's default
                // country, which the constructor set.
                CcpAccess.rememberLastSelection(countryCodePicker, false);
                CcpAccess.selectCountry(countryCodePicker, CcpAccess.defaultCountry(countryCodePicker));
                // 14 sp for the picker, converted to pixels inside setPickerTextSize.
                this.setPickerTextSize(14.0f);
                ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).setOnCountryChangeListener(new CountryChangeHandler(15, this));
                // Input starts enabled; setPhoneInputEnabled also makes the picker clickable.
                this.setPhoneInputEnabled(true);
                // Same nominal size as the picker, but EditText.setTextSize takes sp directly.
                this.setPhoneTextSize(14.0f);
                TextView phoneNumber = (EditText) ((View) this.view).findViewById(R.id.edt_phone_number);
                // The number itself is shown bold.
                phoneNumber.setTypeface(Typeface.DEFAULT_BOLD);
                ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).setHintExampleNumberEnabled(true);
                ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).setPhoneNumberValidityChangeListener(new ValidityHandler(null, 7, this));
                ((EditText) ((View) this.view).findViewById(R.id.edt_phone_number)).setOnFocusChangeListener(new FocusHandler(this, 0));
                ((View) this.view).setOnFocusChangeListener(new FocusHandler(this, 1));
                return;
            }
            default: {
                // Default branch: the IBAN form's number and holder fields each get a hint and an
                // IbanTextWatcher, told apart by the second argument.
                TextView ibanNumber = (TextInputEditText) ((View) this.view).findViewById(R.id.tied_iban);
                Context context = (Context) this.owner;
                ibanNumber.setHint(context.getString(R.string.PLACEHOLDER_IBAN));
                TextView ibanNumberInput = (TextInputEditText) ((View) this.view).findViewById(R.id.tied_iban);
                ibanNumberInput.addTextChangedListener(new IbanTextWatcher(this, 1));
                ((TextInputEditText) ((View) this.view).findViewById(R.id.tied_iban_holder)).setHint(context.getString(R.string.PLACEHOLDER_IBAN_HOLDER));
                TextView nameInput = (TextInputEditText) ((View) this.view).findViewById(R.id.tied_iban_holder);
                nameInput.addTextChangedListener(new IbanTextWatcher(this, 0));
                ((TextView) ((View) this.view).findViewById(R.id.tv_title)).setText(context.getString(R.string.TITLE_SEPA_FORM));
                return;
            }
        }
    }

    /**
     * Returns the group order of the key stored by init: from the DSA domain for kind 6, otherwise
     * from the curve domain. It fails if init has not run.
     */
    @Override
    public final BigInteger getOrder() {
        switch (this.kind) {
            case 6:
                return ((DsaDomain) ((DsaKey) this.data).domain).order;
            default:
                return ((CurveKey) this.data).domain.order;
        }
    }

    /**
     * Calls the method found by findMethod on target. A missing method raises AssertionError, and
     * an IllegalAccessException is wrapped in one. Anything else, including
     * InvocationTargetException, escapes unchanged through rethrowUnchecked.
     */
    public final Object invoke(Object[] args, Object target) {
        try {
            // Lookup uses target's runtime class, so subclass overrides of the public method are
            // found.
            Method method = findMethod(target.getClass());
            if (method == null) {
                throw new AssertionError("Method " + (String) this.data + " not supported for object " + target);
            }
            try {
                return method.invoke(target, args);
            } catch (IllegalAccessException illegalAccessException) {
                AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
                error.initCause(illegalAccessException);
                throw error;
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through here undeclared instead of being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Like invoke but tolerant: a missing method or an IllegalAccessException does nothing. An
     * exception thrown by the target method is unwrapped, with RuntimeExceptions rethrown as is
     * and anything else wrapped in AssertionError.
     */
    public final void invokeOptional(Object[] args, Object target) {
        try {
            try {
                Method method = findMethod(target.getClass());
                if (method != null) {
                    try {
                        method.invoke(target, args);
                    } catch (IllegalAccessException illegalAccessException) {}
                }
                return;
            } catch (InvocationTargetException invocationTargetException) {
                // Unwraps the real exception thrown inside the invoked method.
                Throwable targetException = invocationTargetException.getTargetException();
                if (targetException instanceof RuntimeException) {
                    throw (RuntimeException) targetException;
                }
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(targetException);
                throw error;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Prepares the signer: data receives the private key when signing or the public key when
     * verifying. view receives a SecureRandom only when signing with a non-deterministic nonce
     * generator, and null otherwise.
     */
    @Override
    public final void init(boolean forSigning, CipherParameters parameters) {
        int kind = this.kind;
        boolean needsRandom = false;
        Object owner = this.owner;
        SecureRandom random = null;
        switch (kind) {
            case 6: {
                SecureRandom providedRandom;
                DsaKey key;
                if (forSigning) {
                    // A RandomizedParameters wrapper carries both the key and a caller-chosen
                    // SecureRandom.
                    if (parameters instanceof RandomizedParameters) {
                        RandomizedParameters withRandom = (RandomizedParameters) parameters;
                        this.data = (DsaPrivateKey) withRandom.parameters;
                        providedRandom = withRandom.random;
                    } else {
                        key = (DsaPrivateKey) parameters;
                        this.data = key;
                        providedRandom = null;
                    }
                } else {
                    // A verifying call must pass a public key, or the cast fails with
                    // ClassCastException.
                    key = (DsaPublicKey) parameters;
                    this.data = key;
                    providedRandom = null;
                }
                // randomness is only needed when signing with a non-deterministic nonce
                if (forSigning && !((NonceGenerator) owner).isDeterministic()) {
                    needsRandom = true;
                }
                switch (kind) {
                    case 6:
                        if (needsRandom) {
                            // CryptoServicesRegistrar returns the given random when it is non-null
                            // and otherwise supplies a default one.
                            random = CryptoServicesRegistrar.getSecureRandom(providedRandom);
                        }
                        break;
                    default:
                        if (needsRandom) {
                            random = CryptoServicesRegistrar.getSecureRandom(providedRandom);
                        }
                        break;
                }
                // Verification and deterministic signing leave view null, which
                // generateSignature's random path never reads in those cases.
                this.view = random;
                return;
            }
            // Curve branch: same key and random handling as the DSA branch, with curve key types.
            default: {
                SecureRandom providedRandom;
                CurveKey key;
                if (forSigning) {
                    if (parameters instanceof RandomizedParameters) {
                        RandomizedParameters withRandom = (RandomizedParameters) parameters;
                        this.data = (CurvePrivateKey) withRandom.parameters;
                        providedRandom = withRandom.random;
                    } else {
                        key = (CurvePrivateKey) parameters;
                        this.data = key;
                        providedRandom = null;
                    }
                } else {
                    key = (CurvePublicKey) parameters;
                    this.data = key;
                    providedRandom = null;
                }
                // randomness is only needed when signing with a non-deterministic nonce
                if (forSigning && !((NonceGenerator) owner).isDeterministic()) {
                    needsRandom = true;
                }
                switch (kind) {
                    case 6:
                        if (needsRandom) {
                            random = CryptoServicesRegistrar.getSecureRandom(providedRandom);
                        }
                        break;
                    default:
                        if (needsRandom) {
                            random = CryptoServicesRegistrar.getSecureRandom(providedRandom);
                        }
                        break;
                }
                // Stored for generateSignature to read when initialising random nonces.
                this.view = random;
                return;
            }
        }
    }

    /**
     * Fills the picker from a full international number; requires a kind 1 holder.
     */
    public final void setFullNumber2(String phoneNumber) {
        ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).setFullNumber(phoneNumber);
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size becomes pixels for the current font scale
     * and is then truncated to int. For example, 14 sp at a scaled density of 2.5 gives 35 px.
     */
    public final void setPickerTextSize(float size) {
        Resources resources = ((Context) this.owner).getResources();
        float applyDimension = TypedValue.applyDimension(2, size, resources.getDisplayMetrics());
        ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).setTextSize((int) applyDimension);
    }

    /**
     * Enables or disables both the number field and the picker's clickability together, so the two
     * never disagree.
     */
    public final void setPhoneInputEnabled(boolean enabled) {
        EditText phoneNumber = (EditText) ((View) this.view).findViewById(R.id.edt_phone_number);
        if (enabled) {
            ViewUtils.enable(phoneNumber);
        } else {
            ViewUtils.disable(phoneNumber);
        }
        ((CountryCodePicker) ((View) this.view).findViewById(R.id.picker_country_code)).setCcpClickable(enabled);
    }

    /**
     * Passed straight to EditText.setTextSize, which treats it as sp without the conversion used
     * for the picker.
     */
    public final void setPhoneTextSize(float size) {
        ((EditText) ((View) this.view).findViewById(R.id.edt_phone_number)).setTextSize(size);
    }
}
