/*
 * Immutable holder pairing a constraint controller with the producer scope of its track flow so both
 * travel as one value. As the tracker's listener it sends ConstraintsNotMet with the controller's
 * constraint type while the new value blocks, and ConstraintsMet otherwise.
 */
package app.internal.dispatch;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.ConstraintsState;

import kotlinx.coroutines.channels.ProducerScope;

public final class ControllerListenerPair implements ConstraintListener {
    public final BaseConstraintController controller;
    public final ProducerScope producerScope;

    public ControllerListenerPair(BaseConstraintController controller, ProducerScope producerScope) {
        this.controller = controller;
        this.producerScope = producerScope;
    }

    @Override
    public void onConstraintChanged(Object newValue) {
        producerScope.getChannel().offer(controller.isConstrainedValue(newValue)
                ? new ConstraintsState.ConstraintsNotMet(controller.getConstraintType())
                : ConstraintsState.ConstraintsMet.INSTANCE);
    }
}
