/*
 * Deserializes a download manifest. Every field has a default, so a missing asset decodes as null
 * and a missing string decodes as empty.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadsManifestResponse(
    val windows: DownloadAssetDto? = null,
    val android: DownloadAssetDto? = null,
    val rustoreUrl: String = "",
    val windowsVersion: String = "",
    val androidVersion: String = "",
    val releaseNotes: String = "",
)
