/*
 * A three-argument coroutine that takes a float from its second argument. Depending on that float
 * and the current value of the zoom Animatable, it either calls onReset or launches a new ZoomLoop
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

public final class ZoomGestureEffect extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Function0 onReset;
    public final CoroutineScope scope;
    public float scale;
    public final Animatable zoom;

    public ZoomGestureEffect(Animatable animatable, Function0 function0, CoroutineScope coroutineScope, Continuation continuation) {
        super(3, continuation);
        this.zoom = animatable;
        this.onReset = function0;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ZoomGestureEffect zoomGestureEffect = new ZoomGestureEffect(this.zoom, this.onReset, this.scope, (Continuation) obj3);
        // The first argument is ignored, and the float is copied onto the new instance before its
        // body runs.
        zoomGestureEffect.scale = ((Number) obj2).floatValue();
        Unit unit = Unit.INSTANCE;
        zoomGestureEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        float f = this.scale;
        ResultKt.throwOnFailure(obj);
        Animatable animatable = this.zoom;
        // Either bound triggers onReset. A zoom of 200 with scale 10 resets, as does a zoom of 50
        // with scale 950, while a zoom of 50 with scale 100 takes the else branch.
        if (((Number) animatable.getValue()).floatValue() > 180.0f || f > 900.0f) {
            this.onReset.invoke();
        } else {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ZoomLoop(animatable, null, 0));
        }
        return Unit.INSTANCE;
    }
}
