package io.ralbetia.services

/**
 * Holder of the in-app event jobs; none is called through it yet.
 */
class PMarketingEventService
