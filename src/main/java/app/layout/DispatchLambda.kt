/*
 * Bundles many one-argument callbacks into one class that picks its behaviour from a case number.
 * Each case casts the two stored objects and the call's input to the types that case expects, then
 * does its work. The work covers attaching and detaching platform listeners, placing measured
 * children, handling key and pointer events, clipping highlight shapes and filling selection menus.
 * Several effect cases return an EffectDisposer built with their own stored objects and a second
 * case number. No state is shared between cases beyond the stored objects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import android.content.ClipDescription
import android.content.ComponentCallbacks
import android.content.Context
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import androidx.collection.MutableLongObjectMap
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListMeasuredItem
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.TextItem
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlockGraphicsLayerModifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupPositionProvider
import androidx.work.impl.constraints.ConstraintsState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * The constructor's three values choose the behaviour: caseIndex selects a branch of invoke, and
 * the cast types of receiver and argument must match that branch, or invoke throws a
 * ClassCastException. Cases 3, 7, 8, 11, 15 and 18 are not here: they worked on classes or helpers
 * that the libraries keep private, so nothing outside those libraries can build them.
 */
class DispatchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Drops its first parameter and moves the case number to the front; callers that pass it last
     * get the same object as the primary constructor.
     */
    constructor(ignored: Any?, receiver: Any?, argument: Any?, caseIndex: Int) : this(caseIndex, receiver, argument)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Any caseIndex outside 0..28, or of a case not listed, falls to the else branch, which
        // treats the stored objects as a placeable and a layer holder.
        return when (caseIndex) {
            0 -> {
                val scope = input as DisposableEffectScope?
                val insetsHolder = this.receiver as WindowInsetsHolder
                val view = this.argument as View
                // Listeners are installed only while the holder's access count is still 0, so when
                // several callers share one holder and view, only the first registers them; every
                // call still raises the count. A detached view gets no insets request; the
                // attach-state listener is registered so the listener still hears about attachment.
                insetsHolder.incrementAccessors(view)
                EffectDisposer(0, insetsHolder, view)
            }

            1 -> {
                val constraintsState = input as ConstraintsState
                val job = this.receiver as Job
                // The task handle is cancelled before the event is forwarded, so the sink receives
                // the event after that cancellation is requested.
                job.cancel(null)
                (this.argument as ProducerScope<ConstraintsState>).trySend(constraintsState)
                Unit
            }

            2 -> {
                val scope = input as DisposableEffectScope?
                val popup = this.receiver as PopupLayout
                // The provider has to be set before updatePosition runs, or the position would be
                // computed from the previous provider.
                popup.positionProvider = this.argument as PopupPositionProvider
                popup.updatePosition()
                scope!!.onDispose {}
            }

            4 -> {
                val placementScope = input as Placeable.PlacementScope
                val measuredItems = this.receiver as ArrayList<LazyListMeasuredItem>
                measuredItems.let { items ->
                    for (index in items.indices) {
                        val item = items[index]
                        // An item whose position has not been set yet stops the placement with
                        // "position() should be called first". With reverse layout only the
                        // main-axis coordinate is flipped, and the item's visualOffset is added
                        // after any mirroring; vertical items are placed as they are, horizontal ones
                        // mirrored for right-to-left layouts.
                        item.place(placementScope, false)
                    }
                }
                (this.argument as MutableState<*>).value
                Unit
            }

            5 -> {
                val scope = input as DisposableEffectScope?
                val context = this.receiver as Context
                // Callbacks are registered on the application context rather than on the given
                // context; the returned object is built from that same context and callback.
                val applicationContext = context.applicationContext
                val callbacks = this.argument as ComponentCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                EffectDisposer(2, context, callbacks)
            }

            6 -> {
                val scope = input as DisposableEffectScope?
                val context = this.receiver as Context
                // Same steps as case 5, for resource callbacks.
                val applicationContext = context.applicationContext
                val callbacks = this.argument as ComponentCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                EffectDisposer(3, context, callbacks)
            }

            9 -> {
                val cause = input as Throwable?
                val dispatcher = this.receiver as AndroidUiDispatcher
                val frameCallback = this.argument as Choreographer.FrameCallback
                // Removal runs under the dispatcher's lock, so it does not overlap other code
                // holding that lock while it changes the pending frame callbacks.
                dispatcher.removeFrameCallback(frameCallback)
                Unit
            }

            10 -> {
                val cause = input as Throwable?
                val frameClock = this.receiver as AndroidUiFrameClock
                val frameCallback = this.argument as Choreographer.FrameCallback
                frameClock.choreographer.removeFrameCallback(frameCallback)
            }

            12 -> {
                // The input number is truncated to Int and used as an index into the stored list;
                // that list lookup throws if the index is out of range.
                val index = (input as Number).toInt()
                val callback = this.receiver as (Any?) -> Any?
                val item = (this.argument as List<Any?>)[index]
                callback.invoke(item)
            }

            13 -> {
                // Same as case 12, except the callback gets both the index and the item.
                val index = (input as Number).toInt()
                val callback = this.receiver as (Int, Any?) -> Any?
                val item = (this.argument as List<*>)[index]
                callback.invoke(index, item)
            }

            14 -> {
                val nativeEvent: KeyEvent = (input as ComposeKeyEvent).nativeKeyEvent
                // back key released while a selection handle is shown
                val handled =
                    (receiver as LegacyTextFieldState).handleState == HandleState.Selection && nativeEvent.keyCode == 4 && ComposeKeyEvent(
                        nativeEvent
                    ).type == KeyEventType.KeyUp
                // The result is true only when the event was used to clear the selection, so any
                // other key event is reported back as unhandled.
                if (handled) {
                    (this.argument as TextFieldSelectionManager).deselect(null)
                }
                (handled)
            }

            16 -> {
                val nativeEvent: KeyEvent = (input as ComposeKeyEvent).nativeKeyEvent
                // Starts as false, so an event without an input device is reported as unhandled.
                var handled = false
                val device: InputDevice? = nativeEvent.device
                // key presses from a physical D-pad move focus; the center key shows the keyboard
                if (device != null) {
                        // Requires a non-virtual device that supports source 513, a key event of
                        // type 2 and an event source other than 257; any other combination yields
                        // false.
                        handled = if (device.supportsSource(513) && !device.isVirtual) {
                        if (ComposeKeyEvent(nativeEvent).type == KeyEventType.KeyDown && nativeEvent.source != 257) {
                                when {
                                    // Each of the four direction keys returns the value of the
                                    // focus manager's moveFocus with its own direction. The result
                                    // comes from that call, not a fixed true.
                                    nativeEvent.keyCode == 19 -> (receiver as FocusManager).moveFocus(FocusDirection.Up)
                                    nativeEvent.keyCode == 20 -> (receiver as FocusManager).moveFocus(FocusDirection.Down)
                                    nativeEvent.keyCode == 21 -> (receiver as FocusManager).moveFocus(FocusDirection.Left)
                                    nativeEvent.keyCode == 22 -> (receiver as FocusManager).moveFocus(FocusDirection.Right)
                                    nativeEvent.keyCode == 23 -> {
                                    // The keyboard controller may be null, and then nothing is
                                    // shown, but the key is still reported as handled.
                                    val keyboard = (this.argument as LegacyTextFieldState).keyboardController
                                    (keyboard as SoftwareKeyboardController?)?.show()
                                    true
                                }
                                else -> false
                            }
                        } else false
                    } else false
                }
                handled
            }

            17 -> {
                val scope = input as DisposableEffectScope?
                val state = receiver as MutableState<*>
                val interaction = argument as MutableInteractionSource
                EffectDisposer(4, state, interaction)
            }

            19 -> {
                val layer = input as GraphicsLayerScope
                val linkScope = this.receiver as TextLinkScope
                val link = this.argument as AnnotatedString.Range<*>
                // The layout result is read only when the predicate holds; a false predicate or a
                // missing layout result leaves the layer untouched.
                val measureLinks = linkScope.shouldMeasureLinks.invoke()
                val layoutResult = if (measureLinks) linkScope.textLayoutResult
                else null
                val range =
                    if (layoutResult != null) TextRange(link.start, link.end)
                    else null
                val highlightPath =
                    if (range != null && layoutResult != null) {
                        val endIndex = range.end
                        val startIndex = range.start
                        val rangePath =
                            layoutResult.getPathForRange(startIndex, endIndex)
                        // The first and last characters of the range give the top-left corner: y
                        // is the top of the first character, and x is the smaller left edge only
                        // when both characters are on one line, otherwise 0.
                        val firstBox =
                            layoutResult.getBoundingBox(startIndex)
                        val lastBox =
                            layoutResult.getBoundingBox(endIndex - 1)
                        val translation =
                            -Offset(
                                if (layoutResult.getLineForOffset(startIndex) == layoutResult.getLineForOffset(
                                        endIndex - 1
                                    )
                                ) {
                                    Math.min(
                                        lastBox.left,
                                        firstBox.left
                                    )
                                } else 0.0f, firstBox.top
                            )
                        // Translating by the negated corner moves the highlight path so the
                        // range's top-left lands at the origin, before it becomes the layer's clip
                        // shape.
                        rangePath.translate(translation)
                        rangePath
                    } else null
                val shape = if (highlightPath != null) GenericShape { _, _ -> addPath(highlightPath) } else null
                if (shape != null) {
                    // Shape and clip are set together, so the layer is clipped to the highlight
                    // shape only when a highlight was produced.
                    layer.shape = shape
                    layer.clip = true
                }
                Unit
            }

            20 -> {
                val placementScope = input as Placeable.PlacementScope
                // The first list carries fixed packed positions and the second carries lazy ones;
                // either list may be null and is then skipped.
                val entries =
                    this.receiver as List<*>?
                if (entries != null) {
                    for (entry in entries) {
                        val pair = entry as Pair<*, *>
                        // Everything in the first list is placed before anything in the second
                        // list.
                        with(placementScope) {
                            (pair.first as Placeable).placeRelative(
                                IntOffset((pair.second as IntOffset).packedValue)
                            )
                        }
                    }
                }
                val lazyEntries = this.argument as List<*>?
                if (lazyEntries != null) {
                    for (entry in lazyEntries) {
                        val pair = entry as Pair<*, *>
                        val placeable = pair.first as Placeable
                        // A null lambda places the item at packed offset 0.
                        val offsetLambda = pair.second as Function0<*>?
                        with(placementScope) {
                            placeable.placeRelative(
                                IntOffset(if (offsetLambda != null) (offsetLambda.invoke() as IntOffset).packedValue
                                else 0L)
                            )
                        }
                    }
                }
                Unit
            }

            21 -> {
                // Same as case 13.
                val index = (input as Number).toInt()
                val callback = this.receiver as (Int, Any?) -> Any?
                val item = (this.argument as List<*>)[index]
                callback.invoke(index, item)
            }

            22 -> {
                // Same as case 13.
                val index = (input as Number).toInt()
                val callback = this.receiver as (Int, Any?) -> Any?
                val item = (this.argument as List<*>)[index]
                callback.invoke(index, item)
            }

            23 -> {
                val match = input as MatchResult
                val start = this.receiver as Ref.IntRef
                // -1 means no match has been seen yet, so only the first match sets the start.
                // Example: matches at 3..5 then 8..9 leave the start at 3 and the end at 10.
                if (start.element == -1) {
                    start.element = match.range.first
                }
                val last = match.range.last
                (this.argument as Ref.IntRef).element = last + 1
                val replacement = ""
                replacement
            }

            24 -> {
                val info = input as SelectableInfo
                val selections = this.receiver as MutableLongObjectMap<Selection>
                val selection = this.argument as Selection
                // The selection is collected over the whole text, from 0 to its length, with the
                // ends swapped when the selection's handles are crossed.
                val length = info.textLayoutResult.layoutInput.text.text.length
                selections.put(info.selectableId, if (selection.handlesCrossed) info.makeSingleLayoutSelection(length, 0) else info.makeSingleLayoutSelection(0, length))
                Unit
            }

            25 -> {
                val change = input as PointerInputChange
                if ((this.receiver as MouseSelectionObserver).onDrag(
                        change.position,
                        this.argument as SelectionAdjustment
                    )
                ) {
                    // The pointer change is consumed only when the drag handler reports that it
                    // used the position.
                    change.consume()
                }
                Unit
            }

            26 -> {
                val selection = input as Selection?
                val selectionManager = this.receiver as SelectionManager
                selectionManager.let { manager ->
                    manager.selection = selection
                }
                (this.argument as (Any?) -> Any?).invoke(selection)
                Unit
            }

            27 -> {
                val menuScope = input as ContextMenuScope
                val menuState = this.receiver as ContextMenuState
                val manager = this.argument as SelectionManager
                // Copy is enabled only when there is a selection, and Select all only while not
                // all of the text is selected. Each item closes the menu after its action.
                val hasSelection = manager.isNonEmptySelection()
                menuScope.TextItem(menuState, TextContextMenuItems.Copy, hasSelection) { manager.copy() }
                val notAllSelected = !manager.isEntireContainerSelected()
                menuScope.TextItem(menuState, TextContextMenuItems.SelectAll, notAllSelected) { manager.selectAll() }
                Unit
            }

            28 -> {
                val menuScope = input as ContextMenuScope
                val manager = this.receiver as TextFieldSelectionManager
                val editable = manager.editable
                val isPassword = manager.visualTransformation is PasswordVisualTransformation
                // noSelection is true when the selection is collapsed. Cut and Copy need a
                // non-collapsed selection and a field that isn't a password field, and Cut also
                // needs the field to be editable.
                val noSelection = manager.value.selection.collapsed
                val menuState = this.argument as ContextMenuState
                val canCut =
                    !noSelection &&
                            editable &&
                            !isPassword
                menuScope.TextItem(menuState, TextContextMenuItems.Cut, canCut) { manager.cut() }
                val canCopy = !noSelection && !isPassword
                menuScope.TextItem(menuState, TextContextMenuItems.Copy, canCopy) { manager.copy(false) }
                val canPaste =
                    if (editable) {
                        val clipboard = manager.clipboardManager
                        if (clipboard != null) {
                            clipboard.hasText()
                        } else false
                    } else false
                menuScope.TextItem(
                    menuState,
                    TextContextMenuItems.Paste, canPaste
                ) { manager.paste() }
                // Select all is enabled unless the selection already covers the whole text.
                val canSelectAll =
                    manager.value.selection.length != manager.value.annotatedString.text.length
                menuScope.TextItem(menuState, TextContextMenuItems.SelectAll, canSelectAll) { manager.selectAll() }
                Unit
            }

            else -> {
                val placementScope = input as Placeable.PlacementScope
                // Places the stored placeable at 0, 0 with the holder's layer block.
                with(placementScope) { (this@DispatchLambda.receiver as Placeable).placeWithLayer(0, 0, layerBlock = (this@DispatchLambda.argument as BlockGraphicsLayerModifier).layerBlock) }
                Unit
            }
        }
    }
}
