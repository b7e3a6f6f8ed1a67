/*
 * Packs twenty-odd small zero-argument actions into one Function0 class, so a caller can hold any
 * of them as a plain callback and run it later by calling invoke. Each instance stores an integer
 * tag and two untyped operands, and invoke branches on the tag, casting the operands to the types
 * that branch expects. The actions touch unrelated areas: listener registries, modifier-node
 * semantics, placement, accessibility scroll tracking, background work, text fields, selection
 * handles, hash-map key copying and data-store file paths. Instances hold no state of their own
 * beyond the three constructor values, so each branch reads and writes only the objects passed in.
 */
package app.internal.dispatch

import android.content.Context
import android.view.KeyEvent

import androidx.room.r_2
import androidx.room.w_2

import placement.DataStoreState
import placement.PlacementDefaults

import state.StateOwner
import state.StatePair
import state.StateValue

import node.LayoutNode
import node.LayoutNodeWrapper
import node.MeasureContext
import node.MeasureNode
import node.ModifierNodeContainer
import node.NodeChangeHandler
import node.NodeHolder
import node.NodeModifierState
import node.NodeProvider
import node.NodeWithParent

import modifier.ModifierNode

import platform.ActionDispatcher
import platform.Cancellable
import platform.DragState
import platform.SemanticsNodeState
import platform.SemanticsOwner

import text.SelectionHandle
import text.SnapshotWriter
import text.TextFieldBuilder
import text.TextFieldState

import pointer.PointerEventHandler
import pointer.PointerNode

import semantics.FocusState

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import selection.SelectionGeometry
import selection.SelectionManager
import selection.TextFieldSelectionManager

import richtext.AnnotatedTextBuilder
import richtext.KeyEventHolder
import richtext.OpenEvent
import richtext.StyledText
import richtext.TextRanges

import collection.ObjectMap

import snapshot.MutableStateHolder
import snapshot.ObjectSetBuilder
import snapshot.MutableValueState

import input.ImeAction
import input.ImeOptions
import input.SelectionRange

import config.DataStoreConfig

import work.WorkManagerHolder
import work.WorkScheduling

import unit.PositionUtil
import unit.OffsetHolder

import source.StateSource
import vector.MutableVector
import traversal.NodeStack
import geometry.Offset
import geometry.Rect
import geom.GeometryMath
import geom.RectFactory
import sizes.SizeConversions
import events.Event
import events.EventSource
import channel.ValueChannel
import support.LayoutHelpers
import datastore.ChatIdHolder

import java.io.File
import java.util.UUID

// Packed offset whose two halves are NaN floats: no position.
private const val UNSPECIFIED_OFFSET = 9205357640488583168L

/**
 * The tag picks the branch in invoke, and first and second are its operands; a tag of 21 or more
 * falls through to the file-path branch, and a mismatched operand type fails with a
 * ClassCastException when invoked.
 */
