/*
 * Serializable balance history entry whose absent fields take defaults, with kind falling back to
 * "out".
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BalanceHistoryItem(
    val id: String = "",
    val kind: String = "out",
    val title: String = "",
    val amount: Double = 0.0,
    val date: String = "",
)
