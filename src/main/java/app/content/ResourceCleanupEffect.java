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

    public ResourceCleanupEffect(Object target, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new ResourceCleanupEffect((AsyncImagePainter.State.Error) this.target, continuation, 0);
            default:
                return new ResourceCleanupEffect((WorkSpec) this.target, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                ResourceCleanupEffect effect = (ResourceCleanupEffect) create((CoroutineScope) p1, (Continuation) p2);
                effect.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                // Here the first argument is the new ConstraintsState rather than a
                // CoroutineScope, so mode 1 must be invoked with that receiver type.
                ResourceCleanupEffect effect = (ResourceCleanupEffect) create((ConstraintsState) p1, (Continuation) p2);
                effect.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                ResultKt.throwOnFailure(result);
                ((AsyncImagePainter.State.Error) this.target).getResult().getThrowable().getMessage();
                return Unit.INSTANCE;
            default: {
                ResultKt.throwOnFailure(result);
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
