/*
 * The root's lifecycle observer: each time the activity comes back to the foreground it asks the
 * update controller for a new version and refreshes the chat list.
 */
package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.chat.ChatViewModel
import ru.talbenex.app.data.update.RuStoreUpdateController

class LifecycleCallback(
    val kind: Int,
    val viewModel: ChatViewModel,
    val controller: RuStoreUpdateController,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            controller.checkForUpdate()
            viewModel.refreshChats()
        }
    }
}
