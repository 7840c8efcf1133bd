/*
 * Turns the cached size, layout direction and a Shape into a DrawResult that paints a border with
 * the brush, and sets it as the scope's draw result. The stroke width comes from borderWidth in
 * pixels and is capped at half the smaller side. When the stroke is too wide for a hollow border,
 * the area is filled instead. Rectangles and rounded rectangles that pass isSimple go to their own
 * draw lambdas. Other rounded outlines use a path kept in BorderCacheState inside the shared
 * cache, and any other outline type throws.
 */
package app.equipment.draw

import app.compose.factory.ComposableLambdaFactory
import app.compose.modifiers.DrawCacheScope
import app.compose.modifiers.DrawResult
import app.ui.corners.CornerMath
import app.ui.dimension.Dimension
import app.ui.draw.BorderCache
import app.ui.drawstyle.FillStyle
import app.ui.drawstyle.StrokeStyle
import app.ui.geometry.ElapsedTime
import app.ui.geometry.OffsetValues
import app.ui.geometry.RoundRect
import app.ui.graphics.Brush
import app.ui.graphics.NativePath
import app.ui.graphics.RectangleOutline
import app.ui.graphics.RoundedOutline
import app.ui.graphics.Shape
import app.ui.offset.OffsetFactory
import app.ui.paths.GraphicsFactory
import app.ui.units.DimensionUtils

class BorderDrawLambda(
    val borderWidth: Float,
    val shape: Shape,
    val cache: BorderCache,
    val brush: Brush
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        val scope = p1 as DrawCacheScope
        val width = borderWidth
        // Both tests must pass: the width in pixels is not negative and the smaller side is
        // positive; otherwise the else branch draws only the content.
        val drawResult: DrawResult = if (DimensionUtils.toPx(width, scope) >= 0.0f && ElapsedTime.minDimension(scope.cacheParams.size()) > 0.0f) {
            // A width equal to zero still gets a 1px stroke; any other width is rounded up to
            // whole pixels, so 2.3px becomes 3.
            val strokePx = if (Dimension.sameAs(width, 0.0f)) 1.0f else Math.ceil(DimensionUtils.toPx(width, scope).toDouble()).toFloat()
            val minDimension = ElapsedTime.minDimension(scope.cacheParams.size())
            val two = 2f
            // Caps the stroke at half the smaller side, rounded up: for a 40×7 area half of 7
            // rounds up to 4, so a 10px stroke becomes 4.
            val strokeWidth = Math.min(strokePx, Math.ceil((minDimension / two).toDouble()).toFloat())
            val halfStroke = strokeWidth / two
            // The stroke is centred on its edge, so the rectangle is inset by half a stroke and
            // shrunk by a whole stroke; 100×50 with stroke 4 gives top-left (2,2) and size 96×46.
            val topLeft = OffsetFactory.offset(halfStroke, halfStroke)
            val borderSize = GraphicsFactory.size(
                ElapsedTime.width(scope.cacheParams.size()) - strokeWidth,
                ElapsedTime.height(scope.cacheParams.size()) - strokeWidth
            )
            // The stroke covers the whole area once it is wider than half the smaller side
            val fillArea = two * strokeWidth > ElapsedTime.minDimension(scope.cacheParams.size())
            val outline = shape.createOutline(scope.cacheParams.size(), scope.cacheParams.getLayoutDirection(), scope)
            if (outline is RoundedOutline) {
                val roundRect = outline.roundRect
                if (ComposableLambdaFactory.isSimple(roundRect)) {
                    // Only the top-left radius is handed on to RoundedBorderDrawLambda, together
                    // with the fill flag and the stroke geometry.
                    val cornerRadius = roundRect.topLeftRadius
                    val stroke = StrokeStyle(strokeWidth, 0.0f, 0, 0, 30)
                    val roundedDraw = RoundedBorderDrawLambda(
                        fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke
                    )
                    val roundedResult = DrawResult()
                    roundedResult.onDraw = roundedDraw
                    roundedResult
                } else {
                    // The cache state and its path are created once and then reset and rebuilt on
                    // each call, so later calls reuse the same path object.
                    var cacheData = cache.value as BorderCacheState?
                    if (cacheData == null) {
                        cacheData = BorderCacheState()
                        cache.value = cacheData
                    }
                    var path = cacheData.borderPath
                    if (path == null) {
                        path = GraphicsFactory.newPath()
                        cacheData.borderPath = path
                    }
                    val outerPath = path as NativePath
                    outerPath.reset()
                    outerPath.addRoundRect(roundRect)
                    // In fill mode the outer rounded rectangle stays whole and is drawn as a solid
                    // shape.
                    if (!fillArea) {
                        // Cuts the inner rounded rectangle out of the outer one
                        val innerPath = GraphicsFactory.newPath()
                        // The inner edges sit a full stroke in from each side, so for a 100×50
                        // round rect with stroke 4 the inner rectangle spans 4..96 by 4..46; each
                        // radius is passed through CornerMath.shrink with the stroke width.
                        innerPath.addRoundRect(
                            RoundRect(
                                strokeWidth,
                                strokeWidth,
                                roundRect.width() - strokeWidth,
                                roundRect.height() - strokeWidth,
                                CornerMath.shrink(strokeWidth, roundRect.topLeftRadius),
                                CornerMath.shrink(strokeWidth, roundRect.topRightRadius),
                                CornerMath.shrink(strokeWidth, roundRect.bottomRightRadius),
                                CornerMath.shrink(strokeWidth, roundRect.bottomLeftRadius)
                            )
                        )
                        outerPath.combine(outerPath, innerPath, 0)
                    }
                    val pathDraw = BorderDrawState(outerPath, 1, brush)
                    val pathResult = DrawResult()
                    pathResult.onDraw = pathDraw
                    pathResult
                }
            } else {
                if (outline !is RectangleOutline) {
                    // Reaching this point means the outline is neither rounded nor a rectangle, so
                    // the shape must return one of those two kinds.
                    throw androidx.fragment.app.z_2()
                }
                // In fill mode the whole size is filled from the origin; otherwise the inset
                // rectangle is stroked.
                val offset = if (fillArea) OffsetValues.ZERO else topLeft
                val size = if (fillArea) scope.cacheParams.size() else borderSize
                val style = if (fillArea) FillStyle.DEFAULT else StrokeStyle(strokeWidth, 0.0f, 0, 0, 30)
                val rectDraw = BorderDrawLambdaFill(brush, offset, size, style)
                val rectResult = DrawResult()
                rectResult.onDraw = rectDraw
                rectResult
            }
        } else {
            val contentOnly = ContentDrawLambda.DRAW_CONTENT
            val emptyResult = DrawResult()
            emptyResult.onDraw = contentOnly
            emptyResult
        }
        // The result is set on the scope and also returned to the caller.
        scope.drawResult = drawResult
        return drawResult
    }
}
