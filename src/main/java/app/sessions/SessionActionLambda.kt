/*
 * Click of the session menu button in the top bar: opens the menu of the session's actions.
 */
package app.sessions

import androidx.compose.runtime.MutableState
import ru.talbenex.app.data.model.ChatSession

class SessionActionLambda(
    val onSessionAction: Function1<*, *>,
    val session: ChatSession,
    val menuState: MutableState<*>,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (menuState as MutableState<Boolean>).value = true
    }
}
