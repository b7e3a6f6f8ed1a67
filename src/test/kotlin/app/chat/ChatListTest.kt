/*
 * Tests how ChatViewModel builds and keeps its chat list from the stub server and StateCache. The
 * cases are: merging a cached snapshot at sign-in, signing in through the screen, refreshing away
 * local-only chats while picking the active chat, and loading a chat's history or dropping a chat
 * the server no longer has. Most results arrive asynchronously, so the tests poll state with
 * waitFor before asserting.
 */
package app.chat

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.talbenex.app.MiraApp
import ru.talbenex.app.data.local.LocalCacheSnapshot
import ru.talbenex.app.data.model.AuthUser
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSession
import stubserver.Chat
import stubserver.User
import stubserver.iso

@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatListTest {
    /**
     * Creates a chat on the stub with the server's next id and adds it to this user's chat map.
     */
    private fun User.chat(title: String): Chat = Chat(ChatStub.server.nextChatId++, title).also { chats[it.id] = it }

    @Test
    fun signInLoadMergesServerChatsWithTheCache() {
        val user = signIn()
        val kept = user.chat("Кэш").apply { pinned = true; add("user", "привет"); add("assistant", "Вы написали: привет") }
        user.chat("Второй")
        // Times of their own: a default time, the clock's, is left out of the cache when it is still the clock's.
        val cachedMessages = listOf(ChatMessage("m1", "user", "привет", createdAt = 1_000), ChatMessage("m2", "assistant", "Вы написали: привет", createdAt = 2_000))
        runBlocking {
            // Written before the view model is created, so the view model's start-up can find it.
            // It holds the kept chat under an old title with loaded messages, and a local draft
            // the server does not know.
            testApp.cacheStore.saveSnapshot(
                LocalCacheSnapshot(
                    user.id.toString(),
                    listOf(
                        ChatSession(kept.id.toString(), "Старое имя", serverUpdatedAt = iso(kept.updatedAt), loaded = true, messages = cachedMessages),
                        ChatSession("local_0123456789", "Черновик"),
                    ),
                )
            )
        }

        val viewModel = ChatViewModel(testApp)
        // Only the server's chats remain, so the local draft is dropped.
        waitFor { viewModel.state.value.chats.map { it.id }.toSet() == user.chats.keys.map { it.toString() }.toSet() }
        waitFor { viewModel.state.value.textModels.any { it.id == "echo-pro" } }
        val state = viewModel.state.value
        assertEquals(AuthState.AUTHENTICATED, state.stage)
        assertEquals(user.id.toString(), state.userId)
        val merged = state.chats.single { it.id == kept.id.toString() }
        // The server's title replaces the cached "Старое имя". Its update time matches the cached
        // one, so the cached messages and the loaded flag are kept.
        assertEquals("Кэш", merged.title)
        assertTrue(merged.pinned && merged.loaded)
        assertEquals(cachedMessages, merged.messages)
        // The merged list is saved back to the cache.
        waitFor { runBlocking { testApp.cacheStore.load() }?.chats?.size == 2 }
    }

    @Test
    fun signInThroughTheScreenLoadsTheAccount() {
        val viewModel = ChatViewModel(testApp)
        waitFor { viewModel.state.value.stage == AuthState.UNAUTHENTICATED }
        val user = signIn()
        user.chat("Первый")
        // Kind 18 applies the signed-in user at once: the stage and nickname are asserted without
        // waiting.
        ChatStateUpdater(viewModel, 18).invoke(AuthUser(user.id.toString(), "tester", user.email))
        assertEquals(AuthState.AUTHENTICATED, viewModel.state.value.stage)
        assertEquals("tester", viewModel.state.value.nickname)
        // Chats and models then arrive asynchronously.
        waitFor { viewModel.state.value.chats.size == 1 && viewModel.state.value.textModels.any { it.id == "echo-pro" } }
    }

    @Test
    fun syncDropsLocalOnlyChatsAndChoosesTheActiveChat() {
        val (viewModel, user) = signedInViewModel()
        val first = user.chat("Первый")
        val second = user.chat("Второй")
        val message = ChatMessage("m1", "user", "текст")
        // The local draft is made active beside a server chat that carries one message only the
        // client has.
        viewModel.state.update {
            it.copy(
                chats = listOf(ChatSession("local_0123456789", "Черновик"), ChatSession(first.id.toString(), "Первый", messages = listOf(message))),
                activeChatId = "local_0123456789",
            )
        }
        viewModel.refreshChats()
        waitFor { viewModel.state.value.chats.none { it.id.startsWith("local_") } }
        var state = viewModel.state.value
        assertEquals(setOf(first.id.toString(), second.id.toString()), state.chats.map { it.id }.toSet())
        // A chat still on the server keeps the messages the client already holds.
        assertEquals(listOf(message), state.chats.single { it.id == first.id.toString() }.messages)
        // The active chat is gone from the list, so the first listed chat becomes active.
        assertEquals(state.chats.first().id, state.activeChatId)

        viewModel.state.update { it.copy(activeChatId = first.id.toString()) }
        viewModel.refreshChats()
        // The first chat has no messages on the server. A message count of zero shows this second
        // refresh has been applied.
        waitFor { viewModel.state.value.chats.single { it.id == first.id.toString() }.msgCount == 0 }
        state = viewModel.state.value
        // An active chat that is still listed stays active.
        assertEquals(first.id.toString(), state.activeChatId)
    }

    @Test
    fun historyOfAChatTheServerNoLongerHasDropsIt() {
        val (viewModel, user) = signedInViewModel()
        val chat = user.chat("Живой").apply { add("user", "раз"); add("assistant", "два") }
        viewModel.state.update {
            // As the server's list gives them: the refresh after a load keeps a chat whose time is unchanged loaded.
            it.copy(chats = listOf(ChatSession("999999", "Удалённый", loaded = false), ChatSession(chat.id.toString(), "Живой", serverUpdatedAt = iso(chat.updatedAt), loaded = false)))
        }

        viewModel.selectChat(chat.id.toString())
        waitFor { viewModel.state.value.chats.any { it.id == chat.id.toString() && it.loaded } }
        val loaded = viewModel.state.value.chats.single { it.id == chat.id.toString() }
        assertEquals(listOf("раз", "два"), loaded.messages.map { it.text })
        // Message ids are built from the chat id, the message's index and its role: the first user
        // message of chat 5 is "5_m_0_user".
        assertEquals("${chat.id}_m_0_user", loaded.messages.first().id)

        viewModel.selectChat("999999")
        // Opening a chat the server lacks removes it from the list, clears the loading marker and
        // shows no toast.
        waitFor { viewModel.state.value.chats.none { it.id == "999999" } && viewModel.state.value.loadingMessagesChatId == null }
        assertNull(viewModel.state.value.toastMessage)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads ChatStub.server so that its setup runs before the first test.
            ChatStub.server
        }
    }
}
