/*
 * A coroutine body that compares the previous value in a shared MutableState with the current
 * enabled flag. It calls the focus manager when that value moves from true to false, then saves
 * enabled as the new previous value.
 */
package app.content;

import androidx.compose.animation.core.AnimationSpec;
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
    public final MutableState state;

    public FocusResetEffect(boolean z, FocusManager focusManager, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
        this.focusManager = focusManager;
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance carrying the same enabled flag, focus manager and state,
        // bound to the new continuation.
        return new FocusResetEffect(this.enabled, this.focusManager, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FocusResetEffect focusResetEffect = (FocusResetEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, and Unit is returned.
        focusResetEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AnimationSpec spec = AppComponents.animationSpec;
        MutableState mutableState = this.state;
        // Clears focus once the flag drops from true to false
        if (((Boolean) mutableState.getValue()).booleanValue() && !this.enabled) {
            this.focusManager.clearFocus(true);
        }
        // The value is stored even when it has not changed. With state true and enabled false, the
        // first run calls clearFocus(true); any later run with enabled still false reads false and
        // does nothing.
        mutableState.setValue(Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
