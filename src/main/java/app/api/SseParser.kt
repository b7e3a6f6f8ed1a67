/*
 * Reads a server-sent event stream line by line and turns each complete event into a StreamEvent
 * passed to a callback. parseStream collects data lines and the latest event name. A blank line,
 * or the end of input, hands them to dispatchEvent, which joins the lines, decodes them with the
 * shared json instance and clears the buffer. Unknown event names and payloads that fail to decode
 * are dropped silently. The event name that dispatchEvent returns resets to message for the next
 * event.
 */
package app.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okio.BufferedSource
import ru.talbenex.app.data.network.DeltaPayload
import ru.talbenex.app.data.network.DonePayload
import ru.talbenex.app.data.network.ErrorPayload
import ru.talbenex.app.data.network.MetaPayload

internal object SseParser {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val json: Json = Json(builderAction = MultiCaseFunction(2) as JsonBuilder.() -> Unit)

    @JvmStatic
    fun parseStream(
        source: BufferedSource,
        callback: (Any?) -> Any?,
    ) {
        var currentEvent = "message"
        val dataLines = mutableListOf<String>()

        while (true) {
            // A null line ends the stream, and the last event is still flushed after the loop even
            // without a trailing blank line.
            val line = source.readUtf8Line() ?: break
            when {
                line.isEmpty() -> {
                    currentEvent = dispatchEvent(currentEvent, dataLines, callback)
                }

                // Comment lines starting with a colon are ignored, and so is any other field than
                // event and data.
                line.startsWith(":") -> Unit
                line.startsWith("event:") -> currentEvent = line.substring(6).trim()
                line.startsWith("data:") -> {
                    // Only one leading space after the colon is removed, so "data:  x" gives a
                    // line that starts with one space.
                    val payload = line.substring(5).let { raw ->
                        if (raw.startsWith(" ")) raw.substring(1) else raw
                    }
                    dataLines += payload
                }
            }
        }

        dispatchEvent(currentEvent, dataLines, callback)
    }

    private fun dispatchEvent(
        eventName: String,
        dataLines: MutableList<String>,
        callback: (Any?) -> Any?,
    ): String {
        // An empty buffer dispatches nothing but still resets the name, for example on two blank
        // lines in a row.
        if (dataLines.isEmpty()) {
            return "message"
        }

        // Several data lines join with newlines, so data:a followed by data:b gives the text
        // "a\nb".
        val payloadText = dataLines.joinToString(separator = "\n")
        dataLines.clear()

        val event = when (eventName) {
            "meta" -> runCatching {
                json.decodeFromString(MetaPayload.serializer(), payloadText)
            }.mapCatching { payload ->
                Meta(
                    chatId = payload.chatId,
                    userText = payload.userText,
                    resolvedModel = payload.resolvedModel,
                    resolvedModelReason = payload.resolvedModelReason,
                    webSearched = payload.webSearched,
                )
            }.getOrNull()

            "delta" -> runCatching {
                // A delta whose text is empty maps to null and is never delivered.
                json.decodeFromString(DeltaPayload.serializer(), payloadText)
            }.mapCatching { payload ->
                payload.text.takeIf { it.isNotEmpty() }?.let(::Delta)
            }.getOrNull()

            "done" -> runCatching {
                json.decodeFromString(DonePayload.serializer(), payloadText)
            }.mapCatching { payload ->
                Done(
                    chatId = payload.chatId,
                    balance = payload.balance,
                    resolvedModel = payload.resolvedModel,
                    resolvedModelReason = payload.resolvedModelReason,
                    webSearched = payload.webSearched,
                    text = payload.message.text,
                    image = payload.message.image,
                )
            }.getOrNull()

            "error" -> runCatching {
                // A blank error message is replaced by a default text, so the callback never gets
                // an empty message.
                json.decodeFromString(ErrorPayload.serializer(), payloadText)
            }.mapCatching { payload ->
                Error(
                    error = payload.error.ifBlank { "Ошибка генерации" },
                    balance = payload.balance,
                    chatId = payload.chatId,
                )
            }.getOrNull()

            else -> null
        }

        if (event != null) {
            callback(event)
        }
        // The name always resets, even when decoding failed or nothing was delivered.
        return "message"
    }
}
