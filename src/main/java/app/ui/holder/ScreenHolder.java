/*
 * A multipurpose holder with four untyped slots (context, data, view, helper) whose meaning
 * depends on kind, which the chosen constructor sets. Methods cast the slots to the types their
 * own kind stored, so a method called on an instance of another kind fails with a
 * ClassCastException or NullPointerException. The roles cover several things: binding the
 * cancellation, territory, location-search and card-entry screens; wrapping platform action-mode
 * callbacks; pooled delete statements run inside a database transaction; keyed hash chains;
 * choosing an outcome sender; storing a token; building browser-tab colour bundles; and loading a
 * code-point table. Several constructors end by calling setupView, setupTitle, styleTitle or
 * setupSpinner, so they fill the slots those methods read before the call.
 */
package app.ui.holder;

import actionmode.ActionModeCallbackWrapper;
import actionmode.ActionModeHolder;
import actionmode.ActionModeWrapper;

import adapter.SettingsClickListener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.J0_2;
import androidx.appcompat.widget.e1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.q_2;
import androidx.emoji2.text.v_2;

import app.http.ContextBinder;

import arraymap.MenuMap;

import app.model.Location3;
import app.model.Trip3;

import payment.PaymentCard;

import app.view.MultiHolder;

import category.CategoryModel;

import checks.Intrinsics;

import collections.CollectionsKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.i_2;
import com.onesignal.b2_2;
import com.onesignal.l_2;
import com.stripe.android.view.m_2;

import comment.CommentBlockController;

import common.AdvanceRangeContinuation;
import common.BufferPool;
import common.Concatenator;

import config.AppConfig;

import app.ui.PaymentMethodViewHolder;
import core.WotsCipher;

import dao.DeleteHelper;
import dao.InsertHelper;

import database.Database;
import database.StatementPool;

import app.util.CompatUtils;

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUIViewNodeName;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import menu.Coupon;
import menu.Currency2;
import menu.CustomerCreator;

import menuitem.MenuItemImpl;

import org.joda.time.format.H_2;
import org.joda.time.format.I_2;

import outcomes.DirectOutcomeSender;
import outcomes.IndirectOutcomeSender;
import outcomes.MeasureOutcomeSender;
import outcomes.OutcomeEventSender;

import paymentadd.PaymentTextWatcher;

import resources.ColorResources;
import resources.DrawableCompat;

import rules.ValidationRule;

import search.SearchListener;

import sqlite.SqlStatement;

import tables.TableProvider;
import tables.TableReader;

import tasks.BookingSession;

import app.messaging.ScreenBinder;
import token.TokenFactory;
import token.TripPhase;

import validation.ValidationWatcher;

import views.ViewUtils;

import watchers.CardNumberWatcher;

import wots.WotsPublicKey;

import xmss.HashAddress;
import xmss.HashAddressBuilder;
import xmss.KeyParams;
import xmss.XmssParameters;
import io.ralbetia.padamvx.R;
import androidx.core.content.ContextCompat;

public final class ScreenHolder implements ActionModeCallbackWrapper {
    /**
     * The slots carry a different object per kind. For example, context is the ActionMode.Callback
     * for kind 1, the Database for kind 5, the XmssParameters for kind 15 and the logger for kind
     * 8, while data, view and helper hold that kind's collaborators.
     */
    public final Object context;
    public Object data;
    public Object view;
    public Object helper;

    /**
     * The lazily created kind-0 instance handed out by getInstance.
     */
    public static ScreenHolder instance;

    // Selects which of the roles this instance serves; most methods switch on it.
    public int kind;

    public ScreenHolder(KeyParams keyParams) {
        // A KeyParams instance only records the parameters, and the other three slots start out
        // null.
        kind = 16;
        this.data = null;
        this.view = null;
        this.helper = null;
        this.context = keyParams;
    }

    /**
     * This generic constructor stores the five values exactly as given. The caller chooses kind,
     * so the caller must also pass slot types that match the methods that kind will call.
     */
    public ScreenHolder(Object context, Object data, Serializable view, Serializable helper, int kind) {
        this.kind = kind;
        this.context = context;
        this.data = data;
        this.view = view;
        this.helper = helper;
    }

    /**
     * Used by the territory header (kind 11), where helper is the view containing the territory
     * label. A null name is rejected before any view is touched.
     */
    public final void setTerritory(String newTerritory) {
        Intrinsics.checkNotNullParameter(newTerritory, "newTerritory");
        ((TextView) ((View) this.helper).findViewById(R.id.textView_current_territory)).setText(newTerritory);
    }

