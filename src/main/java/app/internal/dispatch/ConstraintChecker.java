/*
 * Contract each constraint controller meets: report, test and track one constraint on a spec.
 */
package app.internal.dispatch;

import e5.p_2;

public interface ConstraintChecker {
    v7.c_2 track(v4.e_2 context);

    boolean hasConstraint(p_2 spec);

    boolean isConstrained(p_2 specValue);
}
