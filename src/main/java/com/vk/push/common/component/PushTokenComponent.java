/*
 * Contract for asynchronously fetching or deleting a push token, reporting the outcome through a
 * task result provider and a continuation.
 */
package com.vk.push.common.component;

import ru.rustore.sdk.core.tasks.Task;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PushTokenComponent {
    Object deleteToken(Task<Unit>.TaskResultProvider taskResultProvider, Continuation continuation);

    Object getToken(Task<String>.TaskResultProvider taskResultProvider, Continuation continuation);
}
