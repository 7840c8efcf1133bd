/*
 * Tracks four tutorials, each with a check that reports whether it was marked and a call that
 * marks it.
 */
package io.ralbetia.managers.tutorials

/**
 * Remembers which tutorials were already shown.
 */
interface TutorialDelegate {
    fun isTutorialRidePropositionMarked(): Boolean
    fun markTutorialRideProposition()
    fun isTutorialRideDetailsPickUpWalkTimeMarked(): Boolean
    fun markTutorialRideDetailsPickUpWalkTime()
    fun isTutorialWaitingPickUpMarked(): Boolean
    fun markTutorialWaitingPickUp()
    fun isTutorialRideAssistanceMarked(): Boolean
    fun markTutorialRideAssistance()
}
