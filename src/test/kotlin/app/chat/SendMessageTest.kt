/*
 * Covers sending through ChatViewModel without any UI. Each test starts from signedInViewModel()
 * and calls sendMessage, then polls with waitFor until isStreaming clears. It reads the last
 * message of the active chat and compares it with the stub's records. One test builds a
 * ChatStreamCollector directly, to feed it a dropped-connection error for a chat that is already
 * streaming.
 */
package app.chat

import app.api.ApiErrorException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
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
import ru.talbenex.app.data.model.ChatSession
import stubserver.Chat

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

    /**
     * The last message of the active chat; it throws if no chat is active.
     */
    private fun ChatViewModel.reply(): ChatMessage = state.value.activeChat!!.messages.last()

    /**
     * Each polled reply text is added to seen, so callers can inspect the partial steps.
     */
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
        // An empty text creates no chat.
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
        // At least two distinct non-empty partial texts must have been seen before the final one.
        assertTrue("partial texts: $seen", seen.count { it.isNotEmpty() && it != reply.text } >= 2)
        val serverId = user.chats.keys.single().toString()
        assertEquals(serverId, viewModel.state.value.activeChatId)
        assertEquals(listOf(serverId), viewModel.state.value.chats.map { it.id })

        // A second send into the now server-backed chat gives four messages, both locally and on
        // the stub.
        assertEquals("Вы написали: ещё", viewModel.sendAndWait("ещё").text)
        assertEquals(4, viewModel.state.value.activeChat!!.messages.size)
        assertEquals(4, user.chats.values.single().messages.size)
    }

    @Test
    fun stopKeepsTheTextSoFar() {
        val (viewModel, _) = signedInViewModel()
        // Forty words keep the stream running long enough to stop it partway.
        val words = (1..40).joinToString(" ") { "слово$it" }
        viewModel.sendMessage(words, null)
        waitFor { viewModel.reply().text.isNotEmpty() }
        viewModel.stopGeneration()
        waitFor { !viewModel.state.value.isStreaming }
        val reply = viewModel.reply()
        assertFalse(reply.pending)
        // The kept text must be a non-blank prefix of the full echo and shorter than the words
        // alone.
        assertTrue(reply.text, reply.text.isNotBlank() && "Вы написали: $words".startsWith(reply.text) && reply.text.length < words.length)
    }

    @Test
    fun interruptedReplyKeepsItsTextAndIsCheckedOnTheServer() {
        val (viewModel, user) = signedInViewModel()
        // The stub holds the full answer, while local state below shows only the prefix "полный",
        // still pending and streaming.
        val chat = Chat(ChatStub.server.nextChatId++, "Прерванный").apply { add("user", "вопрос"); add("assistant", "полный ответ сервера") }
        user.chats[chat.id] = chat
        val id = chat.id.toString()
        val question = ChatMessage("u", "user", "вопрос")
        viewModel.state.update {
            it.copy(chats = listOf(ChatSession(id, chat.title, messages = listOf(question, ChatMessage("a", "assistant", "полный", pending = true)))), activeChatId = id, isStreaming = true)
        }
        // The session ref holds this chat's id. The collector's StringBuilder starts with the text
        // already shown, and "a" is the pending reply's id.
        val session = Ref.ObjectRef<String>().apply { element = id }
        val collector = ChatStreamCollector(
            Ref.ObjectRef(), Ref.ObjectRef(), Ref.BooleanRef(), Ref.ObjectRef(), viewModel, StringBuilder("полный"),
            Ref.LongRef(), Ref.ObjectRef(), Ref.BooleanRef(), session, "a", question, false, Ref.ObjectRef(),
        )
        // The connection dropped: code 0, no answer from the server.
        runBlocking { collector.invoke(collector, ApiErrorException(0, "Нет подключения к интернету", null)) }
        // Right after the error, the partial text stays and streaming is over.
        assertEquals("полный", viewModel.reply().text)
        assertFalse(viewModel.state.value.isStreaming)
        // The reply is later replaced by the server's stored full answer.
        waitFor { viewModel.reply().text == "полный ответ сервера" }
    }

    @Test
    fun errorReplyShowsItsTextAndUnauthorizedSignsOut() {
        val viewModel = withBalance()
        // "нарисуй" routes the prompt to the image model, and "fail" makes the stub's job fail.
        val reply = viewModel.sendAndWait("нарисуй fail")
        assertEquals("Ошибка: Не удалось сгенерировать картинку, попробуйте ещё раз", reply.text)
        assertFalse(reply.pending)

        // Clearing the cookies drops the session, so the next send is unauthorized. The view model
        // then returns to UNAUTHENTICATED and empties its chats.
        testApp.apiClient.cookieJar.clear()
        viewModel.sendMessage("привет", null)
        waitFor { viewModel.state.value.stage == AuthState.UNAUTHENTICATED }
        assertTrue(viewModel.state.value.chats.isEmpty())
    }

    @Test
    fun intentPatternsRouteTextToTheImageModel() {
        val viewModel = withBalance()
        // The drawing request is answered by the image model, which the reply's resolvedModel
        // records.
        val picture = viewModel.sendAndWait("нарисуй красный квадрат")
        assertNotNull(picture.image)
        assertEquals("flux3-klein", picture.resolvedModel)

        // Although it contains "рисуй", this negated phrase stays with the text model and gets an
        // echo reply.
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
