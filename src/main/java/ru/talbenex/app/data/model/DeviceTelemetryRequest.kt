package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

/**
 * Device telemetry payload.
 *
 * @property appBuild   integer build code
 * @property cpuCores   number of cores
 * @property ramGb      total physical RAM in GB
 */
@Serializable
data class DeviceTelemetryRequest(
    val installId: String,
    val platform: String,
    val appVersion: String,
    val appBuild: Int = 0,
    val osName: String = "",
    val osVersion: String = "",
    val deviceVendor: String = "",
    val deviceModel: String = "",
    val cpuArch: String = "",
    val cpuCores: Int = 0,
    val ramGb: Int = 0,
    val screenRes: String = "",
    val dpi: Int = 0,
    val locale: String = "",
    val timezone: String = "",
) {
    // Fills platform, app version, app build and OS name with fixed values.
    constructor(
        installId: String,
        osVersion: String,
        deviceVendor: String,
        deviceModel: String,
        cpuArch: String,
        cpuCores: Int,
        ramGb: Int,
        screenRes: String,
        dpi: Int,
        locale: String,
        timezone: String,
    ) : this(
        installId    = installId,
        platform     = "android",
        appVersion   = "1.0.4",
        appBuild     = 5,
        osName       = "Android",
        osVersion    = osVersion,
        deviceVendor = deviceVendor,
        deviceModel  = deviceModel,
        cpuArch      = cpuArch,
        cpuCores     = cpuCores,
        ramGb        = ramGb,
        screenRes    = screenRes,
        dpi          = dpi,
        locale       = locale,
        timezone     = timezone,
    )
}
