/*
 * Defines a two-step upgrade for stored data: a check for whether migration is needed, then the
 * migration itself, both suspending through a Continuation. The Companion supplies a migration
 * that never does anything.
 */
package com.vk.push.core.filedatastore.migration;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface Migration<T> {
    /**
     * Static handle to the single Companion instance, so callers reach noMigration through
     * COMPANION.
     */
    public final static Companion COMPANION = Companion.INSTANCE;

    // Check whether migration of the stored data is needed
    Object shouldMigrate(Context context, Continuation continuation);

    // Migrate current state to the new version
    Object migrate(Context context, Continuation continuation);

    final class Companion {
        private static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Returns a new anonymous Migration on each call. Its shouldMigrate returns FALSE at once
         * without suspending, and its migrate returns null.
         */
        public final <T> Migration<T> noMigration() {
            return new Migration<T>() {
                @Override
                public Object shouldMigrate(Context context, Continuation continuation) {
                    return Boolean.FALSE;
                }

                @Override
                public Object migrate(Context context, Continuation continuation) {
                    return null;
                }
            };
        }
    }
}
