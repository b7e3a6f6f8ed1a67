/*
 * Base for controllers that decide whether a spec is held back by one constraint. Subclasses
 * report whether the spec has the constraint and whether the tracker's current value blocks it.
 * This class combines the two checks and returns a callback flow built around the track block over
 * this controller.
 */
package app.internal.dispatch;

import androidx.work.Constraints;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class BaseConstraintController implements ConstraintChecker {
    public final ConstraintTracker tracker;

    public BaseConstraintController(ConstraintTracker tracker) {
        tracker.getClass();
        this.tracker = tracker;
    }

    public abstract boolean isConstrainedValue(Object value);

    @Override
    public final boolean isConstrained(WorkSpec spec) {
        // The && short-circuits, so the tracker is read only for specs that have the constraint.
        return hasConstraint(spec) && isConstrainedValue(tracker.readSystemState());
    }

    @Override
    public final Flow<ConstraintsState> track(Constraints constraints) {
        constraints.getClass();
        Function2 block = TrackBlockKt.trackBlock(this);
        // callbackFlow runs the block with an empty context, the default buffer and a suspending
        // overflow.
        return FlowKt.callbackFlow(block);
    }

    public abstract int getConstraintType();
}
