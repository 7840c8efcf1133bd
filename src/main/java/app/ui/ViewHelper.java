/*
 * Packs many unrelated helpers into one class: the int kind set by each constructor decides how
 * the two untyped slots, host and payload, are read, and each method casts those slots to the
 * types its kind stored. Calling a method on an instance built for another kind can fail with
 * ClassCastException. equals, hashCode and toString switch on kind, with kind 16 behaving as a
 * value pair. The map methods write requests into Parcels and send them through the delegate in
 * host under fixed transaction codes, rethrowing RemoteException unchecked. Other groups cover SQL
 * argument binding, cache files, per-thread values, text editing, insets, card padding and the
 * action bar.
 */
package app.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardViews;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import animcache.CacheFileType;
import apis.ApiClient;
import availability.AvailabilityChecker;
import binder.ParcelProxy;
import bytes.ByteOptions;
import bytes.ByteSequence;
import bytes.ByteSink;
import callbacks.Referral;
import camera.CameraUpdateHandle;
import drawables.IndicatorDrawable;
import fontload.FetchResult;
import fontload.ResultRunnable;
import future.ResultFuture;
import gestures.MapLongClickListener;
import graphics.InsetValues;
import mapui.HeaderMap;
import input.EditBuffer;
import input.EditOperation;
import input.EditValue;
import json.JsonEscapes;
import kt.BaseHelper;
import layout.CoordinateSpace;
import listeners.CameraIdleListener;
import listeners.CameraIdleStub;
import listeners.InfoWindowClickStub;
import listeners.LongClickStub;
import mapmodel.Marker;
import mapmodel.MarkerOptions;
import mapmodel.Polyline;
import mapmodel.PolylineOptions;
import mapdelegate.CameraDelegate;
import mapdelegate.GoogleMapDelegate;
import pairs.ValuePair;
import mapbinder.MarkerHandle;
import parcels.MarkerStubs;
import mapbinder.ParcelHelper;
import parcels.PolylineHandle;
import parcels.PolylineStubs;
import parcels.RemoteProxy;
import pointer.PointerBatch;
import pointer.PointerTracker;
import query.SqlQuery;
import ranges.Bound;
import registry.ListenerRegistry;
import runnables.CallbackRunnable;
import shared.Guards;
import shared.KeyboardActionSet;
import statement.ArgumentBinder;
import tasks.PendingCallback;
import tasks.TaskCompleteListener;
import text.StyledText;
import text.StyledTexts;
import text.TextSelection;
import threadlocal.ThreadValueMap;
import threadlocal.ThreadValueMaps;
import util.DimensionUtils;
import viewcompat.InsetsCompat;
import viewcompat.InsetsListener;
import viewcompat.ViewSupport;
import work.CompletedState;
import work.FailedState;
import work.OperationHandle;
import workstate.OperationState;
import io.ralbetia.padamvx.R;

public final class ViewHelper implements ActionBarDelegate, SqlQuery, InsetsListener, OperationHandle, TaskCompleteListener {
    /**
     * Constructors set it and no method here changes it; equals, hashCode and toString branch on
     * it.
     */
    public int kind;
    /**
     * First untyped slot; its type depends on kind, for example the map delegate, an Activity, a
     * Context, a SparseIntArray or the SQL text.
     */
    public Object host;
    /**
     * Second untyped slot; for the per-thread store it is the lock used by setThreadValue, and for
     * the map kind it caches the result of getUiSettings.
     */
    public Object payload;

