/*
 * Extends FileDataStore with a flow() method that returns a Flow.
 */
package com.vk.push.core.filedatastore.flow;

import com.vk.push.core.filedatastore.FileDataStore;

import kotlinx.coroutines.flow.Flow;

public interface FlowableFileDataStore<T> extends FileDataStore<T> {
    Flow flow();
}
