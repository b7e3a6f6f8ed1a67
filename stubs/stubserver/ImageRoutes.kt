/*
 * Stands in for the backend's model catalogue, image generation and media storage. An image job
 * ends about 1.5 s after it starts with a PNG of one solid colour (taken from the prompt's colour
 * words, else grey) at the size the aspect ratio and resolution ask, divided by stub.image.scale
 * (default 4) to keep it fast. A prompt with the word "fail" ends in an error the first time.
 */
package stubserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.YearMonth
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

class ImageRoutes(private val s: StubServer) {
    class ImageJob(val id: String, val user: User, val model: String, val width: Int, val height: Int, val color: Int, val fails: Boolean, val hasRef: Boolean) {
        lateinit var chat: Chat
        val started = now()
        var image: String? = null
    }

    private val jobs = hashMapOf<String, ImageJob>()
    /** Stored files by their path under /api/media/s3/. */
    private val media = hashMapOf<String, Raw>()
    /** "<user id>:<prompt>" of prompts with "fail" that already failed once. */
    private val failedOnce = hashSetOf<String>()
    private val scale = System.getProperty("stub.image.scale")?.toIntOrNull() ?: 4

    val textModels = listOf(
        obj("id" to "auto", "name" to "Авто", "desc" to "Выбирает модель под вопрос", "provider" to "stub", "kind" to "text", "priceLabel" to "бесплатно", "free" to true),
        obj("id" to "echo-mini", "name" to "Echo Mini", "desc" to "Быстрые короткие ответы", "provider" to "stub", "kind" to "text", "vision" to false, "priceLabel" to "бесплатно", "free" to true),
        obj("id" to "echo-pro", "name" to "Echo Pro", "desc" to "Подробные ответы, видит картинки", "provider" to "stub", "kind" to "text", "price" to 1.5, "priceLabel" to "1,5 ₽", "badge" to "PRO"),
    )

    val imageModels = listOf(
        obj("id" to "flux3-klein", "name" to "Flux Klein", "desc" to "Быстрые картинки", "provider" to "stub", "kind" to "image", "price" to 3, "priceLabel" to "от 3 ₽",
            "imageOptions" to obj("aspectRatios" to listOf("auto", "1:1", "16:9", "9:16", "4:3", "3:4"), "defaultAspectRatio" to "1:1",
                "resolutions" to listOf("1K", "2K"), "defaultResolution" to "1K", "resolutionPrices" to mapOf("1K" to 3, "2K" to 5))),
        obj("id" to "paint-pro", "name" to "Paint Pro", "desc" to "Качество и правка по образцу", "provider" to "stub", "kind" to "image", "price" to 8, "priceLabel" to "от 8 ₽",
            "badge" to "NEW", "supportsRef" to true, "minRefs" to 0, "maxRefs" to 4, "supportsTransparent" to true,
            "imageOptions" to obj("aspectRatios" to listOf("auto", "1:1", "16:9", "9:16", "3:2", "2:3"), "defaultAspectRatio" to "1:1",
                "resolutions" to listOf("1K", "2K", "4K"), "defaultResolution" to "1K", "resolutionPrices" to mapOf("1K" to 8, "2K" to 12, "4K" to 20),
                "qualities" to listOf("low", "medium", "high"), "defaultQuality" to "medium", "qualityPrices" to mapOf("low" to 0, "medium" to 2, "high" to 5),
                "perRefPrice" to 1, "constraints" to obj("autoOnlyWithRef" to true, "autoOnly1K" to true, "squareNo4K" to true))),
    )

    fun install() {
        s.route("GET", "/api/models") { _ ->
            obj("version" to "stub-1", "defaultTextModel" to "auto", "defaultImageModel" to "flux3-klein", "referenceEditDefaultModel" to "paint-pro",
                "textModels" to textModels, "imageModels" to imageModels)
        }
        s.route("GET", "/api/chat/image-job/([\\w-]+)") { r ->
            val user = r.user
            val job = jobs[r.groups[0]]?.takeIf { it.user === user } ?: fail(404, "Задача не найдена")
            val base = obj("jobId" to job.id, "chatId" to job.chat.id, "balance" to user.balance, "resolvedModel" to job.model)
            when {
                now() - job.started < 1500 -> JsonObject(base + obj("status" to "pending"))
                job.fails -> JsonObject(base + obj("status" to "error", "error" to "Не удалось сгенерировать картинку, попробуйте ещё раз"))
                else -> {
                    val url = job.image ?: draw(job).also { job.image = it; job.chat.add("assistant", "", it) }
                    JsonObject(base + obj("status" to "done", "message" to obj("role" to "assistant", "text" to "", "image" to url, "createdAt" to job.chat.updatedAt)))
                }
            }
        }
        s.route("GET", "/api/media/s3/(.+)") { r -> media[r.groups[0]] ?: fail(404, "Файл не найден") }
    }

