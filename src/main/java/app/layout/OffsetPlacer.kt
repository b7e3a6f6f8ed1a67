/*
 * Wraps a placement step that places one placeable, with the kind chosen when the object is built.
 * Kind 0 places at the offsets, kind 1 at their negation, and kind 2 centres it in a box whose
 * size the offsets give. Any other kind uses relative placement, which the placement scope may
 * mirror.
 */
package app.layout

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

class OffsetPlacer(
    @JvmField val placeable: Placeable,
    @JvmField val offsetX: Int,
    @JvmField val offsetY: Int,
    @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * This constructor always uses kind 2, so offsetX and offsetY act as the box's width and
     * height, not as a position.
     */
    constructor(offsetX: Int, placeable: Placeable, offsetY: Int) : this(placeable, offsetX, offsetY, 2)

    override fun invoke(input: Any?): Any? {
        val placementScope = input as Placeable.PlacementScope
        when (kind) {
            0 -> {
                with(placementScope) { placeable.place(offsetX, offsetY) }
            }

            1 -> {
                // Kind 1 negates both offsets: 10 and 5 place at -10 and -5.
                val x = -offsetX
                val y = -offsetY
                with(placementScope) { placeable.place(x, y) }
            }

            2 -> {
                // center the placeable within the given size
                with(placementScope) {
                    placeable.place(
                        ((offsetX - placeable.width).toFloat() / 2.0f).roundToInt(),
                        ((offsetY - placeable.height).toFloat() / 2.0f).roundToInt())
                }
            }

            else -> {
                with(placementScope) { placeable.placeRelative(offsetX, offsetY) }
            }
        }
        return Unit
    }
}
