package app.chat

import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
class SendMessageTest {
    /** A signed-in user with money for image requests, which are never free. */
    private fun withBalance(): ChatViewModel {
        val (viewModel, user) = signedInViewModel()
        user.balance = 50.0
        viewModel.state.update { it.copy(balance = 50.0) }
        return viewModel
    }

    private fun ChatViewModel.reply(): ChatMessage = state.value.activeChat!!.messages.last()

    private fun ChatViewModel.sendAndWait(text: String, seen: MutableSet<String> = mutableSetOf()): ChatMessage {
        sendMessage(text, null)
        assertTrue(state.value.isStreaming)
        waitFor {
            seen += reply().text
            !state.value.isStreaming
        }
        return reply()
    }

    @Test
    fun replyGrowsInStepsAndTheChatTakesTheServerId() {
        val (viewModel, user) = signedInViewModel()
        viewModel.sendMessage("", null)
        assertTrue(viewModel.state.value.chats.isEmpty())

        val seen = mutableSetOf<String>()
        // The new chat starts under a local_ id, which the server's chat id replaces.
        viewModel.sendMessage("раз два три четыре пять шесть", null)
        waitFor {
            seen += viewModel.reply().text
            !viewModel.state.value.isStreaming
        }
        val reply = viewModel.reply()
        assertEquals("Вы написали: раз два три четыре пять шесть", reply.text)
        assertFalse(reply.pending)
        assertTrue("partial texts: $seen", seen.count { it.isNotEmpty() && it != reply.text } >= 2)
        val serverId = user.chats.keys.single().toString()
        assertEquals(serverId, viewModel.state.value.activeChatId)
        assertEquals(listOf(serverId), viewModel.state.value.chats.map { it.id })

        assertEquals("Вы написали: ещё", viewModel.sendAndWait("ещё").text)
        assertEquals(4, viewModel.state.value.activeChat!!.messages.size)
        assertEquals(4, user.chats.values.single().messages.size)
    }

    @Test
    fun stopKeepsTheTextSoFar() {
        val (viewModel, _) = signedInViewModel()
        val words = (1..40).joinToString(" ") { "слово$it" }
        viewModel.sendMessage(words, null)
        waitFor { viewModel.reply().text.isNotEmpty() }
        viewModel.stopGeneration()
        waitFor { !viewModel.state.value.isStreaming }
        val reply = viewModel.reply()
        assertFalse(reply.pending)
        assertTrue(reply.text, reply.text.isNotBlank() && "Вы написали: $words".startsWith(reply.text) && reply.text.length < words.length)
    }

    @Test
    fun errorReplyShowsItsTextAndUnauthorizedSignsOut() {
        val viewModel = withBalance()
        val reply = viewModel.sendAndWait("нарисуй fail")
        assertEquals("Ошибка: Не удалось сгенерировать картинку, попробуйте ещё раз", reply.text)
        assertFalse(reply.pending)

        testApp.apiClient.tokenStore.clear()
        viewModel.sendMessage("привет", null)
        waitFor { viewModel.state.value.stage == AuthState.UNAUTHENTICATED }
        assertTrue(viewModel.state.value.chats.isEmpty())
    }

    @Test
    fun intentPatternsRouteTextToTheImageModel() {
        val viewModel = withBalance()
        val picture = viewModel.sendAndWait("нарисуй красный квадрат")
        assertNotNull(picture.image)
        assertEquals("flux3-klein", picture.resolvedModel)

        val text = viewModel.sendAndWait("не рисуй, просто скажи привет")
        assertEquals("Вы написали: не рисуй, просто скажи привет", text.text)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ChatStub.server
        }
    }
}
