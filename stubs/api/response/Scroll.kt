// Stand-ins for Compose foundation's scroll internals (not served here) that DispatchingLambda kind 0 (a fling's
// decay frame) names: the scrollable's handle and the scope that consumes a frame's delta.
package api.response

class ScrollHandle

interface ScrollConsumer {
    fun consume(delta: Float): Float
}
