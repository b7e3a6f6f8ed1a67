/*
 * Stands in for the backend's account parts: profile, settings, downloads, balance with a billing
 * stand-in (a top-up gets the chosen provider's payment address, which nothing here serves, and
 * is never paid; GET /stub/pay/{id} shows the payment on this server), promo codes
 * given at start, account linking (POST /stub/link/use plays the other side), push registrations
 * and device telemetry. GET /stub/state dumps what reached the server, for a run to check.
 */
package stubserver

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

class AccountRoutes(private val s: StubServer) {
    private class LinkCode(val user: User, val expiresAt: Long) {
        var used = false
    }

    private val linkCodes = hashMapOf<String, LinkCode>()
    /** Push registrations by token. */
    private val pushTokens = linkedMapOf<String, JsonObject>()
    private val telemetry = mutableListOf<JsonObject>()
    private val payments = linkedMapOf<String, JsonObject>()
    private var nextItemId = 1L

    fun install() {
        s.route("GET", "/api/profile") { r ->
            val u = r.user
            val settings = settings(u)
            obj("userId" to u.id, "name" to u.username, "avatar" to u.avatar, "balance" to u.balance, "textModel" to settings["textModel"],
                "imageModel" to settings["imageModel"], "style" to settings["style"], "lang" to "ru")
        }
        s.route("GET", "/api/settings") { r -> settings(r.user) }
        s.route("PUT", "/api/settings") { r -> updateSettings(r, r.user) }
        s.route("GET", "/api/downloads") { _ ->
            fun asset(name: String) = obj("filename" to name, "version" to VERSION, "url" to "${s.baseUrl}/downloads/$name", "size" to download(name).size)
            obj("windows" to asset("app-setup-$VERSION.exe"), "android" to asset("app-release-$VERSION.apk"), "rustoreUrl" to "${s.baseUrl}/downloads/store.html",
                "windowsVersion" to VERSION, "androidVersion" to VERSION, "releaseNotes" to "Версия заглушки сервера: исправления и улучшения.")
        }
        s.route("GET", "/downloads/([\\w.-]+)") { r ->
            val name = r.groups[0]
            Raw(download(name), if (name.endsWith(".html")) "text/html; charset=utf-8" else "application/octet-stream")
        }

        s.route("GET", "/api/balance/history") { r ->
            val u = r.user
            obj("balance" to u.balance, "history" to u.history.asReversed(), "providers" to PROVIDERS)
        }
        s.route("POST", "/api/balance/topup") { r ->
            val u = r.user
            val amount = r.long("amount") ?: fail(400, "Укажите сумму")
            val provider = r.str("provider") ?: "yookassa"
            val info = PROVIDERS[provider] as? JsonObject ?: fail(400, "Неизвестный способ оплаты")
            fun int(key: String) = (info[key] as JsonPrimitive).content.toLong()
            if ((info["enabled"] as JsonPrimitive).booleanOrNull != true) fail(400, "Этот способ оплаты сейчас недоступен")
            if (amount < int("minRub") || amount > int("maxRub")) fail(400, "Сумма пополнения от ${int("minRub")} до ${int("maxRub")} ₽")
            val id = randomHex(8)
            payments[id] = obj("paymentId" to id, "userId" to u.id, "amount" to amount, "provider" to provider,
                "returnUrl" to (r.str("returnUrl") ?: "https://app.example/chat/"), "status" to "pending")
            // As the server answers: the chosen provider's payment page, which carries the payment id.
            val page = if (provider == "platega") "https://platega.io/pay/$id" else "https://yoomoney.ru/checkout/payments?orderId=$id"
            obj("ok" to true, "provider" to provider, "paymentId" to id, "confirmationUrl" to page)
        }
        s.route("GET", "/stub/pay/(\\w+)") { r ->
            val payment = payments[r.groups[0]] ?: fail(404, "Платёж не найден")
            Raw("<html><body><h1>Оплата (заглушка)</h1><p>Платёж ${r.groups[0]} на ${payment["amount"]} ₽ не проведён: заглушка сервера не списывает и не зачисляет деньги.</p></body></html>"
                .toByteArray(), "text/html; charset=utf-8")
        }
        s.route("POST", "/api/balance/verify") { r -> obj("ok" to true, "credited" to 0, "balance" to r.user.balance) }
        s.route("POST", "/api/promo") { r ->
            val u = r.user
            val code = r.str("code").orEmpty().trim().uppercase()
            if (code.isEmpty()) fail(400, "Введите промокод")
            val amount = s.promoCodes[code] ?: fail(404, "Промокод не найден", u.balance)
            if (u.promos.any { (it["code"] as JsonPrimitive).content == code }) fail(409, "Промокод уже использован", u.balance)
            u.balance += amount
            val at = iso(now())
            u.history += obj("id" to "${nextItemId++}", "kind" to "in", "title" to "Промокод $code", "amount" to amount, "date" to at)
            u.promos += obj("id" to nextItemId++, "code" to code, "amount" to amount, "redeemedAt" to at)
            obj("ok" to true, "code" to code, "amount" to amount, "balance" to u.balance, "message" to "Начислено ${if (amount % 1.0 == 0.0) amount.toLong() else amount} ₽")
        }
        s.route("GET", "/api/promo/history") { r -> obj("items" to r.user.promos.asReversed()) }

        s.route("POST", "/api/account/link-code") { r ->
            val code = (1..8).map { CODE_CHARS.random() }.joinToString("")
            linkCodes[code] = LinkCode(r.user, now() + LINK_TTL_S * 1000L)
            obj("ok" to true, "code" to code, "expiresIn" to LINK_TTL_S)
        }
        s.route("GET", "/api/account/link-status") { r ->
            val u = r.user
            val hasTg = u.tgId != null
            val hasMax = u.maxId != null
            obj("linked" to (hasTg || hasMax), "fullyLinked" to (hasTg && hasMax), "tgId" to u.tgId, "telegramId" to u.tgId, "maxId" to u.maxId,
                "webEmail" to u.email, "hasMax" to hasMax, "hasTg" to hasTg, "hasWeb" to true)
        }
        s.route("POST", "/stub/link/use") { r ->
            val code = linkCodes[r.query["code"].orEmpty().uppercase()] ?: fail(404, "Код не найден")
            if (code.used) fail(409, "Код уже использован")
            if (now() > code.expiresAt) fail(410, "Срок действия кода истёк")
            val tg = r.query["tg"]?.toLongOrNull()
            val max = r.query["max"]?.toLongOrNull()
            if (tg == null && max == null) fail(400, "Укажите tg=<id> или max=<id>")
            code.used = true
            tg?.let { code.user.tgId = it }
            max?.let { code.user.maxId = it }
            obj("ok" to true, "userId" to code.user.id, "tgId" to code.user.tgId, "maxId" to code.user.maxId)
        }

        s.route("POST", "/api/push/register") { r ->
            val u = r.user
            val token = r.str("token").orEmpty().trim()
            if (token.isEmpty()) fail(400, "Пустой токен")
            pushTokens[token] = obj("userId" to u.id, "token" to token, "platform" to (r.str("platform") ?: "android"),
                "provider" to (r.str("provider") ?: "rustore"), "appVersion" to (r.str("appVersion") ?: "1.0.4"), "updatedAt" to iso(now()))
            OK
        }
        s.route("DELETE", "/api/push/register") { r ->
            val u = r.user
            val token = r.str("token")
            pushTokens.values.removeAll { (it["userId"] as JsonPrimitive).content == u.id.toString() && (token == null || (it["token"] as JsonPrimitive).content == token) }
            OK
        }
        s.route("POST", "/api/telemetry/device") { r ->
            if (listOf("installId", "platform", "appVersion").any { r.str(it).isNullOrBlank() }) fail(400, "Нет installId, platform или appVersion")
            telemetry += JsonObject(r.body + obj("userId" to s.sessionUser(r.ex)?.id, "receivedAt" to iso(now())))
            OK
        }
        s.route("GET", "/stub/state") { _ ->
            obj("users" to s.users.values.map { obj("id" to it.id, "email" to it.email, "balance" to it.balance, "chats" to it.chats.size, "tgId" to it.tgId, "maxId" to it.maxId) },
                "settings" to s.users.values.associate { it.email to settings(it) }, "pushRegistrations" to pushTokens.values.toList(),
                "telemetryCount" to telemetry.size, "telemetry" to telemetry, "payments" to payments.values.toList())
        }
    }

