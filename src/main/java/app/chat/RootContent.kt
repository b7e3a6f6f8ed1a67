/*
 * The root pieces that ScreenContentLambda's branches name: the content shown inside the app
 * theme (the root stage host with the sign-in screen while signed out and the main screen once
 * signed in, a spinner while the stage is loading), the main screen, and the small contents and
 * actions of the update banner and the session menu.
 */
package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.auth.LoginViewModel
import app.auth.ScreenContentLambda2
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui.compose
import ru.talbenex.app.MainActivity
import ru.talbenex.app.data.update.RuStoreUpdateBannerState
import ru.talbenex.app.data.update.RuStoreUpdateController

/** The themed root content: the stage host over the sign-in or the main screen. */
class MainContentLambda(
    val uiState: State<AppUiState>,
    val loginViewModel: LoginViewModel,
    val chatViewModel: ChatViewModel,
    val activity: MainActivity,
    val controller: RuStoreUpdateController,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val state = uiState.value
        val loading = composableLambdaInstance(-1, true, loadingContent)
        // Signed in: branch 6 of ScreenContentLambda, the main screen; signed out: the sign-in
        // screen, whose success stores the user through ChatStateUpdater's last branch.
        val stageContent = if (state.stage == AuthState.AUTHENTICATED) {
            composableLambda(composer, 1442085719, true, ScreenContentLambda(chatViewModel, activity, controller, uiState, 6))
        } else {
            composableLambda(composer, -1053412544, true, ScreenContentLambda2(0, loginViewModel, ChatStateUpdater(chatViewModel, SIGNED_IN)))
        }
        ScreenContentLambda(state.stage, state.toastMessage.orEmpty(), loading, stageContent, 0).invoke(composer, changed)
    }

    companion object {
        /** ChatStateUpdater's action for a signed-in user: any id past its numbered ones. */
        const val SIGNED_IN = 18

        private val loadingContent: @Composable () -> Unit = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = LocalAppColors.current.accent)
            }
        }
    }
}

/** The signed-in screen. */
@Composable
fun MainScreen(
    state: AppUiState,
    viewModel: ChatViewModel,
    onActivityAction: (Any?) -> Unit,
    onUpdateClick: () -> Unit,
    onUpdateDismiss: () -> Unit,
) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        if (state.ruStoreUpdate.availableVersion != null || state.ruStoreUpdate.isDownloaded) {
            ScreenContentLambda(colors, state.ruStoreUpdate, onUpdateClick, onUpdateDismiss).invoke(currentComposer, 0)
        }
    }
}

/** The update banner's update action. */
class BannerActionLambda(
    val kind: Int,
    val state: RuStoreUpdateBannerState,
    val onUpdateClick: () -> Any?,
) : () -> Unit {
    override fun invoke() {
        onUpdateClick()
    }
}

/** The banner's dismiss icon, tinted with the secondary text colour. */
class ColoredContentLambda(
    val colors: AppColors,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.compose { Icon(Icons.Rounded.Close, "Закрыть", Modifier.size(16.dp), colors.textSecondary) }
        }
    }
}

/** The top bar's session menu button content. */
val sessionMenuButtonContent: @Composable () -> Unit = {
    Icon(Icons.Rounded.MoreVert, "Меню чата")
}
