package app.ui.settings

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.chat.AuthState
import app.chat.ChatViewModel
import app.chat.waitFor
import org.robolectric.Shadows.shadowOf
import ru.talbenex.app.MainActivity

/**
 * MainActivity as the signed-in user opens it, with the settings screen opened from the drawer of
 * chats. [opened] holds the links the app opened in the browser.
 */
class SettingsHost(val rule: ComposeTestRule) {
    lateinit var viewModel: ChatViewModel
    val scenario: ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
    private val links = mutableListOf<String>()
    val opened: List<String>
        get() {
            val shadow = shadowOf(activity())
            generateSequence { shadow.nextStartedActivity }.mapNotNull { it.dataString }.forEach { links += it }
            return links
        }

    init {
        scenario.onActivity { viewModel = ViewModelProvider(it)[ChatViewModel::class.java] }
        rule.await { viewModel.state.value.stage == AuthState.AUTHENTICATED && viewModel.state.value.userId.isNotEmpty() }
        rule.onNodeWithContentDescription("Чаты").performClick()
        rule.onNodeWithContentDescription("Настройки").performClick()
        rule.waitForIdle()
    }

    /** Whether the screen is drawn dark: the settings panel's background near its left edge. */
    fun isDark(): Boolean {
        val pixel = pixelAt(Offset(12f, activity().window.decorView.height * 3 / 5f))
        return (android.graphics.Color.red(pixel) + android.graphics.Color.green(pixel) + android.graphics.Color.blue(pixel)) / 3 < 100
    }

    /** The colour the screen is drawn with at this point of the window. */
    fun pixelAt(point: Offset): Int {
        val view = activity().window.decorView.rootView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(point.x.toInt(), point.y.toInt())
    }

    fun activity(): MainActivity {
        lateinit var result: MainActivity
        scenario.onActivity { result = it }
        return result
    }
}

/**
 * Runs the compose clock and the main looper (where the view model's coroutines resume) until the
 * condition holds.
 */
fun ComposeTestRule.await(timeoutMs: Long = 15_000, done: () -> Boolean) {
    waitFor(timeoutMs) {
        mainClock.advanceTimeByFrame()
        done()
    }
    waitForIdle()
}
