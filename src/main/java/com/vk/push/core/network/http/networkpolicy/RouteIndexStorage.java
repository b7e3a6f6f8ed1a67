/*
 * Declares per-host read and write of an integer index. Each call also takes a Continuation
 * and returns Object.
 */
package com.vk.push.core.network.http.networkpolicy;

import kotlin.coroutines.Continuation;

public interface RouteIndexStorage {

    Object read(String host, Continuation continuation);

    Object write(String host, int index, Continuation continuation);
}
