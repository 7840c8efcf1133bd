/*
 * Passenger states as the backend writes them; getValue falls back to INITIAL, the first value.
 */
package io.ralbetia.models.backend

import io.ralbetia.models.frontend.PStringValue

enum class PassengerStatus(override val stringValue: String) : PStringValue {
    INITIAL("INITIAL"),
    INFORMED("INFORMED"),
    ONBOARD("ONBOARD"),
    DROPPED_OFF("DROPPED_OFF"),
    ABSENT("ABSENT"),
}
