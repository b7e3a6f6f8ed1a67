/*
 * Stand-in for VK push core's BaseIPCClient, which no registry serves: only the nested
 * BoundService type and the two static bodies that BaseIpcClientRunnable calls. Callbacks that
 * arrive before a service is bound wait in a queue; binding runs them in order with the service.
 */
package com.vk.push.core.ipc;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function1;

public class BaseIPCClient {
    private final ArrayDeque<Function1> pendingCallbacks = new ArrayDeque<>();
    private BoundService boundService;

    public static final class BoundService {
    }

    public static void processBoundService(BaseIPCClient client, BoundService boundService) {
        synchronized (client) {
            client.boundService = boundService;
            while (!client.pendingCallbacks.isEmpty()) {
                client.pendingCallbacks.poll().invoke(boundService);
            }
        }
    }

    public static void runCallback(BaseIPCClient client, Function1 callback) {
        synchronized (client) {
            if (client.boundService == null) {
                client.pendingCallbacks.add(callback);
            } else {
                callback.invoke(client.boundService);
            }
        }
    }
}
