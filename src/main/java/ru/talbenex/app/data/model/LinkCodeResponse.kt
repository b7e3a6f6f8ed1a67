/*
 * Serializable code response; expiresIn falls back to 600 when the key is absent.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkCodeResponse(
    val code: String,
    val expiresIn: Int = 600,
)
