package io.ralbetia.models.frontend.payment

import org.json.JSONObject

/**
 * The payment part of a booking or purchase: one name for payment.ParamsProvider.
 */
typealias PaymentParams = payment.ParamsProvider

/**
 * Payments without card details (credit, on board, free): one name for payment.PaymentMethodParams.
 */
typealias SimplePaymentParams = payment.PaymentMethodParams

fun Map<*, *>.toJson(): JSONObject = JSONObject(this)