    fun model(id: String?, list: List<JsonObject>): JsonObject? = list.firstOrNull { (it["id"] as JsonPrimitive).content == id }

    /** Makes an image job for the send request, checking its options against the model's; start() runs it. */
    fun prepare(r: Req, user: User, modelId: String, prompt: String, refs: Int): ImageJob {
        val model = model(modelId, imageModels) ?: fail(400, "Неизвестная модель: $modelId")
        val options = model["imageOptions"] as JsonObject
        fun option(key: String) = (options[key] as? JsonPrimitive)?.contentOrNull
        fun allowed(key: String) = (options[key] as? JsonArray)?.map { (it as JsonPrimitive).content }.orEmpty()
        val ratio = r.str("aspectRatio") ?: option("defaultAspectRatio") ?: "1:1"
        val resolution = r.str("resolution") ?: option("defaultResolution") ?: "1K"
        val quality = r.str("quality")
        if (ratio !in allowed("aspectRatios")) fail(400, "Формат $ratio недоступен для этой модели")
        if (resolution != "auto" && resolution !in allowed("resolutions")) fail(400, "Размер $resolution недоступен для этой модели")
        if (quality != null && quality !in allowed("qualities")) fail(400, "Качество $quality недоступно для этой модели")
        val constraints = options["constraints"] as? JsonObject
        fun rule(key: String) = (constraints?.get(key) as? JsonPrimitive)?.booleanOrNull == true
        if (rule("autoOnlyWithRef") && ratio == "auto" && refs == 0) fail(400, "Формат auto доступен только с образцом")
        if (rule("autoOnly1K") && ratio == "auto" && resolution !in listOf("1K", "auto")) fail(400, "С форматом auto доступен только 1K")
        if (rule("squareNo4K") && ratio == "1:1" && resolution == "4K") fail(400, "Квадрат недоступен в 4K")
        if (refs > 0 && (model["supportsRef"] as? JsonPrimitive)?.booleanOrNull != true) fail(400, "Эта модель не принимает образцы")

        val (w, h) = ratio.split(':').mapNotNull { it.toIntOrNull() }.takeIf { it.size == 2 && it.all { n -> n > 0 } } ?: listOf(1, 1)
        val long = (when (resolution) { "2K" -> 2048; "4K" -> 4096; else -> 1024 }) / scale
        val width = if (w >= h) long else long * w / h
        val height = if (h >= w) long else long * h / w
        val key = "${user.id}:${prompt.trim().lowercase()}"
        val fails = Regex("\\bfail\\b", RegexOption.IGNORE_CASE).containsMatchIn(prompt) && failedOnce.add(key)
        return ImageJob(randomHex(8), user, modelId, width, height, colorOf(prompt), fails, refs > 0)
    }

    fun start(job: ImageJob, chat: Chat): JsonObject {
        job.chat = chat
        jobs[job.id] = job
        return obj("pending" to true, "jobId" to job.id, "chatId" to chat.id, "balance" to job.user.balance, "resolvedModel" to job.model,
            "isImage" to true, "hasRef" to job.hasRef)
    }

    /** Keeps an uploaded image data URL as a file and answers its URL on this server. */
    fun storeUpload(dataUrl: String): String {
        val type = dataUrl.substringAfter("data:").substringBefore(';')
        val bytes = runCatching { Base64.getDecoder().decode(dataUrl.substringAfter(',')) }.getOrElse { fail(400, "Вложение повреждено") }
        return store("uploads", type.substringAfter('/').replace("jpeg", "jpg"), Raw(bytes, type))
    }

    private fun draw(job: ImageJob): String {
        val image = BufferedImage(job.width, job.height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(job.color); fillRect(0, 0, job.width, job.height); dispose() }
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return store("gen", "png", Raw(out.toByteArray(), "image/png"))
    }

    private fun store(folder: String, extension: String, file: Raw): String {
        val path = "$folder/${YearMonth.now()}/${randomHex(8)}.$extension"
        media[path] = file
        return "${s.baseUrl}/api/media/s3/$path"
    }

    private fun colorOf(prompt: String): Int {
        val text = prompt.lowercase()
        return COLORS.firstOrNull { (words, _) -> words.any { it in text } }?.second ?: 0x808080
    }

    private companion object {
        val COLORS = listOf(
            listOf("red", "красн") to 0xE53935, listOf("green", "зелён", "зелен") to 0x43A047, listOf("blue", "син", "голуб") to 0x1E88E5,
            listOf("yellow", "жёлт", "желт") to 0xFDD835, listOf("orange", "оранж") to 0xFB8C00, listOf("purple", "violet", "фиолет") to 0x8E24AA,
            listOf("pink", "розов") to 0xEC407A, listOf("black", "чёрн", "черн") to 0x000000, listOf("white", "бел") to 0xFFFFFF,
        )
    }
}
