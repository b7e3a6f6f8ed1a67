/*
 * Exercises the whole chat screen under Robolectric. Each test seeds a user and chats on the
 * shared stub server, launches MainActivity through open(), then acts on Compose semantics nodes.
 * It checks both the view model's state and the stub's own records. Progress is awaited with
 * waitFor, which runs the main looper against the real clock, and settle, which also lets the
 * composition go idle. Seeding has to come before open(), because open() waits for exactly that
 * many chats to arrive. Tests that change process-wide state (the host network, a system property,
 * the audio source) reset it before they end.
 */
package app.chat

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAudioRecord
import ru.talbenex.app.AppHost
import ru.talbenex.app.MainActivity
import ru.talbenex.app.MiraApp
import stubserver.Chat
import stubserver.User

/**
 * The fixed screen size and density set here are what the drawer's top() position comparisons are
 * measured against.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class, qualifiers = "w393dp-h852dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatScreenTest {
    /**
     * Order 0 makes AppHost the outer rule, so it is in place before the compose rule and any
     * activity start.
     */
    @get:Rule(order = 0)
    val appHost = AppHost

    /**
     * An empty compose rule hosts no content of its own; it only finds the activity that open()
     * launches through ActivityScenario.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * Set by open(); tests that relaunch or end the activity call close() on it.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Taken from the running activity's ViewModelProvider, so it is the same instance the screen
     * renders.
     */
    private lateinit var viewModel: ChatViewModel

    /**
     * Takes the id from the stub's nextChatId counter and registers the chat in the user's map, so
     * it exists on the server before the app loads. Pinning is set directly on the stub.
     */
    private fun User.chat(title: String, pinned: Boolean = false): Chat =
        Chat(ChatStub.server.nextChatId++, title).also { it.pinned = pinned; chats[it.id] = it }

    /** Opens the app as the signed-in user, with an empty cache, and waits for the account load. */
    private fun open(user: User, chats: Int = 0, intent: Intent? = null) {
        // Starts from an empty cache, so the wait below counts the chats loaded for this user.
        runBlocking { testApp.cacheStore.clear() }
        // A given intent lets a test launch with extras, such as a chat to open.
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
        scenario.onActivity { viewModel = ViewModelProvider(it)[ChatViewModel::class.java] }
        // Waits for two things: the chat count must match the seeded count, and the model catalog
        // must contain echo-pro. With the default of 0 chats, the catalog check is what shows the
        // account load finished.
        waitFor(10_000) { viewModel.state.value.chats.size == chats && viewModel.state.value.textModels.any { it.id == "echo-pro" } }
        rule.waitForIdle()
    }

    /** Waits for the condition while the app's looper and the composition both run. */
    private fun settle(condition: () -> Boolean) = waitFor {
        rule.waitForIdle()
        condition()
    }

    /**
     * Ready as soon as any node, merged or not, shows the text.
     */
    private fun waitForText(text: String) = waitFor(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** The top of the last node with the text: the drawer's, which is drawn over the screen. */
    private fun top(text: String): Float = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().last().boundsInRoot.top

    @Test
    fun drawerListsChatsPinnedFirstAndSearchNarrowsThem() {
        // Three chats are seeded: one pinned, and two unpinned ones with messages. The pinned one
        // lands under its own section and the rest under today's.
        val user = signIn()
        user.chat("Рецепты").add("user", "как испечь хлеб")
        user.chat("Отпуск", pinned = true)
        user.chat("Работа").apply { add("user", "план на неделю"); add("assistant", "Вы написали: план на неделю") }
        open(user, chats = 3)
        rule.onNodeWithContentDescription("Чаты").performClick()
        waitForText("Работа")
        rule.waitForIdle()
        // Pinned chats first, under their own section, then the chats of today.
        assertTrue(top("ЗАКРЕПЛЁННЫЕ") < top("Отпуск"))
        assertTrue(top("Отпуск") < top("СЕГОДНЯ"))
        assertTrue(top("СЕГОДНЯ") < top("Работа"))

        // The search keeps only the matching chat in the drawer (the top bar keeps the open one's title).
        val shown = { title: String -> rule.onAllNodes(hasText(title)).fetchSemanticsNodes().size }
        // A baseline is needed because a title may also appear outside the drawer, so the absolute
        // counts are not known in advance.
        val before = listOf("Рецепты", "Отпуск").map(shown)
        // The last editable node is taken as the drawer's search field; the message input comes
        // first (see draft).
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("раб")
        // Narrowing must remove exactly one node for each non-matching title, the drawer row. With
        // "раб", only "Работа" still matches.
        waitFor(5_000) { listOf("Рецепты", "Отпуск").map(shown) == before.map { it - 1 } }
        // The last "Работа" node is the drawer row, the one that opens the chat.
        rule.onAllNodes(hasText("Работа")).onLast().performClick()
        // Opening the chat loads its history and closes the drawer.
        waitForText("план на неделю")
        rule.onNodeWithText("Вы написали: план на неделю").assertExists()
        // activeChatId holds the server's numeric id as a string.
        assertEquals(user.chats.values.single { it.title == "Работа" }.id.toString(), viewModel.state.value.activeChatId)
    }


    /** The menu button of the drawer's row of the chat with this title. */
    private fun rowMenu(title: String) =
        rule.onNode(hasContentDescription("Действия с чатом") and hasParent(hasText(title))).performClick()

    @Test
    fun renamePinAndDeleteTakeEffectOnTheServerAndOnScreen() {
        // Each action is checked twice: on the stub's Chat object, which proves the request
        // reached the server, and then on screen.
        val user = signIn()
        val first = user.chat("Первый")
        val second = user.chat("Второй")
        open(user, chats = 2)
        rule.onNodeWithContentDescription("Чаты").performClick()
        waitForText("Второй")

        rowMenu("Второй")
        rule.onNodeWithText("Закрепить").performClick()
        // Pinning succeeded on the stub; the pinned section header then has to show up in the
        // drawer.
        waitFor(5_000) { second.pinned }
        waitForText("ЗАКРЕПЛЁННЫЕ")

        rowMenu("Первый")
        rule.onNodeWithText("Переименовать").performClick()
        // The last editable node is the rename dialog's field; the drawer search and the message
        // input come before it.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Заметки")
        rule.onNodeWithText("Сохранить").performClick()
        waitFor(5_000) { first.title == "Заметки" }
        waitForText("Заметки")

        rowMenu("Заметки")
        rule.onNodeWithText("Удалить").performClick()
        // The first "Удалить" was the menu item. This second one, the last node with that text, is
        // the confirm button of the dialog the menu opened.
        rule.onAllNodes(hasText("Удалить")).onLast().performClick()
        // The chat must leave the stub's map and then vanish from every node on screen.
        waitFor(5_000) { first.id !in user.chats }
        waitFor(5_000) { rule.onAllNodes(hasText("Заметки")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theTopBarMenuPinsAndRenamesTheOpenChat() {
        val user = signIn()
        val chat = user.chat("Первый")
        open(user, chats = 1)
        rule.onNodeWithContentDescription("Чаты").performClick()
        waitForText("Первый")
        // The last node is the drawer row. Clicking it makes the chat the open one, which the
        // top-bar menu then acts on.
        rule.onAllNodes(hasText("Первый")).onLast().performClick()
        // The top-bar actions below only make sense once this chat is the active one.
        waitFor(5_000) { viewModel.state.value.activeChatId == chat.id.toString() }

        rule.onNodeWithContentDescription("Меню чата").performClick()
        rule.onNodeWithText("Закрепить").performClick()
        waitFor(5_000) { chat.pinned }
        rule.onNodeWithContentDescription("Меню чата").performClick()
        rule.onNodeWithText("Переименовать").performClick()
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Заметки")
        rule.onNodeWithText("Сохранить").performClick()
        waitFor(5_000) { chat.title == "Заметки" }
    }

    @Test
    fun aSentMessageGetsAGrowingReplyAndStopKeepsItsPartialText() {
        val user = signIn()
        open(user)
        // The send button stays disabled while the draft is empty, so nothing is sent.
        rule.onNodeWithContentDescription("Отправить").performClick()
        rule.waitForIdle()
        assertTrue(viewModel.state.value.chats.isEmpty())

        rule.onNode(hasSetTextAction()).performTextInput("раз два три четыре пять")
        rule.onNodeWithContentDescription("Отправить").performClick()
        val seen = mutableSetOf<String>()
        // Every distinct text of the last message is recorded while polling. The wait ends only
        // when the user message and the reply both exist and streaming has stopped.
        waitFor(15_000) {
            viewModel.state.value.activeChat?.messages?.lastOrNull()?.text?.let { seen += it }
            viewModel.state.value.activeChat?.messages?.size == 2 && !viewModel.state.value.isStreaming
        }
        waitForText("Вы написали: раз два три четыре пять")
        // More than two distinct texts means the reply was shown in partial steps, not only empty
        // and then final.
        assertTrue(seen.size > 2)
        // The chat the app opened is the single chat the stub created.
        assertEquals(viewModel.state.value.activeChatId, user.chats.keys.single().toString())

        // Sixty words make the echo long enough for the stop below to land mid-stream.
        rule.onNode(hasSetTextAction()).performTextInput((1..60).joinToString(" ") { "слово$it" })
        rule.onNodeWithContentDescription("Отправить").performClick()
        // The reply has begun but cannot yet have reached the last word.
        waitFor(15_000) { viewModel.state.value.activeChat!!.messages.last().text.contains("слово2") }
        rule.onNodeWithContentDescription("Остановить").performClick()
        waitFor(10_000) { !viewModel.state.value.isStreaming }
        val partial = viewModel.state.value.activeChat!!.messages.last().text
        // Stopping keeps the prefix streamed so far: it still starts with the echo's opening and
        // never reaches "слово60".
        assertTrue(partial.startsWith("Вы написали: слово1") && !partial.contains("слово60"))
        // The kept partial text is also what the screen shows.
        rule.onNodeWithText(partial).assertExists()
    }

    @Test
    fun theOfflineLineFollowsTheHostNetwork() {
        val user = signIn()
        // Going offline before open() means the first screen already carries the offline line.
        AppHost.online(false)
        open(user)
        waitForText("Нет подключения к интернету")
        // The default network gains the internet capability: the registered callback hears it.
        AppHost.online(true)
        // settle is used because the line disappears only after the callback's state change
        // recomposes.
        settle { rule.onAllNodes(hasText("Нет подключения к интернету")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theModelRowOpensThePickerAndShowsTheChosenModel() {
        val user = signIn()
        open(user)
        rule.onNodeWithContentDescription("Выбрать модель").performClick()
        // The item's label is looked up in the unmerged tree, where its text node is reachable on
        // its own.
        rule.onNodeWithText("Echo Pro", useUnmergedTree = true).performClick()
        // Choosing a text model sets settings.textModel; the picker row then names it.
        settle { viewModel.state.value.settings.textModel == "echo-pro" }
        rule.onNodeWithText("Echo Pro").assertExists()

        rule.onNodeWithContentDescription("Выбрать модель").performClick()
        // Paint Pro is further down the picker list, so the list is scrolled to it first.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Paint Pro"))
        rule.onNodeWithText("Paint Pro", useUnmergedTree = true).performClick()
        // Choosing an image model switches to image mode and stores settings.imageModel. The row
        // then shows the image model instead of the text one.
        settle { viewModel.state.value.isImageMode }
        assertEquals("paint-pro", viewModel.state.value.settings.imageModel)
        rule.onNodeWithText("Paint Pro").assertExists()
        rule.onNodeWithText("Echo Pro").assertDoesNotExist()
    }

    /**
     * Hands the intent to the already running activity, as a new intent would arrive.
     */
    private fun deliver(intent: Intent) = scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }

    /**
     * The first editable node is the message input; its EditableText is the current draft.
     */
    private val draft: String
        get() = rule.onAllNodes(hasSetTextAction()).onFirst().fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    @Test
    fun sharedTextShortcutsAndChatLinksReachTheChat() {
        val user = signIn()
        val linked = user.chat("Из уведомления").apply { add("user", "вопрос"); add("assistant", "Вы написали: вопрос") }
        user.chat("Другой")
        // The extra carries the stub chat's id, and the app opens that chat at launch instead of
        // another.
        open(user, chats = 2, Intent(testApp, MainActivity::class.java).putExtra("talbenex_open_chat_id", linked.id))
        waitFor { viewModel.state.value.activeChatId == linked.id.toString() }
        waitForText("Вы написали: вопрос")

        // The shared text is 13,000 characters long.
        deliver(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "а".repeat(13_000)))
        waitForText("Текст из другого приложения")
        rule.onNodeWithText("Вставить").performClick()
        // After "Вставить", the draft holds 12,000 of the 13,000 shared characters.
        waitFor { draft.length == 12_000 }

        // The shortcut extra switches the open screen to image mode, which brings up the
        // image-parameters control.
        deliver(Intent().putExtra("talbenex_shortcut", "image_gen"))
        settle { viewModel.state.value.isImageMode }
        rule.onNodeWithContentDescription("Параметры изображения").assertExists()
    }

    @Test
    fun copyPutsTheReplyOnTheClipboardAndResendAsksAgain() {
        val user = signIn()
        user.chat("Вопрос").apply { add("user", "сколько"); add("assistant", "Вы написали: сколько") }
        open(user, chats = 1)
        waitForText("Вы написали: сколько")
        rule.onNodeWithContentDescription("Копировать").performClick()
        settle { viewModel.state.value.toastMessage == "\u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u043e" }
        // The clipboard's first item is exactly the assistant reply's text.
        assertEquals("Вы написали: сколько", testApp.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        rule.onNodeWithContentDescription("Повторить").performClick()
        // Resending adds a second question and answer on the stub, taking the chat from 2 to 4
        // messages.
        waitFor(15_000) { user.chats.values.single().messages.size == 4 }
        // The stored content is a JSON string, so its toString keeps the quotes; the resent
        // question repeats the original text.
        assertEquals("\"сколько\"", user.chats.values.single().messages[2]["content"].toString())
    }

    @Test
    fun aGeneratedImageFromTheHistoryOpensFullScreenAndSavesToTheGallery() {
        val user = signIn()
        // A real 64×48 PNG is encoded into a data URL. The assistant message below carries it as
        // its image, with empty text.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val picture = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)
        user.chat("Картинка").apply { add("user", "нарисуй"); add("assistant", "", picture) }
        open(user, chats = 1)
        settle { rule.onAllNodes(hasContentDescription("Сгенерированное изображение")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Сгенерированное изображение").performClick()
        rule.onNodeWithContentDescription("Сохранить").performClick()
        // The toast's prefix is fixed; the rest after "AiChat_" varies, so only the start is
        // compared.
        settle { viewModel.state.value.toastMessage?.startsWith("Сохранено в Галерею: AiChat_") == true }
        // Robolectric records every insert on the content resolver. single() asserts that the save
        // made exactly one.
        val saved = shadowOf(testApp.contentResolver).insertStatements.single().contentValues
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures/AiChat", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
    }

    @Test
    fun sharedPhotosAreAttachedUpToFourAndSentAsDataUrls() {
        val user = signIn()
        open(user)
        // All five shared URIs return the same 40×30 PNG bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        for (i in 1..5) {
            val photo = Uri.parse("content://photos/$i")
            shadowOf(testApp.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }
            deliver(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo))
            // Attachments grow with each share but stop at four. The fifth share leaves the count
            // at 4 (minOf(5, 4)) and raises the limit toast.
            settle { viewModel.state.value.pendingAttachments.size == minOf(i, 4) }
        }
        settle { viewModel.state.value.toastMessage == "Максимум 4 изображения" }
        // Although the shared files are PNG, each attachment is stored as a JPEG data URL.
        assertTrue(viewModel.state.value.pendingAttachments.all { it.dataUrl.startsWith("data:image/jpeg;base64,") })
        rule.onNode(hasSetTextAction()).performTextInput("что на фото")
        rule.onNodeWithContentDescription("Отправить").performClick()
        // The stub's reply reports how many images arrived with the message, and four is expected.
        waitFor(15_000) { rule.onAllNodes(hasText("Изображений во вложении: 4.", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The role is a JSON string, so its quotes are trimmed before comparing.
        assertEquals("user", user.chats.values.single().messages.first()["role"].toString().trim('"'))
    }

    @Test
    fun aDismissedUpdateStaysHiddenAfterARestart() {
        // While this property is set, the app shows an update mentioning 9.9.9; it is cleared in
        // finally so later tests do not see it.
        System.setProperty("rustore.update.version", "9.9.9")
        try {
            val user = signIn()
            open(user)
            waitFor { rule.onAllNodes(hasText("9.9.9", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("Закрыть").performClick()
            settle { rule.onAllNodes(hasText("9.9.9", substring = true)).fetchSemanticsNodes().isEmpty() }
            // Closing the activity makes the second open() a fresh launch.
            scenario.close()

            open(user)
            // The looper is run four simulated seconds ahead, so a delayed banner would have had
            // time to appear before the absence check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            rule.waitForIdle()
            assertTrue(rule.onAllNodes(hasText("9.9.9", substring = true)).fetchSemanticsNodes().isEmpty())
        } finally {
            System.clearProperty("rustore.update.version")
        }
    }

    @Test
    fun holdingTheMicSendsAVoiceMessageAndASwipeUpCancelsIt() {
        // Without RECORD_AUDIO granted, holding the mic would not start a recording.
        shadowOf(testApp).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone gives a tone in real time: 32 bytes of 16 kHz 16-bit mono a millisecond.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // A 3,200-byte read, for example, sleeps 100 ms, so audio arrives at real-time
                // speed.
                Thread.sleep(sizeInBytes / 32L)
                // The bytes repeat the pattern 0 to 63, so the recording is not silence.
                for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = (i % 64).toByte()
                return sizeInBytes
            }
        })
        val user = signIn()
        open(user)
        val mic = rule.onNodeWithContentDescription("Удерживайте для записи")
        // Pressing without releasing starts the hold-to-record mode, and its hint text is awaited.
        mic.performTouchInput { down(center) }
        waitForText("Отпустите для отправки · вверх — отмена")
        // Holding 800 ms real time gives about 25,600 bytes of audio at 32 bytes per millisecond.
        Thread.sleep(800)
        mic.performTouchInput { up() }
        waitFor(15_000) { viewModel.state.value.activeChat?.messages?.size == 2 && !viewModel.state.value.isStreaming }
        // The stub reads the WAV's RIFF header and data length into the transcript it answers with.
        waitFor { rule.onAllNodes(hasText("Вы сказали: голосовое сообщение", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // A chat started by a voice message gets that fixed title on the server.
        assertEquals("Голосовое сообщение", user.chats.values.single().title)

        mic.performTouchInput { down(center) }
        waitForText("Отпустите для отправки · вверх — отмена")
        Thread.sleep(600)
        // Dragging 300 px upward while holding switches the hint to the cancel one, so the release
        // below discards the recording.
        mic.performTouchInput { moveBy(Offset(0f, -300f)) }
        waitForText("Отпустите, чтобы отменить")
        mic.performTouchInput { up() }
        waitFor { viewModel.state.value.toastMessage == "Запись отменена" }
        // The cancelled recording adds nothing: the stub chat still holds the first exchange's two
        // messages.
        assertEquals(2, user.chats.values.single().messages.size)
        ShadowAudioRecord.clearSource()
        // The recording screen's activity ends here: left running, it keeps the next test's
        // screen from getting idle.
        scenario.close()
    }

    /**
     * Reading ChatStub.server before any test makes the shared stub backend exist before the first
     * activity launch.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ChatStub.server
        }
    }
}
