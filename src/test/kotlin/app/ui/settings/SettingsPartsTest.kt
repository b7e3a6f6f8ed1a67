package app.ui.settings

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatStateUpdater
import app.chat.signIn
import app.data.model.GenerationKind
import app.theme.AppTheme
import java.io.File
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import ru.talbenex.app.FreshViewModelFactory
import ru.talbenex.app.TestBackend

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class SettingsPartsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    @get:Rule(order = 0)
    val freshFactory = FreshViewModelFactory

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun aPickedImageBecomesTheSavedAvatar() {
        val user = signIn()
        val host = SettingsHost(rule)
        val photo = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val busy = mutableStateOf<Any?>(false)
        val errors = mutableListOf<Any?>()
        // The picker's result as SettingsBody hands it on: the square avatar is saved with PUT /api/settings.
        SectionsContent(MainScope(), host.activity(), busy, ChatStateUpdater(host.viewModel, 5), { e: Any? -> errors += e }, 1).invoke(Uri.fromFile(photo))
        rule.await(30_000) { host.viewModel.state.value.avatar != null || errors.isNotEmpty() }
        assertTrue(errors.toString(), errors.isEmpty())
        assertTrue(user.avatar!!.startsWith("data:image/jpeg;base64,"))
        assertTrue(user.avatar!!.length <= 295_000)
        assertEquals(false, busy.value)
    }

    @Test
    fun choosingAnImageModelInThePickerSwitchesToImageMode() {
        signIn()
        val host = SettingsHost(rule)
        host.scenario.onActivity { activity ->
            activity.setContent {
                val state = host.viewModel.state.value
                AppTheme("light") {
                    ModelPickerSheet(true, state.textModels, state.imageModels, state.settings.textModel, ChatStateUpdater(host.viewModel, 1), {})
                }
            }
        }
        rule.waitForIdle()
        rule.onNodeWithText("Echo Pro", useUnmergedTree = true).assertExists()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Paint Pro"))
        rule.onNodeWithText("Paint Pro", useUnmergedTree = true).performClick()
        rule.await { host.viewModel.state.value.selectedModelKind == GenerationKind.IMAGE }
        assertEquals("paint-pro", host.viewModel.state.value.settings.imageModel)
    }
}
