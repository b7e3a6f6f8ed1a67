/*
 * The avatar import task of the settings screen: the picked image Uri becomes a 160x160 JPEG data
 * URL of at most 295,000 characters through AvatarFromUriLambda kind 0 on the IO dispatcher, and
 * busy holds true meanwhile. A data URL goes to onAvatar; an image that cannot be used goes to
 * onError with the reason.
 */
package app.avatar

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AvatarImportTask(
    private val context: Context,
    private val uri: Uri,
    private val busy: MutableState<Any?>,
    private val onAvatar: (Any?) -> Any?,
    private val onError: (Any?) -> Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        busy.value = true
        val result = try {
            withContext(Dispatchers.IO, AvatarFromUriLambda(context, uri, null, 0) as suspend CoroutineScope.() -> Result<String>)
        } finally {
            busy.value = false
        }
        result.onSuccess { onAvatar(it) }
            .onFailure { onError(it.message ?: "Не удалось загрузить изображение") }
    }
}
