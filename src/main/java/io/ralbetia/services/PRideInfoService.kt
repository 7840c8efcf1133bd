package io.ralbetia.services

/**
 * Holder of the ride-information jobs; none is called through it yet.
 */
class PRideInfoService
