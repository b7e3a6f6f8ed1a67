/*
 * Bundles many one-argument callbacks into one class that picks its behaviour from a case number.
 * Each case casts the two stored objects and the call's input to the types that case expects, then
 * does its work. The work covers attaching and detaching platform listeners, placing measured
 * children, handling key and pointer events, clipping highlight shapes and filling selection menus.
 * Several effect cases return a BalanceNotifier built with their own stored objects and a second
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
                BalanceNotifier(0, insetsHolder, view)
            }

            1 -> {
                val message = input as ConstraintsState
                val hQueue = this.receiver as Job
                // The task handle is cancelled before the event is forwarded, so the sink receives
                // the event after that cancellation is requested.
                hQueue.cancel(null)
                (this.argument as ProducerScope<ConstraintsState>).trySend(message)
                Unit
            }

            2 -> {
                val scope = input as DisposableEffectScope?
                val task = this.receiver as PopupLayout
                // The provider has to be set before updatePosition runs, or the position would be
                // computed from the previous provider.
                task.positionProvider = this.argument as PopupPositionProvider
                task.updatePosition()
                scope!!.onDispose {}
            }

            4 -> {
                val session = input as Placeable.PlacementScope
                val receiver = this.receiver as ArrayList<LazyListMeasuredItem>
                receiver.let { sink ->
                    for (index in sink.indices) {
                        val batch = sink[index]
                        // An item whose position has not been set yet stops the placement with
                        // "position() should be called first". With reverse layout only the
                        // main-axis coordinate is flipped, and the item's visualOffset is added
                        // after any mirroring; vertical items are placed as they are, horizontal ones
                        // mirrored for right-to-left layouts.
                        batch.place(session, false)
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
                val config = this.argument as ComponentCallbacks
                applicationContext.registerComponentCallbacks(config)
                BalanceNotifier(2, context, config)
            }

            6 -> {
                val scope = input as DisposableEffectScope?
                val context = this.receiver as Context
                // Same steps as case 5, for resource callbacks.
                val applicationContext = context.applicationContext
                val config = this.argument as ComponentCallbacks
                applicationContext.registerComponentCallbacks(config)
                BalanceNotifier(3, context, config)
            }

            9 -> {
                val error = input as Throwable?
                val manager = this.receiver as AndroidUiDispatcher
                val myRunnable = this.argument as Choreographer.FrameCallback
                // Removal runs under the dispatcher's lock, so it does not overlap other code
                // holding that lock while it changes the pending frame callbacks.
                manager.removeFrameCallback(myRunnable)
                Unit
            }

            10 -> {
                val id = input as Throwable?
                val factory = this.receiver as AndroidUiFrameClock
                val frameCallbackAdapter = this.argument as Choreographer.FrameCallback
                factory.choreographer.removeFrameCallback(frameCallbackAdapter)
            }

            12 -> {
                // The input number is truncated to Int and used as an index into the stored list;
                // that list lookup throws if the index is out of range.
                val message = (input as Number).toInt()
                val receiver = this.receiver as (Any?) -> Any?
                val message2 = (this.argument as List<Any?>)[message]
                receiver.invoke(message2)
            }

            13 -> {
                // Same as case 12, except the callback gets both the index and the item.
                val intValue = (input as Number).toInt()
                val receiver = this.receiver as (Int, Any?) -> Any?
                val message = (this.argument as List<*>)[intValue]
                receiver.invoke(intValue, message)
            }

            14 -> {
                val holder: KeyEvent = (input as ComposeKeyEvent).nativeKeyEvent
                // back key released while a selection handle is shown
                val resultFlag =
                    (receiver as LegacyTextFieldState).handleState == HandleState.Selection && holder.keyCode == 4 && ComposeKeyEvent(
                        holder
                    ).type == KeyEventType.KeyUp
                // The result is true only when the event was used to clear the selection, so any
                // other key event is reported back as unhandled.
                if (resultFlag) {
                    (this.argument as TextFieldSelectionManager).deselect(null)
                }
                (resultFlag)
            }

            16 -> {
                val holder: KeyEvent = (input as ComposeKeyEvent).nativeKeyEvent
                // Starts as false, so an event without an input device is reported as unhandled.
                var resultFlag = false
                val device: InputDevice? = holder.device
                // key presses from a physical D-pad move focus; the center key shows the keyboard
                if (device != null) {
                        // Requires a non-virtual device that supports source 513, a key event of
                        // type 2 and an event source other than 257; any other combination yields
                        // false.
                        resultFlag = if (device.supportsSource(513) && !device.isVirtual) {
                        if (ComposeKeyEvent(holder).type == KeyEventType.KeyDown && holder.source != 257) {
                                when {
                                    // Each of the four direction keys returns the value of the
                                    // focus manager's moveFocus with its own direction. The result
                                    // comes from that call, not a fixed true.
                                    holder.keyCode == 19 -> (receiver as FocusManager).moveFocus(FocusDirection.Up)
                                    holder.keyCode == 20 -> (receiver as FocusManager).moveFocus(FocusDirection.Down)
                                    holder.keyCode == 21 -> (receiver as FocusManager).moveFocus(FocusDirection.Left)
                                    holder.keyCode == 22 -> (receiver as FocusManager).moveFocus(FocusDirection.Right)
                                    holder.keyCode == 23 -> {
                                    // The keyboard controller may be null, and then nothing is
                                    // shown, but the key is still reported as handled.
                                    val bridge = (this.argument as LegacyTextFieldState).keyboardController
                                    (bridge as SoftwareKeyboardController?)?.show()
                                    true
                                }
                                else -> false
                            }
                        } else false
                    } else false
                }
                resultFlag
            }

            17 -> {
                val scope = input as DisposableEffectScope?
                val state = receiver as MutableState<*>
                val interaction = argument as MutableInteractionSource
                BalanceNotifier(4, state, interaction)
            }

            19 -> {
                val patch = input as GraphicsLayerScope
                val receiver = this.receiver as TextLinkScope
                val uiChanges = this.argument as AnnotatedString.Range<*>
                // The layout result is read only when the predicate holds; a false predicate or a
                // missing layout result leaves the layer untouched.
                val fieldChanges = receiver.shouldMeasureLinks.invoke()
                val timingController = if (fieldChanges) receiver.textLayoutResult
                else null
                val outcomes =
                    if (timingController != null) TextRange(uiChanges.start, uiChanges.end)
                    else null
                val highlightPath =
                    if (outcomes != null && timingController != null) {
                        val endIndex = outcomes.end
                        val startIndex = outcomes.start
                        val touchBoundsPath =
                            timingController.getPathForRange(startIndex, endIndex)
                        // The first and last characters of the range give the top-left corner: y
                        // is the top of the first character, and x is the smaller left edge only
                        // when both characters are on one line, otherwise 0.
                        val leadSegment =
                            timingController.getBoundingBox(startIndex)
                        val tailSegment =
                            timingController.getBoundingBox(endIndex - 1)
                        val optionsMap =
                            -Offset(
                                if (timingController.getLineForOffset(startIndex) == timingController.getLineForOffset(
                                        endIndex - 1
                                    )
                                ) {
                                    Math.min(
                                        tailSegment.left,
                                        leadSegment.left
                                    )
                                } else 0.0f, leadSegment.top
                            )
                        // Translating by the negated corner moves the highlight path so the
                        // range's top-left lands at the origin, before it becomes the layer's clip
                        // shape.
                        touchBoundsPath.translate(optionsMap)
                        touchBoundsPath
                    } else null
                val shape = if (highlightPath != null) GenericShape { _, _ -> addPath(highlightPath) } else null
                if (shape != null) {
                    // Shape and clip are set together, so the layer is clipped to the highlight
                    // shape only when a highlight was produced.
                    patch.shape = shape
                    patch.clip = true
                }
                Unit
            }

            20 -> {
                val dataStore = input as Placeable.PlacementScope
                // The first list carries fixed packed positions and the second carries lazy ones;
                // either list may be null and is then skipped.
                val entries =
                    this.receiver as List<*>?
                if (entries != null) {
                    for (entry in entries) {
                        val labeled = entry as Pair<*, *>
                        // Everything in the first list is placed before anything in the second
                        // list.
                        with(dataStore) {
                            (labeled.first as Placeable).placeRelative(
                                IntOffset((labeled.second as IntOffset).packedValue)
                            )
                        }
                    }
                }
                val bounds = this.argument as List<*>?
                if (bounds != null) {
                    for (entry in bounds) {
                        val labeled = entry as Pair<*, *>
                        val placeable = labeled.first as Placeable
                        // A null lambda places the item at packed offset 0.
                        val lambda = labeled.second as Function0<*>?
                        with(dataStore) {
                            placeable.placeRelative(
                                IntOffset(if (lambda != null) (lambda.invoke() as IntOffset).packedValue
                                else 0L)
                            )
                        }
                    }
                }
                Unit
            }

            21 -> {
                // Same as case 13.
                val intValue = (input as Number).toInt()
                val receiver = this.receiver as (Int, Any?) -> Any?
                val message = (this.argument as List<*>)[intValue]
                receiver.invoke(intValue, message)
            }

            22 -> {
                // Same as case 13.
                val intValue = (input as Number).toInt()
                val receiver = this.receiver as (Int, Any?) -> Any?
                val message = (this.argument as List<*>)[intValue]
                receiver.invoke(intValue, message)
            }

            23 -> {
                val result = input as MatchResult
                val variable = this.receiver as Ref.IntRef
                // -1 means no match has been seen yet, so only the first match sets the start.
                // Example: matches at 3..5 then 8..9 leave the start at 3 and the end at 10.
                if (variable.element == -1) {
                    variable.element = result.range.first
                }
                val char = result.range.last
                (this.argument as Ref.IntRef).element = char + 1
                val remaining = ""
                remaining
            }

            24 -> {
                val result = input as SelectableInfo
                val marker = this.receiver as MutableLongObjectMap<Selection>
                val formatter = this.argument as Selection
                // The selection is collected over the whole text, from 0 to its length, with the
                // ends swapped when the selection's handles are crossed.
                val length = result.textLayoutResult.layoutInput.text.text.length
                marker.put(result.selectableId, if (formatter.handlesCrossed) result.makeSingleLayoutSelection(length, 0) else result.makeSingleLayoutSelection(0, length))
                Unit
            }

            25 -> {
                val lock = input as PointerInputChange
                if ((this.receiver as MouseSelectionObserver).onDrag(
                        lock.position,
                        this.argument as SelectionAdjustment
                    )
                ) {
                    // The pointer change is consumed only when the drag handler reports that it
                    // used the position.
                    lock.consume()
                }
                Unit
            }

            26 -> {
                val selection = input as Selection?
                val lock = this.receiver as SelectionManager
                lock.let { state ->
                    state.selection = selection
                }
                (this.argument as (Any?) -> Any?).invoke(selection)
                Unit
            }

            27 -> {
                val menuScope = input as ContextMenuScope
                val store = this.receiver as ContextMenuState
                val snapshot = this.argument as SelectionManager
                // Copy is enabled only when there is a selection, and Select all only while not
                // all of the text is selected. Each item closes the menu after its action.
                val isLastKeyUsedPrevKey = snapshot.isNonEmptySelection()
                menuScope.TextItem(store, TextContextMenuItems.Copy, isLastKeyUsedPrevKey) { snapshot.copy() }
                val results = arrayOf(Unit, Unit)
                val notAllSelected = !snapshot.isEntireContainerSelected()
                menuScope.TextItem(store, TextContextMenuItems.SelectAll, notAllSelected) { snapshot.selectAll() }
                listOf(*results)
                Unit
            }

            28 -> {
                val menuScope = input as ContextMenuScope
                val message = this.receiver as TextFieldSelectionManager
                val pressedKey = message.editable
                val recentKeys = message.visualTransformation is PasswordVisualTransformation
                // isReadOnly is true when the selection is collapsed. Cut and Copy need a
                // non-collapsed selection and a field that isn't a password field, and Cut also
                // needs the field to be editable.
                val isReadOnly = message.value.selection.collapsed
                val action = this.argument as ContextMenuState
                val isKeyOk =
                    !isReadOnly &&
                            pressedKey &&
                            !recentKeys
                menuScope.TextItem(action, TextContextMenuItems.Cut, isKeyOk) { message.cut() }
                val isKeyReady = !isReadOnly && !recentKeys
                menuScope.TextItem(action, TextContextMenuItems.Copy, isKeyReady) { message.copy(false) }
                val hasTextClip =
                    if (pressedKey) {
                        val clipboard = message.clipboardManager
                        if (clipboard != null) {
                            clipboard.hasText()
                        } else false
                    } else false
                menuScope.TextItem(
                    action,
                    TextContextMenuItems.Paste, hasTextClip
                ) { message.paste() }
                // Select all is enabled unless the selection already covers the whole text.
                val hasVisibleInput =
                    message.value.selection.length != message.value.annotatedString.text.length
                menuScope.TextItem(action, TextContextMenuItems.SelectAll, hasVisibleInput) { message.selectAll() }
                Unit
            }

            else -> {
                val layoutNode = input as Placeable.PlacementScope
                // Places the stored placeable at 0, 0 with the holder's layer block.
                with(layoutNode) { (this@DispatchLambda.receiver as Placeable).placeWithLayer(0, 0, layerBlock = (this@DispatchLambda.argument as BlockGraphicsLayerModifier).layerBlock) }
                Unit
            }
        }
    }
}
