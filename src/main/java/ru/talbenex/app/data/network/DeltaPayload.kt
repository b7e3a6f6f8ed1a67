/*
 * Serializable single-text record; an absent text field decodes as empty.
 */
package ru.talbenex.app.data.network

import kotlinx.serialization.Serializable

@Serializable
data class DeltaPayload(
    val text: String = "",
)
