/*
 * Builds the file data store on first property access and returns that same instance on every
 * later access. The constructor only records the settings. Nothing is created until getValue runs,
 * which passes the caller's Context, the stored name, the deserializer, the migration, the crash
 * reporter, both flags and the scope into JsonSerializableFileDataStoreImpl. The untyped getValue
 * override routes into the Context overload, so every access path shares one cached store.
 */
package com.vk.push.core.filedatastore;

import android.content.Context;

import com.vk.push.core.data.repository.CrashReporterRepository;
import com.vk.push.core.filedatastore.migration.Migration;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

/**
 * Property delegate for the file data storage.
 * Lazily creates a single data store instance and returns it on every access.
 */
final class FileDataStoreDelegate<T extends JsonSerializer> implements ReadOnlyProperty {
    private final String name;
    private final JsonDeserializer<T> deserializer;
    private final Migration<T> migration;
    private final CrashReporterRepository crashReporterRepository;
    private final boolean cacheOnError;
    private final boolean clearOnCorruption;
    private final CoroutineScope scope;
    /**
     * Marked volatile so that a thread seeing a non-null value in the unlocked first check also
     * sees a fully constructed store. It stays null until the first getValue call.
     */
    private volatile FileDataStore<T> store;

    public FileDataStoreDelegate(
            String name,
            JsonDeserializer<T> deserializer,
            Migration<T> migration,
            CrashReporterRepository crashReporterRepository,
            boolean cacheOnError,
            boolean clearOnCorruption,
            CoroutineScope scope) {

        this.name = name;
        this.deserializer = deserializer;
        this.migration = migration;
        this.crashReporterRepository = crashReporterRepository;
        this.cacheOnError = cacheOnError;
        this.clearOnCorruption = clearOnCorruption;
        this.scope = scope;
    }

    public FileDataStore<T> getValue(Context thisRef, KProperty property) {
        // Double-checked locking: the outer check skips the lock once the store exists, and the
        // inner check under the lock stops two racing first callers from each building a store.
        if (store == null) {
            synchronized (this) {
                if (store == null) {
                    // Only the Context from the first call is used, so later calls that pass a
                    // different Context still get this same store.
                    store = new JsonSerializableFileDataStoreImpl<>(
                            thisRef,
                            name,
                            deserializer,
                            migration,
                            crashReporterRepository,
                            cacheOnError,
                            clearOnCorruption,
                            scope
                    );
                }
            }
        }
        return store;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        // A thisRef that is not a Context fails at this cast with ClassCastException.
        return getValue((Context) thisRef, property);
    }
}
