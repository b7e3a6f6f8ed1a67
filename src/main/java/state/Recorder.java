/*
 * Stands for Compose runtime's SnapshotStateObserver.ObservedScopeMap as far as CounterRef (a copy of
 * its derived-state observer) reaches it: the count of derived-state calculations in progress,
 * private there as deriveStateScopeCount.
 */
package state;

public class Recorder {
    public int nesting;
}
