/*
 * Discount kinds sent as text; getValue falls back to PERCENTAGE.
 */
package io.ralbetia.models.backend

import io.ralbetia.models.frontend.PStringValue

enum class PromoType(override val stringValue: String) : PStringValue {
    PERCENTAGE("PERCENTAGE"),
    AMOUNT("AMOUNT"),
}
