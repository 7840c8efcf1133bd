package io.ralbetia.models.backend

/**
 * The backend's error detail (code and message): one name for app.model.ErrorResponse.
 */
typealias PRestError = app.model.ErrorResponse
