/*
 * Saves the haptics setting with PUT /api/settings after the switch changed it locally; a failed
 * save keeps the local value.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.talbenex.app.data.model.SettingsUpdateRequest

class HapticsSettingAction(
    private val viewModel: ChatViewModel,
    private val enabled: Boolean,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.sessionRepository.updateSettings(SettingsUpdateRequest(haptics = enabled)) }
    }
}
