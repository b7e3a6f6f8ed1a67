/*
 * Hands an intent held in Compose state to MainActivity's intent handling for the chat view model.
 */
package app.ui

import android.content.Intent

import androidx.compose.runtime.State

import app.chat.ChatViewModel

import ru.talbenex.app.MainActivity

class DeepLinkCollector(
    private val activity: MainActivity,
    private val chatViewModel: ChatViewModel,
    private val intentState: State<Intent?>,
) {
    // Does nothing without a pending intent; otherwise clears the activity's pending intent and handles it.
    suspend fun update() {
        val intent = intentState.value ?: return
        // Only the activity's pending intent is cleared; the intent already read is still handled.
        activity.pendingIntent.value = null
        MainActivity.handleIncomingIntent(activity, intent, chatViewModel)
    }
}
