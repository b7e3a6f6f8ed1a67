/*
 * A three-argument coroutine that takes a float from its second argument. Depending on that float
 * and the current value of the offset Animatable, it either calls onDismiss or launches a new SlideBackTask
 * in the stored CoroutineScope.
 */
package app.content;

import androidx.compose.animation.core.Animatable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DragStopEffect extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Function0 onDismiss;
    public final CoroutineScope scope;
    public float velocity;
    public final Animatable offset;

    public DragStopEffect(Animatable offset, Function0 onDismiss, CoroutineScope scope, Continuation continuation) {
        super(3, continuation);
        this.offset = offset;
        this.onDismiss = onDismiss;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        DragStopEffect effect = new DragStopEffect(this.offset, this.onDismiss, this.scope, (Continuation) p3);
        // The first argument is ignored, and the float is copied onto the new instance before its
        // body runs.
        effect.velocity = ((Number) p2).floatValue();
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        float velocity = this.velocity;
        ResultKt.throwOnFailure(result);
        Animatable offset = this.offset;
        // Either bound triggers onDismiss. An offset of 200 with velocity 10 dismisses, as does an offset of 50
        // with velocity 950, while an offset of 50 with velocity 100 takes the else branch.
        if (((Number) offset.getValue()).floatValue() > 180.0f || velocity > 900.0f) {
            this.onDismiss.invoke();
        } else {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SlideBackTask(offset, null, 0));
        }
        return Unit.INSTANCE;
    }
}
