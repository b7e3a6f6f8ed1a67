/*
 * Drives the settings screen of MainActivity against the stub backend to check the avatar flow. A
 * picked photo is uploaded, replaces the initial letter in the account card and shows in the chats
 * drawer. Pixels are read from the drawn window, so the class fixes the screen size and uses
 * native graphics.
 */
package app.ui.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.chat.signIn
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import ru.talbenex.app.AppHost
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

    /**
     * Order 0 puts AppHost outside the compose rule, so it is applied first.
     */
    @get:Rule(order = 0)
    val appHost = AppHost

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun aPickedPhotoShowsAsTheAvatarInTheCardAndTheDrawer() {
        val user = signIn()
        val host = SettingsHost(rule)
        val photo = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "photo.png")
        // A 900 by 600 solid red PNG: not square, and red so the pixel checks can find it.
        photo.outputStream().use { Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The card's avatar draws the initial letter until there is a photo.
        val avatar = rule.onNodeWithText("T", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow.center
        rule.onNodeWithText("Сменить фото").performClick()
        val activity = shadowOf(host.activity())
        // Answers the image pick that the button started with a result pointing at the file.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        rule.await(30_000) { host.viewModel.state.value.avatar != null }
        // The square avatar is saved with PUT /api/settings, within the size the server takes.
        assertTrue(user.avatar!!.startsWith("data:image/jpeg;base64,") && user.avatar!!.length <= 295_000)
        // Waits for the initial letter to go, meaning the photo is now drawn in its place.
        rule.await { rule.onAllNodes(hasText("T"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
        // The point where the letter stood is now inside the red photo.
        assertTrue(isRed(host.pixelAt(avatar)))
        // Leaves settings and opens the chats drawer, where the user's avatar carries the
        // description tester.
        host.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithContentDescription("Чаты").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("T", useUnmergedTree = true).assertDoesNotExist()
        val drawerAvatar = rule.onAllNodes(hasContentDescription("tester"), useUnmergedTree = true).fetchSemanticsNodes().single()
        assertTrue(isRed(host.pixelAt(drawerAvatar.boundsInWindow.center)))
    }

    /**
     * Loose bounds allow for colour shifts from re-encoding the photo as JPEG.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) < 40 && Color.blue(pixel) < 40
}
