/*
 * Stands in for the app's backend server, which cannot be had: a small HTTPS server on 127.0.0.1
 * (JDK com.sun.net.httpserver only) with the endpoints the app calls, all state in memory. This
 * file holds the core: TLS set-up with a certificate made at start, routing, sessions, users and
 * the JSON helpers. The endpoints live in AuthRoutes, ChatRoutes, ImageRoutes and AccountRoutes.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.channels.FileChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** An answer other than 2xx; its body is the app's ApiErrorResponse {"error": ..., "balance": ...}. */
class HttpError(val code: Int, message: String, val balance: Double? = null) : Exception(message)

/** A non-JSON answer (PNG, HTML, a download). */
class Raw(val bytes: ByteArray, val type: String)

fun fail(code: Int, message: String, balance: Double? = null): Nothing = throw HttpError(code, message, balance)

fun now(): Long = System.currentTimeMillis()

fun iso(millis: Long): String = Instant.ofEpochMilli(millis).toString()

private val random = SecureRandom()

fun randomHex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

fun randomDigits(n: Int): String = (1..n).map { random.nextInt(10) }.joinToString("")

/** Kotlin values to JSON: maps and pairs become objects (null members left out), lists arrays. */
fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.filter { it.value != null }.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(value.map { json(it) })
    else -> error("no JSON for ${value::class}")
}

fun obj(vararg members: Pair<String, Any?>): JsonObject = json(linkedMapOf(*members)) as JsonObject

val OK = obj("ok" to true)

class User(val id: Long, val email: String, var username: String, var password: String, var avatar: String?) {
    /** Settings the user changed (theme, style, haptics, textModel, imageModel, systemPrompt). */
    val settings = linkedMapOf<String, JsonElement>()
    var balance = 0.0
    val history = mutableListOf<JsonObject>()
    val promos = mutableListOf<JsonObject>()
    val chats = linkedMapOf<Long, Chat>()
    var tgId: Long? = null
    var maxId: Long? = null

    fun authJson() = obj("ok" to true, "user" to obj("id" to id.toString(), "username" to username, "email" to email, "avatar_url" to avatar))
}

class Chat(val id: Long, var title: String) {
    var pinned = false
    var updatedAt = now()
    /** Oldest first: {role, content, image, created_at}. */
    val messages = mutableListOf<JsonObject>()

    fun add(role: String, content: String, image: String? = null) {
        updatedAt = now()
        messages += obj("role" to role, "content" to content, "image" to image, "created_at" to iso(updatedAt))
    }

    fun json() = obj("id" to id, "title" to title, "pinned" to pinned, "updated_at" to iso(updatedAt), "msg_count" to messages.size)
}

/** One request: the matched path groups, the query, the JSON body and the session's user. */
class Req(val ex: HttpExchange, val server: StubServer, val groups: List<String>, private val raw: ByteArray) {
    val query: Map<String, String> = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }

    val body: JsonObject by lazy {
        val text = raw.toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(text) as JsonObject }.getOrElse { fail(400, "Некорректный JSON") }
    }

    val user: User get() = server.sessionUser(ex) ?: fail(401, "Требуется вход в аккаунт")

    fun str(key: String): String? = (body[key] as? JsonPrimitive)?.contentOrNull
    fun bool(key: String, default: Boolean): Boolean = (body[key] as? JsonPrimitive)?.booleanOrNull ?: default
    fun num(key: String): Double? = (body[key] as? JsonPrimitive)?.doubleOrNull
    fun long(key: String): Long? = (body[key] as? JsonPrimitive)?.longOrNull
    fun id(group: Int = 0): Long = groups[group].toLong()

    fun setSession(token: String, maxAge: Int? = null) {
        val age = if (maxAge != null) "; Max-Age=$maxAge" else ""
        ex.responseHeaders.add("Set-Cookie", "${StubServer.SESSION_COOKIE}=$token$age; Path=/; Secure; HttpOnly")
    }

    private fun String.decode() = URLDecoder.decode(this, Charsets.UTF_8)
}

class StubServer private constructor(val promoCodes: Map<String, Double>) {
    private class Route(val method: String, val path: Regex, val handler: (Req) -> Any)

    private val routes = mutableListOf<Route>()
    private val lock = Any()
    private lateinit var http: HttpsServer
    private lateinit var executor: ExecutorService

    val users = linkedMapOf<String, User>()
    private val sessions = hashMapOf<String, Long>()
    private var nextUserId = 1L
    var nextChatId = 1001L

    val port: Int get() = http.address.port
    val baseUrl: String get() = "https://localhost:$port"
    val trustStorePath: String get() = TLS_DIR.resolve("truststore.p12").toString()
    val trustStorePassword: String get() = PASSWORD

    /** Adds a route; `path` is a regex over the whole path whose groups reach the handler. */
    fun route(method: String, path: String, handler: (Req) -> Any) {
        routes += Route(method, Regex(path), handler)
    }

    fun userById(id: Long): User? = users.values.firstOrNull { it.id == id }

    fun addUser(email: String, username: String, password: String, avatar: String?): User =
        User(nextUserId++, email, username, password, avatar).also { users[email] = it }

    fun newSession(user: User): String = randomHex(24).also { sessions[it] = user.id }

