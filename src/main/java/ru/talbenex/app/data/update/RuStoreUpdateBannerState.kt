/*
 * Immutable snapshot of the update banner: offered version, download flags and optional progress
 * percentage.
 */
package ru.talbenex.app.data.update

data class RuStoreUpdateBannerState(
    val availableVersion: String? = null,
    val isDownloading: Boolean = false,
    val isDownloaded: Boolean = false,
    val progressPercent: Int? = null,
)
