/*
 * Bundles many one-argument callbacks into one class that picks its behaviour from a case number.
 * Each case casts the two stored objects and the call's input to the types that case expects, then
 * does its work. The work covers attaching and detaching platform listeners, placing measured
 * children, closing input connections, handling key and pointer events, styling text links,
 * clipping highlight shapes and filling selection menus. Several effect cases return a
 * BalanceNotifier built with their own stored objects and a second case number. No state is shared
 * between cases beyond the stored objects.
 */
package app.layout

import android.content.ClipDescription
import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.n_2
import app.api.MultiCaseFunction
import app.async.AsyncEvent
import app.async.TaskBody
import app.dispatch.PopupDisposer
import app.dispatch.PopupPositionProvider
import app.dispatch.PopupWindowLayout
import app.sync.EntryRegistry
import callbacks.IndexedCallback
import composable.ComposableBlock
import editing.InputConnectionHolder
import editing.PasswordTransformation
import events.ChatEventSink
import geometry.Offsets
import graphics.LayerBlockHolder
import graphics.LayerScope
import interaction.InteractionEntry
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import keys.KeyEventHolder
import keys.KeyEvents
import kotlin.jvm.internal.Lambda
import lazylist.MeasuredItem
import maps.SelectableMap
import menus.MenuController
import menus.MenuScope
import numbers.FloatPairs
import placement.DataStoreState
import placement.DefaultLayerBlock
import placement.LayerNode
import placement.PlacementDefaults
import platform.ChoreographerClock
import platform.ConfigurationCallbacks
import platform.DelegatingKeyboardController
import platform.FrameCallbackAdapter
import platform.FrameScheduler
import platform.HostContent
import platform.InputSession
import platform.InputSessionHolder
import platform.PlatformClipboard
import platform.ResourceCallbacks
import platform.ViewTreeOwners
import platform.WrappedContentHost
import pointer.PointerChange
import runtime.EffectScope
import runtime.MutableValueState
import selection.SelectableLayout
import selection.SelectionAdjustment
import selection.SelectionController
import selection.SelectionHandler
import selection.SelectionLayout
import selection.SelectionManager
import selection.SelectionManagerMenuAction
import selection.SelectionMenuAction
import selection.SelectionState
import shapes.PathShape
import styledtext.AnnotatedRange
import styledtext.StyledLink
import styledtext.TextLayoutSnapshot
import styledtext.TextRangeUtils
import tasks.TaskHandle
import tasks.TaskScope
import textfield.HandleState
import textfield.SnapshotWriter
import textfield.StyleSelection
import textfield.TextFieldBuilder
import textfield.TextFieldPredicate
import textfield.TextFieldState
import textfield.TextFieldUtils
import textfield.TextLayoutHolder
import textfield.TextMenuItem
import textinput.InputTarget
import textutil.ChatErrorReporter
import textutil.TextMatch
import textutil.TextMatchImpl
import units.Direction
import units.PositionUtil
import util.ArrayConversions
import util.IntPacking
import viewsupport.ViewHelper
import viewsupport.ViewListeners

