/*
 * The coroutine that ZoomGestureEffect launches when a drag ends without dismissing: it animates
 * the Animatable back to 0 with AppComponents.animationSpec. Mode is kept for the constructor
 * shape its caller uses; 0 is the only one.
 */
package app.content;

import androidx.compose.animation.core.Animatable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ZoomLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Animatable target;
    public final int mode;
    public int label;

    public ZoomLoop(Animatable animatable, Continuation continuation, int mode) {
        super(2, continuation);
        this.target = animatable;
        this.mode = mode;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ZoomLoop(this.target, continuation, this.mode);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ZoomLoop) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // The animation starts from the current velocity, as animateTo does by default.
                if (this.target.animateTo(0.0f, AppComponents.animationSpec, this.target.getVelocity(), null, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
