/*
 * Failure event carrying the error message, with nullable balance and chat id.
 */
package app.api

data class Error(
    val error: String,
    val balance: Double?,
    val chatId: Long?,
) : StreamEvent
