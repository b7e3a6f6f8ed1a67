/*
 * A coroutine body that compares the previous value in a shared MutableState with the current
 * enabled flag. It calls the focus manager when that value moves from true to false, then saves
 * enabled as the new previous value.
 */
package app.content;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusResetEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final FocusManager focusManager;
    public final MutableState previousEnabled;

    public FocusResetEffect(boolean enabled, FocusManager focusManager, MutableState previousEnabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.focusManager = focusManager;
        this.previousEnabled = previousEnabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance carrying the same enabled flag, focus manager and state,
        // bound to the new continuation.
        return new FocusResetEffect(this.enabled, this.focusManager, this.previousEnabled, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        FocusResetEffect effect = (FocusResetEffect) create((CoroutineScope) p1, (Continuation) p2);
        // The result of invokeSuspend is discarded, and Unit is returned.
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutableState previous = this.previousEnabled;
        // Clears focus once the flag drops from true to false
        if (((Boolean) previous.getValue()).booleanValue() && !this.enabled) {
            this.focusManager.clearFocus(true);
        }
        // The value is stored even when it has not changed. With previous true and enabled false, the
        // first run calls clearFocus(true); any later run with enabled still false reads false and
        // does nothing.
        previous.setValue(Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
