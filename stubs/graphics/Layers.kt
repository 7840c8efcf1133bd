// Stand-ins for Compose graphics (not served here) named by DispatchingLambda kinds 1 and 4: a graphics layer's
// scale, alpha and transform origin, a packed transform origin, and a path with its matrix.
package graphics

import android.graphics.Matrix
import android.graphics.Path

class LayerScope {
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var alpha = 1f
    @JvmField var transformOrigin = 0L
}

class OriginValue(@JvmField val packed: Long)

class PathWrapper(@JvmField val path: Path) {
    @JvmField val matrix = Matrix()
}
