/*
 * Sends image requests end to end against the stub and checks both a good and a failed job.
 * imageMode() signs in with a 50 balance set both on the stub and in state, then selects the
 * stub's first image model. sendAndWait() then sends and runs the looper until streaming ends. The
 * style normalisation check needs no view model.
 */
package app.chat

import app.data.model.ModelPresets
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.talbenex.app.MiraApp
import ru.talbenex.app.data.model.ChatMessage

@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImageSendTest {
    /** A signed-in user with money who picked the stub's first image model. */
    private fun imageMode(): ChatViewModel {
        val (viewModel, user) = signedInViewModel()
        user.balance = 50.0
        viewModel.state.update { it.copy(balance = 50.0) }
        ChatStateUpdater(viewModel, 1).invoke(viewModel.state.value.imageModels.first { it.id == "flux3-klein" })
        return viewModel
    }

    /**
     * isStreaming must already be true right after sendMessage returns; only then is the end of
     * streaming awaited.
     */
    private fun ChatViewModel.sendAndWait(text: String): ChatMessage {
        sendMessage(text, null)
        assertTrue(state.value.isStreaming)
        waitFor { !state.value.isStreaming }
        return state.value.activeChat!!.messages.last()
    }

    @Test
    fun chosenRatioAndResolutionGiveAnImageOfThatSize() {
        val viewModel = imageMode()
        // The chosen ratio and resolution go through the same updaters as the chips.
        ChatStateUpdater(viewModel, 13).invoke("16:9")
        ChatStateUpdater(viewModel, 14).invoke("2K")
        val reply = viewModel.sendAndWait("a red square")
        assertFalse(reply.pending)
        val url = reply.image!!
        assertTrue(url, url.startsWith(ChatStub.server.baseUrl + "/api/media/s3/gen/") && url.endsWith(".png"))
        // The stub draws 2K's 2048 long side divided by its scale of 4, at 16:9, in the prompt's colour.
        val image = ImageIO.read(URL(url))
        // The height follows from the width: 512 × 9 / 16 = 288.
        assertEquals(512 to 288, image.width to image.height)
        // The mask drops the alpha byte, so only the RGB value is compared.
        assertEquals(0xE53935, image.getRGB(10, 10) and 0xFFFFFF)
    }

    @Test
    fun failedJobEndsInAnError() {
        // The word "fail" in the prompt makes the stub's job fail, which yields the error text
        // instead of an image.
        val reply = imageMode().sendAndWait("a blue square fail")
        assertNull(reply.image)
        assertFalse(reply.pending)
        assertEquals("Ошибка: Не удалось сгенерировать картинку, попробуйте ещё раз", reply.text)
    }

    @Test
    fun stylesAreNormalised() {
        // Case and surrounding spaces do not matter, "short" maps to concise, and both unknown
        // styles and null fall back to balanced.
        assertEquals("concise", ModelPresets.normalizeStyle(" Short "))
        assertEquals("expert", ModelPresets.normalizeStyle("EXPERT"))
        assertEquals("balanced", ModelPresets.normalizeStyle("poetic"))
        assertEquals("balanced", ModelPresets.normalizeStyle(null))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ChatStub.server
        }
    }
}