class DispatchLambda(
    @JvmField val tag: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds the tag-13 action from the event and the dispatcher; the writer argument is not
     * stored.
     */
    constructor(
        writer: SnapshotWriter,
        event: OpenEvent,
        dispatcher: ActionDispatcher
    ) : this(13, event, dispatcher)

    /**
     * Runs the branch for this instance's tag and returns its result, which is Unit for the
     * side-effect branches, true for the two text-field handlers, or a computed value such as a
     * rect, offset, text or file.
     */
    override fun invoke(): Any? {

        when (tag) {
            0 -> {
                // The removal and the emptiness check happen under the registry lock, so listening
                // is stopped only by the call that removed the last listener; removing a key that
                // is not present returns false and leaves listening running.
                val registry = (first as ApiException).registry
                val key = second as ChatEventKey
                synchronized(registry.lock) {
                    if (registry.listeners.remove(key) && registry.listeners.isEmpty()) {
                        registry.stopListening()
                    }
                }
                return Unit
            }

            1 -> {
                val stateValue = (first as MutableStateHolder<*>).value as StateValue
                val owner = second as StateOwner
                val stateSource = owner.host.source.value as StateSource
                // The binding comes from r_2 applied to the owner's current source and the held
                // value, and the pair bundles all three for the caller.
                val binding = r_2(stateSource, stateValue)
                return StatePair(owner, stateValue, binding)
            }

            2 -> {
                // Applies the semantics of every matching node (and its delegates) to the shared config.
                val chain = (first as LayoutNode).nodes
                val configRef = second as Ref.ObjectRef<FocusState>
                // The tail's aggregate kind set covers the whole chain, so when bit 8 is absent
                // there the entire walk is skipped.
                if ((chain.tail.aggregateChildKindSet and 8) != 0) {
                    var node: ModifierNode? = chain.head
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: ModifierNode? = node
                            var stack: MutableVector<ModifierNode>? = null
                            // Depth-first walk over this node and its delegates, using an explicit
                            // stack instead of recursion; the loop ends once pop yields null.
                            while (current != null) {
                                if (current is NodeWithParent) {
                                    // A merging node gets a fresh config, so it and everything
                                    // applied after it in this walk write into the new object
                                    // rather than the one the caller passed in.
                                    if (current.shouldMergeDescendants()) {
                                        val config = FocusState()
                                        configRef.element = config
                                        config.mergingDescendants = true
                                    }

                                    // This runs after the merge check, so on a node that both
                                    // merges and clears, the clear flag lands on the newly created
                                    // config.
                                    if (current.shouldClearDescendants()) {
                                        configRef.element.clearingDescendants = true
                                    }
                                    current.applySemantics(configRef.element)

                                } else if ((current.kindSet and 8) != 0 && current is ModifierNodeContainer) {
                                    var delegate: ModifierNode? = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            // With exactly one matching delegate the walk simply
                                            // moves to it; only when a second one appears is the
                                            // stack allocated, and the first delegate found is
                                            // pushed along with the rest.
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(
                                                        arrayOfNulls<ModifierNode>(
                                                            16
                                                        )
                                                    )
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.next
                                    }
                                    // A single matching delegate has already become current, so
                                    // the loop continues without popping.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeStack.pop(stack)
                            }
                        }
                        node = node.child
                    }
                }

                return Unit
            }

            3 -> {
                val context = first as MeasureContext
                // Prefers the parent placeable's scope and falls back to the owner's scope when
                // there is no parent.
                val scope = context.placeable().parent?.placementScope
                    ?: (NodeProvider.requireOwner(context.node) as SemanticsOwner).placementScope
                val measureNode = second as MeasureNode
                val layerBlock = measureNode.layerBlock
                // Both branches place the same way, at the measured position shifted by the
                // placeable's apparent offset with the measured z-index; they differ only in
                // whether a layer block is passed.
                if (layerBlock == null) {
                    val placeable = context.placeable()
                    val position = measureNode.position
                    val zIndex = measureNode.zIndex
                    DataStoreState.attach(scope, placeable)
                    placeable.placeAt(PositionUtil.plus(position, placeable.apparentOffset), zIndex, null)

                } else {
                    val placeable = context.placeable()
                    val position = measureNode.position
                    val zIndex = measureNode.zIndex
                    DataStoreState.attach(scope, placeable)
                    placeable.placeAt(PositionUtil.plus(position, placeable.apparentOffset), zIndex, layerBlock)

                }

                return Unit
            }

            4 -> {
                // Nothing happens when the owner has no change callback.
                val callback = (first as NodeHolder).owner.changeCallback()
                if (callback != null) {
                    callback.invoke(NodeChangeHandler(second as NodeModifierState))
                }
                return Unit
            }

            5 -> {
                val rect = first as Rect?

                return if (rect == null) {
                    var wrapper: LayoutNodeWrapper? = second as LayoutNodeWrapper
                    if (!wrapper!!.node().isAttached) {
                        wrapper = null
                    }

                    if (wrapper != null) RectFactory.fromOffsetAndSize(
                        0L,
                        SizeConversions.toSize(wrapper.size)
                    )
                    else null

                } else {
                    rect
                }

            }

            6 -> {

                return SemanticsOwner.handleKeyEvent(first as SemanticsOwner, second as KeyEvent)

            }

            7 -> {

                val delegate = second as SemanticsNodeState
                val scrollState = first as DragState
                val xState = scrollState.horizontalRange
                val yState = scrollState.verticalRange
                val xOld = scrollState.oldX
                val yOld = scrollState.oldY
                // Each delta is the current range value minus the last recorded one, and is zero
                // when either is missing; for example an old x of 10 and a current value of 25
                // give a delta of 15, while a first call with no recorded value only records.
                val deltaX = if (xState != null && xOld != null) xState.value() - xOld else 0.0f
                val deltaY = if (yState != null && yOld != null) yState.value() - yOld else 0.0f
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val virtualId = delegate.toVirtualId(scrollState.nodeId)
                    val focusedWrapper = delegate.currentNodes().get(delegate.focusedVirtualId)

                    if (focusedWrapper != null) {
                        // Refreshes the focused node's screen bounds; an IllegalStateException
                        // from computing them is dropped so the invalidation and range update
                        // below still run.
                        try {
                            val focusedInfo = delegate.focusedNodeInfo
                            if (focusedInfo != null) {
                                val bounds = delegate.boundsInScreen(focusedWrapper)
                                focusedInfo.info.setBoundsInScreen(bounds)
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    delegate.view.invalidate()

                    val scrollWrapper = delegate.currentNodes().get(virtualId)

                    if (scrollWrapper != null) {
                        val semanticsNode = scrollWrapper.node
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                // Range updates and the subtree notification happen only when the
                                // scrolled node still has a semantics node with a layout node.
                                if (xState != null) {
                                    delegate.horizontalRanges.set(virtualId, xState)
                                }
                                if (yState != null) {
                                    delegate.verticalRanges.set(virtualId, yState)
                                }
                                delegate.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }

                // The current values are recorded whether or not anything changed, so the next
                // call measures its delta from this point.
                if (xState != null) {
                    scrollState.oldX = xState.value()
                }
                if (yState != null) {
                    scrollState.oldY = yState.value()
                }

                return Unit
            }

            8 -> {

                val workManager = first as WorkManagerHolder
                val database = workManager.database
                val id = second as UUID
                // The w_2 action runs inside a database transaction, and scheduling reads the
                // database only after that transaction has returned.
                database.runInTransaction(w_2(3, workManager, id))
                WorkScheduling.schedule(workManager.configuration, workManager.database, workManager.schedulers)

                return Unit
            }

            9 -> {

                val value = first as SelectionRange
                val selection = value.selection
                val state = second as MutableValueState<SelectionRange>
                // The state is written only when the selection range or the composition differs,
                // which avoids a state change for an identical value.
                if (!TextRanges.areEqual(selection, state.value.selection) || value.composition != state.value.composition) {
                    state.value = value
                }

                return Unit
            }

            10 -> {
                val writer = first as SnapshotWriter?
                if (writer != null) {
                    val transforms = writer.transforms
                    // With no transforms the cached text is reused; otherwise the text is rebuilt
                    // from the base, with each transform applied in list order to the same
                    // builder.
                    val result: StyledText? = if (transforms.isEmpty()) {
                        writer.cached
                    } else {
                        val builder = AnnotatedTextBuilder()
                        builder.append(writer.base)
                        val scope = TextFieldBuilder(builder)
                        val size = transforms.size
                        for (i in 0 until size) {
                            transforms[i].invoke(scope)
                        }
                        builder.build()
                    }
                    // The cache is overwritten with the new result, and when that result is null
                    // the second operand is returned as a fallback, as it is when there is no
                    // writer.
                    writer.cached = result
                    if (result != null) {
                        return result
                    }
                }

                return second as StyledText?

            }

            11 -> {
                val onImeAction = (first as TextFieldState).onImeAction
                val imeAction = (second as ImeOptions).imeAction
                // Passes the configured IME action to the field's callback and always returns
                // true.
                onImeAction.invoke(ImeAction(imeAction))

                return true
            }

            12 -> {

                val state = first as TextFieldState
                val handler = second as PointerEventHandler
                // An unfocused field activates the pointer handler, while a focused one cancels
                // its keyboard controller if it has one; either way the result is true.
                if (!state.hasFocus()) {
                    handler.activate()
                } else {
                    val controller = state.keyboardController
                    if (controller != null) {
                        (controller as Cancellable).cancel()
                    }
                }
                return true
            }

            13 -> {

                val annotation = (first as OpenEvent).item
                val dispatcher = second as ActionDispatcher
                // Only annotations holding a key-event value are dispatched, and an
                // IllegalArgumentException from the dispatcher is swallowed.
                if (annotation is KeyEventHolder) {
                    try {
                        dispatcher.dispatch(annotation.value)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                return Unit
            }

            14 -> {

                (first as EventSource).listener.invoke(second as Event)

                return Unit
            }

            15 -> {

                (first as Ref.ObjectRef<Any?>).element = (second as PointerNode).snapshot()

                return Unit
            }

            16 -> {

                val manager = first as SelectionManager
                // The container size is read from the high and low halves of the packed value held
                // in the state.
                val size = ((second as MutableValueState<*>).value as OffsetHolder).packed
                val selection = manager.selection()
                val position = if (selection != null) {
                    // The position follows whichever handle is being dragged; with no drag or no
                    // selection it stays the unspecified offset, and a cursor handle is rejected
                    // with an error.
                    when (manager.draggingHandle()) {
                        null -> UNSPECIFIED_OFFSET
                        SelectionHandle.SelectionStart -> {
                            SelectionGeometry.anchorPosition(manager, size, selection.start)
                        }
                        SelectionHandle.SelectionEnd -> {
                            SelectionGeometry.anchorPosition(manager, size, selection.end)
                        }
                        SelectionHandle.Cursor -> {
                            error("SelectionContainer does not support cursor")
                        }
                    }
                } else UNSPECIFIED_OFFSET

                return Offset(position)

            }

            17 -> {

                val manager = first as TextFieldSelectionManager
                val size = ((second as MutableValueState<*>).value as OffsetHolder).packed
                val dragPosition = manager.currentDragPosition()
                var position = UNSPECIFIED_OFFSET
                if (dragPosition != null) {
                    val dragOffset = dragPosition.packed
                    val state = manager.state
                    val text = if (state != null) state.textDelegate.text else null
                    if (text != null && text.text.length != 0) {
                        // The selection is packed with its start in the high 32 bits and its end
                        // in the low 32; for a selection from 3 to 7, shifting right by 32 gives 3
                        // and masking gives 7.
                        val handle = manager.draggingHandleState.value as SelectionHandle?
                        if (handle != null) {
                            val selectionOffset = when (handle) {
                                SelectionHandle.Cursor, SelectionHandle.SelectionStart -> {
                                    manager.value().selection shr 32
                                }
                                SelectionHandle.SelectionEnd -> {
                                    manager.value().selection and 0xffffffffL
                                }
                            }.toInt()

                            val fieldState = manager.state
                            if (fieldState != null) {
                                val layoutResult = fieldState.layoutResult()
                                if (layoutResult != null) {
                                    val currentState = manager.state
                                    if (currentState != null) {
                                        val currentText = currentState.textDelegate.text
                                        if (currentText != null) {
                                            // The raw offset is mapped into transformed text and
                                            // clamped to 0 through the text length, so an offset
                                            // past the end lands on the last position.
                                            val offset = GeometryMath.clampInt(
                                                manager.offsetMapping.toTransformed(selectionOffset),
                                                0,
                                                currentText.text.length
                                            )
                                            val dragX = Offset.getX(layoutResult.toLayoutPosition(dragOffset))
                                            val layout = layoutResult.layout
                                            val line = layout.lineForOffset(offset)
                                            val paragraphs = layout.paragraphs
                                            val lineLeft = layout.lineLeft(line)
                                            val lineRight = layout.lineRight(line)
                                            // The drag x is clamped to the horizontal extent of
                                            // the handle's line; the min and max cover lines whose
                                            // left edge lies to the right of their right edge.
                                            val x = GeometryMath.clampFloat(dragX, min(lineLeft, lineRight), max(lineLeft, lineRight))
                                            // Only follow the drag while it stays within half the width of the container.
                                            if (OffsetHolder.areEqual(size, 0L) || !(abs(dragX - x) > (size shr 32).toInt() / 2)) {
                                                // The y value is the vertical middle of the line, so
                                                // a line from 20 to 40 gives 30.
                                                val top = paragraphs.lineTop(line)
                                                position = GeometryMath.packOffset(x, (paragraphs.lineBottom(line) - top) / 2 + top)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                return Offset(position)
            }

            18 -> {

                // Walks the map's control bytes and hands every occupied slot's key to the builder.
                val map = first as ObjectMap<Any?, Any?>
                val builder = second as ObjectSetBuilder<Any?>
                val keys = map.keys
                val metadata = map.metadata
                // The last metadata word is never read, since the loop stops at the second-to-last
                // index.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // Words that fail this mask test are skipped without examining their
                        // bytes.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // The count is 8 for every word before lastIndex and 7 at lastIndex,
                            // so the walk stops after the final word.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A byte below 128 marks an occupied slot, and its key sits at the
                                // word index times 8 plus the byte position; for example word 2
                                // and byte 3 give key index 19.
                                if ((0xffL and slot) < 128L) {
                                    builder.add(keys[(i shl 3) + j])
                                }
                                // Shifting moves the next slot's byte into the low 8 bits.
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }

                return Unit
            }

            19 -> {

                (first as ValueChannel).offer(second)

                return Unit
            }

            20 -> {

                (first as Ref.ObjectRef<Any?>).element =
                    LayoutHelpers.resolve(second as DataStoreConfig, PlacementDefaults.DEFAULT)

                return Unit
            }

            else -> {

                val context = first as Context
                // The file lives under the application context's files directory, so an id named
                // chat resolves to datastore/chat.preferences_pb inside it.
                val fileName = "${(second as ChatIdHolder).name}.preferences_pb"

                return File(context.applicationContext.filesDir, "datastore/$fileName")
            }


        }
    }
}
