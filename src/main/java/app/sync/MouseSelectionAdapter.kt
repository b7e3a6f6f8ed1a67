/*
 * A mouse selection observer that Java can implement. Compose foundation's MouseSelectionObserver
 * takes Offset positions, for which Kotlin mangles the JVM names, so this class hands the packed
 * Long to start, update and finish. SelectionMouseObserver was copied without the observer's extend
 * (shift-click) callbacks, so those start no selection and answer false. The functions below
 * forward the registrar calls and the Offset boxing that Java cannot name.
 */
@file:JvmName("MouseSelections")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.sync

import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

abstract class MouseSelectionAdapter : MouseSelectionObserver {
    abstract fun start(position: Long, adjustment: SelectionAdjustment): Boolean

    abstract fun update(position: Long, adjustment: SelectionAdjustment): Boolean

    abstract fun finish()

    final override fun onStart(downPosition: Offset, adjustment: SelectionAdjustment): Boolean =
        start(downPosition.packedValue, adjustment)

    final override fun onDrag(dragPosition: Offset, adjustment: SelectionAdjustment): Boolean =
        update(dragPosition.packedValue, adjustment)

    final override fun onDragDone() = finish()

    final override fun onExtend(downPosition: Offset): Boolean = false

    final override fun onExtendDrag(dragPosition: Offset): Boolean = false
}

fun SelectionRegistrar.notifySelectionUpdate(
    layoutCoordinates: LayoutCoordinates,
    newPosition: Long,
    previousPosition: Long,
    isStartHandle: Boolean,
    adjustment: SelectionAdjustment,
    isInTouchMode: Boolean,
): Boolean = notifySelectionUpdate(layoutCoordinates, Offset(newPosition), Offset(previousPosition), isStartHandle, adjustment, isInTouchMode)

fun boxOffset(packedValue: Long): Any = Offset(packedValue)
