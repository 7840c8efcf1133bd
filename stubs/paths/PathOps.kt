// Stand-in for Compose's Path.addPath (not served here): appends one path to another.
package paths

import graphics.PathWrapper

object PathOps {
    @JvmStatic
    fun append(target: PathWrapper, other: PathWrapper) {
        target.path.addPath(other.path)
    }
}
