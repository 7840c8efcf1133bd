package account

import io.ralbetia.api.RalbetiaGeneralParameters

/**
 * The app world's name for what every request needs (server, user type, app version, token): the
 * SDK's RalbetiaGeneralParameters, which the service locator takes from Ralbetia.
 */
interface AccountInfo : RalbetiaGeneralParameters
