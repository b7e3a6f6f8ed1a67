/*
 * A three-argument coroutine that takes a float from its second argument. Depending on that float
 * and the current value of the zoom u.c_2, it either calls onReset or passes a new ZoomLoop to
 * s7.a0_2.u with the stored x7.d_2 scope.
 */
package app.content;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ZoomGestureEffect extends SuspendLambda implements Function3 {
    public final Function0 onReset;
    public final x7.d_2 scope;
    public float scale;
    public final u.c_2 zoom;

    public ZoomGestureEffect(u.c_2 animatable, Function0 function0, x7.d_2 coroutineScope, Continuation continuation) {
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
        t6.a_2.f(obj);
        u.c_2 animatable = this.zoom;
        // Either bound triggers onReset. A zoom of 200 with scale 10 resets, as does a zoom of 50
        // with scale 950, while a zoom of 50 with scale 100 takes the else branch.
        if (((Number) animatable.d()).floatValue() > 180.0f || f > 900.0f) {
            this.onReset.invoke();
        } else {
            s7.a0_2.u(this.scope, null, null, new ZoomLoop(animatable, null, 0), 3);
        }
        return Unit.INSTANCE;
    }
}
