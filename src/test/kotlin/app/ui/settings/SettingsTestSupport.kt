package app.ui.settings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.callbacks.ActivityCallbackLambda
import app.chat.AuthState
import app.chat.ChatViewModel
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.LocalAppColors
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import ru.talbenex.app.MainActivity
import ru.talbenex.app.MiraApp
import ru.talbenex.app.TestBackend
import stubserver.User

private var users = 0

/**
 * A user on the stub, signed in through the app's own client before the activity starts, so the
 * activity's ChatViewModel loads the account as after a restart.
 */
fun signedInUser(): User {
    val app: MiraApp = ApplicationProvider.getApplicationContext()
    val email = "settings${++users}.${System.nanoTime()}@example.org"
    val user = TestBackend.server.addUser(email, "tester", "correct-horse-1", null)
    runBlocking { app.apiClient.login(email, "correct-horse-1") }
    return user
}

/**
 * MainActivity showing the settings screen as MainScreen does: the app theme from the settings,
 * the message line, and SettingsScreenContent built by settingsScreenContent with the activity's
 * link opener. [colors] holds the palette the theme gave.
 */
class SettingsHost(val rule: ComposeTestRule) {
    val visible: MutableState<Boolean> = mutableStateOf(true)
    var colors: AppColors? = null
    /** The links the screen gave MainActivity's link opener. */
    val opened = mutableListOf<String>()
    lateinit var viewModel: ChatViewModel
    val scenario: ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    init {
        scenario.onActivity { activity ->
            activity.setContent {
                val model: ChatViewModel = viewModel()
                viewModel = model
                val state by model.uiState.collectAsState()
                AppTheme(state.settings.theme) {
                    colors = LocalAppColors.current
                    Box(Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
                        Text(state.toastMessage.orEmpty(), color = LocalAppColors.current.textPrimary)
                        val openLink = ActivityCallbackLambda(8, activity)
                        settingsScreenContent(model, state, visible.value, { visible.value = false }, { link: Any? -> opened += link.toString(); openLink(link) })
                            .invoke(currentComposer, 0)
                    }
                }
            }
        }
        rule.await {
            ::viewModel.isInitialized && viewModel.state.value.stage == AuthState.AUTHENTICATED && viewModel.state.value.userId.isNotEmpty()
        }
    }

    fun activity(): MainActivity {
        lateinit var result: MainActivity
        scenario.onActivity { result = it }
        return result
    }

    /** Writes the screen to target/<name>.png. */
    fun screenshot(name: String) {
        val view = activity().window.decorView.rootView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * Runs the compose clock and the main looper (where the view model's coroutines resume) until the
 * condition holds.
 */
fun ComposeTestRule.await(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        mainClock.advanceTimeByFrame()
    }
    waitForIdle()
}
