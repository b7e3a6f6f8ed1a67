/*
 * Contract each constraint controller meets: report, test and track one constraint on a spec.
 */
package app.internal.dispatch;

import androidx.work.Constraints;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.flow.Flow;

public interface ConstraintChecker {
    Flow<ConstraintsState> track(Constraints constraints);

    boolean hasConstraint(WorkSpec spec);

    boolean isConstrained(WorkSpec spec);
}
