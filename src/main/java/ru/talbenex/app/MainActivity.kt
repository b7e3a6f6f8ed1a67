package ru.talbenex.app

import android.content.ContentResolver
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer

import app.avatar.AvatarFromUriLambda
import app.avatar.ImageLoader
import app.avatar.PreparedAttachment
import app.chat.AuthState
import app.chat.ChatViewModel
import app.chat.ScreenContentLambda
import connectivity.NetworkCallbackImpl
import app.data.model.GenerationKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import network.NetworkMonitor

import ru.talbenex.app.data.update.RuStoreUpdateController

class MainActivity : ComponentActivity() {

    /**
     * These two fields are nullable so onDestroy can release them and clear the references.
     */
    var updateController: RuStoreUpdateController? = null
    var networkMonitor: NetworkMonitor? = null

    /** Intent, который ждёт обработки. */
    val pendingIntent = MutableStateFlow<Intent?>(null)
    /**
     * Because this is a property initializer, registration happens at construction, before the
     * activity starts. The empty lambda discards any result.
     */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge
        enableEdgeToEdge()
        val app = application as MiraApp
        // Мониторинг сети на время жизни активити.
        val monitor = NetworkMonitor()
        val connectivityManager = applicationContext.getSystemService(ConnectivityManager::class.java)
        monitor.connectivityManager = connectivityManager
        // The flow is seeded with the connectivity state at creation time, and onlineState is
        // exposed read-only through online.
        val onlineState = MutableStateFlow(!monitor.isOffline())
        monitor.onlineState = onlineState
        monitor.online = onlineState.asStateFlow()
        val callback = NetworkCallbackImpl(2, monitor)
        // The same callback object is kept on the monitor so that onDestroy can unregister exactly
        // this instance.
        monitor.callback = callback
        if (connectivityManager != null) {
            try {
                // A failure to register is swallowed. The activity still runs, with the monitor
                // keeping its initial online value.
                connectivityManager.registerDefaultNetworkCallback(callback)
            } catch (e: Throwable) {
                // ошибку регистрации колбэка игнорируем
            }
        }
        networkMonitor = monitor
        // RuStore: подключаем слушатель обновлений.
        val controller = RuStoreUpdateController(this)
        updateController = controller
        // The listener is attached here and detached in onDestroy, which keeps both calls paired
        // to this activity's lifetime.
        controller.attachListener()

        // Если приложение запущено шарингом, ярлыком или с id чата
        if (savedInstanceState == null && isShareOrShortcutIntent(intent)) {
            // The launch intent is stored only on a fresh start. After a recreation such as
            // rotation, savedInstanceState is non-null, so the same intent is not stored again.
            pendingIntent.value = intent
        }

