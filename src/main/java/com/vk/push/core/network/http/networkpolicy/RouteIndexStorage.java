/*
 * Declares per-host read and write of an integer index. Each call also takes an AsyncContinuation
 * and returns Object.
 */
package com.vk.push.core.network.http.networkpolicy;

import coroutines.AsyncContinuation;

public interface RouteIndexStorage {

    Object read(String host, AsyncContinuation continuation);

    Object write(String host, int index, AsyncContinuation continuation);
}