/**
 * The constructor's three values choose the behaviour: caseIndex selects a branch of invoke, and
 * the cast types of receiver and argument must match that branch, or invoke throws a
 * ClassCastException.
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
        // Any caseIndex outside 0..28 falls to the else branch, which treats the stored objects as
        // a placeable and a layer holder.
        return when (caseIndex) {
            0 -> {
                val scope = input as EffectScope?
                val insetsHolder = this.receiver as InsetsHolder
                val view = this.argument as View
                val listener = insetsHolder.insetsListener
                // Listeners are installed only while accessCount is still 0, so when several
                // callers share one holder and view, only the first registers them; every call
                // still raises the count.
                if (insetsHolder.accessCount == 0) {
                    val tagMap: WeakHashMap<*, *> = ViewHelper.viewCache
                    ViewListeners.setOnApplyWindowInsetsListener(view, listener)
                    // A detached view gets no insets request here; the attach-state listener added
                    // just below is registered so the listener still hears about attachment.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewHelper.setWindowInsetsAnimationCallback(view, listener)
                }
                insetsHolder.accessCount++
                BalanceNotifier(0, insetsHolder, view)
            }

            1 -> {
                val message = input as AsyncEvent
                val hQueue = this.receiver as TaskHandle
                // The task handle is cancelled before the event is forwarded, so the sink receives
                // the event after that cancellation is requested.
                hQueue.cancel(null)
                (this.argument as ChatEventSink).send(message)
                Unit
            }

            2 -> {
                val scope = input as EffectScope?
                val task = this.receiver as PopupWindowLayout
                // The provider has to be set before updateParameters runs, or the parameters would
                // be computed from the previous provider.
                task.setPositionProvider(this.argument as PopupPositionProvider)
                task.updateParameters()
                PopupDisposer()
            }

            3 -> {
                val scope = input as EffectScope?
                val job = this.receiver as EntryRegistry
                val lock = job.entries as MutableCollection<Any?>
                val entry = this.argument
                // Removes only the stored entry from the registry's collection; the returned
                // object is built from the same registry and entry.
                lock.remove(entry)
                BalanceNotifier(1, job, entry)
            }

            4 -> {
                val session = input as DataStoreState
                val receiver = this.receiver as ArrayList<MeasuredItem>
                receiver.let { sink ->
                    for (index in sink.indices) {
                        val batch = sink[index]
                        val pending = batch.placeables
                        val offset = batch.isVertical
                        // Int.MIN_VALUE marks an item whose position has not been set yet; the
                        // whole placement stops at the first such item and later items are not
                        // placed.
                        if (batch.mainAxisLayoutSize == Int.MIN_VALUE) {
                            ChatErrorReporter.fail("position() should be called first")
                            return null
                        }

                        for (position in pending.indices) {
                            val wrapper = pending[position] as LayerNode
                            val job = batch.placeableOffsets
                            var packedTransform =
                                IntPacking.pack(job[position * 2], job[position * 2 + 1])
                            if (batch.reverseLayout) {
                                // mirror the offset along the main axis
                                val x =
                                    if (offset) (packedTransform shr 32).toInt()
                                    else batch.mainAxisLayoutSize - (packedTransform shr 32).toInt() - (if (offset) wrapper.height else wrapper.width)
                                // With reverse layout only the main-axis coordinate is flipped:
                                // for a vertical item with mainAxisLayoutSize 100, y 10 and height
                                // 20, the new y is 100 - 10 - 20 = 70, while x is kept.
                                val y =
                                    if (offset) batch.mainAxisLayoutSize - (packedTransform and 4294967295L).toInt() - (if (offset) wrapper.height else wrapper.width)
                                    else (packedTransform and 4294967295L).toInt()
                                packedTransform = IntPacking.pack(x, y)
                            }

                            // The item's visualOffset is added after any mirroring, so it shifts
                            // the final position rather than the mirrored one.
                            val composedPosition =
                                PositionUtil.plus(packedTransform, batch.visualOffset)
                            if (offset) {
                                DataStoreState.placeWithLayerAt(session, wrapper, composedPosition)
                            } else {
                                val simulatedLayoutSpec = PlacementDefaults.defaultFlags
                                val simulatedAnimationSpec = DefaultLayerBlock.instance
                                // mirror horizontally for right-to-left layouts
                                if (session.layoutDirection() != Direction.Ltr && session.parentWidth() != 0) {
                                    val mirrorIntOffset = IntPacking.pack(
                                        session.parentWidth() - wrapper.width - (composedPosition shr 32).toInt(),
                                        (composedPosition and 4294967295L).toInt()
                                    )
                                    // prepareForPlacement runs before placeAt on both paths, and
                                    // the placeable's own apparentOffset is added to the position
                                    // it is given.
                                    DataStoreState.prepareForPlacement(session, wrapper)
                                    val animationSize =
                                        PositionUtil.plus(mirrorIntOffset, wrapper.apparentOffset)
                                    wrapper.placeAt(
                                        animationSize,
                                        0.0f,
                                        simulatedAnimationSpec
                                    )
                                } else {
                                    DataStoreState.prepareForPlacement(session, wrapper)
                                    val animationPosition =
                                        PositionUtil.plus(composedPosition, wrapper.apparentOffset)
                                    wrapper.placeAt(
                                        animationPosition,
                                        0.0f,
                                        simulatedAnimationSpec
                                    )
                                }
                            }
                        }
                    }
                }
                (this.argument as MutableValueState).value
                Unit
            }

            5 -> {
                val scope = input as EffectScope?
                val context = this.receiver as Context
                // Callbacks are registered on the application context rather than on the given
                // context; the returned object is built from that same context and callback.
                val applicationContext = context.applicationContext
                val config = this.argument as ConfigurationCallbacks
                applicationContext.registerComponentCallbacks(config)
                BalanceNotifier(2, context, config)
            }

            6 -> {
                val scope = input as EffectScope?
                val context = this.receiver as Context
                // Same steps as case 5, for resource callbacks.
                val applicationContext = context.applicationContext
                val config = this.argument as ResourceCallbacks
                applicationContext.registerComponentCallbacks(config)
                BalanceNotifier(3, context, config)
            }

            7 -> {
                val scope = input as TaskScope?
                val initialValue = this.receiver as InputTarget
                // The new session wraps the given input target, and its body is a TaskBody built
                // with case 13 and the stored session holder.
                InputSession(initialValue, TaskBody(13, this.argument as InputSessionHolder))
            }

            8 -> {
                val id = input as Throwable?
                val caller = this.receiver as InputSession
                var index = 0
                // Everything done under the session lock (marking the session disposed, closing
                // connections and clearing the list) appears as one step to other code that takes
                // the same lock.
                synchronized(caller.lock) {
                    caller.disposed = true
                    val queue = caller.connections
                    val count = queue.size
                    if (count > 0) {
                        val items = queue.content
                        // The do-while runs only when count is above 0. Holders whose weak
                        // reference was already cleared, or whose connection is null, are skipped
                        // without error.
                        do {
                            val job = (items[index] as WeakReference<*>).get() as InputConnectionHolder?
                            if (job != null) {
                                val value = job.connection
                                if (value != null) {
                                    value.closeConnection()
                                    // Each holder's connection is nulled after it is closed, so
                                    // that holder no longer refers to the closed connection.
                                    job.connection = null
                                }
                            }
                            index++
                        } while (index < count)
                    }
                    // The list is cleared even for entries that were skipped. stopInput on the
                    // owner's input state runs after the lock has been released.
                    caller.connections.clear()
                }

                (this.argument as InputSessionHolder).owner.inputState.stopInput()
                Unit
            }

            9 -> {
                val error = input as Throwable?
                val manager = this.receiver as FrameScheduler
                val myRunnable = this.argument as FrameCallbackAdapter
                // Removal runs under the scheduler's lock, so it does not overlap other code
                // holding that lock while it changes pendingCallbacks.
                synchronized(manager.lock) {
                    manager.pendingCallbacks.remove(myRunnable)
                }
                Unit
            }

            10 -> {
                val id = input as Throwable?
                val factory = this.receiver as ChoreographerClock
                val frameCallbackAdapter = this.argument as FrameCallbackAdapter
                (factory.choreographer as Choreographer).removeFrameCallback(frameCallbackAdapter)
            }

            11 -> {
                val caller = input as ViewTreeOwners
                val receiver = this.argument as Function2<Any?, Any?, Any?>
                val lock = this.receiver as WrappedContentHost
                lock.let { state ->
                    if (!state.disposed) {
                        val weakRefQueue = caller.lifecycleOwner.currentLifecycle()
                        state.lastContent = receiver
                        // The first time through, the host records the lifecycle and passes itself
                        // to a(state), and content is not set in that call. Later calls set
                        // content at once, but only when the lifecycle's g() value compares at or
                        // above CREATED.
                        if (state.addedToLifecycle == null) {
                            state.addedToLifecycle = weakRefQueue
                            weakRefQueue.a(state)
                        } else if (weakRefQueue.g().compareTo(n_2.CREATED) >= 0) {
                            state.original.setContent(
                                ComposableBlock(
                                    -2000640158,
                                    true,
                                    HostContent(
                                        state,
                                        receiver,
                                        1
                                    )
                                )
                            )
                        }

                    }
                }
                Unit
            }

            12 -> {
                // The input number is truncated to Int and used as an index into the stored list;
                // that list lookup throws if the index is out of range.
                val message = (input as Number).toInt()
                val receiver = this.receiver as MultiCaseFunction
                val message2 = (this.argument as List<Any?>)[message]
                receiver.invoke(message2)
            }

            13 -> {
                // Same as case 12, except the callback gets both the index and the item.
                val intValue = (input as Number).toInt()
                val receiver = this.receiver as IndexedCallback
                val message = (this.argument as List<*>)[intValue]
                receiver.invoke(intValue, message)
            }

            14 -> {
                val holder: KeyEvent = (input as KeyEventHolder).nativeKeyEvent
                // back key released while a selection handle is shown
                val resultFlag =
                    (receiver as TextFieldState).handleState() == HandleState.Selection && holder.keyCode == 4 && KeyEvents.eventType(
                        holder
                    ) == 1
                // The result is true only when the event was used to clear the selection, so any
                // other key event is reported back as unhandled.
                if (resultFlag) {
                    (this.argument as SelectionManager).clearSelection(null)
                }
                (resultFlag)
            }

            15 -> {
                val dataStore = input as DataStoreState
                val entries = TextFieldUtils.placeholders(
                    this.receiver as List<*>,
                    (this.argument as TextLayoutHolder).layout
                )
                // A null result from placeholders means nothing is placed. Each pair's optional
                // position lambda is called during placement, and a null lambda places at packed
                // offset 0.
                if (entries != null) {
                    for (entry in entries) {
                        val node = entry as Pair<*, *>
                        val provider = node.first as LayerNode
                        val snapshotLambda = node.second as Function0<*>?
                        DataStoreState.placeRelativeAt(
                            dataStore,
                            provider,
                            if (snapshotLambda != null) (snapshotLambda.invoke() as PositionUtil).packedValue
                            else 0L
                        )
                    }
                }
                Unit
            }

            16 -> {
                val holder: KeyEvent = (input as KeyEventHolder).nativeKeyEvent
                // Starts as false, so an event without an input device is reported as unhandled.
                var resultFlag = false
                val device: InputDevice? = holder.device
                // key presses from a physical D-pad move focus; the center key shows the keyboard
                if (device != null) {
                        // Requires a non-virtual device that supports source 513, a key event of
                        // type 2 and an event source other than 257; any other combination yields
                        // false.
                        resultFlag = if (device.supportsSource(513) && !device.isVirtual) {
                        if (KeyEvents.eventType(holder) == 2 && holder.source != 257) {
                                when {
                                    // Each of the four direction keys returns the value of the
                                    // focus object's d with its own direction number. The result
                                    // comes from that call, not a fixed true.
                                    TextFieldUtils.matchesKey(19, holder) -> (receiver as androidx.compose.ui.focus.b_2).d(5)
                                    TextFieldUtils.matchesKey(20, holder) -> (receiver as androidx.compose.ui.focus.b_2).d(6)
                                    TextFieldUtils.matchesKey(21, holder) -> (receiver as androidx.compose.ui.focus.b_2).d(3)
                                    TextFieldUtils.matchesKey(22, holder) -> (receiver as androidx.compose.ui.focus.b_2).d(4)
                                    TextFieldUtils.matchesKey(23, holder) -> {
                                    // The keyboard controller may be null, and then nothing is
                                    // shown, but the key is still reported as handled.
                                    val bridge = (this.argument as TextFieldState).keyboardController
                                    (bridge as DelegatingKeyboardController?)?.show()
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
                val scope = input as EffectScope?
                val state = receiver as MutableValueState
                val interaction = argument as InteractionEntry
                BalanceNotifier(4, state, interaction)
            }

            18 -> {
                val item = input as TextFieldBuilder
                val nodeChanges = (this.argument as StyleSelection).styleMask
                val nodePatches = (this.receiver as AnnotatedRange).item
                // Style layers stack in a fixed order: base, then focused (mask bit 1), then
                // hovered (bit 2), then pressed (bit 4). Each later style is merged onto the
                // result so far.
                val delta =
                    (nodePatches as StyledLink).styles()
                val baseStyle = delta?.style
                val tagged =
                    if ((nodeChanges.intValue() and 1) != 0) (nodePatches as StyledLink).styles()?.focusedStyle else null
                val callback =
                    if (baseStyle != null) baseStyle.merge(tagged) else tagged
                val event =
                    if ((nodeChanges.intValue() and 2) != 0) (nodePatches as StyledLink).styles()?.hoveredStyle else null
                val payloadValue =
                    if (callback != null) callback.merge(event) else event
                val mapProvider =
                    if ((nodeChanges.intValue() and 4) != 0) (nodePatches as StyledLink).styles()?.pressedStyle else null
                val executor =
                    if (payloadValue != null) payloadValue.merge(mapProvider) else mapProvider
                // The range's start and end get a span only when at least one layer was present.
                if (executor != null) {
                    val annotatedRange = this.receiver as AnnotatedRange
                    item.spans.addStyle(executor, annotatedRange.start, annotatedRange.end)
                }
                Unit
            }

            19 -> {
                val patch = input as LayerScope
                val receiver = this.receiver as SnapshotWriter
                val uiChanges = this.argument as AnnotatedRange
                // The layout snapshot is read only when the predicate holds; a false predicate, a
                // missing snapshot or a null visible range leaves the layer untouched.
                val fieldChanges = (TextFieldPredicate(receiver, 2) as Function0<Boolean>).invoke()
                val timingController = if (fieldChanges) receiver.layoutResultState.getValue() as TextLayoutSnapshot?
                else null
                val outcomes =
                    if (timingController != null) SnapshotWriter.visibleRange(uiChanges, timingController)
                    else null
                val highlightPath =
                    if (outcomes != null && timingController != null) {
                        val endIndex = outcomes.end
                        val startIndex = outcomes.start
                        val touchBoundsPath =
                            timingController.pathForRange(startIndex, endIndex)
                        // The first and last characters of the range give the top-left corner: y
                        // is the top of the first character, and x is the smaller left edge only
                        // when both characters are on one line, otherwise 0.
                        val leadSegment =
                            timingController.boundingBox(startIndex)
                        val tailSegment =
                            timingController.boundingBox(endIndex - 1)
                        // flipping both sign bits negates the packed offset
                        val optionsMap =
                            FloatPairs.pack(
                                if (timingController.lineOf(startIndex) == timingController.lineOf(
                                        endIndex - 1
                                    )
                                ) {
                                    Math.min(
                                        tailSegment.left,
                                        leadSegment.left
                                    )
                                } else 0.0f, leadSegment.top
                            ) xor -9223372034707292160L
                        // The path's matrix is reused and reset when present, and created only
                        // when missing, so translations from earlier calls never add up.
                        val reusableMatrix = touchBoundsPath.matrix
                        if (reusableMatrix == null) {
                            touchBoundsPath.matrix = Matrix()
                        } else {
                            reusableMatrix.reset()
                        }
                        touchBoundsPath.matrix.setTranslate(
                            Offsets.xOf(optionsMap),
                            Offsets.yOf(optionsMap)
                        )
                        val maskPath: Path = touchBoundsPath.path
                        val pathOperation = touchBoundsPath.matrix
                        // Translating by the negated corner moves the highlight path so the
                        // range's top-left lands at the origin, before it becomes the layer's clip
                        // shape.
                        maskPath.transform(pathOperation)
                        touchBoundsPath
                    } else null
                val shape = if (highlightPath != null) PathShape(highlightPath) else null
                if (shape != null) {
                    // Shape and clip are set together, so the layer is clipped to the highlight
                    // shape only when a highlight was produced.
                    patch.setShape(shape)
                    patch.setClip(true)
                }
                Unit
            }

            20 -> {
                val dataStore = input as DataStoreState
                // The first list carries fixed packed positions and the second carries lazy ones;
                // either list may be null and is then skipped.
                val entries =
                    this.receiver as List<*>?
                if (entries != null) {
                    for (entry in entries) {
                        val labeled = entry as Pair<*, *>
                        // Everything in the first list is placed before anything in the second
                        // list.
                        DataStoreState.placeRelativeAt(
                            dataStore,
                            labeled.first as LayerNode,
                            (labeled.second as PositionUtil).packedValue
                        )
                    }
                }
                val bounds = this.argument as List<*>?
                if (bounds != null) {
                    for (entry in bounds) {
                        val labeled = entry as Pair<*, *>
                        val placeable = labeled.first as LayerNode
                        // A null lambda places the item at packed offset 0.
                        val lambda = labeled.second as Function0<*>?
                        DataStoreState.placeRelativeAt(
                            dataStore,
                            placeable,
                            if (lambda != null) (lambda.invoke() as PositionUtil).packedValue
                            else 0L
                        )
                    }
                }
                Unit
            }

            21 -> {
                // Same as case 13.
                val intValue = (input as Number).toInt()
                val receiver = this.receiver as IndexedCallback
                val message = (this.argument as List<*>)[intValue]
                receiver.invoke(intValue, message)
            }

            22 -> {
                // Same as case 13.
                val intValue = (input as Number).toInt()
                val receiver = this.receiver as IndexedCallback
                val message = (this.argument as List<*>)[intValue]
                receiver.invoke(intValue, message)
            }

            23 -> {
                val result = input as TextMatch
                val variable = this.receiver as kotlin.jvm.internal.v_2
                // -1 means no match has been seen yet, so only the first match sets the start.
                // Example: matches at 3..5 then 8..9 leave the start at 3 and the end at 10.
                if (variable.a == -1) {
                    variable.a = (result as TextMatchImpl).range().first
                }
                val char = (result as TextMatchImpl).range().last
                (this.argument as kotlin.jvm.internal.v_2).a = char + 1
                val remaining = ""
                remaining
            }

            24 -> {
                val result = input as SelectableLayout
                val marker = this.receiver as SelectableMap
                val formatter = this.argument as SelectionState
                // The selection is collected over the whole text, from 0 to its length.
                SelectionLayout.collectSelection(marker, formatter, result, 0, result.layoutResult.layoutInput.text.text.length)
                Unit
            }

            25 -> {
                val lock = input as PointerChange
                if ((this.receiver as SelectionHandler).onDrag(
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
                val selection = input as SelectionState
                val lock = this.receiver as SelectionController
                lock.let { state ->
                    state.updateSelection(selection)
                }
                (this.argument as (Any?) -> Any?).invoke(selection)
                Unit
            }

            27 -> {
                val menuScope = input as MenuScope
                val store = this.receiver as MenuController
                val snapshot = this.argument as SelectionController
                // Item 2 is enabled only when there is a selection, and item 4 only while not all
                // of the text is selected.
                val isLastKeyUsedPrevKey = snapshot.hasSelection()
                MenuScope.addItem(menuScope, TextMenuItem(2), isLastKeyUsedPrevKey, SelectionMenuAction(store, snapshot, 0))
                val results = arrayOf(Unit, Unit)
                val notAllSelected = !snapshot.isAllSelected()
                MenuScope.addItem(menuScope, TextMenuItem(4), notAllSelected, SelectionMenuAction(store, snapshot, 1))
                ArrayConversions.toList(results)
                Unit
            }

            28 -> {
                val menuScope = input as MenuScope
                val message = this.receiver as SelectionManager
                val pressedKey = message.editable
                val recentKeys = message.transformation is PasswordTransformation
                // isReadOnly is true when the selection is collapsed. Items 1 and 2 need a
                // non-collapsed selection and a field that isn't a password field, and item 1 also
                // needs the field to be editable.
                val isReadOnly = TextRangeUtils.collapsed(message.value().selection)
                val action = this.argument as MenuController
                val isKeyOk =
                    !isReadOnly &&
                            (pressedKey.getValue() as Boolean) &&
                            !recentKeys
                MenuScope.addItem(menuScope, TextMenuItem(1), isKeyOk, SelectionManagerMenuAction(action, message, 0))
                val isKeyReady = !isReadOnly && !recentKeys
                MenuScope.addItem(menuScope, TextMenuItem(2), isKeyReady, SelectionManagerMenuAction(action, message, 1))
                val hasTextClip =
                    if (pressedKey.getValue() as Boolean) {
                        val clipboard = message.clipboard
                        if (clipboard != null) {
                            val primaryClipDescription: ClipDescription? =
                                (clipboard as PlatformClipboard).clipboardManager.primaryClipDescription
                            primaryClipDescription?.hasMimeType("text/*") ?: false
                        } else false
                    } else false
                MenuScope.addItem(
                    menuScope,
                    TextMenuItem(
                        3
                    ), hasTextClip, SelectionManagerMenuAction(
                        action,
                        message,
                        2
                    )
                )
                // Item 4 is enabled whenever the selection ends before the end of the text.
                val hasVisibleInput =
                    TextRangeUtils.end(message.value().selection) != message.value().annotatedString.text.length
                MenuScope.addItem(menuScope, TextMenuItem(4), hasVisibleInput, SelectionManagerMenuAction(action, message, 3))
                Unit
            }

            else -> {
                val layoutNode = input as DataStoreState
                // Places the stored placeable at 0, 0 with the holder's layer block.
                DataStoreState.placeWithLayerDefault(layoutNode, this.receiver as LayerNode, 0, 0, (this.argument as LayerBlockHolder).layerBlock, 4)
                Unit
            }
        }
    }
}
