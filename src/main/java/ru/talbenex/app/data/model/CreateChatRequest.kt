/*
 * Serializable create-chat request body whose title defaults to "Новый чат" when omitted.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateChatRequest(val title: String = "Новый чат")
