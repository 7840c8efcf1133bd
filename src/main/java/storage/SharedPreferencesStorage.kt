/*
 * Each tutorial has one boolean key. An is-method reads that key with a default of false, so a
 * tutorial never marked counts as not shown. A mark-method writes true. Nothing here sets a key
 * back to false.
 */
package storage

import android.content.SharedPreferences
import io.ralbetia.managers.tutorials.TutorialDelegate

/**
 * Keeps the shown tutorials as flags in the app's preferences.
 */
class SharedPreferencesStorage(val preferences: SharedPreferences) : TutorialDelegate {
    private fun isMarked(key: String) = preferences.getBoolean(key, false)

    /**
     * apply writes to disk in the background but updates the in-memory map at once, so an is-check
     * right after a mark already sees true.
     */
    private fun mark(key: String) = preferences.edit().putBoolean(key, true).apply()

    override fun isTutorialRidePropositionMarked() = isMarked(RIDE_PROPOSITION)
    override fun markTutorialRideProposition() = mark(RIDE_PROPOSITION)
    override fun isTutorialRideDetailsPickUpWalkTimeMarked() = isMarked(PICKUP_WALK_TIME)
    override fun markTutorialRideDetailsPickUpWalkTime() = mark(PICKUP_WALK_TIME)
    override fun isTutorialWaitingPickUpMarked() = isMarked(WAITING_PICKUP)
    override fun markTutorialWaitingPickUp() = mark(WAITING_PICKUP)
    override fun isTutorialRideAssistanceMarked() = isMarked(RIDE_ASSISTANCE)
    override fun markTutorialRideAssistance() = mark(RIDE_ASSISTANCE)

    companion object {
        private const val RIDE_PROPOSITION = "tutorial_ride_proposition"
        private const val PICKUP_WALK_TIME = "tutorial_ride_details_pickup_walk_time"
        private const val WAITING_PICKUP = "tutorial_waiting_pickup"
        // Renaming any of these keys loses the flags already saved, and those tutorials would show
        // again.
        private const val RIDE_ASSISTANCE = "ride_assistance_tuto"
    }
}
