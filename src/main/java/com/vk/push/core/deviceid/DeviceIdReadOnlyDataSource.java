/*
 * Read-only access to the stored device id through a continuation.
 */
package com.vk.push.core.deviceid;

import x6.Continuation;

public interface DeviceIdReadOnlyDataSource {
    Object getDeviceId_IoAF18A(Continuation continuation);
}
