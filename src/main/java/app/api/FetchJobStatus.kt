/*
 * Turns one API call into a typed response by sending a stored request through ApiClient and
 * decoding the returned text with a serializer picked by an integer index. The index is fixed at
 * construction, so a given instance always yields the same response type, and each invoke call
 * sends the request again. All decoding goes through one helper that turns any parse failure into
 * a single ApiErrorException with status 500.
 */
package app.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import okhttp3.Request
import ru.talbenex.app.data.model.AuthResponse
import ru.talbenex.app.data.model.BalanceHistoryResponse
import ru.talbenex.app.data.model.ChatsListResponse
import ru.talbenex.app.data.model.DownloadsManifestResponse
import ru.talbenex.app.data.model.ImageJobPollResponse
import ru.talbenex.app.data.model.LinkCodeResponse
import ru.talbenex.app.data.model.LinkStatusResponse
import ru.talbenex.app.data.model.MessagesListResponse
import ru.talbenex.app.data.model.ModelsCatalogResponse
import ru.talbenex.app.data.model.OkResponse
import ru.talbenex.app.data.model.OtpSentResponse
import ru.talbenex.app.data.model.ProfileResponse
import ru.talbenex.app.data.model.PromoHistoryResponse
import ru.talbenex.app.data.model.PromoRedeemResponse
import ru.talbenex.app.data.model.SettingsDto
import ru.talbenex.app.data.model.TextStreamPollResponse
import ru.talbenex.app.data.model.TopUpResponse
import ru.talbenex.app.data.model.VerifyBalanceResponse

class FetchJobStatus
    (
    private val client: ApiClient,
    private val request: Request,
    private val endpointIndex: Int,
) {
    // Runs the request and decodes the body with the serializer chosen by endpointIndex.
    suspend operator fun invoke(): Any? = when (endpointIndex) {
        // Several indices share a type: 3, 15, 16, 19, 22, 25 and 26 all decode OkResponse, and 8,
        // 14, 18 and 21 all decode AuthResponse. Any index outside 0 to 27, negatives included,
        // falls to the else branch and decodes VerifyBalanceResponse.
        0 -> fetch(PromoRedeemResponse.serializer())
        1 -> fetch(LinkCodeResponse.serializer())
        2 -> fetch(TopUpResponse.serializer())
        3 -> fetch(serializer<OkResponse>())
        4 -> fetch(BalanceHistoryResponse.serializer())
        5 -> fetch(MessagesListResponse.serializer())
        6 -> fetch(DownloadsManifestResponse.serializer())
        7 -> fetch(LinkStatusResponse.serializer())
        8 -> fetch(AuthResponse.serializer())
        9 -> fetch(ModelsCatalogResponse.serializer())
        10 -> fetch(ProfileResponse.serializer())
        11 -> fetch(PromoHistoryResponse.serializer())
        12 -> fetch(SettingsDto.serializer())
        13 -> fetch(ChatsListResponse.serializer())
        14 -> fetch(AuthResponse.serializer())
        15 -> fetch(serializer<OkResponse>())
        16 -> fetch(serializer<OkResponse>())
        17 -> fetch(OtpSentResponse.serializer())
        18 -> fetch(AuthResponse.serializer())
        19 -> fetch(serializer<OkResponse>())
        20 -> fetch(OtpSentResponse.serializer())
        21 -> fetch(AuthResponse.serializer())
        22 -> fetch(serializer<OkResponse>())
        23 -> fetch(TextStreamPollResponse.serializer())
        24 -> fetch(ImageJobPollResponse.serializer())
        25 -> fetch(serializer<OkResponse>())
        26 -> fetch(serializer<OkResponse>())
        // Index 27 runs the request here and hands the raw result to decodeOkResponse, which
        // gives the same OkResponse result as index 3.
        27 -> decodeOkResponse(client.executeRequest(request))
        else -> fetch(serializer<VerifyBalanceResponse>())
    }

    private suspend fun <T> fetch(serializer: KSerializer<T>): T {
        // The client answers the body text; its own errors reach the caller unchanged, since only
        // decodeResponse turns a failure into ApiErrorException.
        val body = client.executeRequest(request)
        return decodeResponse(body, serializer)
    }

    private fun decodeOkResponse(body: String): OkResponse =
        decodeResponse(body, serializer<OkResponse>())

    private fun <T> decodeResponse(body: String, serializer: KSerializer<T>): T =
        runCatching {
            // Decoding uses the client's own Json instance, so its settings, such as whether
            // unknown keys are allowed, decide what counts as a failure.
            client.json.decodeFromString(serializer, body)
        }.getOrElse {
            // Every decode exception is replaced by this fixed error, which passes null as its
            // third argument, and the original exception is not attached.
            throw ApiErrorException(500, "Не удалось обработать ответ сервера. Попробуйте позже", null)
        }
}
