/*
 * Draws an avatar as a composable lambda: a centered box that shows the uppercase first letter of
 * name. When imageUrl is set, the image is requested and drawn after the letter in the same box.
 * The three image state callbacks are all built over the shared imageLoaded state. That state
 * decides on each pass whether the letter is still drawn. When imageUrl is null, only the
 * letter is ever shown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.theme.AppColors
import app.ui.compose
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import java.util.Locale

@Suppress("UNCHECKED_CAST")
class InitialAvatar(
    val imageUrl: String?,
    val name: String,
    val colors: AppColors,
    val fontSize: TextUnit,
    val imageLoaded: MutableState<Boolean>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // composer.skipToGroupEnd() replaces the body only when the low two bits of changed equal 2
        // and composer.skipping holds.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val center = Alignment.Center
            val fillMaxSize = Modifier.fillMaxSize()
            val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
            val compositeHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val modifier = composer.materialize(fillMaxSize)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeHash) {
                composer.updateRememberedValue(compositeHash)
                composer.apply(compositeHash, setCompositeHash)
            }
            Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
            val loadedState = imageLoaded
            val loaded = loadedState.value
            val imageUrl = this.imageUrl
            val name = this.name
            // The initial letter is shown until the image has loaded
            if (loaded && imageUrl != null) {
                composer.startReplaceGroup(-410934815)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-411222588)
                // Surrounding spaces are trimmed before the letter is taken, so "  anna" gives
                // "A". A blank or empty name falls back to "M".
                val trimmed = name.trim()
                val firstChar = trimmed.firstOrNull()
                val initial = if (firstChar != null) {
                    // Locale.ROOT keeps the uppercasing independent of the device language, so a
                    // letter such as i never takes a locale-specific form.
                    firstChar.toString().uppercase(Locale.ROOT)
                } else {
                    "M"
                }
                composer.compose {
                    Text(initial, color = colors.onSurface, fontSize = fontSize, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Serif)
                }
                composer.endReplaceGroup()
            }
            // The image is requested whenever imageUrl is set, even while loaded is false and the
            // letter is still drawn.
            if (imageUrl != null) {
                composer.startReplaceGroup(-410864817)
                val clipped = fillMaxSize.clip(CircleShape)
                val loadingChanged = composer.changedInstance(loadedState)
                var onLoading = composer.rememberedValue()
                val empty = Composer.Empty
                // Each callback is rebuilt only when imageLoaded itself changes. Loading and an
                // error clear the flag, so the letter shows; success sets it.
                if (loadingChanged || onLoading === empty) {
                    onLoading = { _: AsyncImagePainter.State.Loading -> loadedState.value = false }
                    composer.updateRememberedValue(onLoading)
                }
                val loadingCallback = onLoading as (AsyncImagePainter.State.Loading) -> Unit
                val successChanged = composer.changedInstance(loadedState)
                var onSuccess = composer.rememberedValue()
                if (successChanged || onSuccess === empty) {
                    onSuccess = { _: AsyncImagePainter.State.Success -> loadedState.value = true }
                    composer.updateRememberedValue(onSuccess)
                }
                val successCallback = onSuccess as (AsyncImagePainter.State.Success) -> Unit
                val errorChanged = composer.changedInstance(loadedState)
                var onError = composer.rememberedValue()
                if (errorChanged || onError === empty) {
                    onError = { _: AsyncImagePainter.State.Error -> loadedState.value = false }
                    composer.updateRememberedValue(onError)
                }
                val errorCallback = onError as (AsyncImagePainter.State.Error) -> Unit
                // The url, name and the three callbacks go into one call, aligned with the same
                // center value as the box.
                composer.compose {
                    AsyncImage(
                        imageUrl, name, clipped, onLoading = loadingCallback, onSuccess = successCallback, onError = errorCallback,
                        alignment = center, contentScale = ContentScale.Crop,
                    )
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-410403103)
                composer.endReplaceGroup()
            }
            composer.endNode()
        }
        return Unit
    }
}
