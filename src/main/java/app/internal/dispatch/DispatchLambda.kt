/*
 * Packs twenty-odd small zero-argument actions into one Function0 class, so a caller can hold any
 * of them as a plain callback and run it later by calling invoke. Each instance stores an integer
 * tag and two untyped operands, and invoke branches on the tag, casting the operands to the types
 * that branch expects. The actions touch unrelated areas: listener registries, modifier-node
 * semantics, placement, accessibility scroll tracking, background work, text fields, selection
 * handles, hash-map key copying and data-store file paths. Instances hold no state of their own
 * beyond the three constructor values, so each branch reads and writes only the objects passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.internal.dispatch

import androidx.collection.MutableScatterSet
import androidx.collection.ScatterMap
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.channels.SendChannel

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

// Packed offset whose two halves are NaN floats: no position.
private const val UNSPECIFIED_OFFSET = 9205357640488583168L

/**
 * The tag picks the branch in invoke, and first and second are its operands; a tag without a
 * branch returns Unit, and a mismatched operand type fails with a ClassCastException when invoked.
 * Tags 1, 3, 4, 6, 7, 8, 14, 15, 20 and the data-store file path are not here: they worked on
 * classes, fields or helpers that the libraries keep private, or on no library this app uses.
 */
class DispatchLambda(
    @JvmField val tag: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds the tag-13 action from the link and the uriHandler; the linkScope argument is not
     * stored.
     */
    internal constructor(
        linkScope: TextLinkScope,
        link: AnnotatedString.Range<*>,
        uriHandler: UriHandler
    ) : this(13, link, uriHandler)

    /**
     * Runs the branch for this instance's tag and returns its result, which is Unit for the
     * side-effect branches, true for the two text-field handlers, or a computed value such as a
     * rect, offset or text.
     */
    override fun invoke(): Any? {

        when (tag) {
            0 -> {
                // The removal and the emptiness check happen under the tracker's lock, so tracking
                // is stopped only by the call that removed the last listener; removing a listener that
                // is not present leaves tracking running.
                val tracker = (first as BaseConstraintController).tracker
                val listener = second as ControllerListenerPair
                tracker.removeListener(listener)
                return Unit
            }

            2 -> {
                // Applies the semantics of every matching node (and its delegates) to the shared config.
                val chain = (first as LayoutNode).nodes
                val configRef = second as Ref.ObjectRef<SemanticsConfiguration>
                // The head's aggregate kind set covers the whole chain, so when bit 8 is absent
                // there the entire walk is skipped.
                if ((chain.head.aggregateChildKindSet and 8) != 0) {
                    var node: Modifier.Node? = chain.head
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: Modifier.Node? = node
                            var stack: MutableVector<Modifier.Node>? = null
                            // Depth-first walk over this node and its delegates, using an explicit
                            // stack instead of recursion; the loop ends once pop yields null.
                            while (current != null) {
                                if (current is SemanticsModifierNode) {
                                    // A merging node gets a fresh config, so it and everything
                                    // applied after it in this walk write into the new object
                                    // rather than the one the caller passed in.
                                    if (current.shouldMergeDescendantSemantics) {
                                        val config = SemanticsConfiguration()
                                        configRef.element = config
                                        config.isMergingSemanticsOfDescendants = true
                                    }

                                    // This runs after the merge check, so on a node that both
                                    // merges and clears, the clear flag lands on the newly created
                                    // config.
                                    if (current.shouldClearDescendantSemantics) {
                                        configRef.element.isClearingSemantics = true
                                    }
                                    with(current) { configRef.element.applySemantics() }

                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    var delegate: Modifier.Node? = current.delegate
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
                                                        arrayOfNulls<Modifier.Node>(
                                                            16
                                                        ), 0
                                                    )
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // A single matching delegate has already become current, so
                                    // the loop continues without popping.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
                            }
                        }
                        node = node.child
                    }
                }

                return Unit
            }

            5 -> {
                val rect = first as Rect?

                return if (rect == null) {
                    var coordinates: LayoutCoordinates? = second as LayoutCoordinates
                    if (!coordinates!!.isAttached) {
                        coordinates = null
                    }

                    if (coordinates != null) Rect(
                        Offset.Zero,
                        coordinates.size.toSize()
                    )
                    else null

                } else {
                    rect
                }

            }

            9 -> {

                val value = first as TextFieldValue
                val selection = value.selection
                val state = second as MutableState<TextFieldValue>
                // The state is written only when the selection range or the composition differs,
                // which avoids a state change for an identical value.
                if (selection != state.value.selection || value.composition != state.value.composition) {
                    state.value = value
                }

                return Unit
            }

            10 -> {
                val linkScope = first as TextLinkScope?
                if (linkScope != null) {
                    // With no annotators the current text is reused; otherwise the text is rebuilt
                    // from the initial text, with each annotator applied in list order to the same
                    // builder, and kept as the scope's text.
                    return linkScope.applyAnnotators()
                }

                // Without a link scope the second operand is returned as a fallback.
                return second as AnnotatedString?

            }

            11 -> {
                val onImeAction = (first as LegacyTextFieldState).onImeActionPerformed
                val imeAction = (second as ImeOptions).imeAction
                // Passes the configured IME action to the field's callback and always returns
                // true.
                onImeAction.invoke(imeAction)

                return true
            }

            12 -> {

                val state = first as LegacyTextFieldState
                val focusRequester = second as FocusRequester
                // An unfocused field requests focus, while a focused one shows its keyboard
                // through its keyboard controller if it has one; either way the result is true.
                if (!state.hasFocus) {
                    focusRequester.requestFocus()
                } else {
                    val controller = state.keyboardController
                    if (controller != null) {
                        (controller as SoftwareKeyboardController).show()
                    }
                }
                return true
            }

            13 -> {

                val annotation = (first as AnnotatedString.Range<*>).item
                val uriHandler = second as UriHandler
                // Only URL annotations are opened, and an IllegalArgumentException from the URI
                // handler is swallowed.
                if (annotation is LinkAnnotation.Url) {
                    try {
                        uriHandler.openUri(annotation.url)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                return Unit
            }

            16 -> {

                val manager = first as SelectionManager
                // The container size is read from the high and low halves of the packed value held
                // in the state. The position follows whichever handle is being dragged; with no
                // drag or no selection it stays the unspecified offset, and a cursor handle is
                // rejected with an error.
                val size = ((second as MutableState<*>).value as IntSize)
                return calculateSelectionMagnifierCenterAndroid(manager, size)

            }

            17 -> {

                val manager = first as TextFieldSelectionManager
                val size = ((second as MutableState<*>).value as IntSize).packedValue
                val dragPosition = manager.currentDragPosition
                var position = UNSPECIFIED_OFFSET
                if (dragPosition != null) {
                    val state = manager.state
                    val text = if (state != null) state.textDelegate.text else null
                    if (text != null && text.text.length != 0) {
                        // The selection is packed with its start in the high 32 bits and its end
                        // in the low 32; for a selection from 3 to 7, shifting right by 32 gives 3
                        // and masking gives 7.
                        val handle = manager.draggingHandle
                        if (handle != null) {
                            val selectionOffset = when (handle) {
                                Handle.Cursor, Handle.SelectionStart -> {
                                    manager.value.selection.packedValue shr 32
                                }
                                Handle.SelectionEnd -> {
                                    manager.value.selection.packedValue and 0xffffffffL
                                }
                            }.toInt()

                            val fieldState = manager.state
                            if (fieldState != null) {
                                val layoutResult = fieldState.layoutResult
                                if (layoutResult != null) {
                                    val currentState = manager.state
                                    if (currentState != null) {
                                        val currentText = currentState.textDelegate.text
                                        if (currentText != null) {
                                            // The raw offset is mapped into transformed text and
                                            // clamped to 0 through the text length, so an offset
                                            // past the end lands on the last position.
                                            val offset = manager.offsetMapping.originalToTransformed(selectionOffset).coerceIn(
                                                0,
                                                currentText.text.length
                                            )
                                            val dragX = layoutResult.translateDecorationToInnerCoordinates(dragPosition).x
                                            val layout = layoutResult.value
                                            val line = layout.getLineForOffset(offset)
                                            val lineLeft = layout.getLineLeft(line)
                                            val lineRight = layout.getLineRight(line)
                                            // The drag x is clamped to the horizontal extent of
                                            // the handle's line; the min and max cover lines whose
                                            // left edge lies to the right of their right edge.
                                            val x = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                                            // Only follow the drag while it stays within half the width of the container.
                                            if (size == 0L || !(abs(dragX - x) > (size shr 32).toInt() / 2)) {
                                                // The y value is the vertical middle of the line, so
                                                // a line from 20 to 40 gives 30.
                                                val top = layout.getLineTop(line)
                                                position = Offset(x, (layout.getLineBottom(line) - top) / 2 + top).packedValue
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
                val map = first as ScatterMap<Any?, Any?>
                val builder = second as MutableScatterSet<Any?>
                val keys = map.keys
                val metadata = map.metadata
                // The last metadata word is never read, since the loop stops at the second-to-last
                // index.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var word = metadata[i]
                        // Words that fail this mask test are skipped without examining their
                        // bytes.
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            // The count is 8 for every word before lastIndex and 7 at lastIndex,
                            // so the walk stops after the final word.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A byte below 128 marks an occupied slot, and its key sits at the
                                // word index times 8 plus the byte position; for example word 2
                                // and byte 3 give key index 19.
                                if ((0xffL and word) < 128L) {
                                    builder.add(keys[(i shl 3) + j])
                                }
                                // Shifting moves the next slot's byte into the low 8 bits.
                                word = word shr 8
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

                (first as SendChannel<Any?>).trySend(second)

                return Unit
            }

            else -> {

                return Unit
            }
        }
    }
}
