/*
 * Wraps the app's HTTP API as suspend functions: each public method builds a request with get,
 * post, put, patch or delete, hands it to executeJson, and gets back a decoded model or an
 * ApiErrorException. executeJson switches to Dispatchers.IO and awaits the call through execute, which
 * ties OkHttp's asynchronous callback to coroutine cancellation. Non-2xx responses are turned into
 * ApiErrorException by toApiError. All requests share one OkHttpClient whose cookie jar is the injected
 * PersistentCookieJar, so cookies set during login or register are sent on later calls until
 * logout clears the store.
 */
package app.api

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.HttpUrl.Companion.toHttpUrl
import ru.talbenex.app.data.model.ApiErrorResponse
import ru.talbenex.app.data.model.AuthResponse
import ru.talbenex.app.data.model.BalanceHistoryResponse
import ru.talbenex.app.data.model.ChatSendRequest
import ru.talbenex.app.data.model.ChatSendResponse
import ru.talbenex.app.data.model.ChatsListResponse
import ru.talbenex.app.data.model.DeviceTelemetryRequest
import ru.talbenex.app.data.model.DownloadsManifestResponse
import ru.talbenex.app.data.model.LinkCodeResponse
import ru.talbenex.app.data.model.LinkStatusResponse
import ru.talbenex.app.data.model.LoginRequest
import ru.talbenex.app.data.model.MessagesListResponse
import ru.talbenex.app.data.model.ModelsCatalogResponse
import ru.talbenex.app.data.model.OkResponse
import ru.talbenex.app.data.model.OtpSentResponse
import ru.talbenex.app.data.model.ProfileResponse
import ru.talbenex.app.data.model.PromoHistoryResponse
import ru.talbenex.app.data.model.PromoRedeemResponse
import ru.talbenex.app.data.model.SettingsDto
import ru.talbenex.app.data.model.PatchChatRequest
import ru.talbenex.app.data.model.PromoRedeemRequest
import ru.talbenex.app.data.model.PushTokenRegisterRequest
import ru.talbenex.app.data.model.PushTokenUnregisterRequest
import ru.talbenex.app.data.model.RegisterSendCodeRequest
import ru.talbenex.app.data.model.ResetSendCodeRequest
import ru.talbenex.app.data.model.SettingsUpdateRequest
import ru.talbenex.app.data.model.TopUpRequest
import ru.talbenex.app.data.model.TopUpResponse
import ru.talbenex.app.data.model.VerifyBalanceResponse
import ru.talbenex.app.data.model.VerifyCodeRequest

