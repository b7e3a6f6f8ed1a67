/*
 * Moves the nesting field of a Tracker or Recorder up or down by one. The target is cast on every
 * call, so its class must match kind, which cannot change after construction.
 */
package app.counter;

import state.Recorder;

public final class CounterRef {
    // kind 0 targets a Tracker, any other kind a Recorder
    public final Object target;
    public final int kind;

    public CounterRef(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void decrement() {
        switch (kind) {
            case 0: ((Tracker) target).nesting--; break;
            default: ((Recorder) target).nesting--; break;
        }
    }

    public final void increment() {
        switch (kind) {
            case 0: ((Tracker) target).nesting++; break;
            default: ((Recorder) target).nesting++; break;
        }
    }
}
