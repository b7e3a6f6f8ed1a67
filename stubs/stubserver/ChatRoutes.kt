/*
 * Stands in for the backend's chats and text generation: chats and messages per user, the send
 * path (POST /api/chat/send) and text stream jobs polled at /api/chat/stream-job/{id}. The reply
 * is built from the message sent (its words echoed back), STEP_WORDS words every STEP_MS, so a
 * run can stop it half way; a request without stream=true gets the whole reply at once. A
 * data:audio/wav attachment is a voice message: its RIFF/WAVE header is checked and its length
 * stands in for the transcript.
 */
package stubserver

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class ChatRoutes(private val s: StubServer, private val images: ImageRoutes) {
    private class TextJob(val id: String, val user: User, val chat: Chat, val model: String, val words: List<String>) {
        val started = now()
        var stoppedAt: Int? = null
        var stored = false

        fun shown(): Int = stoppedAt ?: minOf(words.size, ((now() - started) / STEP_MS + 1).toInt() * STEP_WORDS)
    }

    private val jobs = hashMapOf<String, TextJob>()

    fun install() {
        s.route("GET", "/api/chats") { r ->
            val limit = r.query["limit"]?.toIntOrNull() ?: 100
            val offset = r.query["offset"]?.toIntOrNull() ?: 0
            val chats = r.user.chats.values.sortedByDescending { it.updatedAt }.drop(offset).take(limit)
            obj("chats" to chats.map { it.json() })
        }
        s.route("PATCH", "/api/chats/(\\d+)") { r ->
            val chat = chat(r)
            r.str("title")?.let { title ->
                if (title.isBlank()) fail(400, "Название не может быть пустым")
                chat.title = title.trim().take(100)
            }
            r.body["pinned"]?.let { chat.pinned = r.bool("pinned", false) }
            OK
        }
        s.route("DELETE", "/api/chats/(\\d+)") { r ->
            chat(r)
            r.user.chats.remove(r.id())
            OK
        }
        s.route("GET", "/api/chats/(\\d+)/messages") { r ->
            val limit = r.query["limit"]?.toIntOrNull() ?: 50
            obj("messages" to chat(r).messages.takeLast(limit))
        }
        s.route("POST", "/api/chat/send") { r -> send(r) }
        s.route("GET", "/api/chat/stream-job/([\\w-]+)") { r -> poll(r) }
        s.route("POST", "/api/chat/stream-job/([\\w-]+)/abort") { r ->
            val job = job(r)
            if (job.stoppedAt == null) job.stoppedAt = job.shown()
            OK
        }
    }

    private fun chat(r: Req): Chat = r.user.chats[r.id()] ?: fail(404, "Чат не найден")

    private fun job(r: Req): TextJob {
        val user = r.user
        return jobs[r.groups[0]]?.takeIf { it.user === user } ?: fail(404, "Задача не найдена")
    }

    private fun send(r: Req): Any {
        val user = r.user
        val text = r.str("text").orEmpty().trim()
        val attachments = (r.body["attachments"] as? JsonArray).orEmpty().map { (it as? JsonPrimitive)?.contentOrNull.orEmpty() }
        var transcript: String? = null
        val uploads = mutableListOf<String>()
        var documents = 0
        for (a in attachments) when {
            a.startsWith("data:audio/wav") -> transcript = transcript(a)
            a.startsWith("data:image/") -> uploads += a
            a.startsWith("data:") -> documents++
            else -> fail(400, "Вложение должно быть data URL")
        }
        if (uploads.size > 4) fail(400, "Можно приложить не больше 4 изображений")
        val userText = transcript ?: text
        if (userText.isEmpty() && uploads.isEmpty() && documents == 0) fail(400, "Пустое сообщение")

        if ((r.str("streamMode") ?: "poll") != "poll") fail(400, "Поддерживается только streamMode=poll")
        val imageModelId = r.str("imageModelId")
        val modelId = r.str("modelId") ?: "auto"
        if (imageModelId == null && images.model(modelId, images.textModels) == null) fail(400, "Неизвестная модель: $modelId")
        val chatId = r.long("chatId")
        val existing = chatId?.let { user.chats[it] ?: fail(404, "Чат не найден") }
        val imageJob = imageModelId?.let { images.prepare(r, user, it, userText, uploads.size) }
        val firstUpload = uploads.firstOrNull()?.let { images.storeUpload(it) }
        val chat = existing ?: Chat(s.nextChatId++, title(userText, uploads, transcript)).also { user.chats[it.id] = it }
        chat.add("user", userText, firstUpload)
        if (imageJob != null) return JsonObject(images.start(imageJob, chat) + obj("userText" to userText))

        val resolved = if (modelId == "auto") "echo-mini" else modelId
        val reply = buildString {
            append(if (transcript != null) "Вы сказали: $transcript." else "Вы написали: $userText")
            if (uploads.isNotEmpty()) append(" Изображений во вложении: ${uploads.size}.")
            if (documents > 0) append(" Документов во вложении: $documents.")
        }
        if (!r.bool("stream", false)) {
            chat.add("assistant", reply)
            return obj("chatId" to chat.id, "userText" to userText, "balance" to user.balance, "resolvedModel" to resolved,
                "message" to obj("role" to "assistant", "text" to reply, "createdAt" to chat.updatedAt))
        }
        val job = TextJob(randomHex(8), user, chat, resolved, Regex("\\S+\\s*").findAll(reply).map { it.value }.toList())
        jobs[job.id] = job
        return obj("streamPending" to true, "streamJobId" to job.id, "chatId" to chat.id, "userText" to userText, "balance" to user.balance,
            "resolvedModel" to resolved, "resolvedModelReason" to if (modelId == "auto") "auto" else null, "webSearched" to false)
    }

    private fun poll(r: Req): Any {
        val job = job(r)
        val shown = job.shown()
        val text = job.words.take(shown).joinToString("").trimEnd()
        val offset = (r.query["offset"]?.toIntOrNull() ?: 0).coerceIn(0, text.length)
        val done = shown == job.words.size || job.stoppedAt != null
        if (done && !job.stored) {
            job.stored = true
            if (job.user.chats[job.chat.id] === job.chat) job.chat.add("assistant", text)
        }
        return obj("status" to if (done) "done" else "streaming", "jobId" to job.id, "chatId" to job.chat.id, "offset" to text.length,
            "delta" to text.substring(offset), "balance" to job.user.balance, "resolvedModel" to job.model,
            "message" to if (done) obj("role" to "assistant", "text" to text, "createdAt" to job.chat.updatedAt) else null)
    }

    /** Checks a data:audio/wav URL's RIFF/WAVE header and sizes; its length stands in for a transcript. */
    private fun transcript(dataUrl: String): String {
        val wav = runCatching { Base64.getDecoder().decode(dataUrl.substringAfter(',')) }.getOrElse { fail(400, "Аудио повреждено") }
        val b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
        fun tag(at: Int) = String(wav, at, 4, Charsets.US_ASCII)
        if (wav.size < 44 || tag(0) != "RIFF" || tag(8) != "WAVE" || tag(12) != "fmt ") fail(400, "Аудио не в формате WAV")
        if (b.getInt(4) != wav.size - 8) fail(400, "Длина WAV не совпадает с заголовком")
        val byteRate = b.getInt(28)
        var at = 20 + b.getInt(16)
        while (at + 8 <= wav.size && tag(at) != "data") at += 8 + b.getInt(at + 4)
        if (at + 8 > wav.size || byteRate <= 0) fail(400, "В WAV нет данных")
        val data = b.getInt(at + 4)
        if (data <= 0 || at + 8 + data > wav.size) fail(400, "Длина данных WAV не совпадает с заголовком")
        return "голосовое сообщение, ${data * 1000L / byteRate} мс"
    }

    private fun title(text: String, uploads: List<String>, transcript: String?): String = when {
        transcript != null -> "Голосовое сообщение"
        text.isNotEmpty() -> text.lines().first().take(40).trim()
        uploads.isNotEmpty() -> "Изображение"
        else -> "Новый чат"
    }

    private companion object {
        const val STEP_MS = 300L
        const val STEP_WORDS = 2
    }
}
