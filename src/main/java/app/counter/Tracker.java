/*
 * Stands for Compose runtime's ComposerImpl as far as CounterRef (a copy of its derived-state
 * observer) reaches it: the count of derived-state calculations in progress, private there as
 * childrenComposing.
 */
package app.counter;

public class Tracker {
    public int nesting;
}
