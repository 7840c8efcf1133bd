package io.ralbetia.services

/**
 * A search for a given date, or for the next service.
 */
enum class RequestType {
    DATE,
    NEXT_SERVICE,
}
