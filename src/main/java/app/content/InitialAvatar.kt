/*
 * Draws an avatar as a composable lambda: a centered box that shows the uppercase first letter of
 * name. When imageUrl is set, the image is requested and drawn after the letter in the same box.
 * The three ImageStateCallback instances are all built over the shared imageLoaded state. That
 * state decides on each pass whether the letter is still drawn. When imageUrl is null, only the
 * letter is ever shown.
 */
package app.content

import image.ImageStateCallback
import java.util.Locale
import p0.n2_2
import theme.AppColors

@Suppress("UNCHECKED_CAST")
class InitialAvatar(
    val imageUrl: String?,
    val name: String,
    val colors: AppColors,
    val fontSize: Long,
    val imageLoaded: s0.t0_2,
) : (s0.o_2, Int) -> Unit {

    override fun invoke(composer: s0.o_2, changed: Int) {
        // composer.O() replaces the body only when the low two bits of changed equal 2 and
        // composer.A() holds.
        if ((changed and 3) == 2 && composer.A()) {
            composer.O()
        } else {
            val center = e1.b_2.e
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val boxPolicy = a0.p_2.e(center, false)
            val compositeHash = composer.P
            val locals = composer.m()
            val modifier = e1.a_2.c(fillMaxSize, composer)
            val constructor = d2.h_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.g0()
            }
            s0.d_2.Q(d2.h_2.f, boxPolicy, composer)
            s0.d_2.Q(d2.h_2.e, locals, composer)
            val setCompositeHash = d2.h_2.g
            if (composer.O || composer.J() != compositeHash) {
                t.a_2.h(compositeHash, composer, compositeHash, setCompositeHash)
            }
            s0.d_2.Q(d2.h_2.d, modifier, composer)
            val loadedState = imageLoaded
            val loaded = loadedState.getValue() as Boolean
            val imageUrl = this.imageUrl
            val name = this.name
            // The initial letter is shown until the image has loaded
            if (loaded && imageUrl != null) {
                composer.U(-410934815)
                composer.p(false)
            } else {
                composer.U(-411222588)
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
                n2_2.b(
                    initial, null, colors.onSurface, fontSize, null, r2.j_2.e, r2.o_2.c, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1769472,
                    0, 130962
                )
                composer.p(false)
            }
            // The image is requested whenever imageUrl is set, even while loaded is false and the
            // letter is still drawn.
            if (imageUrl != null) {
                composer.U(-410864817)
                val clipped = r8.l_2.H(fillMaxSize, g0.e_2.a)
                val loadingChanged = composer.f(loadedState)
                var onLoading = composer.J()
                val empty = s0.l_2.a
                // Each callback is rebuilt only when imageLoaded itself changes. The arguments 5,
                // 6 and 7 are what tell the three apart.
                if (loadingChanged || onLoading === empty) {
                    onLoading = ImageStateCallback(loadedState, 5)
                    composer.d0(onLoading)
                }
                val loadingCallback = onLoading as (Any?) -> Unit
                val successChanged = composer.f(loadedState)
                var onSuccess = composer.J()
                if (successChanged || onSuccess === empty) {
                    onSuccess = ImageStateCallback(loadedState, 6)
                    composer.d0(onSuccess)
                }
                val successCallback = onSuccess as (Any?) -> Unit
                val errorChanged = composer.f(loadedState)
                var onError = composer.J()
                if (errorChanged || onError === empty) {
                    onError = ImageStateCallback(loadedState, 7)
                    composer.d0(onError)
                }
                val errorCallback = onError as (Any?) -> Unit
                composer.V(1693837359)
                val transform = j5.o_2.b
                val imageLoader = j5.o_2.e(j5.w_2.a, composer)
                composer.V(-1481548872)
                val request = j5.p_2(imageUrl, transform, imageLoader)
                val onState = if (loadingCallback == null && successCallback == null && errorCallback == null) {
                    null
                } else {
                    h9.s_2(loadingCallback, successCallback, errorCallback)
                }
                // The request, name and the callback holder go into one call, aligned with the
                // same center value as the box.
                j5.o_2.a(request, name, clipped, j5.m_2.w, onState, center, b2.i_2.a, composer, 1572864, 0)
                composer.p(false)
                composer.p(false)
                composer.p(false)
            } else {
                composer.U(-410403103)
                composer.p(false)
            }
            composer.p(true)
        }
        return Unit
    }
}
