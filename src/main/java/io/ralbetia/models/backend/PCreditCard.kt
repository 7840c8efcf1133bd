/*
 * Holds a saved card as Gson reads it. Because every constructor parameter has a default, Kotlin
 * gives the class a no-argument constructor, so keys missing from the JSON keep these defaults.
 * The brand, the last four digits and the expiry live in the nested Data and are exposed through
 * getters.
 */
package io.ralbetia.models.backend

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * A saved payment card, read by Gson from the payment provider routes.
 */
class PCreditCard(
    val id: Int = -1,
    val name: String = "",
    val type: String = "",
    val data: Data = Data(),
    @SerializedName("default") val isDefault: Boolean = false,
    val expired: Boolean = false,
) {
    /**
     * Card details nested under "data"; the expiry month and year are read from exp_month and
     * exp_year.
     */
    class Data(
        val brand: String = "",
        val last4: String = "",
        @SerializedName("exp_month") val expMonth: Int = 0,
        @SerializedName("exp_year") val expYear: Int = 0,
    )

    val lastFour: String
        get() = data.last4

    val brand: String
        get() = data.brand

    /**
     * Month on two digits, then the year: 03/27.
     */
    val expiratedDateFormatted: String
        get() = String.format("%02d/%02d", data.expMonth, data.expYear % 100)

    /**
     * With month 3 and year 2027, expiratedDateFormatted gives 03/27 because 2027 % 100 is 27;
     * unset values give 00/00.
     */
    companion object {
        // Turns the JSONObject into text and back through Gson, so names follow SerializedName,
        // such as "default" for isDefault.
        fun from(json: JSONObject): PCreditCard = Gson().fromJson(json.toString(), PCreditCard::class.java)
    }
}
