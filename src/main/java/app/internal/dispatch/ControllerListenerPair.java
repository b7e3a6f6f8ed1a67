/*
 * Immutable holder pairing a constraint controller with an r_2 listener so both travel as one
 * value.
 */
package app.internal.dispatch;

import u7.r_2;

public final class ControllerListenerPair {
    public final BaseConstraintController controller;
    public final r_2 listener;

    public ControllerListenerPair(BaseConstraintController controller, r_2 listener) {
        this.controller = controller;
        this.listener = listener;
    }
}
