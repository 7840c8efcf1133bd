package io.ralbetia.api

import io.ralbetia.RalbetiaUserType
import io.ralbetia.api.ralbetiaAPICallBuilder.RalbetiaAPICallBuilder

/**
 * What every request needs: the builder that sends it, who sends it, where it goes and the tokens it
 * carries.
 */
interface RalbetiaGeneralParameters {
    var builder: RalbetiaAPICallBuilder
    var userType: RalbetiaUserType
    var appVersion: String
    var platformToken: String?
    var serverTerritory: String?
    val serverUrl: String
    var token: String?
}
