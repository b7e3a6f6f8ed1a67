/*
 * Immutable record of election mode, power-save state, manufacturer and API level.
 */
package com.vk.push.core.network.data.model

/**
 * As a data class, equality and hashing compare all four fields.
 */
internal data class MasterAppInfo(
    val masterElectionMode: String,
    val isPowerSaveMode: Boolean,
    val manufacturer: String,
    val androidApiLevel: Int,
)
