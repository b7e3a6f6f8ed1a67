/*
 * Small helpers that run a callback conditionally.
 */
package com.vk.push.common.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommonExtensionsKt {
    /**
     * Returns the flag unchanged, so the call can sit inside a condition.
     */
    public static final boolean ifTrue(boolean condition, Function0 block) {
        if (condition) {
            block.invoke();
        }
        return condition;
    }

    /**
     * Returns null without calling the function when either argument is null.
     */
    public static final <T1, T2, R> R multiLet(T1 t1, T2 t2, Function2 block) {
        if (t1 == null || t2 == null) {
            return null;
        }
        return (R) block.invoke(t1, t2);
    }
}
