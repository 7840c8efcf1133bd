package io.ralbetia

/**
 * Kind of user the SDK serves; its lowercased name is sent as user_group on every request.
 */
enum class RalbetiaUserType {
    CUSTOMER,
    DRIVER,
}
