/*
 * Runs one of three unrelated jobs on a target object, chosen by kind. Kind 0 attaches a
 * ShowCaseLayout to its parent and picks the spotlight shape from the props. It then builds the
 * ShowCaseView that draws the overlay, inflates the content above it, starts the enter animation
 * and records the show case as shown in preferences. Kind 1 loops, asking an n_2 target how long
 * to wait and waiting on its monitor until it returns -1. Any other kind runs L, E and J on an
 * X7.g_2 target under its lock, guarded and recorded by its boolean fields.
 */
package app.showcase;

import app.spotlight.FadeInAnimation;
import app.spotlight.ShowCaseProps;
import app.spotlight.ShowCaseView;
import app.spotlight.SpotlightController;
import app.spotlight.SpotlightParams;

import callbacks.DispatchCallback;

import extensions.ActivityExtensions;

import listeners.ViewInflatedListener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.O0_2;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.n_2;

import streams.BufferingSink;
import streams.DiscardSink;
import streams.StreamUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ShowCaseRunnable implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * kind is fixed here and picks the branch in run; target must be of the type that branch casts
     * to, or run throws ClassCastException.
     */
    public ShowCaseRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ShowCaseLayout showCaseLayout = (ShowCaseLayout) this.target;
                // Nothing is attached once the activity is finishing.
                if (!ShowCaseLayout.activityOf(showCaseLayout).isFinishing()) {
                    Activity activity = ShowCaseLayout.activityOf(showCaseLayout);
                    // The tag lookup on the activity's root view finds a show case that is already
                    // attached; when one is found this run stops, so this path never attaches a
                    // second tagged layout.
                    ShowCaseLayout attachedShowCase = (ShowCaseLayout) ActivityExtensions.getRootView(activity).findViewWithTag("ShowCaseViewTag");
                    // Clickable is set to the inverse of props.blockTouch before the attached
                    // check, so it is updated even when the run stops there.
                    showCaseLayout.setClickable(!showCaseLayout.props.blockTouch);
                    if (attachedShowCase == null) {
                        // This is the tag the lookup above matches on later runs.
                        showCaseLayout.setTag("ShowCaseViewTag");
                        showCaseLayout.setId(2131296964);
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the layout fills its
                        // parent in both directions.
                        showCaseLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        ViewGroup viewGroup = showCaseLayout.parent;
                        // A null parent skips the add, but the rest of the setup still runs on the
                        // detached layout.
                        if (viewGroup != null) {
                            viewGroup.addView(showCaseLayout);
                        }
                        showCaseLayout.setOnTouchListener(new O0_2(9, showCaseLayout));
                        SpotlightController spotlightController = showCaseLayout.presenter;
                        if (spotlightController != null) {
                            // When the controller already has a shape from an earlier run, its
                            // previous paddings are copied into the layout before the branches
                            // below overwrite them.
                            if (spotlightController.isAnimating) {
                                showCaseLayout.innerPadding = spotlightController.innerPadding;
                                showCaseLayout.outerPadding = spotlightController.outerPadding;
                            }
                            ShowCaseProps showCaseProps = spotlightController.properties;
                            // The rectangle branch needs both sides positive; rectWidth and
                            // rectHeight go into marginTop and marginRight as they stand.
                            if (showCaseProps.rectWidth > 0 && showCaseProps.rectHeight > 0) {
                                spotlightController.innerPadding = showCaseProps.x;
                                spotlightController.outerPadding = showCaseProps.y;
                                spotlightController.marginTop = showCaseProps.rectWidth;
                                spotlightController.marginRight = showCaseProps.rectHeight;
                                spotlightController.shape = SpotlightShape.ROUNDED_RECTANGLE;
                                spotlightController.isAnimating = true;
                            }
                            // This is checked after the rectangle, so the circle wins when both
                            // are set. With rectWidth 100, rectHeight 40 and circleRadius 30,
                            // shape ends as CIRCLE with radius 30, while marginTop 100 and
                            // marginRight 40 stay. With neither set, shape and isAnimating keep
                            // their earlier values.
                            if (showCaseProps.circleRadius > 0) {
                                spotlightController.innerPadding = showCaseProps.x;
                                spotlightController.radius = showCaseProps.circleRadius;
                                spotlightController.outerPadding = showCaseProps.y;
                                spotlightController.shape = SpotlightShape.CIRCLE;
                                spotlightController.isAnimating = true;
                            }
                            int defaultValue = ShowCaseView.DEFAULT_VALUE;
                            Activity activity2 = ShowCaseLayout.activityOf(showCaseLayout);
                            ShowCaseProps showCaseProps2 = showCaseLayout.props;
                            // The same presenter field is read again; a null here throws just as
                            // the outer check does.
                            SpotlightController spotlightController2 = showCaseLayout.presenter;
                            if (spotlightController2 != null) {
                                ShowCaseView showCaseView2 = new ShowCaseView(activity2, null);
                                showCaseView2.focusType = 1;
                                showCaseView2.focusScale = 1.0d;
                                showCaseView2.focusStep = 20;
                                showCaseView2.focusEnabled = true;
                                // Layer type 2 is View.LAYER_TYPE_HARDWARE, so the view draws into
                                // its own offscreen layer, and pixels cleared by the CLEAR paint
                                // below become transparent within that layer.
                                showCaseView2.setLayerType(2, null);
                                // Makes sure onDraw is called for this view.
                                showCaseView2.setWillNotDraw(false);
                                // Colour 0 is fully transparent, which leaves all visible colour
                                // to the paints.
                                showCaseView2.setBackgroundColor(0);

                                // create background paint
                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                // The colour comes from the view's bgColor as it stands now,
                                // before setBgColor below applies the props value.
                                paint.setColor(showCaseView2.bgColor);
                                paint.setAlpha(255);
                                showCaseView2.bgPaint = paint;

                                // create clear paint
                                Paint paint2 = new Paint();
                                // CLEAR sets every pixel it draws over to transparent, so a shape
                                // drawn with this paint leaves a see-through area in the
                                // background.
                                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                paint2.setAlpha(255);
                                paint2.setAntiAlias(true);

                                showCaseView2.clearPaint = paint2;
                                showCaseView2.clearPath = new Path();

                                // create border paint
                                Paint paint33 = new Paint();
                                paint33.setAntiAlias(true);
                                // Colour and width are read from the view's current fields, before
                                // setFocusBorderColor and setFocusBorderSize below; STROKE draws
                                // outlines only.
                                paint33.setColor(showCaseView2.focusBorderColor);
                                paint33.setStrokeWidth(showCaseView2.focusBorderSize);
                                paint33.setStyle(Paint.Style.STROKE);
                                showCaseView2.focusBorderPaint = paint33;

                                showCaseView2.rectF = new RectF();

                                // Presenter and props values reach the view only after all paints
                                // and the path exist.
                                showCaseView2.setPresenter$fancyshowcaseview_release(spotlightController2);
                                showCaseView2.setBgColor(showCaseProps2.bgColor);
                                showCaseView2.setFocusAnimationMaxValue(showCaseProps2.focusAnimationMaxValue);
                                showCaseView2.setFocusAnimationStep(showCaseProps2.focusAnimationStep);
                                showCaseView2.setFocusAnimationEnabled(showCaseProps2.focusAnimationEnabled);
                                showCaseView2.setFocusBorderColor(showCaseProps2.focusBorderColor);
                                showCaseView2.setFocusBorderSize(showCaseProps2.focusBorderSize);
                                showCaseView2.setRoundRectRadius(showCaseProps2.roundRectRadius);
                                showCaseView2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                // Added before the content view, so the content, as a later child,
                                // is drawn on top of this view.
                                showCaseLayout.addView(showCaseView2);
                                ShowCaseProps showCaseProps3 = showCaseLayout.props;
                                int layoutId = showCaseProps3.layoutId;
                                // A layoutId of 0 inflates the built-in layout and hands it to
                                // DefaultViewInflater; any other id inflates the props layout and
                                // hands it to the props' inflatedListener.
                                if (layoutId == 0) {
                                    DefaultViewInflater defaultViewInflater = new DefaultViewInflater(showCaseLayout);
                                    Activity activity3 = showCaseLayout.activity;
                                    if (activity3 != null) {
                                        // Passing the layout as parent with attachToRoot false
                                        // gives the inflated view fitting layout params, and
                                        // addView attaches it explicitly.
                                        View inflatedView = activity3.getLayoutInflater().inflate(2131492992, showCaseLayout, false);
                                        if (inflatedView != null) {
                                            showCaseLayout.addView(inflatedView);
                                            defaultViewInflater.onViewInflated(inflatedView);
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                                        throw null;
                                    }
                                } else {
                                    ViewInflatedListener viewInflatedListener2 = showCaseProps3.inflatedListener;
                                    Activity activity4 = showCaseLayout.activity;
                                    if (activity4 != null) {
                                        View inflatedView2 = activity4.getLayoutInflater().inflate(layoutId, showCaseLayout, false);
                                        if (inflatedView2 != null) {
                                            showCaseLayout.addView(inflatedView2);
                                            // A null listener still leaves the inflated view
                                            // attached.
                                            if (viewInflatedListener2 != null) {
                                                viewInflatedListener2.onViewInflated(inflatedView2);
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                                        throw null;
                                    }
                                }
                                SpotlightParams spotlightParams = showCaseLayout.animationPresenter;
                                if (spotlightParams != null) {
                                    ShowCaseAction showCaseAction = new ShowCaseAction(showCaseLayout, 4);
                                    DispatchCallback animationCallback = new DispatchCallback(12, showCaseLayout);
                                    Animation animation = spotlightParams.androidProps.enterAnimation;
                                    // A null enterAnimation runs neither path.
                                    if (animation != null) {
                                        if (animation instanceof FadeInAnimation) {
                                            // getClass() only forces a NullPointerException when
                                            // screen is null, and its result is discarded. A
                                            // FadeInAnimation runs showCaseAction directly instead
                                            // of going through animationCallback.
                                            spotlightParams.screen.getClass();
                                            showCaseAction.invoke();
                                        } else {
                                            animationCallback.invoke(animation);
                                        }
                                    }
                                    SpotlightController spotlightController3 = showCaseLayout.presenter;
                                    if (spotlightController3 != null) {
                                        // Remember that this show case has been displayed
                                        String str = showCaseLayout.props.prefKey;
                                        // With a null prefKey nothing is stored, so this layout is
                                        // never marked as shown here; apply() writes
                                        // asynchronously.
                                        if (str != null) {
                                            SharedPreferences sp = spotlightController3.owner.preferences;
                                            if (sp != null) {
                                                SharedPreferences.Editor edit = sp.edit();
                                                if (edit != null) {
                                                    edit.putBoolean(str, true);
                                                    edit.apply();
                                                }
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("animationPresenter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                return;
            case 1:
                n_2 rng = (n_2) this.target;
                while (true) {
                    // a is given the current nanoTime and returns -1 to stop, a positive number of
                    // nanoseconds to wait, or 0 to ask again at once.
                    long waitNanos = rng.a(System.nanoTime());
                    if (waitNanos == -1) {
                        return;
                    }
                    if (waitNanos > 0) {
                        // Object.wait takes milliseconds plus a nanosecond remainder from 0 to
                        // 999999; 2500000 ns splits into 2 ms and 500000 ns.
                        long millis = waitNanos / 1000000;
                        long nanos = waitNanos - (millis * 1000000);
                        // wait needs the target's monitor held, or it throws
                        // IllegalMonitorStateException; holding that same monitor, other code can
                        // end the wait early with notify.
                        synchronized (this.target) {
                            // An interrupt only cuts the wait short; the exception is swallowed
                            // and the loop asks a again.
                            try {
                                ((n_2) this.target).wait(millis, (int) nanos);
                            } catch (java.lang.InterruptedException e) {
                            }
                        }
                    }
                }
            default:
                X7.g_2 cache;
                // Flags are read and changed only while the target's monitor is held.
                synchronized (this.target) {
                    cache = (X7.g_2) this.target;
                    // !(!Z | H1) means Z && !H1, with both operands evaluated. Z true and H1 false
                    // runs the pass; any other pair skips it.
                    if (!(!cache.Z | cache.H1)) {
                        try {
                            // makes the IOException catch legal for calls that don't declare it
                            if (false) {
                                throw (IOException) null;
                            }
                            // A failing L only sets I1; the E and J block below still runs.
                            cache.L();
                        } catch (IOException e) {
                            cache.I1 = true;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // X is reset to 0 only after J returns normally.
                            if (cache.E()) {
                                cache.J();
                                cache.X = 0;
                            }
                        } catch (IOException e3) {
                            // A failure in E or J sets J1 and replaces M with a BufferingSink over
                            // a DiscardSink; X keeps its value.
                            cache.J1 = true;
                            Logger logger = StreamUtils.logger;
                            cache.M = new BufferingSink(new DiscardSink());
                        }
                    }
                }
                return;
        }
    }
}
