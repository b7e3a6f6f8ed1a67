/*
 * Controller for specs that require a network that is not roaming. A matching spec is blocked
 * unless the tracker's NetworkState snapshot is both connected and not roaming, and constraint type
 * 7 is always reported.
 */
package app.internal.dispatch;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public final class NetworkNotRoamingController extends BaseConstraintController {
    public final int constraintType;

    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
        this.constraintType = 7;
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        return spec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public final int getConstraintType() {
        return constraintType;
    }

    @Override
    public final boolean isConstrainedValue(Object value) {
        NetworkState networkState = (NetworkState) value;
        // Either flag being false is enough to block.
        return !networkState.isConnected() || !networkState.isNotRoaming();
    }
}
