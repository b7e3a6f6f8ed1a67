/*
 * Holds a package name, public key and arbiter flag, which defaults to false.
 */
package com.vk.push.core.network.data.model

/**
 * Not a data class, so equality compares references.
 */
internal class AppInfoRemote(
    val packageName: String,
    val pubKey: String,
    val isArbiter: Boolean = false,
)