        setContent {
            // Корневой контекст Compose-дерева
            ScreenContentLambda(
                monitor,
                controller,
                this@MainActivity,
                app,
                5,
            ).invoke(currentComposer, 0)
        }
    }

    override fun onDestroy() {
        // The listener is detached before the reference is cleared, since a null updateController
        // skips the call.
        updateController?.detachListener()
        updateController = null
        val monitor = networkMonitor
        if (monitor != null) {
            try {
                // Failures here are ignored, so destruction always continues to clear the field
                // and call super.
                monitor.connectivityManager?.unregisterNetworkCallback(monitor.callback)
            } catch (e: Throwable) {
                // ошибку снятия колбэка игнорируем
            }
        }
        networkMonitor = null
        super.onDestroy()
    }

    // Если приложение уже запущено, новый intent приходит сюда
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return this newest intent instead of the launch
        // one.
        setIntent(intent)
        if (isShareOrShortcutIntent(intent)) pendingIntent.value = intent
    }

    companion object {
        /** Действия, которые ожидаем от лаунчерных ярлыков — всё остальное игнорируем. */
        @JvmField
        val shortcutActions = setOf("new_chat", "image_gen", "voice")

        /**
         * Обрабатывает входящий intent: открытие чата по id, ярлыки лаунчера,
         * шаринг текста и файла.
         */
        @JvmStatic
        suspend fun handleIncomingIntent(
            activity: MainActivity,
            intent: Intent,
            viewModel: ChatViewModel,
        ) {
            // Открытие конкретного чата по id
            val openChatId = intent.getLongExtra("talbenex_open_chat_id", 0L)
            // getLongExtra defaults to 0, so a missing extra, 0 or a negative id skips this block.
            if (openChatId > 0L) {
                val chatId = openChatId.toString()
                val state = viewModel.state.value
                // Если чат уже есть в списке — открываем сразу, иначе запоминаем id
                if (state.stage == AuthState.AUTHENTICATED && state.chats.any { it.id == chatId }) {
                    // For example, with extra 42, an authenticated user and a chat with id "42" in
                    // the list, that chat opens. Otherwise "42" is kept in pendingChatId.
                    viewModel.selectChat(chatId)
                } else {
                    viewModel.pendingChatId = chatId
                }
            }

            // Ярлыки лаунчера
            intent.getStringExtra("talbenex_shortcut")
                ?.trim()
                ?.let { action ->
                    if (action in shortcutActions) {
                        // The value is trimmed before the set check, so " voice " matches, while
                        // unknown actions leave the state untouched.
                        viewModel.state.update {
                            when (action) {
                                "new_chat" -> it.copy(
                                    selectedModelKind = GenerationKind.TEXT,
                                    activeChatId = null,
                                    pendingAttachments = emptyList(),
                                )
                                "image_gen" -> it.copy(selectedModelKind = GenerationKind.IMAGE, activeChatId = null)
                                "voice" -> it.copy(
                                    selectedModelKind = GenerationKind.TEXT,
                                    activeChatId = null,
                                    pendingVoiceShortcut = true,
                                )
                                else -> it
                            }
                        }
                    }
                }

            // Шаринг текста и файла
            if (intent.action != Intent.ACTION_SEND) return
            // Chat-id and shortcut handling above run for any intent, but text and file sharing
            // run only for ACTION_SEND. Both the text and the stream may be applied from one
            // intent.
            intent.getStringExtra(Intent.EXTRA_TEXT)?.let { raw ->
                val clean = raw.filter { it == '\n' || it == '\t' || !it.isISOControl() }
                    .take(12_000).trim()
                // Control characters other than newline and tab are dropped, and the text is cut
                // to 12,000 characters before trimming. Input that is empty after this is ignored.
                if (clean.isNotEmpty()) {
                    viewModel.state.update { s ->
                        val existing = s.pendingSharedText?.takeIf(String::isNotBlank)
                        // Existing "a" plus new "b" becomes "a\n\nb". A blank existing value is
                        // dropped, and the joined text is capped at 12,000 characters again.
                        s.copy(
                            pendingSharedText = listOfNotNull(existing, clean)
                                .joinToString("\n\n")
                                .take(12_000),
                        )
                    }
                }
            }
            // On SDK 34 and above, the typed overload is used. Below that, the untyped extra is
            // cast with as?, so a non-Uri value becomes null and the method returns.
            val uri = (if (Build.VERSION.SDK_INT >= 34) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
            }) ?: return
            // Принимаем только content://
            if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
                // Any scheme other than content, such as file, ends the method with this error and
                // nothing is attached.
                viewModel.showToast("Неподдерживаемый источник файла")
                return
            }
            // Изображения и прочие файлы разбираются по-разному
            val mime = intent.type ?: activity.contentResolver.getType(uri).orEmpty()
            // A missing MIME type becomes an empty string, which falls to the non-image branch.
            // Lowercasing lets "IMAGE/PNG" take the image path: the photo becomes a JPEG data URL
            // with the caps of the photo picker, and a document its extracted text.
            @Suppress("UNCHECKED_CAST")
            val attached = when {
                mime.lowercase().startsWith("image/") ->
                    withContext(Dispatchers.IO, AvatarFromUriLambda(activity, uri, null, 1) as suspend CoroutineScope.() -> Result<PreparedAttachment>)

                else -> ImageLoader.SHARED.extractPdfText(activity, uri)
                    .map { text -> ImageLoader.documentAttachment(activity, uri, text) }
            }
            // A success adds one attachment, and a failure shows its message or the fallback text.
            attached
                .onSuccess { attachment -> viewModel.addAttachments(listOf(attachment)) }
                .onFailure { viewModel.showToast(it.message ?: "Не удалось прикрепить файл") }
        }

        /** Есть ли в intent шаринг, ярлык или id чата. */
        @JvmStatic
        fun isShareOrShortcutIntent(intent: Intent?): Boolean {
            // A null intent yields false. hasExtra checks only for presence, so a zero chat id or
            // an unknown shortcut still counts here and is then ignored by handleIncomingIntent.
            return intent != null && (
                    intent.action == Intent.ACTION_SEND
                            || intent.hasExtra("talbenex_shortcut")
                            || intent.hasExtra("talbenex_open_chat_id")
                    )
        }

    }
}
