/*
 * Holds a decoded error body, with missing fields falling back to defaults.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorResponse(
    val error: String = "",
    val balance: Double? = null,
)
