package com.vk.push.core.filedatastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Wrapper for the file data storage
public interface FileDataStore<T> {
    /**
     * Get current version of the data.
     */
    Object read(Continuation continuation);

    /**
     * Set new version of the data.
     */
    Object write(T data, Continuation continuation);

    /**
     * Modify current version of the data with the given function.
     */
    Object edit(Function1 transform, Continuation continuation);

    /**
     * Delete current stored value of the data.
     */
    Object clear(Continuation continuation);
}