    /**
     * Builds the kinds that need no outside argument. Any kind other than 8, 15, 24 and 26 becomes
     * the per-thread value store, an AtomicReference holding ThreadValueMaps.EMPTY plus a fresh
     * Object used only as a lock.
     */
    public ViewHelper(int kind) {
        this.kind = kind;
        if (kind != 8) {
            if (kind != 15) {
                if (kind != 24) {
                    if (kind != 26) {
                        host = new AtomicReference(ThreadValueMaps.EMPTY);
                        payload = new Object();
                    } else {
                        host = new Rect();
                        payload = new Rect();
                    }
                } else {
                    host = new ConcurrentHashMap(16, 0.75f, 10);
                    payload = new ReferenceQueue();
                }
            } else {
                host = new MutableLiveData();
                payload = new ResultFuture();
                // Kind 15 queues the initial state at construction, so the LiveData carries a
                // state before any real result is posted.
                postResult(OperationHandle.INITIAL_STATE);
            }
        } else {
            StyledText emptyText;
            // The buffer starts from the same empty text and the same selection as the initial
            // EditValue, so host and buffer agree until applyEdits runs.
            EditValue value = new EditValue(emptyText = StyledTexts.EMPTY, TextSelection.ZERO, null);
            host = value;
            payload = new EditBuffer(emptyText, value.selection);
        }
    }

    public ViewHelper(CardView card) {
        kind = 2;
        payload = card;
    }

    public ViewHelper(Context context, String cacheKey) {
        kind = 17;
        host = context.getApplicationContext();
        payload = cacheKey;
    }

    public ViewHelper(AvailabilityChecker checker) {
        kind = 23;
        host = new SparseIntArray();
        Guards.checkNotNull(checker);
        payload = checker;
    }

    public ViewHelper(ViewPager pager) {
        kind = 14;
        payload = pager;
        host = new Rect();
    }

    public ViewHelper(Context context) {
        kind = 22;
        Guards.checkNotNull(context);
        Resources resources = context.getResources();
        host = resources;
        // Stores the package that owns a known string resource, so getStringResource looks names
        // up in that package and not in the context's own package name.
        payload = resources.getResourcePackageName(R.string.resource_package_probe);
    }

    public ViewHelper(WindowInsetsAnimation.Bounds bounds) {
        kind = 11;
        // Both bounds are converted to InsetValues so toString can print them.
        host = InsetValues.from(bounds.getLowerBound());
        payload = InsetValues.from(bounds.getUpperBound());
    }

    public ViewHelper(Bound start, Bound end) {
        kind = 27;
        start.getClass();
        end.getClass();
        if (!(0.0f <= 0.0f)) {
            throw new IllegalArgumentException();
        }
        this.host = start;
        payload = end;
    }

    /**
     * Kind 9 keeps colors in host and their stop positions in payload as parallel arrays; the
     * two-color form puts the stops at 0 and 1, and the three-color form adds the center at 0.5.
     */
    public ViewHelper(int startColor, int endColor) {
        this.kind = 9;
        host = new int[]{startColor, endColor};
        payload = new float[]{0.0f, 1.0f};
    }

