// Stand-in for appcompat's tint context wrapper (TintContextWrapper, whose resources MultiLambda kind 25 wraps in
// VectorEnabledTintResources): a context wrapper that hands out its base resources.
package resources

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

class ResourceProvider(base: Context) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun baseResources(provider: ResourceProvider): Resources = provider.baseContext.resources
    }
}
