package app.ui.functions

import app.callbacks.InvoiceCounterAction
import org.json.JSONObject

// Reads the reduced price response and passes price, remaining usage count and message to the callback.
class PriceResponseParser(val callback: InvoiceCounterAction) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val body = p1 as JSONObject
        // A missing or unconvertible key throws JSONException, so the callback is not called. The
        // price is narrowed to Float.
        val proposedPrice = body.getDouble("reduced_price").toFloat()
        val message = body.getString("message")
        val usageCountRemaining = body.getInt("remaining_usage_count")
        callback.invoke(proposedPrice, usageCountRemaining, message)
        return Unit
    }
}
