/*
 * Builds one-time tutorial overlays that spotlight a view behind a dimmed background and show a
 * text card with an arrow, then shows them through one shared queue. A caller must call init
 * first. Each explain method checks and marks its own flag in that delegate, and builds its
 * showcase only while the focus view is visible; otherwise it returns null. The caller passes the
 * result to enqueue or addToQueue, and showQueuedShowCases starts the queue after a delay. When
 * the library inflates the custom layout, setupCustomViewAtTop or setupCustomViewAtBottom fills
 * the card, posts a runnable that positions it, and attaches the arrow.
 */
package io.ralbetia.managers.tutorials

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat

import io.ralbetia.R
import io.ralbetia.utils.isVisible

import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.OnViewInflateListener

class TutorialManager {

    private val TAG = TutorialManager::class.java.simpleName
    /**
     * Set only by init; any explain method called before init throws
     * UninitializedPropertyAccessException when it reads this.
     */
    lateinit var storage: TutorialDelegate
    /**
     * One queue per manager, so every showcase added through this instance is shown by the same
     * show call.
     */
    private val fancyShowCaseQueue = FancyShowCaseQueue()

    fun init(storage: TutorialDelegate) {
        this.storage = storage
    }

    /**
     * Settings shared by every overlay: the focus view, no focus animation, the overlay color from
     * resources and the title text. Callers add the shape, gravity, radius and custom layout
     * before build.
     */
    private fun createRalbetiaFancyShowCaseView(activity: Activity, focus: View, text: String): FancyShowCaseView.Builder {
        return FancyShowCaseView.Builder(activity)
            .focusOn(focus)
            .disableFocusAnimation() // an animation is shown when the focus is applied so this disables it
            .enableAutoTextPosition()
            .backgroundColor(ContextCompat.getColor(activity, R.color.tutoBackgroundOverlay))
            .titleSize(19, 1)
            .title(text)
    }

