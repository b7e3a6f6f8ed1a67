/*
 * Controller for specs whose state code is 4. A matching spec is blocked unless the tracker's j_2
 * snapshot has both a and d set, and constraint type 7 is always reported.
 */
package app.internal.dispatch;

import app.async.j_2;

import e5.p_2;

import v4.w_2;

public final class NetworkNotRoamingController extends BaseConstraintController {
    public final int constraintType;

    static {
        w_2.d("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(c5.f_2 tracker) {
        super(tracker);
        tracker.getClass();
        this.constraintType = 7;
    }

    @Override
    public final boolean hasConstraint(p_2 spec) {
        spec.getClass();
        return spec.j.a == 4;
    }

    @Override
    public final int getConstraintType() {
        return constraintType;
    }

    @Override
    public final boolean isConstrainedValue(Object value) {
        j_2 info = (j_2) value;
        info.getClass();
        // Either flag being false is enough to block.
        return !info.a || !info.d;
    }
}
