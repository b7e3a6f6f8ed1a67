/*
 * What a pending reply is doing, as the status row under it says.
 */
package app.data.model

enum class ChatStatus(val text: String) {
    THINKING("Думаю…"),
}
