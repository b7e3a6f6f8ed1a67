/*
 * Image-loading helpers: bitmap configs, an asset-URI check, a size-limit resolver, quiet closing
 * and MIME lookup by URL extension.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap

import coil3.size.Dimension
import coil3.size.Scale

import java.io.Closeable
import java.util.ArrayList

import okhttp3.Headers

val ARGB_CONFIGS = arrayOf(
    Bitmap.Config.ARGB_8888,
    Bitmap.Config.RGBA_F16,
)

val hardwareConfig = Bitmap.Config.HARDWARE

val EMPTY_HEADERS = Headers.headersOf(*ArrayList<String>(20).toTypedArray())

fun isAssetUri(data: Uri) = data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset"

// An explicit size wins; otherwise the mode's first value maps to the smallest int and the second to the largest.
fun resolveMaxSize(dimension: Dimension, mode: Scale): Int =
    when {
        dimension is Dimension.Pixels -> dimension.px
        else -> when (mode.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

/**
 * Checked exceptions from close are swallowed; runtime exceptions are rethrown to the caller.
 */
fun closeQuietly(closeable: Closeable) {
    try {
        closeable.close()
    } catch (ex: RuntimeException) {
        throw ex
    } catch (ignored: Exception) {
    }
}

fun getMimeTypeFromUrl(map: MimeTypeMap, url: String?): String? {
    if (url.isNullOrBlank()) return null

    val extension = url
        .substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', "")

    return map.getMimeTypeFromExtension(extension)
}
