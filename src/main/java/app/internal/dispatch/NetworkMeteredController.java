/*
 * Controller for specs whose spec.j.a equals 5. Such a spec is blocked unless the tracker's j_2
 * snapshot has both a and c set, and the controller always reports constraint type 7.
 */
package app.internal.dispatch;

import app.async.j_2;

import e5.p_2;

import v4.w_2;

public final class NetworkMeteredController extends BaseConstraintController {
    public final int constraintType;

    static {
        // Runs once when the class loads, passing the tag string to w_2.d.
        w_2.d("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(c5.f_2 tracker) {
        super(tracker);
        tracker.getClass();
        this.constraintType = 7;
    }

    @Override
    public final boolean hasConstraint(p_2 spec) {
        spec.getClass();
        return spec.j.a == 5;
    }

    @Override
    public final int getConstraintType() {
        return constraintType;
    }

    @Override
    public final boolean isConstrainedValue(Object value) {
        j_2 info = (j_2) value;
        info.getClass();
        return !info.a || !info.c;
    }
}
