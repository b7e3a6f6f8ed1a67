/*
 * Read-write device id store that adds an asynchronous setter.
 */
package com.vk.push.core.deviceid;

import kotlin.coroutines.Continuation;

public interface DeviceIdDataSource extends DeviceIdReadOnlyDataSource {
    Object setDeviceId(String deviceId, Continuation continuation);
}