    fun endSession(ex: HttpExchange) = sessionToken(ex)?.let { sessions.remove(it) }

    fun sessionUser(ex: HttpExchange): User? = sessionToken(ex)?.let { sessions[it] }?.let { userById(it) }

    private fun sessionToken(ex: HttpExchange): String? = ex.requestHeaders["Cookie"].orEmpty()
        .flatMap { it.split(';') }.map { it.trim() }
        .firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')

    /** Sets javax.net.ssl.trustStore/-Password to this server's truststore; call before any TLS use. */
    fun trustThisServer() {
        System.setProperty("javax.net.ssl.trustStore", trustStorePath)
        System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword)
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        var code = 200
        try {
            val raw = ex.requestBody.readBytes()
            val matching = routes.filter { it.path.matches(path) }
            if (matching.isEmpty()) fail(404, "Не найдено")
            val route = matching.firstOrNull { it.method == ex.requestMethod } ?: fail(405, "Метод не поддерживается")
            val groups = route.path.matchEntire(path)!!.groupValues.drop(1)
            val result = synchronized(lock) { route.handler(Req(ex, this, groups, raw)) }
            if (result is Raw) send(ex, 200, result.bytes, result.type) else send(ex, 200, result as JsonElement)
        } catch (e: HttpError) {
            code = e.code
            send(ex, e.code, obj("error" to e.message, "balance" to e.balance))
        } catch (e: Exception) {
            code = 500
            e.printStackTrace()
            runCatching { send(ex, 500, obj("error" to "Ошибка сервера: $e")) }
        } finally {
            ex.close()
        }
        println("[stub] ${ex.requestMethod} $path -> $code")
    }

    private fun send(ex: HttpExchange, code: Int, body: JsonElement) =
        send(ex, code, body.toString().toByteArray(), "application/json; charset=utf-8")

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    companion object {
        const val SESSION_COOKIE = "talbenex_session"
        private const val PASSWORD = "changeit"
        private val TLS_DIR: Path = Paths.get("target", "stub-tls").toAbsolutePath()

        /** Promo codes from the system property stub.promo, e.g. "CODE1:100,CODE2:50". */
        fun promosFrom(spec: String?): Map<String, Double> = (spec ?: "").split(',').filter { ':' in it }
            .associate { it.substringBefore(':').trim().uppercase() to it.substringAfter(':').trim().toDouble() }

        fun start(port: Int = 0, promoCodes: Map<String, Double> = promosFrom(System.getProperty("stub.promo"))): StubServer {
            System.setProperty("java.awt.headless", "true")
            val stub = StubServer(promoCodes)
            AuthRoutes(stub).install()
            ChatRoutes(stub, ImageRoutes(stub).also { it.install() }).install()
            AccountRoutes(stub).install()
            val keyStore = KeyStore.getInstance("PKCS12")
            Files.newInputStream(certificate()).use { keyStore.load(it, PASSWORD.toCharArray()) }
            val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(keyStore, PASSWORD.toCharArray()) }
            val ssl = SSLContext.getInstance("TLS", "SunJSSE").apply { init(kmf.keyManagers, null, null) }
            stub.http = HttpsServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            stub.http.httpsConfigurator = HttpsConfigurator(ssl)
            stub.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            stub.http.executor = stub.executor
            stub.http.createContext("/") { stub.handle(it) }
            stub.http.start()
            return stub
        }

        /**
         * Makes the server's key pair and a truststore holding its certificate with the JDK's
         * keytool (SAN localhost and 127.0.0.1), once: later starts reuse them, so one JVM that
         * starts several servers keeps trusting the same certificate. A file lock keeps two
         * processes from making them at the same time.
         */
        @Synchronized
        private fun certificate(): Path {
            val keys = TLS_DIR.resolve("server.p12")
            val trust = TLS_DIR.resolve("truststore.p12")
            Files.createDirectories(TLS_DIR)
            FileChannel.open(TLS_DIR.resolve(".lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE).use { channel ->
                channel.lock().use {
                    if (Files.exists(keys) && Files.exists(trust)) return keys
                    val cert = TLS_DIR.resolve("server.cer")
                    listOf(keys, trust, cert).forEach { Files.deleteIfExists(it) }
                    keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                        "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
                    keytool("-exportcert", "-alias", "stub", "-keystore", keys.toString(), "-storepass", PASSWORD, "-file", cert.toString())
                    keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(),
                        "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD)
                }
            }
            return keys
        }

        private fun keytool(vararg args: String) {
            val tool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString()
            val process = ProcessBuilder(tool, *args).redirectErrorStream(true).start()
            val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
            check(process.waitFor() == 0) { "keytool ${args[0]} failed: $output" }
        }
    }
}

/** Starts the stub on the port given as the first argument (default 8443) and prints its base URL. */
fun main(args: Array<String>) {
    val server = StubServer.start(args.getOrNull(0)?.toInt() ?: 8443, StubServer.promosFrom(args.getOrNull(1) ?: System.getProperty("stub.promo")))
    println("[stub] listening on ${server.baseUrl}")
    println("[stub] truststore ${server.trustStorePath} (password ${server.trustStorePassword})")
    Thread.currentThread().join()
}
