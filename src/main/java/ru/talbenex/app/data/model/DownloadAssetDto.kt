package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

/**
 * Single downloadable asset.
 *
 * @property version  version of the asset.
 * @property filename file name of the asset.
 * @property url      download URL.
 * @property size     total size in bytes.
 */
@Serializable
data class DownloadAssetDto(
    val filename: String = "",
    val version: String = "",
    val url: String = "",
    val size: Long = 0,
)
