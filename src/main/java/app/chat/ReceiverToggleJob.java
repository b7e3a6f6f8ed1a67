/*
 * Acts as a suspend lambda with three modes, picked by variant. Modes 0 and 1 hold a boolean and
 * a MutableState: mode 0 writes false into the holder only when the boolean is false, and mode 1
 * writes true only when it is true. Mode 2 holds a Context and passes each Boolean it receives to
 * PackageManagerHelper.setComponentEnabled together with RescheduleReceiver.class. create copies the captured values into a fresh
 * instance, and invoke runs that instance's body at once with Unit.
 */
package app.chat;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.work.impl.background.systemalarm.RescheduleReceiver;
import androidx.work.impl.utils.PackageManagerHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReceiverToggleJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final Object stateOrContext;
    /**
     * Not final because mode 2 receives its value after construction, in create, from the argument
     * given to invoke.
     */
    public boolean flag;

    /**
     * The int argument is stored as the variant, so callers choose between mode 0 and mode 1 here.
     */
    public ReceiverToggleJob(boolean flag, MutableState state, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.flag = flag;
        this.stateOrContext = state;
    }

    /**
     * Mode 2 constructor. flag keeps its default false until create assigns the incoming Boolean.
     */
    public ReceiverToggleJob(Context context, Continuation continuation) {
        super(2, continuation);
        this.variant = 2;
        this.stateOrContext = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (variant) {
            case 0:
                // throwOnFailure rethrows when result is a failed Kotlin Result. invoke always passes
                // Unit, so in that path it returns normally.
                ResultKt.throwOnFailure(result);
                // Only false causes a write; true leaves the holder's current value untouched.
                if (!this.flag) {
                    ((MutableState) stateOrContext).setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                // The mirror of mode 0: only true causes a write, and false leaves the holder as
                // it was.
                if (this.flag) {
                    MutableState state = (MutableState) stateOrContext;
                    state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                {
                    ResultKt.throwOnFailure(result);
                    boolean enabled = this.flag;
                    // enables or disables the reschedule receiver component
                    PackageManagerHelper.setComponentEnabled((Context) stateOrContext, RescheduleReceiver.class, enabled);
                    return Unit.INSTANCE;
                }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Modes 0 and 1 ignore value and copy flag and stateOrContext. Mode 2 ignores the current flag and
        // takes the new value from value, which must be a Boolean.
        switch (variant) {
            case 0:
                return new ReceiverToggleJob(flag, (MutableState) stateOrContext, continuation, 0);
            case 1:
                return new ReceiverToggleJob(flag, (MutableState) stateOrContext, continuation, 1);
            default:
                {
                    ReceiverToggleJob job = new ReceiverToggleJob((Context) stateOrContext, continuation);
                    // Unboxing a null here would throw a NullPointerException.
                    job.flag = (Boolean) value;
                    return job;
                }
        }
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        switch (variant) {
            case 0:
                {
                    ReceiverToggleJob job = (ReceiverToggleJob) create((CoroutineScope) scopeObject, (Continuation) continuationObject);
                    Unit unit = Unit.INSTANCE;
                    job.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ReceiverToggleJob job = (ReceiverToggleJob) create((CoroutineScope) scopeObject, (Continuation) continuationObject);
                    Unit unit = Unit.INSTANCE;
                    job.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    Boolean enabledValue = (Boolean) scopeObject;
                    // The booleanValue() result is discarded, but the call still throws a
                    // NullPointerException on null before create is reached.
                    enabledValue.booleanValue();
                    ReceiverToggleJob job = (ReceiverToggleJob) create(enabledValue, (Continuation) continuationObject);
                    Unit unit = Unit.INSTANCE;
                    job.invokeSuspend(unit);
                    return unit;
                }
        }
    }
}
