/*
 * A delegating node whose layout and pointer input Java can implement. Kotlin gives measure and
 * onPointerEvent mangled JVM names for their value-class parameters (Constraints, IntSize), so this
 * class answers them by handing the packed Long to abstract methods with plain names. The functions
 * below forward the Density, Measurable, Constraints and pointer-input calls Java cannot name, with
 * the library's names and parameter order and the value classes as raw Float/Long.
 */
@file:JvmName("LayoutInputNodes")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout2

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.offset

abstract class LayoutInputNode : DelegatingNode(), LayoutModifierNode, PointerInputModifierNode {
    abstract fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult

    abstract fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: Long)

    final override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        measure(this, measurable, constraints.value)

    final override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) =
        onPointerEvent(pointerEvent, pass, bounds.packedValue)
}

fun Density.roundToPx(dp: Float): Int = Dp(dp).roundToPx()

fun Measurable.measure(constraints: Long): Placeable = measure(Constraints(constraints))

fun offset(constraints: Long, horizontal: Int = 0, vertical: Int = 0): Long =
    Constraints(constraints).offset(horizontal, vertical).value

fun PointerInputModifierNode.onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: Long) =
    onPointerEvent(pointerEvent, pass, IntSize(bounds))
