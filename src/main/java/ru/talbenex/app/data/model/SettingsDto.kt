/*
 * Serializable user settings; every field has a default, so partial payloads still decode and a
 * no-argument instance yields baseline settings.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SettingsDto(
    val theme: String = "auto",
    val style: String = "balanced",
    val haptics: Boolean = true,
    val textModel: String = "auto",
    val imageModel: String = "flux3-klein",
    val systemPrompt: String = "",
    val nickname: String = "",
    val avatar: String? = null,
)
