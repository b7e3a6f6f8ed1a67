/*
 * One controller class covers five constraints, chosen by the type code given at construction.
 * Types 0, 1 and 4 read a boolean flag on spec.j and treat a false tracker value as blocking.
 * Types 2 and 3 compare the state code spec.j.a and inspect a j_2 snapshot from the tracker. The
 * constructor also fixes the number that getConstraintType returns.
 */
package app.internal.dispatch;

import android.os.Build;

import app.async.j_2;

import e5.p_2;

public final class StateConstraintController extends BaseConstraintController {
    public final int type;
    public final int constraintType;

    public StateConstraintController(c5.f_2 tracker, int type) {
        super(tracker);
        this.type = type;
        tracker.getClass();
        // Types 2 and 3 share constraint type 7 and type 4 gets 9. Every other code, including 0
        // and 1, gets 6, and only the second constructor yields 5.
        switch (type) {
            case 2:
            case 3:
                this.constraintType = 7;
                return;
            case 4:
                this.constraintType = 9;
                return;
            default:
                this.constraintType = 6;
                break;
        }
    }

    @Override
    public final boolean hasConstraint(p_2 spec) {
        int type = this.type;
        spec.getClass();
        switch (type) {
            case 0 -> {
                return spec.j.c;
            }
            case 1 -> {
                return spec.j.e;
            }
            case 2 -> {
                return spec.j.a == 2;
            }
            case 3 -> {
                int state = spec.j.a;
                // On SDK 30 and later, state 6 is accepted in addition to 3.
                return state == 3 || (Build.VERSION.SDK_INT >= 30 && state == 6);
            }
            default -> {
                return spec.j.f;
            }
        }
    }

    @Override
    public final int getConstraintType() {
        int type = this.type;
        // Every branch returns the same field, so the result depends only on the value set in the
        // constructor.
        switch (type) {
            case 0 -> {
                return constraintType;
            }
            case 1 -> {
                return constraintType;
            }
            case 2 -> {
                return constraintType;
            }
            case 3 -> {
                return constraintType;
            }
            default -> {
                return constraintType;
            }
        }
    }

    @Override
    public final boolean isConstrainedValue(Object value) {
        boolean booleanValue;
        switch (type) {
            case 0 -> booleanValue = (Boolean) value;
            case 1 -> booleanValue = (Boolean) value;
            case 2 -> {
                j_2 info = (j_2) value;
                info.getClass();
                // Type 2 is blocked unless both a and b are set. Type 3 below is blocked when a is
                // unset or c is set.
                return !info.a || !info.b;
            }
            case 3 -> {
                j_2 info = (j_2) value;
                info.getClass();
                return !info.a || info.c;
            }
            default -> booleanValue = (Boolean) value;
        }
        // For the boolean types, a true tracker value means not constrained and false means
        // constrained.
        return !booleanValue;
    }

    public StateConstraintController(c5.a_2 tracker) {
        super(tracker);
        // Type is forced to 1, so hasConstraint reads spec.j.e and the tracker value is cast to
        // Boolean.
        this.type = 1;
        tracker.getClass();
        this.constraintType = 5;
    }
}