/** Shared networking client that keeps active `HTTP` requests in sync with coroutine cancellation. */
class ApiClient(
    val cookieJar: PersistentCookieJar,
) {
    /**
     * Trailing slashes are stripped because every builder joins as "$baseUrl$path" with paths that
     * already start with a slash, so the result has exactly one slash between them.
     */
    val baseUrl = baseUrl("https://chat.example").trimEnd('/')
    /**
     * Unknown keys are ignored so that extra fields in server responses do not make decoding of
     * the response models fail.
     */
    val json = Json { ignoreUnknownKeys = true }
    /**
     * Every request passes through the persistent cookie jar and an ApiHeaderInterceptor built
     * from baseUrl. The 180-second read timeout allows slow responses, and
     * retryOnConnectionFailure lets OkHttp retry a request after a connection-level failure.
     */
    val client = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .addInterceptor(ApiHeaderInterceptor(baseUrl))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(180, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
    /**
     * newBuilder keeps the cookie jar, interceptor and other timeouts of client and shares its
     * connection pool, changing only the read timeout to 45 seconds.
     */
    private val streamingClient = client.newBuilder()
        .readTimeout(45, TimeUnit.SECONDS)
        .build()

    /**
     * The email is trimmed but the password is sent exactly as typed, so leading or trailing
     * spaces in a password are kept.
     */
    suspend fun login(
        email: String,
        password: String,
    ): AuthResponse {
        return executeJson(
            request =
                post(
                    "/api/auth/login",
                    json.encodeToString(
                        LoginRequest.serializer(),
                        LoginRequest(email = email.trim(), password = password),
                    ),
                )
        )
    }

    /**
     * Email and name are trimmed before encoding, while the password and policy flag pass through
     * unchanged.
     */
    suspend fun sendRegisterCode(
        email: String,
        name: String,
        password: String,
        policyAccepted: Boolean,
    ): OtpSentResponse {
        return executeJson(
            request =
                post(
                    "/api/auth/register/send-code",
                    json.encodeToString(
                        RegisterSendCodeRequest.serializer(),
                        RegisterSendCodeRequest(
                            email = email.trim(),
                            username = name.trim(),
                            password = password,
                            consentAccepted = policyAccepted,
                        ),
                    ),
                )
        )
    }

    /**
     * Completes registration with the emailed code. Unlike the send-code steps, it decodes an
     * AuthResponse with the signed-in user.
     */
    suspend fun register(
        email: String,
        code: String,
        policyAccepted: Boolean,
    ): AuthResponse {
        return executeJson(
            request =
                post(
                    "/api/auth/register",
                    json.encodeToString(
                        VerifyCodeRequest.serializer(),
                        VerifyCodeRequest(email = email.trim(), code = code.trim(), consentAccepted = policyAccepted),
                    ),
                )
        )
    }

    /**
     * The new password travels with the send-code request, so resetPassword later only has to
     * confirm the email and code.
     */
    suspend fun sendResetCode(
        email: String,
        newPassword: String,
    ): OtpSentResponse {
        return executeJson(
            request =
                post(
                    "/api/auth/reset/send-code",
                    json.encodeToString(
                        ResetSendCodeRequest.serializer(),
                        ResetSendCodeRequest(email = email.trim(), password = newPassword),
                    ),
                )
        )
    }

    suspend fun resetPassword(
        email: String,
        code: String,
    ): AuthResponse {
        // Reuses VerifyCodeRequest with consentAccepted fixed to false, since a password reset has
        // no policy step.
        return executeJson(
            request =
                post(
                    "/api/auth/reset",
                    json.encodeToString(
                        VerifyCodeRequest.serializer(),
                        VerifyCodeRequest(email = email.trim(), code = code.trim(), consentAccepted = false),
                    ),
                )
        )
    }

    suspend fun logout(): OkResponse {
        // The finally block clears the cookie store whether the server call succeeds, returns an
        // error status or throws, so the local session is always dropped.
        return try {
            executeJson(
                request = post("/api/auth/logout", "{}")
            )
        } finally {
            cookieJar.clear()
        }
    }

    suspend fun getMe(): AuthResponse {
        return executeJson(
            request = get("/api/auth/me")
        )
    }

    suspend fun getProfile(): ProfileResponse {
        return executeJson(
            request = get("/api/profile")
        )
    }

    suspend fun getSettings(): SettingsDto {
        return executeJson(
            request = get("/api/settings")
        )
    }

    suspend fun getPromoHistory(): PromoHistoryResponse {
        return executeJson(
            request = get("/api/promo/history")
        )
    }

    suspend fun getDownloads(): DownloadsManifestResponse {
        return executeJson(
            request = get("/api/downloads")
        )
    }

    suspend fun getBalanceHistory(): BalanceHistoryResponse {
        return executeJson(
            request = get("/api/balance/history")
        )
    }

    suspend fun updateSettings(
        request: SettingsUpdateRequest,
    ): OkResponse {
        return executeJson(
            request = put("/api/settings", json.encodeToString(SettingsUpdateRequest.serializer(), request))
        )
    }

    suspend fun redeemPromo(
        code: String,
    ): PromoRedeemResponse {
        return executeJson(
            request =
                post(
                    "/api/promo",
                    json.encodeToString(PromoRedeemRequest.serializer(), PromoRedeemRequest(code = code)),
                )
        )
    }

    suspend fun verifyBalance(): VerifyBalanceResponse {
        return executeJson(
            request = post("/api/balance/verify", "{}")
        )
    }

    suspend fun createLinkCode(): LinkCodeResponse {
        return executeJson(
            request = post("/api/account/link-code", "{}")
        )
    }

    suspend fun getLinkStatus(): LinkStatusResponse {
        return executeJson(
            request = get("/api/account/link-status")
        )
    }

    suspend fun registerPushToken(token: String): OkResponse {
        return executeJson(
            request =
                post(
                    "/api/push/register",
                    json.encodeToString(PushTokenRegisterRequest.serializer(), PushTokenRegisterRequest(token = token)),
                )
        )
    }

    suspend fun unregisterPushToken(token: String?): OkResponse {
        // A null or blank token collapses to an empty string. For example, "  abc " is sent as
        // "abc", while null or "   " selects the no-argument PushTokenUnregisterRequest instead.
        val normalizedToken = token?.trim().orEmpty()
        val request =
            if (normalizedToken.isNotEmpty()) {
                PushTokenUnregisterRequest(token = normalizedToken)
            } else {
                PushTokenUnregisterRequest()
            }
        return executeJson(
            request = delete("/api/push/register", json.encodeToString(PushTokenUnregisterRequest.serializer(), request))
        )
    }

    suspend fun sendTelemetry(
        request: DeviceTelemetryRequest,
    ): OkResponse {
        return executeJson(
            request = post("/api/telemetry/device", json.encodeToString(DeviceTelemetryRequest.serializer(), request))
        )
    }

    suspend fun getModels(): ModelsCatalogResponse {
        return executeJson(
            request = get("/api/models")
        )
    }

    /**
     * The query fixes limit=100 and offset=0, so only the first 100 chats the server returns are
     * fetched.
     */
    suspend fun getChats(): ChatsListResponse {
        return executeJson(
            request = get("/api/chats?limit=100&offset=0")
        )
    }

    /**
     * Sends a PatchChatRequest built with only title, while updateChatFlag uses the same endpoint
     * and sets only pinned.
     */
    suspend fun updateChat(
        chatId: Long,
        title: String,
    ): OkResponse {
        return executeJson(
            request =
                patch(
                    "/api/chats/$chatId",
                    json.encodeToString(PatchChatRequest.serializer(), PatchChatRequest(title = title)),
                )
        )
    }

    suspend fun updateChatFlag(
        chatId: Long,
        pinned: Boolean,
    ): OkResponse {
        return executeJson(
            request =
                patch(
                    "/api/chats/$chatId",
                    json.encodeToString(PatchChatRequest.serializer(), PatchChatRequest(pinned = pinned)),
                )
        )
    }

    suspend fun deleteChat(chatId: Long): OkResponse {
        return executeJson(
            request = delete("/api/chats/$chatId")
        )
    }

    suspend fun getChatMessages(
        chatId: Long,
    ): MessagesListResponse {
        // Requests at most 50 messages for the chat; no offset is passed.
        return executeJson(
            request = get("/api/chats/$chatId/messages?limit=50")
        )
    }

    suspend fun topUp(
        amount: Int,
        provider: String,
    ): TopUpResponse {
        // The payment return URL is derived from baseUrl, so it points at the chat page on the
        // same host the API calls use.
        val returnUrl = "$baseUrl/chat/"
        return executeJson(
            request =
                post(
                    "/api/balance/topup",
                    json.encodeToString(
                        TopUpRequest.serializer(),
                        TopUpRequest(amount = amount, returnUrl = returnUrl, provider = provider),
                    ),
                )
        )
    }

    /**
     * Sends one chat message. The reply is not in the answer: a text reply is streamed through
     * the stream job it names, an image through the image job.
     */
    suspend fun sendChat(
        request: ChatSendRequest,
    ): ChatSendResponse {
        return executeJson(
            request = post("/api/chat/send", json.encodeToString(ChatSendRequest.serializer(), request))
        )
    }

    /**
     * Sends one chat message and streams its reply as events: Meta from the send answer, then the
     * text job polled by PollStreamJob or the image job polled by ImageJobPoller; an answer that
     * already holds the message gives Done at once. When the collector stops early, the send call
     * is closed and a text job that has not finished is aborted on the server (DeferredAction
     * kind 0).
     */
    fun streamMessage(
        request: ChatSendRequest,
    ): Flow<StreamEvent> = callbackFlow {
        val finished = AtomicBoolean(false)
        val currentStreamJobId = AtomicReference<String?>(null)
        val call = client.newCall(post("/api/chat/send", json.encodeToString(ChatSendRequest.serializer(), request)))
        launch {
            val response = json.decodeFromString(ChatSendResponse.serializer(), executeCall(call))
            trySend(Meta(response.chatId, response.userText, response.resolvedModel, response.resolvedModelReason, response.webSearched))
            val streamJobId = response.streamJobId
            val imageJobId = response.jobId
            if (response.streamPending && streamJobId != null) {
                currentStreamJobId.set(streamJobId)
                PollStreamJob(
                    finished,
                    this@callbackFlow,
                    response.resolvedModelReason.orEmpty(),
                    response.resolvedModel.orEmpty(),
                    this@ApiClient,
                    streamJobId,
                ).run(this)
            } else if (response.pending && imageJobId != null) {
                val sink = object : ChatEventSink {
                    override fun emit(event: StreamEvent) {
                        trySend(event)
                    }

                    override fun finish(error: Throwable?) {
                        finished.set(true)
                        close(error)
                    }
                }
                ImageJobPoller(sink, response.resolvedModel.orEmpty(), response.resolvedModelReason.orEmpty(), this@ApiClient, imageJobId)
                    .poll(this)
            } else {
                finished.set(true)
                trySend(
                    Done(
                        response.chatId,
                        response.balance,
                        response.resolvedModel,
                        response.resolvedModelReason,
                        response.webSearched,
                        response.message.text,
                        response.message.image,
                    )
                )
                close()
            }
        }
        awaitClose { DeferredAction(call, currentStreamJobId, finished, this@ApiClient, 0).invoke() }
    }

    /**
     * Runs a request built by a poller and answers the body text. A status outside 200..299 is
     * thrown as the ApiErrorException from toApiError, and a failure before the server answered as
     * an ApiErrorException with code 0 and the network text, which the pollers count as a
     * transient failure and a reply's end takes for an interrupted connection.
     */
    suspend fun executeRequest(
        request: Request,
    ): String = executeCall(client.newCall(request))

    /** Runs one call for executeRequest and the send, with the errors executeRequest describes. */
    private suspend fun executeCall(
        call: Call,
    ): String {
        return withContext(Dispatchers.IO) {
            val response = try {
                execute(call)
            } catch (error: IOException) {
                throw ApiErrorException(0, ApiMessages.messageFor(error.cause as? IOException ?: error), null)
            }
            bodyOf(response)
        }
    }

    /** The body of a 2xx response as text; any other status is thrown as toApiError's exception. */
    private fun bodyOf(
        response: Response,
    ): String {
        if (!response.isSuccessful) {
            throw toApiError(response)
        }
        return response.body?.string().orEmpty()
    }

    /**
     * reified T lets the decoder be chosen from the caller's declared return type. For example,
     * getModels decodes ModelsCatalogResponse and deleteChat decodes OkResponse.
     */
    private suspend inline fun <reified T> executeJson(
        request: Request,
    ): T {
        return withContext(Dispatchers.IO) {
            val response = execute(client.newCall(request))
            // Any status outside 200..299 is thrown as the ApiErrorException from toApiError, so
            // callers only ever receive a decoded success body.
            if (!response.isSuccessful) {
                throw toApiError(response)
            }
            // A missing body is read as an empty string before decoding.
            val bodyAsString = response.body?.string().orEmpty()
            json.decodeFromString<T>(bodyAsString)
        }
    }

    /** Enqueues the call and cancels it when the awaiting coroutine is cancelled. */
    private suspend fun execute(
        call: Call,
    ): Response {
        // The call's handle is available to the cancellation handler registered next.
        return suspendCancellableCoroutine { continuation ->
            // Cancelling the awaiting coroutine cancels the in-flight OkHttp call, which stops the
            // network work instead of letting it run to completion in the background.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // The isCompleted check stops a failure that arrives after cancellation
                        // from resuming a continuation that has already finished. The original
                        // exception is kept as the cause of the new IOException.
                        if (!continuation.isCompleted) continuation.resumeWithException(IOException(e))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The Response is handed to executeJson, which reads the body.
                        if (!continuation.isCompleted) continuation.resume(response)
                    }
                }
            )
        }
    }

    private fun get(
        path: String,
    ): Request {
        return Request.Builder()
            .url("$baseUrl$path")
            .get()
            .build()
    }

    private fun post(
        path: String,
        body: String,
    ): Request {
        // Every body-carrying request is sent as UTF-8 JSON using the shared JSON_MEDIA_TYPE.
        val requestBody = body.toRequestBody(JSON_MEDIA_TYPE)
        return Request.Builder()
            .url("$baseUrl$path")
            .post(requestBody)
            .build()
    }

    private fun put(
        path: String,
        body: String,
    ): Request {
        val requestBody = body.toRequestBody(JSON_MEDIA_TYPE)
        return Request.Builder()
            .url("$baseUrl$path")
            .put(requestBody)
            .build()
    }

    private fun patch(
        path: String,
        body: String,
    ): Request {
        val requestBody = body.toRequestBody(JSON_MEDIA_TYPE)
        return Request.Builder()
            .url("$baseUrl$path")
            .patch(requestBody)
            .build()
    }

    private fun delete(
        path: String,
        body: String? = null,
    ): Request {
        val builder = Request.Builder()
            .url("$baseUrl$path")
        // With no body the request is a plain DELETE, as deleteChat uses. With a body, the string
        // is sent as JSON, as unregisterPushToken does.
        if (body == null) {
            builder.delete()
        } else {
            builder.delete(body.toRequestBody(JSON_MEDIA_TYPE))
        }
        return builder.build()
    }

    private fun toApiError(
        response: Response,
    ): ApiErrorException {
        // A failure while reading the error body yields an empty string, so building the exception
        // never throws from here.
        val responseText =
            runCatching { response.body?.string().orEmpty() }
                .getOrDefault("")

        // The body is parsed as ApiErrorResponse only on a best-effort basis; text that is not
        // JSON gives null and the status-code fallback is used.
        val errorResponse =
            runCatching {
                json.decodeFromString(
                    ApiErrorResponse.serializer(),
                    responseText,
                )
            }.getOrNull()

        // A non-blank server message wins; otherwise the text is chosen by status code. For
        // example, a 429 whose body has message "" falls to the 429 text, and a 503 with a
        // non-JSON body matches the 500..599 range.
        val message =
            errorResponse?.error.takeIf { !it.isNullOrBlank() }
                ?: when (response.code) {
                    401 -> "Требуется вход в аккаунт"
                    403 -> "Запрос отклонён проверкой безопасности"
                    404 -> "Не найдено"
                    413 -> "Файл или сообщение слишком большие"
                    429 -> "Слишком много запросов, подождите немного"
                    in 500..599 -> "Сервер временно недоступен. Попробуйте позже"
                    else -> "Не удалось выполнить запрос. Попробуйте снова"
                }

        // The balance is copied from the parsed error body when one exists and is null otherwise,
        // so the caller can tell when the server reported one.
        return ApiErrorException(
            response.code,
            message,
            errorResponse?.balance,
        )
    }

    companion object {
        /**
         * Created once in the companion object and reused for every request body.
         */
        @JvmField
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * The base URL setting: the system property app.baseUrl, which a run sets to point the
         * app at a server of its own (such as the stub on this machine). Where it is unset, each
         * user keeps its given default.
         */
        private val baseUrlSetting: String?
            get() = System.getProperty("app.baseUrl")?.trimEnd('/')

        /** The base URL setting, or the given default. */
        @JvmStatic
        fun baseUrl(default: String): String = baseUrlSetting ?: default

        /** The host of the base URL setting, or the given default host. */
        @JvmStatic
        fun apiHost(default: String): String = baseUrlSetting?.toHttpUrl()?.host ?: default
    }
}
