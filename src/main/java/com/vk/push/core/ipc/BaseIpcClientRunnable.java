/*
 * Wraps one of two BaseIPCClient actions in a Runnable so it can be passed wherever a Runnable is
 * expected. Action 0 hands a BoundService to processBoundService, and every other action hands a
 * Function1 to runCallback. The argument's runtime type must match the chosen action, or run
 * throws ClassCastException.
 */
package com.vk.push.core.ipc;

import kotlin.jvm.functions.Function1;

public final class BaseIpcClientRunnable implements Runnable {
    public final BaseIPCClient client;
    public final Object argument;
    public final int action;

    public BaseIpcClientRunnable(BaseIPCClient baseIPCClient, Object obj, int i) {
        this.action = i;
        this.client = baseIPCClient;
        this.argument = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                BaseIPCClient baseIPCClient = this.client;
                BaseIPCClient.BoundService boundService = (BaseIPCClient.BoundService) this.argument;
                BaseIPCClient.processBoundService(baseIPCClient, boundService);
                return;
            default:
                BaseIPCClient baseIPCClient2 = this.client;
                Function1 composeLambda1 = (Function1) this.argument;
                BaseIPCClient.runCallback(baseIPCClient2, composeLambda1);
                return;
        }
    }
}
