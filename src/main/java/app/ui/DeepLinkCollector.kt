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
    // Does nothing without a pending intent; otherwise handles it and then clears the activity's
    // pending intent unless a newer one has come meanwhile. Cleared first, the effect keyed on it
    // would be cancelled while a shared file is still being read.
    suspend fun update() {
        val intent = intentState.value ?: return
        MainActivity.handleIncomingIntent(activity, intent, chatViewModel)
        activity.pendingIntent.compareAndSet(intent, null)
    }
}
