/*
 * Stand-in for VK push core's IdleHandler (com.vk.push.core.utils), which no registry serves: only
 * the static task body that DispatchRunnable's selector 3 calls. It runs the block on the calling
 * thread.
 */
package com.vk.push.core.utils;

import kotlin.jvm.functions.Function0;

public final class IdleHandler {
    private IdleHandler() {
    }

    public static void a(Function0 block) {
        block.invoke();
    }
}
