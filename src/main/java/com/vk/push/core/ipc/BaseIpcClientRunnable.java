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

    public BaseIpcClientRunnable(BaseIPCClient client, Object argument, int action) {
        this.action = action;
        this.client = client;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                BaseIPCClient.BoundService boundService = (BaseIPCClient.BoundService) this.argument;
                BaseIPCClient.processBoundService(this.client, boundService);
                return;
            default:
                Function1 callback = (Function1) this.argument;
                BaseIPCClient.runCallback(this.client, callback);
                return;
        }
    }
}
