/*
 * Serializable error record; an absent error field decodes to a fixed message, the others to null.
 */
package ru.talbenex.app.data.network

import kotlinx.serialization.Serializable

@Serializable
data class ErrorPayload(
    val error: String = "Ошибка генерации",
    val balance: Double? = null,
    val chatId: Long? = null,
)
