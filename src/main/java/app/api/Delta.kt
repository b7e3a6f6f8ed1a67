/*
 * Closed set of streamed reply events; Delta carries one incremental text chunk.
 */
package app.api

sealed interface StreamEvent

data class Delta(val text: String) : StreamEvent
