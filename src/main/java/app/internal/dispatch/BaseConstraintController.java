/*
 * Base for controllers that decide whether a spec is held back by one constraint. Subclasses
 * report whether the spec has the constraint and whether the tracker's current value blocks it.
 * This class combines the two checks and returns a v7.c_2 built around an a5.g_2 block over this
 * controller.
 */
package app.internal.dispatch;

import e5.p_2;

import x6.h_2;

public abstract class BaseConstraintController implements ConstraintChecker {
    public final c5.f_2 tracker;

    public BaseConstraintController(c5.f_2 tracker) {
        tracker.getClass();
        this.tracker = tracker;
    }

    public abstract boolean isConstrainedValue(Object value);

    @Override
    public final boolean isConstrained(p_2 spec) {
        // The && short-circuits, so the tracker is read only for specs that have the constraint.
        return hasConstraint(spec) && isConstrainedValue(tracker.a());
    }

    @Override
    public final v7.c_2 track(v4.e_2 context) {
        context.getClass();
        a5.g_2 block = new a5.g_2(this, null, 2);
        u7.a_2 mode = u7.a_2.SUSPEND;
        h_2 dispatcher = h_2.a;
        return new v7.c_2(block, dispatcher, -2, mode);
    }

    public abstract int getConstraintType();
}
