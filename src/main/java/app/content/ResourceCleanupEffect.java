/*
 * One SuspendLambda class for two separate background tasks chosen by mode. Mode 0 reads the error
 * of a failed image load, and any other mode takes a WorkSpec whose constraints changed. create
 * keeps mode and target, so a copy runs the same branch. If the target's runtime type does not
 * match the mode, create throws ClassCastException.
 */
package app.content;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

import coil3.compose.AsyncImagePainter;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResourceCleanupEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final Object target;

    public ResourceCleanupEffect(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new ResourceCleanupEffect((AsyncImagePainter.State.Error) this.target, continuation, 0);
            default:
                return new ResourceCleanupEffect((WorkSpec) this.target, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                ResourceCleanupEffect resourceCleanupEffect = (ResourceCleanupEffect) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                resourceCleanupEffect.invokeSuspend(unit);
                return unit;
            }
            default: {
                // Here the first argument is the new ConstraintsState rather than a
                // CoroutineScope, so mode 1 must be invoked with that receiver type.
                ResourceCleanupEffect resourceCleanupEffect = (ResourceCleanupEffect) create((ConstraintsState) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                resourceCleanupEffect.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                ResultKt.throwOnFailure(obj);
                ((AsyncImagePainter.State.Error) this.target).getResult().getThrowable().getMessage();
                return Unit.INSTANCE;
            default: {
                ResultKt.throwOnFailure(obj);
                String tag = Logger.tagWithPrefix("ConstraintTrkngWrkr");
                WorkSpec spec = (WorkSpec) this.target;
                Logger logger = Logger.get();
                Objects.toString(spec);
                logger.getClass();
                return Unit.INSTANCE;
            }
        }
    }
}
