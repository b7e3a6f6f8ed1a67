/*
 * The full-screen image viewer: the image (loaded through ImageLoader with the app's image HTTP
 * client) fitted to the screen on black; a double tap toggles the zoom, two fingers zoom and pan,
 * a tap at the base zoom closes it. Its top bar closes the viewer or hands the image URL to
 * onSave. The pan offset is held packed in a Long (x in the high half).
 */
@file:JvmName("ImageBlocks")

package app.content

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.auth.EventCallback
import app.avatar.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.talbenex.app.MiraApp

/**
 * Gesture handlers write zoom and offset, and the graphicsLayer reads them, so both must stay the
 * same remembered holders across recompositions.
 */
@Composable
fun ImageBlock(url: String, onSave: (String) -> Unit, onDismiss: () -> Unit) {
    // Starts at 1; the transform handler keeps it within 1 to 4.
    val zoom = remember { mutableFloatStateOf(1f) }
    // 0L unpacks to Offset(0f, 0f), because 0f has all-zero raw bits in both halves.
    val offset = remember { mutableStateOf(0L) }
    val toggleZoom = EventCallback(3, zoom, offset)
    val tapToClose = EventCallback(4, onDismiss, zoom)
    val app = LocalContext.current.applicationContext as MiraApp
    // Keyed on url, so a new url relaunches the load. The value stays null until a fetch and
    // decode succeed.
    val image = produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            // runCatching turns any fetch exception into null, and first takes the bytes from the
            // returned pair.
            val bytes = runCatching { ImageLoader.fetchImage(url, app.imageHttpClient) }.getOrNull()?.first
            // decodeByteArray gives null for data it cannot decode, so a bad image also leaves the
            // value null and only the top bar shows.
            bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
        }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(Unit) {
                detectTapGestures(onDoubleTap = { toggleZoom.invoke(it) }, onTap = { tapToClose.invoke(it) })
            }
            .pointerInput(Unit) {
                // Each event multiplies zoom and then clamps it: zoom 3 with a pinch factor of 2
                // gives 6, which is held at 4. Pan is added as is, not divided by the zoom.
                detectTransformGestures { _, pan, gestureZoom, _ ->
                    zoom.floatValue = (zoom.floatValue * gestureZoom).coerceIn(1f, 4f)
                    // The state holds a Long, so the offset is unpacked, summed and packed again
                    // on every event.
                    offset.value = pack(unpack(offset.value) + pan)
                }
            },
    ) {
        image.value?.let {
            Image(
                it,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().graphicsLayer {
                    // Reading the states inside the layer block redraws the layer on change
                    // without recomposing Image.
                    val pan = unpack(offset.value)
                    scaleX = zoom.floatValue
                    scaleY = zoom.floatValue
                    translationX = pan.x
                    translationY = pan.y
                },
                contentScale = ContentScale.Fit,
            )
        }
        // The Row follows the Image in the Box, so it draws on top. statusBarsPadding keeps the
        // buttons below the status bar.
        Row(Modifier.fillMaxWidth().statusBarsPadding()) {
            IconButton(onClick = onDismiss) { Icon(Icons.Rounded.Close, "Закрыть", tint = Color.White) }
            IconButton(onClick = { onSave(url) }) { Icon(Icons.Rounded.Download, "Сохранить", tint = Color.White) }
        }
    }
}

/**
 * The y bits are masked to the low 32 bits so a negative y's sign extension cannot overwrite x.
 * Offset(1f, 0f) packs to 0x3F80000000000000.
 */
private fun pack(offset: Offset): Long = (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * ushr brings x back down without sign fill, and toInt keeps only the low 32 bits for y, so every
 * pair round-trips exactly.
 */
private fun unpack(packed: Long): Offset = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
