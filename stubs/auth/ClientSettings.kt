// Stand-in for play-services' ClientSettings (Google Play services can't run here), as MultiHolder kind 5 builds it.
package auth

import android.accounts.Account
import collection.ArraySet
import signin.SignInOptions

class ClientSettings(
    @JvmField val account: Account?,
    @JvmField val requiredScopes: ArraySet<*>?,
    @JvmField val optionalApiSettings: Map<*, *>?,
    @JvmField val realClientPackageName: String?,
    @JvmField val realClientClassName: String?,
    @JvmField val signInOptions: SignInOptions?,
)
