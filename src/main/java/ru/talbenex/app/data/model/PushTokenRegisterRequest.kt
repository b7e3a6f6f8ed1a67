/*
 * Token request whose @Required defaults are always encoded, even with encodeDefaults off, and
 * must be present when decoding.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRegisterRequest(
    val token: String,
    @Required val platform: String = "android",
    @Required val provider: String = "rustore",
    @Required val appVersion: String = "1.0.4",
)
