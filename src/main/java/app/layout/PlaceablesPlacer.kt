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
    @JvmField val layoutInfo: StackMeasurePolicy,
    @JvmField val width: Int,
    @JvmField val measureScope: MeasureScope,
    @JvmField val positions: IntArray) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val session = input as Placeable.PlacementScope
        val placeables = placeables
        var placeableIndex = 0
        // positions is read in step with placeables, so it needs at least one entry per child.
        for (element in placeables) {
            val nextIndex = placeableIndex + 1
            val parentData = element.parentData as? RowColumnParentData
            val direction = measureScope.layoutDirection
            val alignment = parentData?.crossAxisAlignment
            val width = width
            // Both alignments get the spare width. Example: stack width 100 and child width 40
            // pass 60, and the alignment turns that into the x offset.
            with(session) {
                element.place(
                    if (alignment != null) alignment.align(width - element.width, direction, element, 0)
                    else layoutInfo.horizontalAlignment.align(0, width - element.width, direction),
                    positions[placeableIndex])
            }

            placeableIndex = nextIndex
        }
        return Unit
    }
}