    /**
     * The generated id lets the ConstraintSet refer to the arrow. The arrow is added to the parent
     * before the caller clones and applies the set, so its constraints take effect.
     */
    private fun createArrow(context: Context, parentLayout: ViewGroup): ImageView {
        val arrow = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            setImageDrawable(context.getDrawable(R.drawable.ic_tuto_arrow))
            id = View.generateViewId()
        }
        parentLayout.addView(arrow)
        return arrow
    }

    /** A tooltip on [focus] with [text], its card above the focus when [atTop], below it otherwise. */
    fun createTooltip(activity: Activity, focus: View, text: String, atTop: Boolean): FancyShowCaseView {
        // Declared as null first so the inflate listener can capture it; the !! below relies on
        // the listener running only after build() has returned and this assignment has been made.
        var fancyShowCaseView: FancyShowCaseView? = null
        fancyShowCaseView = createRalbetiaFancyShowCaseView(activity, focus, text)
            .roundRectRadius(5)
            .customView(R.layout.tutorial_custom_view, object : OnViewInflateListener {
                override fun onViewInflated(view: View) {
                    if (atTop) setupCustomViewAtTop(activity, view, text, focus, fancyShowCaseView!!)
                    else setupCustomViewAtBottom(activity, view, text, focus, fancyShowCaseView!!)
                }
            })
            .build()
        return fancyShowCaseView
    }

    /**
     * Same as addToQueue.
     */
    fun enqueue(showCase: FancyShowCaseView) = addToQueue(showCase)

    fun addToQueue(showCase: FancyShowCaseView) {
        fancyShowCaseQueue.add(showCase)
    }

    /**
     * Handler() is bound to the calling thread's Looper, so this must run on a thread that has
     * one. The queue starts after delayedTime milliseconds, 700 by default. Each call posts
     * another show.
     */
    fun showQueuedShowCases(delayedTime: Long = 700L) {
        Handler().postDelayed({
            fancyShowCaseQueue.show()
        }, delayedTime)
    }

    fun explainRideProposition(
        activity: Activity,
        focus: View,
        text: String
    ): FancyShowCaseView? {
        // The flag is marked before the showcase is built or shown, so this tutorial is not
        // offered again even if the caller never queues the result.
        if (!storage.isTutorialRidePropositionMarked() && focus.isVisible) {
            storage.markTutorialRideProposition()
            var fancyShowCaseView: FancyShowCaseView? = null
            fancyShowCaseView =
                createRalbetiaFancyShowCaseView(activity, focus, text)
                    .titleGravity(Gravity.BOTTOM)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(36)
                    .fitSystemWindows(true)
                    .customView(R.layout.tutorial_custom_view, object : OnViewInflateListener {
                        override fun onViewInflated(view: View) {
                            setupCustomViewAtTop(activity, view, text, focus, fancyShowCaseView!!)
                        }
                    })
                    .build()
            // Only built here, not queued; the caller decides whether to enqueue it.
            return fancyShowCaseView
        } else return null
    }

    fun explainRideDetailsPickUpWalkTime(
        activity: Activity,
        focus: View,
        text: String
    ): FancyShowCaseView? {
        // Same gate as the ride proposition. A focus view that is hidden at this moment leaves the
        // flag unmarked, so a later call can still show it.
        if (!storage.isTutorialRideDetailsPickUpWalkTimeMarked() && focus.isVisible) {
            storage.markTutorialRideDetailsPickUpWalkTime()

            var fancyShowCaseView: FancyShowCaseView? = null
            fancyShowCaseView =
                createRalbetiaFancyShowCaseView(activity, focus, text)
                    .titleGravity(Gravity.BOTTOM)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(5)
                    .customView(R.layout.tutorial_custom_view, object : OnViewInflateListener {
                        override fun onViewInflated(view: View) {
                            setupCustomViewAtTop(
                                activity,
                                view,
                                text,
                                focus,
                                fancyShowCaseView!!
                            )
                        }
                    })
                    .build()
            return fancyShowCaseView
        } else return null
    }

    fun explainWaitingPickUp(
        activity: Activity,
        focus: View,
        text: String
    ): FancyShowCaseView? {
        // Like the others, but this card is placed below the focus with centered title gravity.
        if (!storage.isTutorialWaitingPickUpMarked() && focus.isVisible) {
            storage.markTutorialWaitingPickUp()

            var fancyShowCaseView: FancyShowCaseView? = null
            fancyShowCaseView =
                createRalbetiaFancyShowCaseView(activity, focus, text)
                    .titleGravity(Gravity.CENTER)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(36)
                    .customView(R.layout.tutorial_custom_view, object : OnViewInflateListener {
                        override fun onViewInflated(view: View) {
                            setupCustomViewAtBottom(
                                activity,
                                view,
                                text,
                                focus,
                                fancyShowCaseView!!
                            )
                        }
                    })
                    .build()
            return fancyShowCaseView
        } else return null
    }

    fun explainRideAssistance(
        activity: Activity,
        focus: View,
        text: String
    ): FancyShowCaseView? {
        // Like the others, but the card is placed below the focus with top title gravity and no
        // focus shape given, so the library default applies.
        if (!storage.isTutorialRideAssistanceMarked() && focus.isVisible) {
            storage.markTutorialRideAssistance()

            var fancyShowCaseView: FancyShowCaseView? = null
            fancyShowCaseView =
                createRalbetiaFancyShowCaseView(activity, focus, text)
                    .titleGravity(Gravity.TOP)
                    .roundRectRadius(5)
                    .enableAutoTextPosition()
                    .customView(R.layout.tutorial_custom_view, object : OnViewInflateListener {
                        override fun onViewInflated(view: View) {
                            setupCustomViewAtBottom(
                                activity,
                                view,
                                text,
                                focus,
                                fancyShowCaseView!!
                            )
                        }
                    })
                    .build()

            return fancyShowCaseView
        } else return null
    }

    /**
     * Card sits above the focus: the arrow is placed under the card and points down toward the
     * focus.
     */
    fun setupCustomViewAtTop(
        context: Context,
        customView: View,
        tutoText: String,
        focusView: View,
        finalShowCase: FancyShowCaseView
    ) {
        val textView = customView.findViewById<TextView>(R.id.card).apply {
            text = tutoText
        }
        // Fails with ClassCastException unless the card's parent in tutorial_custom_view is a
        // ConstraintLayout.
        val constraintParams = textView.layoutParams as ConstraintLayout.LayoutParams
        // Posting defers the adjustment to after the current layout pass, so the runnable can work
        // from the card's laid-out size and move its margins relative to focusView.
        textView.post(AdjustTopTextRunnable(constraintParams, finalShowCase, focusView, textView))

        val arrow = createArrow(context, customView as ViewGroup)
        // Same object as customView, so the layout root itself must be a ConstraintLayout.
        val mainLayout = customView as ConstraintLayout

        val arrowlayOut = ConstraintSet()
        // Cloning copies the constraints of every current child, the new arrow included, so
        // applyTo keeps the existing layout and adds only the two connections below.
        arrowlayOut.clone(mainLayout)
        // The arrow's top meets the card's bottom, and its left edge is 100 pixels in from the
        // card's left edge.
        arrowlayOut.connect(arrow.id, TOP, textView.id, BOTTOM, 0)
        arrowlayOut.connect(arrow.id, LEFT, textView.id, LEFT, 100)
        arrowlayOut.applyTo(mainLayout)

    }

    fun setupCustomViewAtBottom(
        context: Context,
        customView: View,
        tutoText: String,
        focusView: View,
        finalShowCase: FancyShowCaseView
    ) {
        val textView = customView.findViewById<TextView>(R.id.card).apply {
            text = tutoText
        }

        val constraintParams = textView.layoutParams as ConstraintLayout.LayoutParams
        textView.post(AdjustBottomTextRunnable(constraintParams, finalShowCase, focusView, textView))

        val arrow = createArrow(context, customView as ViewGroup).apply {
            // Rotated 180 degrees so the same drawable points up toward a focus that lies above
            // the card.
            rotation = 180f
        }

        val mainLayout = customView as ConstraintLayout

        val arrowlayOut = ConstraintSet()
        arrowlayOut.clone(mainLayout)
        // The arrow's bottom meets the card's top, and its right edge is 50 pixels in from the
        // card's right edge, mirroring the top case.
        arrowlayOut.connect(arrow.id, BOTTOM, textView.id, TOP, 0)
        arrowlayOut.connect(arrow.id, RIGHT, textView.id, RIGHT, 50)
        arrowlayOut.applyTo(mainLayout)
    }
}
