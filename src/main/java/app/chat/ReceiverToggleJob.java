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
    public final Object $context;
    /**
     * Not final because mode 2 receives its value after construction, in create, from the argument
     * given to invoke.
     */
    public boolean $it;

    /**
     * The int i is stored as the variant, so callers choose between mode 0 and mode 1 here.
     */
    public ReceiverToggleJob(boolean z, MutableState state, Continuation continuation, int i) {
        super(2, continuation);
        variant = i;
        $it = z;
        $context = state;
    }

    /**
     * Mode 2 constructor. $it keeps its default false until create assigns the incoming Boolean.
     */
    public ReceiverToggleJob(Context context, Continuation continuation) {
        super(2, continuation);
        variant = 2;
        $context = context;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object target = this.$context;
        switch (variant) {
            case 0:
                // throwOnFailure rethrows when obj is a failed Kotlin Result. invoke always passes
                // Unit, so in that path it returns normally.
                ResultKt.throwOnFailure(obj);
                // Only false causes a write; true leaves the holder's current value untouched.
                if (!this.$it) {
                    ((MutableState) target).setValue(Boolean.FALSE);
                }
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                // The mirror of mode 0: only true causes a write, and false leaves the holder as
                // it was.
                if (this.$it) {
                    MutableState state = (MutableState) target;
                    state.setValue(Boolean.TRUE);
                }
                return unit;
            default:
                {
                    ResultKt.throwOnFailure(obj);
                    boolean enabled = this.$it;
                    // enables or disables the reschedule receiver component
                    PackageManagerHelper.setComponentEnabled((Context) target, RescheduleReceiver.class, enabled);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Modes 0 and 1 ignore obj and copy $it and $context. Mode 2 ignores the current $it and
        // takes the new value from obj, which must be a Boolean.
        switch (variant) {
            case 0:
                return new ReceiverToggleJob($it, (MutableState) $context, continuation, 0);
            case 1:
                return new ReceiverToggleJob($it, (MutableState) $context, continuation, 1);
            default:
                {
                    ReceiverToggleJob receiverToggleJob = new ReceiverToggleJob((Context) $context, continuation);
                    // Unboxing a null here would throw a NullPointerException.
                    receiverToggleJob.$it = (Boolean) obj;
                    return receiverToggleJob;
                }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    ReceiverToggleJob receiverToggleJob = (ReceiverToggleJob) create((CoroutineScope) obj, (Continuation) obj2);
                    Unit unit = Unit.INSTANCE;
                    receiverToggleJob.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ReceiverToggleJob receiverToggleJob = (ReceiverToggleJob) create((CoroutineScope) obj, (Continuation) obj2);
                    Unit unit = Unit.INSTANCE;
                    receiverToggleJob.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    Boolean bool = (Boolean) obj;
                    // The booleanValue() result is discarded, but the call still throws a
                    // NullPointerException on null before create is reached.
                    bool.booleanValue();
                    ReceiverToggleJob receiverToggleJob = (ReceiverToggleJob) create(bool, (Continuation) obj2);
                    Unit unit = Unit.INSTANCE;
                    receiverToggleJob.invokeSuspend(unit);
                    return unit;
                }
        }
    }
}
