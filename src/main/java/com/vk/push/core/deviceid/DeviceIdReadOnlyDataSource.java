/*
 * Read-only access to the stored device id through a continuation.
 */
package com.vk.push.core.deviceid;

import kotlin.coroutines.Continuation;

public interface DeviceIdReadOnlyDataSource {
    Object getDeviceId(Continuation continuation);
}
