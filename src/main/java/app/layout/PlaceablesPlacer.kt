/*
 * Places the children of a vertical stack in one pass. The caller supplies the measured children,
 * the policy, the stack width and the y positions it computed. For x, each child's own cross-axis
 * alignment from its parent data takes priority over the policy's horizontal alignment. The layout
 * direction comes from the measure scope for every child.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlaceablesPlacer(
    @JvmField val placeables: Array<Placeable>,
    @JvmField val measurePolicy: StackMeasurePolicy,
    @JvmField val width: Int,
    @JvmField val measureScope: MeasureScope,
    @JvmField val positions: IntArray) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val placementScope = input as Placeable.PlacementScope
        var placeableIndex = 0
        // positions is read in step with placeables, so it needs at least one entry per child.
        for (placeable in placeables) {
            val nextIndex = placeableIndex + 1
            val parentData = placeable.parentData as? RowColumnParentData
            val direction = measureScope.layoutDirection
            val alignment = parentData?.crossAxisAlignment
            // Both alignments get the spare width. Example: stack width 100 and child width 40
            // pass 60, and the alignment turns that into the x offset.
            with(placementScope) {
                placeable.place(
                    if (alignment != null) alignment.align(width - placeable.width, direction, placeable, 0)
                    else measurePolicy.horizontalAlignment.align(0, width - placeable.width, direction),
                    positions[placeableIndex])
            }

            placeableIndex = nextIndex
        }
        return Unit
    }
}