    /**
     * Rebuilds the comment controller, then makes the comment block visible. Right after
     * createCommentView, helper holds a controller, so the block is shown. Any text held by the
     * previous controller object is no longer reachable through helper.
     */
    public final void refreshCommentLayout() {
        switch (this.kind) {
            case 9:
                createCommentView();
                if (((CommentBlockController) this.helper) != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_comment);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.block_comment");
                    ViewUtils.show(constraintLayout);
                    return;
                }
                return;
            default:
                createCommentView();
                if (((CommentBlockController) this.helper) != null) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_comment);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "view.block_comment");
                    ViewUtils.show(constraintLayout2);
                    return;
                }
                return;
        }
    }

    /**
     * The synchronized static method and the inner block lock the same class monitor. The first
     * call creates a kind-0 instance from its arguments, and later calls return that same object
     * whatever context or executor they pass.
     */
    public static synchronized ScreenHolder getInstance(Context context, PaymentMethodViewHolder executor) {
        ScreenHolder holder;
        synchronized (ScreenHolder.class) {
            if (instance == null) {
                instance = new ScreenHolder(context, executor);
            }
            holder = instance;
        }
        return holder;
    }

    /**
     * Database kind: data holds an insert helper, while view and helper hold delete helpers that
     * deleteByKey and deleteAll use as statement pools. All three are built with the same database
     * and a back-reference to this holder.
     */
    public ScreenHolder(Database database) {
        kind = 5;
        this.context = database;
        data = new InsertHelper(this, database, 4);
        view = new DeleteHelper(this, database, 0);
        helper = new DeleteHelper(this, database, 1);
    }

    /**
     * Action-mode kind: context is the platform callback and data is the Context used for
     * wrappers. The view list caches wrapped action modes for wrapActionMode, and the helper map
     * caches wrapped menus for getOrCreateMenu.
     */
    public ScreenHolder(Context context, ActionMode.Callback callback) {
        kind = 1;
        this.data = context;
        this.context = callback;
        view = new ArrayList();
        helper = new MenuMap();
    }

    /**
     * Each call replaces helper with a new CommentBlockController bound to the block_comment
     * layout inside view. getCommentText and refreshCommentLayout then read that controller.
     */
    public final void createCommentView() {
        switch (this.kind) {
            case 9:
                Context context = ((View) this.view).getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                ConstraintLayout constraintLayout = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_comment);
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.block_comment");
                this.helper = new CommentBlockController(context, constraintLayout);
                return;
            default:
                Context context2 = ((View) this.view).getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "view.context");
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_comment);
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "view.block_comment");
                this.helper = new CommentBlockController(context2, constraintLayout2);
                return;
        }
    }

    /**
     * Runs the pooled statement held in helper with no bound arguments. The assertion comes first,
     * so a main-thread call fails before a statement is taken from the pool.
     */
    public final void deleteAll() {
        ((Database) this.context).assertNotMainThread();
        // The statement is acquired outside the try block, so the finally block only ever releases
        // a statement that was actually acquired.
        SqlStatement statement = ((StatementPool) this.helper).acquire();
        ((Database) this.context).beginTransaction();
        // If execute throws, setTransactionSuccessful is skipped and endTransaction closes the
        // transaction unmarked. The finally block still returns the statement to the pool.
        try {
            statement.execute();
            ((Database) this.context).setTransactionSuccessful();
        } finally {
            ((Database) this.context).endTransaction();
            ((StatementPool) this.helper).release(statement);
        }
    }

    /**
     * Applies steps rounds of a keyed, masked hash to startHash. Each round uses the public seed
     * in helper as the prf key and gets its own round key and mask. startHash must be digestSize
     * bytes long, and steps may be at most winternitz - 1.
     */
    public final byte[] computeHashChain(byte[] startHash, int steps, HashAddress hashAddress) {
        int size = ((XmssParameters) this.context).digestSize;
        if (startHash.length != size) {
            throw new IllegalArgumentException(Concatenator.concat("startHash needs to be ", size, "bytes"));
        }
        hashAddress.toByteArray();
        if (steps > ((XmssParameters) this.context).winternitz - 1) {
            throw new IllegalArgumentException("max chain length must not be greater than w");
        } else if (steps == 0) {
            return startHash;
        } else {
            // Recursion computes the first steps-1 rounds, and this call then applies round number
            // steps-1. For steps = 2, the inner call runs round 0 with hashAddress 0 on startHash,
            // and this call runs round 1 with hashAddress 1 on that result.
            byte[] computeHashChain = computeHashChain(startHash, steps - 1, hashAddress);
            HashAddressBuilder hashAddressBuilder = new HashAddressBuilder();
            hashAddressBuilder.layerAddress = hashAddress.layerAddress;
            hashAddressBuilder.treeAddress = hashAddress.treeAddress;
            hashAddressBuilder.otsAddress = hashAddress.otsAddress;
            hashAddressBuilder.chainAddress = hashAddress.chainAddress;
            // The round key and its mask differ only in keyAndMask (0 for the key, 1 for the
            // mask), so the two prf outputs for the same round come from distinct addresses.
            hashAddressBuilder.hashAddress = steps - 1;
            hashAddressBuilder.keyAndMask = 0;
            HashAddress hashAddress2 = new HashAddress(hashAddressBuilder);
            byte[] computePrf = ((WotsCipher) this.data).prf((byte[]) this.helper, hashAddress2.toByteArray());
            HashAddressBuilder hashAddressBuilder2 = new HashAddressBuilder();
            hashAddressBuilder2.layerAddress = hashAddress2.layerAddress;
            hashAddressBuilder2.treeAddress = hashAddress2.treeAddress;
            hashAddressBuilder2.otsAddress = hashAddress2.otsAddress;
            hashAddressBuilder2.chainAddress = hashAddress2.chainAddress;
            hashAddressBuilder2.hashAddress = hashAddress2.hashAddress;
            hashAddressBuilder2.keyAndMask = 1;
            HashAddress hashAddress3 = new HashAddress(hashAddressBuilder2);
            byte[] computePrf2 = ((WotsCipher) this.data).prf((byte[]) this.helper, hashAddress3.toByteArray());
            byte[] masked = new byte[size];
            // XORs the previous chain value with the mask byte by byte. Both arrays have size
            // bytes: the previous value inherits the startHash length check, and the mask is a prf
            // output of digest size.
            for (int index = 0; index < size; index++) {
                masked[index] = (byte) (computeHashChain[index] ^ computePrf2[index]);
            }
            WotsCipher wOTSPlusCipher = (WotsCipher) this.data;
            wOTSPlusCipher.getClass();
            // Checks the round key and the masked input against the cipher's digest size before
            // coreDigest combines them.
            if (computePrf.length != wOTSPlusCipher.digestSize) {
                throw new IllegalArgumentException("wrong key length");
            } else if (masked.length == wOTSPlusCipher.digestSize) {
                return wOTSPlusCipher.coreDigest(computePrf, 0, masked);
            } else {
                throw new IllegalArgumentException("wrong in length");
            }
        }
    }

    /**
     * The choice depends on the service mode. When V2 is enabled, it builds an
     * IndirectOutcomeSender whose measure sender is created with mode 1. Otherwise it builds a
     * DirectOutcomeSender with mode 0. Both use the logger from context, the cache from view and
     * the client from data. Each call builds a new sender.
     */
    public final OutcomeEventSender createOutcomeEventsSource() {
        OutcomeEventSender outcomeEventSender;
        if (((PaymentMethodViewHolder) this.view).isV2ServiceEnabled()) {
            l_2 signalClient = (l_2) this.context;
            PaymentMethodViewHolder cache = (PaymentMethodViewHolder) this.view;
            l_2 signalClient2 = (l_2) this.data;
            MeasureOutcomeSender measureOutcomeSender = new MeasureOutcomeSender(signalClient2, 1);
            Intrinsics.checkNotNullParameter(signalClient, "logger");
            Intrinsics.checkNotNullParameter(cache, "outcomeEventsCache");
            outcomeEventSender = new IndirectOutcomeSender(signalClient, cache, measureOutcomeSender);
        } else {
            l_2 signalClient3 = (l_2) this.context;
            PaymentMethodViewHolder cache2 = (PaymentMethodViewHolder) this.view;
            l_2 signalClient4 = (l_2) this.data;
            MeasureOutcomeSender measureOutcomeSender2 = new MeasureOutcomeSender(signalClient4, 0);
            Intrinsics.checkNotNullParameter(signalClient3, "logger");
            Intrinsics.checkNotNullParameter(cache2, "outcomeEventsCache");
            outcomeEventSender = new DirectOutcomeSender(signalClient3, cache2, measureOutcomeSender2);
        }
        return outcomeEventSender;
    }

    /**
     * Same transaction pattern as deleteAll, but it uses the pool in view and binds key to the
     * first placeholder. SQL parameter indexes start at 1.
     */
    public final void deleteByKey(String key) {
        ((Database) this.context).assertNotMainThread();
        SqlStatement statement = ((StatementPool) this.view).acquire();
        // A null key is bound as SQL NULL, not as a string, so the statement matches on NULL
        // semantics.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        ((Database) this.context).beginTransaction();
        try {
            statement.execute();
            ((Database) this.context).setTransactionSuccessful();
        } finally {
            ((Database) this.context).endTransaction();
            ((StatementPool) this.view).release(statement);
        }
    }

    /**
     * Returns null in two cases: when no comment controller has been created yet, and when the
     * comment field is empty. Any non-empty text is returned as typed.
     */
    public final String getCommentText() {
        int currentKind = this.kind;
        String result = null;
        switch (currentKind) {
            case 9:
                CommentBlockController controller = (CommentBlockController) this.helper;
                if (controller != null) {
                    String text = String.valueOf(((TextInputEditText) ((View) controller.root).findViewById(R.id.edt_comment)).getText());
                    if (text.length() > 0) {
                        result = text;
                    }
                }
                return result;
            default:
                CommentBlockController controller2 = (CommentBlockController) this.helper;
                if (controller2 != null) {
                    String text2 = String.valueOf(((TextInputEditText) ((View) controller2.root).findViewById(R.id.edt_comment)).getText());
                    if (text2.length() > 0) {
                        result = text2;
                    }
                }
                return result;
        }
    }

    /**
     * Caches one wrapper per key in the MenuMap, so create and prepare calls for the same menu
     * pass the callback the same wrapper object. On a miss, the new wrapper is stored before it is
     * returned.
     */
    public final Menu getOrCreateMenu(Currency2 currency2) {
        Menu menu = (Menu) ((MenuMap) this.helper).getOrDefault(currency2, null);
        if (menu != null) {
            return menu;
        }
        CustomerCreator wrapper = new CustomerCreator((Context) this.data, currency2);
        ((MenuMap) this.helper).put(currency2, wrapper);
        return wrapper;
    }

    /**
     * Builds one chain per index, up to chainCount. Each chain's start value is the prf of the
     * secret seed in view and the index as 32 bytes. That start is then walked the maximum
     * winternitz - 1 steps at an address whose chainAddress equals the index. The resulting arrays
     * become the WotsPublicKey.
     */
    public final WotsPublicKey generatePrivateKey(HashAddress address) {
        byte[][] chains = new byte[((XmssParameters) this.context).chainCount][];
        for (int index = 0; index < ((XmssParameters) this.context).chainCount; index++) {
            HashAddressBuilder builder = new HashAddressBuilder();
            builder.layerAddress = address.layerAddress;
            builder.treeAddress = address.treeAddress;
            builder.otsAddress = address.otsAddress;
            builder.chainAddress = index;
            builder.hashAddress = address.hashAddress;
            builder.keyAndMask = address.keyAndMask;
            // The rebuilt address is assigned back to the parameter, so each later chain starts
            // from the previous iteration's address with only chainAddress changed.
            address = new HashAddress(builder);
            if (index < 0 || index >= ((XmssParameters) this.context).chainCount) {
                throw new IllegalArgumentException("index out of bounds");
            }
            chains[index] = computeHashChain(((WotsCipher) this.data).prf((byte[]) this.view, Intrinsics.toBytes(index, 32)), ((XmssParameters) this.context).winternitz - 1, address);
        }
        return new WotsPublicKey((XmssParameters) this.context, chains);
    }

    // Reuses the cached sender only while it matches the current service mode.
    public final OutcomeEventSender resolveOutcomeEventsSource() {
        OutcomeEventSender sender;
        if ((OutcomeEventSender) this.helper != null) {
            // The condition is false only when V2 is off and the cached sender is a
            // DirectOutcomeSender. In that case the cached sender, already assigned inside the
            // condition, is returned.
            if (((PaymentMethodViewHolder) this.view).isV2ServiceEnabled() || !((sender = (OutcomeEventSender) this.helper) instanceof DirectOutcomeSender)) {
                // Reaching this point with V2 off means the cached sender is not Direct, so a
                // matching sender is built instead.
                if (!((PaymentMethodViewHolder) this.view).isV2ServiceEnabled()) {
                    return createOutcomeEventsSource();
                }
                sender = (OutcomeEventSender) this.helper;
                // With V2 on, only an IndirectOutcomeSender is reused. For example, a cached
                // Direct sender after V2 is switched on leads to a new Indirect one.
                if (!(sender instanceof IndirectOutcomeSender)) {
                    return createOutcomeEventsSource();
                }
            }
            Intrinsics.checkNotNull(sender);
        } else {
            sender = createOutcomeEventsSource();
        }
        return sender;
    }

    /**
     * The spinner position indexes the reasons list in data. This holds because setupSpinner built
     * the adapter from that same list. If nothing is selected, the position is -1 and get throws.
     */
    public final String getSelectedItem() {
        switch (this.kind) {
            case 9:
                return (String) ((List) this.data).get(((Spinner) ((View) this.view).findViewById(R.id.spinner_cancellation_reason)).getSelectedItemPosition());
            default:
                return (String) ((List) this.data).get(((Spinner) ((View) this.view).findViewById(R.id.spinner_cancellation_reason)).getSelectedItemPosition());
        }
    }

    /**
     * Copies only the layer, tree and OTS addresses. The chain, hash and keyAndMask fields stay at
     * whatever a new builder starts with, so the prf input depends only on those three
     * coordinates.
     */
    public final byte[] computePrf(byte[] key, HashAddress address) {
        HashAddressBuilder hashAddressBuilder = new HashAddressBuilder();
        hashAddressBuilder.layerAddress = address.layerAddress;
        hashAddressBuilder.treeAddress = address.treeAddress;
        hashAddressBuilder.otsAddress = address.otsAddress;
        return ((WotsCipher) this.data).prf(key, new HashAddress(hashAddressBuilder).toByteArray());
    }

    /**
     * The null check comes before any field is written. Both seeds start as arrays of digest
     * length, and setSeeds replaces them with caller-supplied values.
     */
    public ScreenHolder(XmssParameters xmssParameters) {
        kind = 15;
        if (xmssParameters == null) {
            throw new NullPointerException("params == null");
        }
        this.context = xmssParameters;
        int size = xmssParameters.digestSize;
        this.data = new WotsCipher(xmssParameters.digest, size);
        this.view = new byte[size];
        this.helper = new byte[size];
    }

    /**
     * Hides the comment block inside view. This does not clear helper, so getCommentText still
     * reads the existing controller.
     */
    public final void hideBlockComment() {
        switch (this.kind) {
            case 9:
                ConstraintLayout constraintLayout = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_comment);
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.block_comment");
                ViewUtils.hide(constraintLayout);
                return;
            default:
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_comment);
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "view.block_comment");
                ViewUtils.hide(constraintLayout2);
                return;
        }
    }

    /**
     * Both lengths are checked before either field is written, so a bad publicSeed leaves the old
     * seeds in place. The arrays are stored by reference: the secret seed goes into view and the
     * public seed into helper.
     */
    public final void setSeeds(byte[] secretKeySeed, byte[] publicSeed) {
        if (secretKeySeed.length != ((XmssParameters) this.context).digestSize) {
            throw new IllegalArgumentException("size of secretKeySeed needs to be equal to size of digest");
        } else if (publicSeed.length == ((XmssParameters) this.context).digestSize) {
            this.view = secretKeySeed;
            this.helper = publicSeed;
        } else {
            throw new IllegalArgumentException("size of publicSeed needs to be equal to size of digest");
        }
    }

    /**
     * Kind 9 holds a plain Context and uses getString. The default branch serves kind 10, whose
     * context is an Activity, and uses getText. Both branches then apply the same colour and bold
     * typeface.
     */
    public final void styleTitle() {
        switch (this.kind) {
            case 9:
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancellation_title)).setText(((Context) this.context).getString(R.string.LABEL_CANCELLATION_TITLE));
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancellation_title)).setTextColor(ContextCompat.getColor(((View) this.view).getContext(), R.color.pui_icon_tint));
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancellation_title)).setTypeface(Typeface.DEFAULT_BOLD);
                return;
            default:
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancellation_title)).setText(((Activity) this.context).getText(R.string.LABEL_CANCELLATION_TITLE));
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancellation_title)).setTextColor(ContextCompat.getColor(((View) this.view).getContext(), R.color.pui_icon_tint));
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancellation_title)).setTypeface(Typeface.DEFAULT_BOLD);
                return;
        }
    }

    /**
     * Stores an encoding of the current time, the token and the app version under a key built from
     * the authorized entity in data and the scope in view. It then returns a task whose result is
     * already set to the token wrapper, so callers see a finished task.
     */
    public final BookingSession subscribeToken(Object obj) {
        FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.context;
        String authorizedEntity = (String) this.data;
        String scope = (String) this.view;
        String token = (String) obj;
        ScreenBinder store = FirebaseInstanceId.j;
        String appVersion = firebaseInstanceId.c.d();
        // Writes are made while holding the shared store's monitor, so concurrent subscriptions do
        // not interleave their edits. The editor uses commit, which writes synchronously before
        // the lock is released.
        synchronized (store) {
            String encoded = TokenFactory.encode(System.currentTimeMillis(), token, appVersion);
            // If encoding yields null, nothing is persisted, but the token is still returned in
            // the task.
            if (encoded != null) {
                SharedPreferences.Editor editor = ((SharedPreferences) store.holder).edit();
                editor.putString(ScreenBinder.buildTopicKey(authorizedEntity, scope), encoded);
                editor.commit();
            }
        }
        TripPhase result = new TripPhase(token);
        BookingSession task = new BookingSession();
        task.setResult(result);
        return task;
    }

    /**
     * Each slot is an optional colour. A null slot is skipped, so the bundle carries only the
     * colours that were set. A non-null slot must hold an Integer, or the cast throws.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        Object toolbarColor = this.context;
        if ((Integer) toolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", (Integer) toolbarColor);
        }
        Object secondaryToolbarColor = this.data;
        if ((Integer) secondaryToolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", (Integer) secondaryToolbarColor);
        }
        Object navigationBarColor = this.view;
        if ((Integer) navigationBarColor != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", (Integer) navigationBarColor);
        }
        Object navigationBarDividerColor = this.helper;
        if ((Integer) navigationBarDividerColor != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", (Integer) navigationBarDividerColor);
        }
        return bundle;
    }

    /**
     * Builds the adapter from the given list with the reason item layout, then attaches the
     * selection listener. For kinds 9 and 10 the list passed in is the one stored in data, which
     * keeps getSelectedItem's indexing consistent.
     */
    public final void setupSpinner(List list) {
        switch (this.kind) {
            case 9:
                Spinner spinner = (Spinner) ((View) this.view).findViewById(R.id.spinner_cancellation_reason);
                spinner.setAdapter(new ArrayAdapter(((View) this.view).getContext(), R.layout.item_spinner_cancellation_reason, list));
                setupSpinnerListener();
                return;
            default:
                Spinner spinner2 = (Spinner) ((View) this.view).findViewById(R.id.spinner_cancellation_reason);
                spinner2.setAdapter(new ArrayAdapter(((View) this.view).getContext(), R.layout.item_spinner_cancellation_reason, list));
                setupSpinnerListener();
                return;
        }
    }

    /**
     * Kind 11 (territory header), kind 13 (location search header) and the default branch, used by
     * kind 14 (card form), each read their root view from a different slot: helper, helper and
     * data respectively.
     */
    public final void setupView() {
        switch (this.kind) {
            case 11:
                setupTitle();
                // When the config flag is on, the label shows the choose-territory prompt. When it
                // is off, the last step of this case shows the territory name stored in data.
                if (AppConfig.current.isEnabled()) {
                    ((TextView) ((View) this.helper).findViewById(R.id.textView_current_territory)).setText(((Context) this.context).getString(R.string.LABEL_CHOOSE_TERRITORY));
                }
                TextView textView = (TextView) ((View) this.helper).findViewById(R.id.textView_current_territory);
                Intrinsics.checkNotNullExpressionValue(textView, "view.textView_current_territory");
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                ImageView imageView = (ImageView) ((View) this.helper).findViewById(R.id.imageview_current_territory);
                Intrinsics.checkNotNullExpressionValue(imageView, "view.imageview_current_territory");
                ViewUtils.hide(imageView);
                // The header is made clickable only when a category model was supplied. Without
                // one, the block stays inert.
                if (((CategoryModel) this.view) != null) {
                    ((ConstraintLayout) ((View) this.helper).findViewById(R.id.block_current_territory)).setOnClickListener(new SettingsClickListener(7, this));
                }
                if (!AppConfig.current.isEnabled()) {
                    setTerritory((String) this.data);
                    return;
                }
                return;
            case 13:
                Context holderContext = (Context) this.context;
                Object lock = ColorResources.lock;
                Drawable drawable = DrawableCompat.getDrawable(holderContext, R.drawable.ic_locate);
                ImageView imageView2 = (ImageView) ((View) this.helper).findViewById(R.id.imageView_locate);
                imageView2.setImageDrawable(drawable);
                // Number 10 selects this listener's behaviour, just as 7 does for the territory
                // block above.
                imageView2.setOnClickListener(new SettingsClickListener(10, this));
                return;
            default:
                ((TextView) ((View) this.data).findViewById(R.id.tv_title)).setText(((Context) this.context).getString(R.string.LABEL_CARD_FORM_TITLE));
                ((EditText) ((View) this.data).findViewById(R.id.editText_credit_card_field)).setHint(((Context) this.context).getString(R.string.PLACEHOLDER_CARD_NUMBER_FIELD));
                ((EditText) ((View) this.data).findViewById(R.id.editText_credit_card_field)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_card_field, 0, 0, 0);
                ((EditText) ((View) this.data).findViewById(R.id.editText_credit_card_field)).setCompoundDrawablePadding(((View) this.data).getContext().getResources().getDimensionPixelSize(R.dimen.card_field_drawable_padding));
                EditText editText = (EditText) ((View) this.data).findViewById(R.id.editText_credit_card_field);
                Intrinsics.checkNotNullExpressionValue(editText, "view.editText_credit_card_field");
                // The card, expiry and CVV fields each get a PaymentTextWatcher bound to this
                // holder, with numbers 1, 2 and 0 respectively.
                editText.addTextChangedListener(new PaymentTextWatcher(this, 1));
                ((TextView) ((View) this.data).findViewById(R.id.tv_expiration_code_title)).setText(((Context) this.context).getString(R.string.LABEL_EXPIRY_DATE_TITLE));
                ((EditText) ((View) this.data).findViewById(R.id.editText_expiration_code_field)).setHint(((Context) this.context).getString(R.string.PLACEHOLDER_EXPIRY_DATE_FIELD));
                EditText editText2 = (EditText) ((View) this.data).findViewById(R.id.editText_expiration_code_field);
                Intrinsics.checkNotNullExpressionValue(editText2, "view.editText_expiration_code_field");
                editText2.addTextChangedListener(new PaymentTextWatcher(this, 2));
                ((TextView) ((View) this.data).findViewById(R.id.tv_cvv_code_title)).setText(((Context) this.context).getString(R.string.LABEL_CVV_TITLE));
                ((EditText) ((View) this.data).findViewById(R.id.editText_cvv_code_field)).setHint(((Context) this.context).getString(R.string.PLACEHOLDER_CVV_FIELD));
                EditText editText3 = (EditText) ((View) this.data).findViewById(R.id.editText_cvv_code_field);
                Intrinsics.checkNotNullExpressionValue(editText3, "view.editText_cvv_code_field");
                editText3.addTextChangedListener(new PaymentTextWatcher(this, 0));
                // The MultiHolder in view was built from the same three fields. Each field
                // therefore also receives the watchers attached here, alongside its
                // PaymentTextWatcher.
                MultiHolder holder = (MultiHolder) this.view;
                EditText cardField = (EditText) holder.secondary;
                EditText expirationField = (EditText) holder.tertiary;
                cardField.addTextChangedListener(new CardNumberWatcher(holder, cardField, expirationField));
                TextView expirationView = (EditText) holder.tertiary;
                EditText cvvField = (EditText) holder.quaternary;
                expirationView.addTextChangedListener(new i_2(expirationView, 3, cvvField));
                ((EditText) holder.quaternary).addTextChangedListener(new e1_2(9, holder));
                return;
        }
    }

    /**
     * Kind 10 styles the cancel-booking dialog title in view. The default branch serves kind 11,
     * where the title lives in the header view held in helper.
     */
    public final void setupTitle() {
        switch (this.kind) {
            case 10:
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancel_booking_title)).setText(((Activity) this.context).getString(R.string.LABEL_CANCEL_BOOKING_TITLE));
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancel_booking_title)).setTextColor(ContextCompat.getColor(((View) this.view).getContext(), R.color.pui_icon_tint));
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancel_booking_title)).setTypeface(Typeface.DEFAULT_BOLD);
                ((TextView) ((View) this.view).findViewById(R.id.tv_cancel_booking_title)).setTextSize(18.0f);
                return;
            default:
                ((TextView) ((View) this.helper).findViewById(R.id.textView_territory_title)).setText(((Context) this.context).getString(R.string.LABEL_TERRITORY_TITLE));
                return;
        }
    }

    /**
     * Both branches install the same listener type, but with 2 for kind 9 and 3 otherwise, so each
     * screen's selection handling can differ.
     */
    public final void setupSpinnerListener() {
        switch (this.kind) {
            case 9:
                ((Spinner) ((View) this.view).findViewById(R.id.spinner_cancellation_reason)).setOnItemSelectedListener(new J0_2(2, this));
                return;
            default:
                ((Spinner) ((View) this.view).findViewById(R.id.spinner_cancellation_reason)).setOnItemSelectedListener(new J0_2(3, this));
                return;
        }
    }

    /**
     * Adds a ValidationWatcher on source that also gets editText2, this holder and the two rules.
     * It also gives source a key listener built with editText.
     */
    public final void bindTextWatchers(EditText editText, EditText source, EditText editText2, ValidationRule relation, ValidationRule validationRule) {
        source.addTextChangedListener(new ValidationWatcher(source, editText2, this, relation, validationRule));
        source.setOnKeyListener(new m_2(editText, 1));
    }

    public ScreenHolder(Context context, ViewGroup viewGroup, SearchListener listener) {
        this(context, viewGroup, listener, null);
    }

    /**
     * Loads a table of code points. The list field at offset 6 gives the entry count, data
     * reserves two chars per entry, and each entry's code point is written at index*2 and then
     * registered in the structure held in view.
     */
    public ScreenHolder(Typeface typeface, TableProvider tableProvider) {
        this.kind = 4;
        this.helper = typeface;
        this.context = tableProvider;
        this.view = new v_2(1024);
        TableReader reader = (TableProvider) this.context;
        // An offset of 0 means the field is absent, so the count is 0, data becomes an empty array
        // and the loop does nothing.
        int listOffset = reader.offset(6);
        int listLength;
        if (listOffset != 0) {
            // The vector is found in two hops. For example, with position 100 and offset 8, the
            // int at 108 is read; if it is 20, the vector starts at 128, and the int there is the
            // element count.
            int vectorPosition = listOffset + reader.position;
            int vectorStart = reader.buffer.getInt(vectorPosition) + vectorPosition;
            listLength = reader.buffer.getInt(vectorStart);
        } else {
            listLength = 0;
        }
        this.data = new char[listLength * 2];
        TableReader reader2 = (TableProvider) this.context;
        int listOffset2 = reader2.offset(6);
        int itemCount;
        if (listOffset2 != 0) {
            int vectorPosition2 = listOffset2 + reader2.position;
            int vectorStart2 = reader2.buffer.getInt(vectorPosition2) + vectorPosition2;
            itemCount = reader2.buffer.getInt(vectorStart2);
        } else {
            itemCount = 0;
        }
        for (int index = 0; index < itemCount; index++) {
            q_2 item = new q_2(this, index);
            TableReader itemTable = item.c();
            int codepointOffset = itemTable.offset(4);
            // Two chars per slot leave room for a supplementary code point, which
            // Character.toChars writes as a surrogate pair. A missing code point field writes 0.
            Character.toChars(codepointOffset != 0 ? itemTable.buffer.getInt(codepointOffset + itemTable.position) : 0, (char[]) this.data, index * 2);
            CollectionsKt.checkArgument("invalid metadata codepoint length", item.b() > 0);
            ((v_2) this.view).a(item, 0, item.b() - 1);
        }
    }

    @Override
    public final boolean onActionItemClicked2(ActionModeWrapper actionModeWrapper, MenuItem menuItem) {
        // Every click gets a fresh Coupon wrapping the menu item, while the action mode wrapper is
        // reused through wrapActionMode.
        return ((ActionMode.Callback) this.context).onActionItemClicked(wrapActionMode(actionModeWrapper), new Coupon((Context) this.data, (MenuItemImpl) menuItem));
    }

    @Override
    public final boolean onCreateActionMode2(ActionModeWrapper actionModeWrapper, Currency2 currency2) {
        // Create and prepare both go through getOrCreateMenu, so the callback receives the same
        // menu wrapper across both calls.
        return ((ActionMode.Callback) this.context).onCreateActionMode(wrapActionMode(actionModeWrapper), getOrCreateMenu(currency2));
    }

    @Override
    public final void onDestroyActionMode2(ActionModeWrapper actionModeWrapper) {
        ((ActionMode.Callback) this.context).onDestroyActionMode(wrapActionMode(actionModeWrapper));
    }

    @Override
    public final boolean onPrepareActionMode2(ActionModeWrapper actionModeWrapper, Currency2 currency2) {
        return ((ActionMode.Callback) this.context).onPrepareActionMode(wrapActionMode(actionModeWrapper), getOrCreateMenu(currency2));
    }

    /**
     * Finds an existing wrapper by identity comparison with the given mode, using a linear scan.
     * If there is none, it creates one and appends it, so repeated callbacks for one mode share
     * one wrapper.
     */
    public final ActionModeHolder wrapActionMode(ActionModeWrapper actionModeWrapper) {
        int size = ((ArrayList) this.view).size();
        for (int index = 0; index < size; index++) {
            ActionModeHolder existing = (ActionModeHolder) ((ArrayList) this.view).get(index);
            if (existing != null && existing.actionMode == actionModeWrapper) {
                return existing;
            }
        }
        ActionModeHolder created = new ActionModeHolder((Context) this.data, actionModeWrapper);
        ((ArrayList) this.view).add(created);
        return created;
    }

    /**
     * Inflates the card form without attaching it, replaces the layout's children with it, and
     * builds the MultiHolder over the three fields. All of this happens before setupView, whose
     * default branch reads data as the root view and view as the MultiHolder. helper starts as a
     * PaymentCard with empty strings.
     */
    public ScreenHolder(Context context, LinearLayout linearLayout) {
        kind = 14;
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.view_card_form, linearLayout, false);
        Intrinsics.checkNotNull(inflate);
        this.data = inflate;
        this.helper = new PaymentCard("", "", "");
        linearLayout.removeAllViews();
        linearLayout.addView((View) this.data);
        Context context2 = (Context) this.context;
        EditText editText = (EditText) ((View) this.data).findViewById(R.id.editText_credit_card_field);
        Intrinsics.checkNotNullExpressionValue(editText, "view.editText_credit_card_field");
        EditText editText2 = (EditText) ((View) this.data).findViewById(R.id.editText_expiration_code_field);
        Intrinsics.checkNotNullExpressionValue(editText2, "view.editText_expiration_code_field");
        EditText editText3 = (EditText) ((View) this.data).findViewById(R.id.editText_cvv_code_field);
        Intrinsics.checkNotNullExpressionValue(editText3, "view.editText_cvv_code_field");
        this.view = new MultiHolder(context2, editText, editText2, editText3);
        setupView();
    }

    /**
     * Delegates with a null category model, so setupView leaves the territory block without a
     * click listener.
     */
    public ScreenHolder(Context context, LinearLayout linearLayout, String territoryName) {
        this(context, linearLayout, territoryName, null);
    }

    /**
     * Holds four fields in the order given: context, data, view, helper.
     */
    public ScreenHolder(EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        kind = 12;
        this.context = editText;
        this.data = editText2;
        this.view = editText3;
        this.helper = editText4;
    }

    /**
     * Holds the printer in context and the parser in data, and leaves the other two slots null.
     */
    public ScreenHolder(I_2 printer, H_2 parser) {
        kind = 17;
        this.context = printer;
        this.data = parser;
        this.view = null;
        this.helper = null;
    }

    /**
     * Inflates the cancellation reason form, replaces the container's children with it, and then
     * styles it. data and view must be set before styleTitle and setupSpinner, which both read
     * view.
     */
    public ScreenHolder(Context context, ConstraintLayout constraintLayout, List list) {
        kind = 9;
        Intrinsics.checkNotNullParameter(list, "cancelationReasons");
        this.context = context;
        this.data = list;
        this.view = LayoutInflater.from(context).inflate(R.layout.view_cancellation_reason_form, constraintLayout, false);
        constraintLayout.removeAllViews();
        constraintLayout.addView((View) this.view);
        List list2 = (List) this.data;
        styleTitle();
        setupSpinner(list2);
    }

    /**
     * Builds the cancel-booking dialog view with no parent, fills its recap block from the
     * booking, and ends with styleTitle and setupSpinner. Through their default branches, these
     * treat context as an Activity.
     */
    public ScreenHolder(UpcomingRideActivity upcomingRideActivity, Trip3 trip3, List list) {
        kind = 10;
        Intrinsics.checkNotNullParameter(trip3, "booking");
        Intrinsics.checkNotNullParameter(list, "cancelationReasons");
        this.context = upcomingRideActivity;
        this.data = list;
        this.view = upcomingRideActivity.getLayoutInflater().inflate(R.layout.view_cancel_booking_dialog, null);
        List list2 = (List) this.data;
        setupTitle();
        ((TextView) ((View) this.view).findViewById(R.id.tv_booking_date_title)).setTextColor(ContextCompat.getColor(((View) this.view).getContext(), R.color.pui_icon_tint));
        ((TextView) ((View) this.view).findViewById(R.id.tv_booking_date_title)).setTypeface(Typeface.DEFAULT_BOLD);
        Context context2 = ((View) this.view).getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "view.context");
        ConstraintLayout constraintLayout = (ConstraintLayout) ((View) this.view).findViewById(R.id.block_booking_info);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.block_booking_info");
        View inflate = LayoutInflater.from(context2).inflate(R.layout.view_booking_cancel_recap, constraintLayout, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.\u2026thumbnail, parent, false)");
        constraintLayout.removeAllViews();
        constraintLayout.addView(inflate);
        Date date = trip3.proposedPickupDate;
        // The date and time are formatted separately and then inserted into the localized
        // date-at-time template.
        String formattedDate = CompatUtils.formatDate(date, 2);
        String formattedTime = CompatUtils.formatTime(date);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_date_time);
        String string = context2.getString(R.string.LABEL_DATE_AT_TIME);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.LABEL_DATE_AT_TIME)");
        textView.setText(Intrinsics.format(string, formattedDate, formattedTime));
        ((TextView) inflate.findViewById(R.id.tv_date_time)).setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) inflate.findViewById(R.id.tv_date_time)).setTextColor(ContextCompat.getColor(inflate.getContext(), R.color.pui_icon_tint));
        ((TextView) inflate.findViewById(R.id.tv_date_time)).setTextSize(17.0f);
        Location3 location3 = trip3.pickupNode;
        ((PUIViewNodeName) inflate.findViewById(R.id.view_node_pickup)).setNodeName(location3.name);
        PUIViewNodeName pUIViewNodeName = (PUIViewNodeName) inflate.findViewById(R.id.view_node_pickup);
        Drawable drawable = DrawableCompat.getDrawable(inflate.getContext(), R.drawable.ic_node_pickup);
        // A missing pickup or dropoff icon fails fast here instead of leaving the node image
        // unset.
        Intrinsics.checkNotNull(drawable);
        pUIViewNodeName.setImage(drawable);
        Location3 location32 = trip3.dropoffNode;
        ((PUIViewNodeName) inflate.findViewById(R.id.view_node_dropoff)).setNodeName(location32.name);
        PUIViewNodeName pUIViewNodeName2 = (PUIViewNodeName) inflate.findViewById(R.id.view_node_dropoff);
        Drawable drawable2 = DrawableCompat.getDrawable(inflate.getContext(), R.drawable.ic_node_dropoff);
        Intrinsics.checkNotNull(drawable2);
        pUIViewNodeName2.setImage(drawable2);
        styleTitle();
        setupSpinner(list2);
    }

    /**
     * Passing true to inflate attaches the header to viewGroup and returns viewGroup itself. So
     * helper holds the parent, and setupView and setTerritory look up their views inside it.
     */
    public ScreenHolder(Context context, ViewGroup viewGroup, String territoryName, CategoryModel categoryModel) {
        kind = 11;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(territoryName, "territoryName");
        this.context = context;
        this.data = territoryName;
        this.view = categoryModel;
        this.helper = LayoutInflater.from(context).inflate(R.layout.view_territory_header, viewGroup, true);
        setupView();
    }

    /**
     * Builds four trackers, one for battery charging, battery-not-low, network state and
     * storage-not-low, all sharing the executor. They are given the application context rather
     * than the caller's context.
     */
    public ScreenHolder(Context context, PaymentMethodViewHolder executor) {
        this.kind = 0;
        Context applicationContext = context.getApplicationContext();
        this.context = new BatteryChargingTracker(applicationContext, executor);
        this.data = new BatteryNotLowTracker(applicationContext, executor);
        this.view = new NetworkStateTracker(applicationContext, executor);
        this.helper = new StorageNotLowTracker(applicationContext, executor);
    }

    /**
     * Unlike the territory header, this inflates without attaching, then clears viewGroup and adds
     * the header. This leaves the search header as the container's only child before setupView
     * configures the locate icon.
     */
    public ScreenHolder(Context context, ViewGroup viewGroup, SearchListener listener, String query) {
        kind = 13;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.data = listener;
        this.view = query;
        this.helper = LayoutInflater.from(context).inflate(R.layout.view_location_search_header, viewGroup, false);
        viewGroup.removeAllViews();
        viewGroup.addView((View) this.helper);
        setupView();
    }

    /**
     * Needs the kind-6 layout: context is the list and helper is the animator listener. The
     * listener is registered on the animator, and the values and animator are recorded together.
     */
    public final void addColorAnimator(int[] values, ValueAnimator valueAnimator) {
        ContextBinder binder = new ContextBinder(values, valueAnimator);
        valueAnimator.addListener((Animator.AnimatorListener) this.helper);
        ((ArrayList) this.context).add(binder);
    }

    /**
     * Both clients must be non-null. The PaymentMethodViewHolder in view is the cache and mode
     * source used by the outcome-sender methods. helper stays null, so the first
     * resolveOutcomeEventsSource builds a sender.
     */
    public ScreenHolder(l_2 logger, l_2 apiClient, b2_2 osConfig, l_2 iamsHtV2) {
        kind = 8;
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        this.context = logger;
        this.data = apiClient;
        Intrinsics.checkNotNull(osConfig);
        Intrinsics.checkNotNull(iamsHtV2);
        this.view = new PaymentMethodViewHolder(logger, osConfig, iamsHtV2);
    }

    public ScreenHolder(int kind) {
        this.kind = kind;
        // Any kind other than 6 gets three buffer pools and a 32-element continuation array. Kind
        // 6 gets an empty list for addColorAnimator and a listener bound to this holder.
        if (kind != 6) {
            this.context = new BufferPool(256, 0);
            this.data = new BufferPool(256, 0);
            this.view = new BufferPool(256, 0);
            this.helper = new AdvanceRangeContinuation[32];
            return;
        }
        this.context = new ArrayList<>();
        this.data = null;
        this.view = null;
        this.helper = new androidx.appcompat.widget.d_2(6, this);
    }
}
