// Stand-in for play-services' SignInOptions (Google Play services can't run here), the default that MultiHolder
// kind 5 (ClientSettings builder) starts from.
package signin

class SignInOptions {
    companion object {
        @JvmField
        val DEFAULT = SignInOptions()
    }
}
