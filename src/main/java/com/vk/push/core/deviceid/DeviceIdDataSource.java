/*
 * Read-write device id store that adds an asynchronous setter.
 */
package com.vk.push.core.deviceid;

import x6.Continuation;

public interface DeviceIdDataSource extends DeviceIdReadOnlyDataSource {
    Object setDeviceId_gIAlu_s(String str, Continuation continuation);
}