    public ViewHelper(int startColor, int centerColor, int endColor) {
        this.kind = 9;
        host = new int[]{startColor, centerColor, endColor};
        payload = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * positions must have at least as many entries as colors, and both lists must hold non-null
     * Integer and Float values, or the loop throws; positions entry i is the stop for colors entry
     * i.
     */
    public ViewHelper(ArrayList colors, ArrayList positions) {
        this.kind = 9;
        int size = colors.size();
        host = new int[size];
        payload = new float[size];
        for (int index = 0; index < size; index++) {
            ((int[]) this.host)[index] = (Integer) colors.get(index);
            ((float[]) this.payload)[index] = (Float) positions.get(index);
        }
    }

    public ViewHelper(int kind, Object value) {
        this.kind = kind;
    }

    public ViewHelper(GoogleMapDelegate iDelegate) {
        this.kind = 25;
        Guards.checkNotNull(iDelegate);
        this.host = iDelegate;
    }

    public ViewHelper(String name) {
        // Uses kind 13 with a null payload, so getSql returns name and bindArguments binds
        // nothing.
        this(name, 13, null);
    }

    public ViewHelper(CoordinateSpace rootCoordinates) {
        this.kind = 6;
        BaseHelper.checkNotNull(rootCoordinates, "rootCoordinates");
        this.host = rootCoordinates;
        this.payload = new PointerTracker();
    }

    public ViewHelper(ViewHelper viewHelper, EditValue editState) {
        this.kind = 4;
        BaseHelper.checkNotNull(editState, "value");
        this.host = viewHelper;
        this.payload = editState;
    }

    public ViewHelper(LinkedHashMap linkedHashMap, MotionEvent motionEvent) {
        this.kind = 7;
        BaseHelper.checkNotNull(motionEvent, "motionEvent");
        this.host = linkedHashMap;
        this.payload = motionEvent;
    }

    public ViewHelper(LinkedHashMap linkedHashMap, PointerBatch batch) {
        // The batch's event is cast to MotionEvent, so a batch carrying another event type throws
        // here.
        this(linkedHashMap, (MotionEvent) batch.event);
    }

    public ViewHelper(Object owner) {
        this.kind = 21;
        Guards.checkNotNull(owner);
        this.payload = owner;
        // Kind 21 collects "key=value" strings through addParameter, and toString prints them
        // after the owner's class name.
        this.host = new ArrayList();
    }

    /**
     * Sets all three fields directly; jsonStringArray builds its kind 18 instances this way.
     */
    public ViewHelper(Object host, int kind, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    public ViewHelper(Object obj, PendingCallback callback) {
        this.kind = 20;
        this.payload = obj;
        // For kind 20, onTaskComplete later removes this callback from the registry in payload, so
        // obj must be a ListenerRegistry even though it is typed as Object.
        this.host = callback;
    }

    /**
     * Appends "key=value" to the host list; String.valueOf turns a null value into "null", and the
     * builder is sized exactly, e.g. key "id" and value 7 give capacity 4 and the entry "id=7".
     */
    public final void addParameter(Object val, String key) {
        List params = (List) this.host;
        String text = String.valueOf(val);
        int length = text.length();
        StringBuilder sb = new StringBuilder(key.length() + 1 + length);
        sb.append(key);
        sb.append("=");
        sb.append(text);
        params.add(sb.toString());
    }

    /**
     * Only kind 16 compares by value: obj must be a ValuePair whose first equals host and whose
     * second equals payload, with two nulls counting as equal. Every other kind falls back to
     * identity.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 16:
                if (!(obj instanceof ValuePair)) {
                    return false;
                }
                ValuePair pair = (ValuePair) obj;
                Object first = pair.first;
                Object ownHost = this.host;
                if (first != ownHost && (first == null || !first.equals(ownHost))) {
                    return false;
                }
                Object second = pair.second;
                Object ownPayload = this.payload;
                return second == ownPayload || (second != null && second.equals(ownPayload));
            default:
                return super.equals(obj);
        }
    }

    /**
     * Posts the state to the LiveData, then settles the future for a final state: CompletedState
     * completes it and FailedState fails it with its error. Any other state only updates the
     * LiveData.
     */
    public final void postResult(OperationState loadState) {
        ((MutableLiveData) this.host).postValue(loadState);
        if (loadState instanceof CompletedState) {
            ((ResultFuture) this.payload).complete((CompletedState) loadState);
        } else if (loadState instanceof FailedState) {
            ((ResultFuture) this.payload).fail(((FailedState) loadState).error);
        }
    }

    /**
     * Copies the stream into the cache directory under the temporary name for the stored key, in
     * 1024-byte chunks until read returns -1. The finally blocks close the output and the input
     * stream on every path, including failure. The file keeps its temporary name, and
     * findCachedFile looks only at the non-temporary names.
     */
    public final File writeCacheFile(InputStream inputStream, CacheFileType fileType) throws IOException {
        String cacheFileName = cacheFileName((String) this.payload, fileType, true);
        File file = new File(((Context) this.host).getCacheDir(), cacheFileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                return file;
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Kind 16 XORs the hashes of host and payload, counting null as 0, to match equals; e.g.
     * hashes 6 and 3 give 5.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        switch (this.kind) {
            case 16:
                Object ownHost = this.host;
                int payloadHash = 0;
                int hashCode = ownHost == null ? 0 : ownHost.hashCode();
                Object ownPayload = this.payload;
                if (ownPayload != null) {
                    payloadHash = ownPayload.hashCode();
                }
                return hashCode ^ payloadHash;
            default:
                return super.hashCode();
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 11:
                return "Bounds{lower=" + this.host + " upper=" + this.payload + "}";
            case 16:
                return "Pair{" + this.host + " " + this.payload + "}";
            // Prints the owner's simple class name and then the collected parameters, e.g. owner
            // class Foo with entries a=1 and b=2 gives Foo{a=1, b=2}.
            case 21:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.payload.getClass().getSimpleName());
                sb.append('{');
                List params = (List) this.host;
                int size = params.size();
                for (int index = 0; index < size; index++) {
                    sb.append((String) params.get(index));
                    if (index < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Caches one result per minimum version in the SparseIntArray, with -1 standing for no entry.
     * On a miss it takes 0 from any higher cached version, otherwise asks the checker, and stores
     * the result; e.g. with {12:0} cached, a request for version 10 returns 0 without calling the
     * checker.
     */
    public final int resolveStyleId(Context context, ApiClient resource) {
        int result;
        Guards.checkNotNull(context);
        Guards.checkNotNull(resource);
        int minVersion = resource.getMinVersion();
        int cached = ((SparseIntArray) this.host).get(minVersion, -1);
        if (cached == -1) {
            int index = 0;
            // A newer version already known to be fine (0) means this one is fine too.
            while (true) {
                if (index >= ((SparseIntArray) this.host).size()) {
                    result = -1;
                    break;
                }
                int keyAt = ((SparseIntArray) this.host).keyAt(index);
                if (keyAt > minVersion && ((SparseIntArray) this.host).get(keyAt) == 0) {
                    result = 0;
                    break;
                }
                index++;
            }
            if (result == -1) {
                result = ((AvailabilityChecker) this.payload).checkAvailability(context, minVersion);
            }
            ((SparseIntArray) this.host).put(minVersion, result);
            return result;
        }
        return cached;
    }

    /**
     * Removes the pending callback from the registry once its task completes, whatever the task's
     * outcome.
     */
    @Override
    public final void onTaskComplete(Task task) {
        ((ListenerRegistry) this.payload).listeners.remove((PendingCallback) this.host);
    }

    /**
     * host holds the SQL text; instances built from a single String reach this through kind 13.
     */
    @Override
    public final String getSql() {
        return (String) this.host;
    }

    /**
     * Does nothing when the Activity has no action bar; otherwise sets the up indicator drawable
     * and passes mask as the content-description resource id.
     */
    @Override
    public final void applyActionBarOptions(IndicatorDrawable options, int mask) {
        ActionBar actionBar = ((Activity) this.host).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(options);
            actionBar.setHomeActionContentDescription(mask);
        }
    }

    /**
     * Binds the Object[] in payload with 1-based positions: index grows before each bind, so
     * args[0] goes to position 1. Float widens to double, Integer, Short and Byte bind as long,
     * and Boolean binds as 1 or 0. Any other type throws IllegalArgumentException after the
     * earlier arguments are already bound, and a null array binds nothing.
     */
    @Override
    public final void bindArguments(ArgumentBinder statement) {
        Object[] args = (Object[]) this.payload;
        if (args != null) {
            int length = args.length;
            int index = 0;
            while (index < length) {
                Object obj = args[index];
                index++;
                if (obj == null) {
                    statement.bindNull(index);
                } else if (obj instanceof byte[]) {
                    statement.bindBlob((byte[]) obj, index);
                } else if (obj instanceof Float) {
                    statement.bindDouble(((Float) obj).floatValue(), index);
                } else if (obj instanceof Double) {
                    statement.bindDouble(((Double) obj).doubleValue(), index);
                } else if (obj instanceof Long) {
                    statement.bindLong(((Long) obj).longValue(), index);
                } else if (obj instanceof Integer) {
                    statement.bindLong(((Integer) obj).intValue(), index);
                } else if (obj instanceof Short) {
                    statement.bindLong(((Short) obj).shortValue(), index);
                } else if (obj instanceof Byte) {
                    statement.bindLong(((Byte) obj).byteValue(), index);
                } else if (obj instanceof String) {
                    statement.bindString(index, (String) obj);
                } else if (obj instanceof Boolean) {
                    statement.bindLong(((Boolean) obj).booleanValue() ? 1L : 0L, index);
                } else {
                    throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    /**
     * Status 0 posts the fetched value to the callback; any other status posts the status code
     * instead. Both paths run the callback through the Handler in payload, not directly.
     */
    public final void dispatchResult(FetchResult result) {
        int status = result.status;
        if (status == 0) {
            HeaderMap callback = (HeaderMap) this.host;
            ((Handler) this.payload).post(new ResultRunnable(this, callback, result.value, 0));
            return;
        }
        HeaderMap callback = (HeaderMap) this.host;
        ((Handler) this.payload).post(new CallbackRunnable(this, callback, status, 5, 0));
    }

    /**
     * Falls back to the Activity itself when it has no action bar.
     */
    @Override
    public final Context getThemedContext() {
        Activity activity = (Activity) this.host;
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    /**
     * Reads without taking the lock: it looks up the current thread's id in whatever map the
     * AtomicReference holds now. It returns null when the thread has no entry, which looks the
     * same as a stored null.
     */
    public final Object getThreadLocalValue() {
        ThreadValueMap valueMap = (ThreadValueMap) ((AtomicReference) this.host).get();
        int index = valueMap.indexOf(Thread.currentThread().getId());
        if (index >= 0) {
            return valueMap.values[index];
        }
        return null;
    }

    /**
     * Prefers the JSON name over the ZIP name for the same key and returns null when neither
     * non-temporary file exists.
     */
    public final File findCachedFile(String cacheKey) {
        File file = new File(((Context) this.host).getCacheDir(), cacheFileName(cacheKey, CacheFileType.JSON, false));
        if (file.exists()) {
            return file;
        }
        File zipFile = new File(((Context) this.host).getCacheDir(), cacheFileName(cacheKey, CacheFileType.ZIP, false));
        if (zipFile.exists()) {
            return zipFile;
        }
        return null;
    }

    /**
     * getIdentifier returns 0 for an unknown name, and that case is returned as null instead of
     * reaching getString.
     */
    public final String getStringResource(String name) {
        int identifier = ((Resources) this.host).getIdentifier(name, "string", (String) this.payload);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.host).getString(identifier);
    }

    /**
     * host must already hold a KeyboardActionSet; a null host is handed to throwUninitialized with
     * the name keyboardActions.
     */
    public final KeyboardActionSet getKeyboardActions() {
        KeyboardActionSet actions = (KeyboardActionSet) this.host;
        if (actions != null) {
            return actions;
        }
        BaseHelper.throwUninitialized("keyboardActions");
        throw null;
    }

    public final boolean getPreventCornerOverlap2() {
        return ((CardView) this.payload).getPreventCornerOverlap();
    }

    /**
     * Bit 4 is ActionBar.DISPLAY_HOME_AS_UP; the result is false when the Activity has no action
     * bar.
     */
    @Override
    public final boolean isDisplayHomeAsUp() {
        ActionBar actionBar = ((Activity) this.host).getActionBar();
        return (actionBar == null || (actionBar.getDisplayOptions() & 4) == 0) ? false : true;
    }

    /**
     * The pager applies the insets itself first, and the method returns at once if that consumed
     * them. The reused Rect in host starts from the pager's own insets, so a pager with no
     * children returns them unchanged; e.g. top 24 with children returning 24 and 0 gives top 0.
     */
    @Override
    public final InsetsCompat onApplyInsets(View view, InsetsCompat insets) {
        InsetsCompat applied = ViewSupport.applyInsets(view, insets);
        if (applied.impl.isConsumed()) {
            return applied;
        }
        Rect bounds = (Rect) this.host;
        bounds.left = applied.getLeftInset();
        bounds.top = applied.getTopInset();
        bounds.right = applied.getRightInset();
        bounds.bottom = applied.getBottomInset();
        int childCount = ((ViewPager) this.payload).getChildCount();
        // Keep the smallest inset any child consumed on each side.
        for (int index = 0; index < childCount; index++) {
            // applied is not changed inside the loop, so every child receives the pager's full
            // insets, not the values already reduced.
            InsetsCompat childInsets = ViewSupport.dispatchInsets(((ViewPager) this.payload).getChildAt(index), applied);
            bounds.left = Math.min(childInsets.getLeftInset(), bounds.left);
            bounds.top = Math.min(childInsets.getTopInset(), bounds.top);
            bounds.right = Math.min(childInsets.getRightInset(), bounds.right);
            bounds.bottom = Math.min(childInsets.getBottomInset(), bounds.bottom);
        }
        return applied.withInsets(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Records the shadow padding, then sets the view padding on each side to shadow plus content
     * padding; e.g. left 4 with content padding left 8 gives view padding left 12.
     */
    public final void setCardPadding(int left, int top, int right, int bottom) {
        CardViews.shadowBounds((CardView) this.payload).set(left, top, right, bottom);
        Object card = this.payload;
        CardViews.setViewPadding((CardView) card, left + CardViews.contentPadding((CardView) card).left, top + CardViews.contentPadding((CardView) card).top, right + CardViews.contentPadding((CardView) card).right, bottom + CardViews.contentPadding((CardView) card).bottom);
    }

    /**
     * Ignored when the Activity has no action bar.
     */
    @Override
    public final void setDisplayOptions(int options) {
        ActionBar actionBar = ((Activity) this.host).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(options);
        }
    }

    /**
     * A null callback is sent as a null binder under code 99. Otherwise the callback is wrapped in
     * a stub binder that the map side can call back through. RemoteException is rethrown as an
     * unchecked exception.
     */
    public final void setInfoWindowClickListener(Referral callback) {
        try {
            if (callback == null) {
                ParcelProxy proxy = (GoogleMapDelegate) this.host;
                Parcel data = proxy.newParcel();
                ParcelHelper.writeBinder(data, null);
                proxy.send(data, 99);
                return;
            }
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            InfoWindowClickStub stub = new InfoWindowClickStub(callback);
            Parcel data = proxy.newParcel();
            ParcelHelper.writeBinder(data, stub);
            proxy.send(data, 99);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Sends the options under code 11 and reads a marker binder from the reply, which is recycled
     * after the read. A null binder yields null and not a Marker.
     */
    public final Marker addTileOverlay(MarkerOptions params) {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            Parcel data = proxy.newParcel();
            ParcelHelper.writeParcelable(data, params);
            Parcel reply = proxy.call(data, 11);
            MarkerHandle handle = MarkerStubs.asInterface(reply.readStrongBinder());
            reply.recycle();
            return handle != null ? new Marker(handle) : null;
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * The whole request is the single int 1, sent under code 16 without reading a reply.
     */
    public final void sendFlagOne() {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            Parcel data = proxy.newParcel();
            data.writeInt(1);
            proxy.send(data, 16);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Follows the same null-or-stub pattern as setInfoWindowClickListener, under code 30.
     */
    public final void setOnCameraIdleListener(CameraIdleListener listener) {
        try {
            if (listener == null) {
                ParcelProxy proxy = (GoogleMapDelegate) this.host;
                Parcel data = proxy.newParcel();
                ParcelHelper.writeBinder(data, null);
                proxy.send(data, 30);
                return;
            }
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            CameraIdleStub stub = new CameraIdleStub(listener);
            Parcel data = proxy.newParcel();
            ParcelHelper.writeBinder(data, stub);
            proxy.send(data, 30);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Unlike addTileOverlay, this returns a Polyline even when the reply binder is null, holding a
     * null handle. A binder whose interface lives in this process is used directly; any other is
     * wrapped in a RemoteProxy under the polyline interface name.
     */
    public final Polyline addPolyline(PolylineOptions options) {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            Parcel data = proxy.newParcel();
            ParcelHelper.writeParcelable(data, options);
            Parcel reply = proxy.call(data, 9);
            IBinder readStrongBinder = reply.readStrongBinder();
            int binderCode = PolylineStubs.binderCode;
            PolylineHandle handle = null;
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
                handle = queryLocalInterface instanceof PolylineHandle ? (PolylineHandle) queryLocalInterface : new RemoteProxy(readStrongBinder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3);
            }
            reply.recycle();
            return new Polyline(handle);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Applies each command in order to the EditBuffer in payload, then copies its text, selection
     * and composition into a new EditValue that also replaces host. Selection start and end are
     * packed into one long. An empty list still produces a fresh snapshot of the current buffer.
     */
    public final EditValue applyEdits(List editCommands) {
        BaseHelper.checkNotNull(editCommands, "editCommands");
        int count = editCommands.size();
        for (int index = 0; index < count; index++) {
            ((EditOperation) editCommands.get(index)).applyTo((EditBuffer) this.payload);
        }
        StyledText text = new StyledText(((EditBuffer) this.payload).text.toString(), null, 6);
        EditBuffer buffer = (EditBuffer) this.payload;
        long selection = DimensionUtils.pack(buffer.selectionStart, buffer.selectionEnd);
        Object current = this.payload;
        TextSelection composition = null;
        // compositionStart of -1 means no active composition, so composition stays null.
        if (((EditBuffer) current).compositionStart != -1) {
            EditBuffer composing = (EditBuffer) current;
            composition = new TextSelection(DimensionUtils.pack(composing.compositionStart, composing.compositionEnd));
        }
        EditValue value = new EditValue(text, selection, composition);
        this.host = value;
        return value;
    }

    /**
     * This setter has no null branch: the listener is always wrapped in a stub and sent under code
     * 28.
     */
    public final void setOnMapLongClickListener(MapLongClickListener listener) {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            LongClickStub stub = new LongClickStub(listener);
            Parcel data = proxy.newParcel();
            ParcelHelper.writeBinder(data, stub);
            proxy.send(data, 28);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * The update binder comes from profile.handle, which must be a CameraUpdateHandle or the cast
     * throws.
     */
    public final void moveCamera(BusProfile profile) {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            CameraUpdateHandle update = (CameraUpdateHandle) profile.handle;
            Parcel data = proxy.newParcel();
            ParcelHelper.writeBinder(data, update);
            // Code 4 moves the camera at once; animateCamera sends the same update under code 5.
            proxy.send(data, 4);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    public final void animateCamera(BusProfile profile) {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            CameraUpdateHandle update = (CameraUpdateHandle) profile.handle;
            Parcel data = proxy.newParcel();
            ParcelHelper.writeBinder(data, update);
            proxy.send(data, 5);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Sends an empty request under code 1, reads the position from the reply with
     * CameraPosition.CREATOR and recycles the reply before returning.
     */
    public final CameraPosition getCameraPosition() {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            Parcel reply = proxy.call(proxy.newParcel(), 1);
            CameraPosition cameraPosition = (CameraPosition) ParcelHelper.readParcelable(reply, CameraPosition.CREATOR);
            reply.recycle();
            return cameraPosition;
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Makes the binder call only while payload is null and caches the resulting HeaderMap there,
     * so later calls return the same object. A null reply binder still caches a HeaderMap, holding
     * a null delegate.
     */
    public final HeaderMap getUiSettings() {
        try {
            if (((HeaderMap) this.payload) == null) {
                ParcelProxy proxy = (GoogleMapDelegate) this.host;
                Parcel reply = proxy.call(proxy.newParcel(), 25);
                IBinder readStrongBinder = reply.readStrongBinder();
                CameraDelegate settings = null;
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    settings = queryLocalInterface instanceof CameraDelegate ? (CameraDelegate) queryLocalInterface : new CameraDelegate(readStrongBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
                }
                reply.recycle();
                this.payload = new HeaderMap(13, settings);
            }
            return (HeaderMap) this.payload;
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Sends an empty request under code 14.
     */
    public final void onStart() {
        try {
            ParcelProxy proxy = (GoogleMapDelegate) this.host;
            proxy.send(proxy.newParcel(), 14);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.z_2(e);
        }
    }

    /**
     * Writers hold the lock in payload. An existing entry for this thread is overwritten in place;
     * otherwise the map returned by with() is set into the AtomicReference, so readers that take
     * no lock see either the old map or the new one.
     */
    public final void setThreadValue(Object v) {
        long id = Thread.currentThread().getId();
        synchronized (this.payload) {
            ThreadValueMap valueMap = (ThreadValueMap) ((AtomicReference) this.host).get();
            int index = valueMap.indexOf(id);
            if (index >= 0) {
                valueMap.values[index] = v;
            } else {
                ((AtomicReference) this.host).set(valueMap.with(id, v));
            }
        }
    }

    /**
     * Strips every run of non-word characters from the key, adds it after the fixed prefix and
     * appends the type's extension, or its temporary extension when temporary is true; e.g. key
     * "a/b c" becomes "abc".
     */
    public static String cacheFileName(String str, CacheFileType fileType, boolean temporary) {
        StringBuilder sb = new StringBuilder("lottie_cache_");
        sb.append(str.replaceAll("\\W+", ""));
        sb.append(temporary ? fileType.tempExtension() : fileType.extension);
        return sb.toString();
    }

    /**
     * Encodes each string once as a JSON string literal and returns kind 18, with a clone of the
     * strings as host and the encoded options as payload. An IOException from the in-memory sink
     * is turned into an AssertionError.
     */
    public static ViewHelper jsonStringArray(String... strArr) {
        try {
            ByteSequence[] encodedNames = new ByteSequence[strArr.length];
            ByteSink sink = new ByteSink();
            int index = 0;
            // Each name is written as a quoted, escaped JSON string.
            while (index < strArr.length) {
                String str = strArr[index];
                String[] replacements = JsonEscapes.REPLACEMENTS;
                sink.writeByte(34);
                int length = str.length();
                int copied = 0;
                for (int position = 0; position < length; position++) {
                    char charAt = str.charAt(position);
                    // Characters below 128 use the escape table, where null means no escape;
                    // U+2028 and U+2029 are escaped because JavaScript treats them as line
                    // terminators, and every other character passes through.
                    String replacement = charAt < 128 ? replacements[charAt] : charAt == 8232 ? "\\u2028" : charAt == 8233 ? "\\u2029" : null;
                    if (replacement != null) {
                        // Unescaped runs are written in bulk: copied marks the first character not
                        // yet written, so if position 3 needs escaping while copied is 0,
                        // characters 0 to 2 go first, then the replacement, and copied becomes 4.
                        if (copied < position) {
                            sink.writeUtf8(str, copied, position);
                        }
                        sink.writeUtf8(replacement, 0, replacement.length());
                        copied = position + 1;
                    }
                }
                if (copied < length) {
                    sink.writeUtf8(str, copied, length);
                }
                sink.writeByte(34);
                sink.readByte();
                encodedNames[index] = new ByteSequence(sink.readByteString());
                index++;
            }
            // The clone keeps later changes to the caller's array out of this instance.
            return new ViewHelper((String[]) strArr.clone(), 18, ByteOptions.of(encodedNames));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
