/*
 * Singleton holder for extra SSL pin strings shared process-wide; callers set them once and read
 * them through the same instance.
 */
package com.vk.push.common;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class PushSslPinningConfig {
    public static final PushSslPinningConfig INSTANCE = new PushSslPinningConfig();
    /**
     * Volatile so a reader on another thread sees the latest set; starts empty.
     */
    private static volatile Set<String> pins = SetsKt.emptySet();

    private PushSslPinningConfig() {
    }

    public final Set<String> getAdditionalPins() {
        return pins;
    }

    public final void setAdditionalPins(Set<String> value) {
        pins = CollectionsKt.toSet(value);
    }
}
