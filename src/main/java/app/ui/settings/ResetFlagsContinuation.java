/*
 * A suspend lambda that sets three Boolean holders to false when enabled is false and does nothing
 * when it is true. create copies the captured values into a fresh instance bound to the given
 * continuation. invoke builds that copy and runs its body at once. The body has no suspension
 * point, so the whole reset finishes inside invoke and always yields Unit.
 */
package app.ui.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

public final class ResetFlagsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;

    public ResetFlagsContinuation(boolean enabled, MutableState first, MutableState second, MutableState third, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ResetFlagsContinuation(enabled, first, second, third, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The value returned by invokeSuspend is discarded and Unit is returned. That is the same
        // result, because the body never suspends.
        ResetFlagsContinuation continuation = (ResetFlagsContinuation) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // When enabled is true, all three holders keep whatever values they had.
        if (!enabled) {
            Boolean flag = Boolean.FALSE;
            // The holders are set in the order first, second, third, all to the same
            // Boolean.FALSE.
            first.setValue(flag);
            second.setValue(flag);
            third.setValue(flag);
        }
        return Unit.INSTANCE;
    }
}
