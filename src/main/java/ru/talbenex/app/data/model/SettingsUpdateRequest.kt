/*
 * Holds a partial settings change: every field defaults to null, so a caller sets only the values
 * it changes.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SettingsUpdateRequest(
    val theme: String? = null,
    val style: String? = null,
    val haptics: Boolean? = null,
    val textModel: String? = null,
    val imageModel: String? = null,
    val systemPrompt: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val preferCheapRouting: Boolean? = null,
)
