/*
 * Stand-in for the RuStore reactive SDK's Disposable (ru.rustore.sdk.reactive.core), which no
 * registry serves: a handle that cancels pending work.
 */
package ru.rustore.sdk.reactive.core;

public interface Disposable {
    void dispose();
}
