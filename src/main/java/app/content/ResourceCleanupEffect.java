/*
 * One SuspendLambda class for three separate background tasks chosen by mode. Mode 0 reads through
 * a j5.e_2 target, mode 1 takes an e5.p_2 target, and mode 2 works on an l5.e_2 under that
 * object's lock. create keeps mode and target, so a copy runs the same branch. If the target's
 * runtime type does not match the mode, create throws ClassCastException.
 */
package app.content;

import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResourceCleanupEffect extends SuspendLambda implements Function2 {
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
                return new ResourceCleanupEffect((j5.e_2) this.target, continuation, 0);
            case 1:
                return new ResourceCleanupEffect((e5.p_2) this.target, continuation, 1);
            default:
                return new ResourceCleanupEffect((l5.e_2) this.target, continuation, 2);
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
            case 1: {
                // Here the first argument is cast to a5.c_2 rather than CoroutineScope, so mode 1
                // must be invoked with that receiver type.
                ResourceCleanupEffect resourceCleanupEffect = (ResourceCleanupEffect) create((a5.c_2) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                resourceCleanupEffect.invokeSuspend(unit);
                return unit;
            }
            default:
                // Unlike modes 0 and 1, this returns invokeSuspend's own result. That result is
                // Unit in every branch, so the caller sees the same value.
                return ((ResourceCleanupEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                t6.a_2.f(obj);
                ((j5.e_2) this.target).b.c.getMessage();
                return Unit.INSTANCE;
            case 1: {
                t6.a_2.f(obj);
                String tag = h5.g_2.a;
                e5.p_2 spec = (e5.p_2) this.target;
                v4.w_2 logger = v4.w_2.c();
                Objects.toString(spec);
                logger.getClass();
                return Unit.INSTANCE;
            }
            default: {
                t6.a_2.f(obj);
                l5.e_2 diskCache = (l5.e_2) this.target;
                // All the checks and updates below run while holding diskCache's monitor, so they
                // do not interleave with other code synchronized on the same object.
                synchronized (diskCache) {
                    // Nothing is done unless l is true and m is false.
                    if (!diskCache.l || diskCache.m) {
                        return Unit.INSTANCE;
                    }
                    try {
                        // Lets the compiler accept catching IOException from Kotlin code
                        if (false) {
                            throw (IOException) null;
                        }
                        diskCache.G();
                    } catch (IOException e) {
                        // A failure in G only sets n. Control still reaches the second block, so a
                        // G failure does not skip the check on i.
                        diskCache.n = true;
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // M runs once i reaches 2000: at 1999 it is skipped, and at 2000 or 2500
                        // it runs.
                        if (diskCache.i >= 2000) {
                            diskCache.M();
                        }
                    } catch (IOException e) {
                        // If M fails, r is set and j is replaced by a new w8.a0_2 wrapping a fresh
                        // w8.f_2.
                        diskCache.r = true;
                        w8.f_2 sink = new w8.f_2();
                        diskCache.j = new w8.a0_2(sink);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
