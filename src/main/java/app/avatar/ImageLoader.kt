/*
 * Loads user-picked content and images on the IO dispatcher: text is read whole as UTF-8, bitmaps
 * are decoded and turned upright from their EXIF orientation, and images are fetched from data: or
 * network URLs under a 25 MiB cap. The instance methods wrap companion helpers in runCatching, so
 * every failure reaches callers as a failed Result instead of an exception. fetchImage checks the
 * URL, streams the body while counting bytes, and confirms the format with detectImageMimeType.
 * mimeTypeFromExtension and queryDisplayName turn file names and content URIs into metadata.
 */
package app.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Base64
import app.api.ApiClient
import app.api.ApiMessages
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class ImageLoader {
    @JvmName("extractDocumentText")
    suspend fun extractDocumentText(context: Context, uri: Uri): Result<String> =
        withContext(Dispatchers.IO) {
            // A null stream from the resolver makes checkNotNull throw, and runCatching turns that
            // into a failed Result; bufferedReader decodes as UTF-8 by default.
            runCatching {
                checkNotNull(context.contentResolver.openInputStream(uri)).use { input ->
                    input.bufferedReader().readText()
                }
            }
        }

    @JvmName("extractPdfText")
    suspend fun extractPdfText(context: Context, uri: Uri): Result<String> =
        withContext(Dispatchers.IO) {
            // Same body as extractDocumentText, so the content is decoded as UTF-8 text without
            // any format-specific parsing.
            runCatching {
                checkNotNull(context.contentResolver.openInputStream(uri)).use { input ->
                    input.bufferedReader().readText()
                }
            }
        }

    @JvmName("extractPageImage")
    suspend fun extractPageImage(context: Context, uri: Uri): Result<Bitmap> =
        withContext(Dispatchers.IO) {
            runCatching {
                // decodeStream returns null for undecodable data, and the checkNotNull below turns
                // that into a failed Result.
                val bitmap = checkNotNull(context.contentResolver.openInputStream(uri)).use { input ->
                    BitmapFactory.decodeStream(input)
                }
                // applyExifRotation opens a second stream for the EXIF data, because this one is
                // consumed and closed by use.
                applyExifRotation(context, uri, checkNotNull(bitmap))
            }
        }

    @JvmName("downloadImage")
    suspend fun downloadImage(context: Context, url: String, client: OkHttpClient): Result<String> =
        // MediaSaveCoroutine fetches the image and writes it to the gallery; everything it throws,
        // including IllegalArgumentException from bad base64, ends up as a failed Result here.
        withContext(Dispatchers.IO, MediaSaveCoroutine(url, client, context, null, 0) as suspend CoroutineScope.() -> Result<String>)

    companion object {
        /**
         * ImageLoader has no fields, so these two instances behave identically.
         */
        val SHARED_COPY: ImageLoader = ImageLoader()
        val SHARED: ImageLoader = ImageLoader()
        @JvmField
        val SUPPORTED_DOCUMENT_TYPES: Array<String> = arrayOf(
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/rtf",
            "text/rtf",
            "application/vnd.oasis.opendocument.text",
            "application/vnd.oasis.opendocument.spreadsheet",
            "application/vnd.oasis.opendocument.presentation",
            "application/epub+zip",
            "text/*",
            "application/json",
            "application/xml",
            "application/csv",
            "application/javascript",
            "application/octet-stream",
        )

        @JvmStatic
        fun applyExifRotation(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
            // Any failure or a null stream falls back to ORIENTATION_NORMAL, so a bitmap whose
            // EXIF data cannot be read is returned unrotated.
            val orientation = runCatching {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    ExifInterface(input).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL,
                    )
                }
            }.getOrNull() ?: ExifInterface.ORIENTATION_NORMAL

            // Only the three pure rotations are handled, so mirrored orientations map to 0 and
            // leave the bitmap as decoded; for example ROTATE_90 turns a 4000x3000 bitmap into
            // 3000x4000.
            val degrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
            // Returns the caller's own bitmap, skipping an extra full-size allocation.
            if (degrees == 0f) return bitmap

            val rotated = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                Matrix().apply { postRotate(degrees) },
                true,
            )
            // createBitmap may hand back the source itself, and recycling it then would invalidate
            // the result; otherwise the input is recycled and callers must not use it again.
            if (rotated !== bitmap) {
                bitmap.recycle()
            }
            return rotated
        }

        /** Loads image bytes from a data: URL or a remote URL and detects their MIME type. */
        @JvmStatic
        fun fetchImage(url: String, client: OkHttpClient): Pair<ByteArray, String>? {
            var url = url
            if (url.startsWith("data:", ignoreCase = true)) {
                // With no comma the default "" is returned, which fails the blank check below.
                val base64Part = url.substringAfter(",", "")
                // The encoded length is capped at 52428800 characters; since base64 decodes four
                // characters into three bytes, that still allows about 37.5 MiB, so the decoded
                // size is checked again against 25 MiB.
                if (base64Part.isBlank() || base64Part.length > 52428800) {
                    throw IllegalStateException("Слишком большой или пустой файл изображения")
                } else {
                    // The media type in the data: header is ignored; the format comes from the
                    // decoded bytes alone.
                    val bytes = Base64.decode(base64Part, Base64.DEFAULT)
                    if (bytes.isNotEmpty() && bytes.size <= 26214400) {
                        val mimeType = detectImageMimeType(bytes)
                        if (mimeType != null) {
                            return Pair(bytes, mimeType)
                        } else {
                            throw IllegalStateException("Неподдерживаемый формат изображения (поддерживаются PNG, JPEG, WebP, GIF)")
                        }
                    } else {
                        throw IllegalStateException("Недопустимый размер изображения")
                    }
                }
            } else {
                // When normalizeMediaUrl returns null the original string is kept.
                url = MediaUrls.normalizeMediaUrl(url) ?: url
                // An unparsable URL leaves parsedUri null, which the null-scheme branch below
                // rejects.
                val parsedUri = runCatching { Uri.parse(url) }.getOrNull()
                // Only HTTPS, or plain HTTP to the app's own server, may be fetched.
                val isSafeUrl = when (parsedUri?.scheme?.lowercase()) {
                    null -> false
                    "https" -> !parsedUri?.host.isNullOrBlank()
                    "http" -> {
                        val appBase = runCatching { Uri.parse(ApiClient.baseUrl("https://app.example")) }.getOrNull()
                        appBase != null &&
                                appBase.scheme == "http" &&
                                !parsedUri?.host.isNullOrBlank() &&
                                parsedUri?.host == appBase.host &&
                                parsedUri?.port == appBase.port
                    }
                    else -> false
                }
                if (!isSafeUrl) {
                    throw IllegalStateException("Небезопасный URL изображения")
                } else {
                    val request = Request.Builder()
                        .url(url)
                        .get()
                        .build()
                    // Only IOException is converted here, keeping the cause; the
                    // IllegalStateExceptions thrown inside pass through with their own messages.
                    try {
                        // use closes the response on every path, including the throws inside.
                        client.newCall(request).execute().use { response ->
                            if (!response.isSuccessful) {
                                throw IllegalStateException("Не удалось загрузить изображение")
                            } else {
                                val body = response.body ?: throw IllegalStateException("Пустой файл изображения")
                                val contentLength = body.contentLength()
                                // A negative length also passes this check, so the read loop below
                                // enforces the same limit on the bytes actually received.
                                if (contentLength <= 26214400L) {
                                    val maxBytes = 26214400
                                    val buffer = ByteArray(16384)
                                    var totalBytes = 0
                                    val stream = ByteArrayOutputStream()
                                    body.source().inputStream().use { inputStream ->
                                        var bytesRead: Int
                                        // read returns -1 at end of stream, which ends the loop.
                                        while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                            totalBytes += bytesRead
                                            // Checked before writing, so exactly 26214400 bytes
                                            // are accepted, while 26214401 bytes fail without the
                                            // extra chunk being buffered.
                                            if (totalBytes > maxBytes) {
                                                throw IllegalStateException("Изображение превышает лимит 25 МБ")
                                            }
                                            stream.write(buffer, 0, bytesRead)
                                        }
                                    }
                                    val bytes = stream.toByteArray()
                                    // A successful response with a zero-length body is rejected
                                    // here.
                                    return if (bytes.isNotEmpty()) {
                                        val mimeType = detectImageMimeType(bytes)
                                            ?: throw IllegalStateException("Неподдерживаемый формат изображения (поддерживаются PNG, JPEG, WebP, GIF)")
                                        Pair(bytes, mimeType)
                                    } else {
                                        throw IllegalStateException("Пустой файл изображения")
                                    }
                                } else {
                                    throw IllegalStateException("Изображение превышает лимит 25 МБ")
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // ApiMessages turns the network error into the user-facing message.
                        throw IllegalStateException(ApiMessages.messageFor(e), e)
                    }
                }
            }
        }

        /**
         * A document picked or shared as an attachment: its extracted text as a data URL typed by
         * the file's extension, under its display name.
         */
        fun documentAttachment(context: Context, uri: Uri, text: String): PreparedAttachment {
            val name = queryDisplayName(context, uri) ?: "Документ"
            val bytes = text.toByteArray()
            val dataUrl = "data:" + mimeTypeFromExtension(name) + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
            return PreparedAttachment(dataUrl, false, name, bytes.size)
        }

        fun mimeTypeFromExtension(fileName: String): String {
            // Uses the text after the last dot, lowercased: "Report.PDF" gives application/pdf,
            // "archive.tar.gz" gives "gz", and a name with no dot gives "", both of which fall to
            // text/plain; tsv is deliberately mapped to text/csv.
            return when (fileName.substringAfterLast('.', "").lowercase()) {
                "pdf" -> "application/pdf"
                "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                "doc" -> "application/msword"
                "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                "xls" -> "application/vnd.ms-excel"
                "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                "rtf" -> "application/rtf"
                "odt" -> "application/vnd.oasis.opendocument.text"
                "ods" -> "application/vnd.oasis.opendocument.spreadsheet"
                "odp" -> "application/vnd.oasis.opendocument.presentation"
                "epub" -> "application/epub+zip"
                "csv", "tsv" -> "text/csv"
                "md", "markdown" -> "text/markdown"
                "json" -> "application/json"
                "xml" -> "application/xml"
                "htm", "html" -> "text/html"
                "fb2" -> "application/x-fictionbook+xml"
                else -> "text/plain"
            }
        }

        @JvmStatic
        fun queryDisplayName(context: Context, uri: Uri): String? {
            return runCatching {
                // Projects only the "_display_name" column, the value of
                // OpenableColumns.DISPLAY_NAME, so the name is read from index 0.
                context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                    ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            }.getOrNull()
        }

        // Recognises GIF, WebP, JPEG and PNG by their magic bytes.
        fun detectImageMimeType(bytes: ByteArray): String? {
            // Checks run in order GIF, WebP, JPEG, PNG, each gated by its own minimum length, so
            // inputs shorter than 3 bytes always give null. WebP compares bytes 0–3 and 8–11 and
            // skips 4–7. Kotlin bytes are signed, so values above 127 are masked with 255 before
            // comparing: the byte 0xFF is -1, and -1 and 255 equals 255.
            return when {
                bytes.size >= 6 &&
                        bytes[0].toInt() == 71 &&
                        bytes[1].toInt() == 73 &&
                        bytes[2].toInt() == 70 &&
                        bytes[3].toInt() == 56 &&
                        (bytes[4].toInt() == 55 || bytes[4].toInt() == 57) &&
                        bytes[5].toInt() == 97 -> "image/gif"
                bytes.size >= 12 && bytes[0].toInt() == 82 && bytes[1].toInt() == 73 && bytes[2].toInt() == 70 && bytes[3].toInt() == 70 && bytes[8].toInt() == 87 && bytes[9].toInt() == 69 && bytes[10].toInt() == 66 && bytes[11].toInt() == 80 -> "image/webp"
                bytes.size >= 3 && (bytes[0].toInt() and 255) == 255 && (bytes[1].toInt() and 255) == 216 && (bytes[2].toInt() and 255) == 255 -> "image/jpeg"
                bytes.size >= 4 && (bytes[0].toInt() and 255) == 137 && bytes[1].toInt() == 80 && bytes[2].toInt() == 78 && bytes[3].toInt() == 71 -> "image/png"
                else -> null
            }
        }
    }
}