    private fun settings(u: User) = JsonObject(SETTINGS + u.settings + obj("nickname" to u.username, "avatar" to u.avatar))

    private fun updateSettings(r: Req, u: User): JsonObject {
        val changed = SETTINGS.keys.mapNotNull { key -> (r.body[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.let { key to it } }
        for ((key, value) in changed) {
            val isBoolean = !value.isString && value.booleanOrNull != null
            if (isBoolean != (key == "haptics")) fail(400, "Неверное значение $key")
            if (key == "theme" && value.content !in listOf("auto", "light", "dark")) fail(400, "Неизвестная тема ${value.content}")
        }
        val nickname = r.str("nickname")?.trim()
        if (nickname != null && nickname.length !in 1..32) fail(400, "Имя должно содержать от 1 до 32 символов")
        val avatar = r.str("avatar")
        if (avatar != null && avatar.isNotEmpty() && !avatar.startsWith("data:image/")) fail(400, "Аватар должен быть изображением")
        if (avatar != null && avatar.length > 295_000) fail(413, "Аватар слишком большой")
        u.settings.putAll(changed)
        nickname?.let { u.username = it }
        avatar?.let { u.avatar = it.ifEmpty { null } }
        return OK
    }

    private fun download(name: String): ByteArray = when {
        name == "store.html" -> "<html><body><h1>Магазин приложений (заглушка)</h1><p>Версия $VERSION</p></body></html>".toByteArray()
        name.endsWith(".apk") || name.endsWith(".exe") -> "stub download $name\n".toByteArray()
        else -> fail(404, "Файл не найден")
    }

    private companion object {
        const val VERSION = "1.0.4"
        const val LINK_TTL_S = 600
        const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val SETTINGS = obj("theme" to "auto", "style" to "balanced", "haptics" to true, "textModel" to "auto", "imageModel" to "flux3-klein", "systemPrompt" to "")
        val PROVIDERS = obj("yookassa" to obj("enabled" to true, "minRub" to 100, "maxRub" to 50000), "platega" to obj("enabled" to true, "minRub" to 100, "maxRub" to 10000))
    }
}
