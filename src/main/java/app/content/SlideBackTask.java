/*
 * The coroutine that DragStopEffect launches when a drag ends without dismissing: it animates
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

public final class SlideBackTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Animatable offset;
    public final int mode;
    public int label;

    public SlideBackTask(Animatable offset, Continuation continuation, int mode) {
        super(2, continuation);
        this.offset = offset;
        this.mode = mode;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SlideBackTask(this.offset, continuation, this.mode);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SlideBackTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // The animation starts from the current velocity, as animateTo does by default.
                if (this.offset.animateTo(0.0f, AppComponents.animationSpec, this.offset.getVelocity(), null, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
