/*
 * Controller for specs that require a metered network. Such a spec is blocked unless the tracker's
 * NetworkState snapshot is both connected and metered, and the controller always reports
 * constraint type 7.
 */
package app.internal.dispatch;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public final class NetworkMeteredController extends BaseConstraintController {
    public final int constraintType;

    static {
        // Runs once when the class loads, passing the tag string to Logger.tagWithPrefix.
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
        this.constraintType = 7;
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        return spec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final int getConstraintType() {
        return constraintType;
    }

    @Override
    public final boolean isConstrainedValue(Object value) {
        NetworkState networkState = (NetworkState) value;
        return !networkState.isConnected() || !networkState.isMetered();
    }
}
