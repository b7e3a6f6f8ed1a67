/*
 * One controller class covers five constraints, chosen by the type code given at construction.
 * Types 0, 1 and 4 read a boolean flag on the spec's constraints and treat a false tracker value as
 * blocking. Types 2 and 3 compare the required network type and inspect a NetworkState snapshot
 * from the tracker. The
 * constructor also fixes the number that getConstraintType returns.
 */
package app.internal.dispatch;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public final class StateConstraintController extends BaseConstraintController {
    public final int type;
    public final int constraintType;

    public StateConstraintController(ConstraintTracker tracker, int type) {
        super(tracker);
        this.type = type;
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
    public final boolean hasConstraint(WorkSpec spec) {
        switch (type) {
            case 0 -> {
                return spec.constraints.requiresCharging();
            }
            case 1 -> {
                return spec.constraints.requiresBatteryNotLow();
            }
            case 2 -> {
                return spec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
            }
            case 3 -> {
                NetworkType networkType = spec.constraints.getRequiredNetworkType();
                // On SDK 30 and later, TEMPORARILY_UNMETERED is accepted in addition to UNMETERED.
                return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED);
            }
            default -> {
                return spec.constraints.requiresStorageNotLow();
            }
        }
    }

    @Override
    public final int getConstraintType() {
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
                NetworkState networkState = (NetworkState) value;
                // Type 2 is blocked unless the network is both connected and validated. Type 3
                // below is blocked when it is not connected or is metered.
                return !networkState.isConnected() || !networkState.isValidated();
            }
            case 3 -> {
                NetworkState networkState = (NetworkState) value;
                return !networkState.isConnected() || networkState.isMetered();
            }
            default -> booleanValue = (Boolean) value;
        }
        // For the boolean types, a true tracker value means not constrained and false means
        // constrained.
        return !booleanValue;
    }

    public StateConstraintController(BroadcastReceiverConstraintTracker tracker) {
        super(tracker);
        // Type is forced to 1, so hasConstraint reads requiresBatteryNotLow and the tracker value is cast to
        // Boolean.
        this.type = 1;
        this.constraintType = 5;
    }
}
