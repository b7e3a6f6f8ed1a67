/*
 * The suspending blocks that AppTaskCoroutine and MediaSaveCoroutine launch, chosen by tag. They
 * copy blocks of Compose's own, whose classes Java cannot reach: tag 0 runs down-and-drag detection
 * for a text cursor handle, tag 11 shows the selection toolbar when the handle is tapped, and tag
 * 17 waits for the previous cursor-blink job to end, then blinks the cursor every 500 ms until
 * cancelled, hiding it at the end.
 */
package app.async;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.avatar.CursorAnimationState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Holds three suspending blocks in one class. tag picks the block, first and second are its
 * captured values, and label is where the block resumes after it suspends.
 */
public final class AsyncLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object first;
    public final Object second;
    public final int tag;
    public int label;

    /**
     * The arity 2 matches Function2, whose two arguments are the scope and the continuation.
     */
    public AsyncLambda(Object first, Object second, Continuation completion, int tag) {
        super(2, completion);
        this.first = first;
        this.second = second;
        this.tag = tag;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Ignores value and copies first, second and tag into a new instance with label 0, so each
        // launch starts its block from the beginning.
        return new AsyncLambda(first, second, completion, tag);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs a fresh copy rather than this instance, so the launched coroutine never shares
        // label with the template.
        return ((AsyncLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (tag) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Label 0 is the first entry. Label 1 means the detector suspended and has now
                // resumed, so the block just returns.
                if (label == 0) {
                    label = 1;
                    if (LongPressTextDragObserverKt.detectDownAndDragGesturesWithObserver((PointerInputScope) first, (TextDragObserver) second, this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            case 11:
                ResultKt.throwOnFailure(result);
                if (label == 0) {
                    TextFieldSelectionManager manager = (TextFieldSelectionManager) second;
                    label = 1;
                    // The press callback does nothing and only a completed tap shows the toolbar;
                    // the double-tap and long-press handlers are left null.
                    if (TapGestureDetectorKt.detectTapGestures((PointerInputScope) first, null, null, (pressScope, offset, frame) -> Unit.INSTANCE, offset -> {
                        manager.showSelectionToolbar$foundation_release();
                        return Unit.INSTANCE;
                    }, this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            default: {
                CursorAnimationState state = (CursorAnimationState) second;
                // Labels here are 0 at start, 1 after the join, 2 after the visible delay and 3
                // after the hidden delay. A failure while resuming from the join is thrown outside
                // the try, so the catch's hide does not run for it.
                if (label <= 1) {
                    ResultKt.throwOnFailure(result);
                }
                // With no previous job, the block goes straight to blinking.
                if (label == 0 && first != null) {
                    label = 1;
                    if (JobKt.cancelAndJoin((Job) first, this) == suspended) {
                        return suspended;
                    }
                }
                try {
                    // A failure while resuming from either delay, cancellation included, is thrown
                    // inside the try, so the catch hides the cursor.
                    if (label >= 2) {
                        ResultKt.throwOnFailure(result);
                    }
                    while (true) {
                        // Resuming with label 2 skips the show and hides the cursor; label 3 shows
                        // it again. Each cycle is 1000 ms: 500 visible, then 500 hidden.
                        if (label <= 1 || label == 3) {
                            state.cursorAlpha.setFloatValue(1f);
                            label = 2;
                            if (DelayKt.delay(500L, this) == suspended) {
                                return suspended;
                            }
                        }
                        state.cursorAlpha.setFloatValue(0f);
                        label = 3;
                        if (DelayKt.delay(500L, this) == suspended) {
                            return suspended;
                        }
                    }
                } catch (Throwable e) {
                    // the cursor is hidden when the blink is cancelled
                    state.cursorAlpha.setFloatValue(0f);
                    // Rethrowing lets cancellation still end the coroutine after the cursor is
                    // hidden.
                    throw e;
                }
            }
        }
    }
}
