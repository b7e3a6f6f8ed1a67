/*
 * Contract for subscribing to or unsubscribing from a named topic asynchronously, reporting
 * completion through a task result provider and continuation.
 */
package com.vk.push.common.component;

import ru.rustore.sdk.core.tasks.Task;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TopicComponent {
    Object subscribeToTopic(String topic, Task<Unit>.TaskResultProvider taskResultProvider, Continuation continuation);

    Object unsubscribeFromTopic(String topic, Task<Unit>.TaskResultProvider taskResultProvider, Continuation continuation);
}
