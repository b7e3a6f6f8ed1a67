/*
 * Keeps OkHttp cookies in a concurrent map keyed by domain, path, name and hostOnly, seeded at
 * construction from an encrypted JSON list in preferences. Every mutation, whether a save from a
 * response or pruning during request loading, happens under one lock and ends with persist().
 * persist() re-serialises the live cookies and either writes the encrypted list or removes the key
 * when none remain. The injected clock decides expiry everywhere. clear() wipes both the map and
 * the stored entry.
 */
package app.api

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import ru.talbenex.app.data.network.StoredCookie
import java.util.concurrent.ConcurrentHashMap

/**
 * CookieJar that keeps cookies in memory and persists the non-expired ones,
 * encrypted, in shared preferences. `loadForRequest` filters with
 * Cookie.matches() so the Cookie header only carries cookies valid for that URL.
 */
class PersistentCookieJar(
    private val store: SecureCookieStore,
    private val clock: () -> Long = { System.currentTimeMillis() },
) : CookieJar {

    // Lenient codec shared by init and persist(); ignoring unknown keys lets stored lists with
    // extra fields still decode.
    private val json: Json = Json { ignoreUnknownKeys = true }
    // Held across each map update and its persist() call, so a stored snapshot always follows a
    // completed update.
    private val lock = Any()
    private val cookies: ConcurrentHashMap<String, Cookie> = ConcurrentHashMap()

    init {
        // A missing key, a decrypt failure or malformed JSON each leave the jar empty instead of
        // throwing from the constructor.
        val encoded = store.prefs.getString(KEY_COOKIES_GCM, null)
        if (encoded != null) {
            val decoded = runCatching { SecureCookieStore.decrypt(encoded) }.getOrNull()
            if (decoded != null) {
                val items = runCatching {
                    json.decodeFromString(ListSerializer(StoredCookie.serializer()), decoded)
                }.getOrNull()
                if (items != null) {
                    val now = clock()
                    synchronized(lock) {
                        for (stored in items) {
                            // An entry whose expiresAt equals now counts as expired, the same
                            // boundary loadForRequest uses.
                            if (stored.expiresAt <= now) continue
                            // Rebuilt through Cookie.Builder so that invalid
                            // stored entries are dropped.
                            val cookie = runCatching {
                                Cookie.Builder()
                                    .name(stored.name)
                                    .value(stored.value)
                                    .expiresAt(stored.expiresAt)
                                    .apply {
                                        // Restores exact-host versus domain-and-subdomains scope;
                                        // the flag is also part of the map key.
                                        if (stored.hostOnly) hostOnlyDomain(stored.domain) else domain(stored.domain)
                                    }
                                    .path(stored.path)
                                    .apply {
                                        if (stored.secure) secure()
                                        if (stored.httpOnly) httpOnly()
                                    }
                                    .build()
                            }.getOrNull() ?: continue
                            // Stored entries sharing a key overwrite each other, so the last one
                            // in the list wins.
                            cookies[key(cookie)] = cookie
                        }
                    }
                }
            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = clock()
        val out = mutableListOf<Cookie>()
        synchronized(lock) {
            var pruned = false
            val iterator = cookies.entries.iterator()
            while (iterator.hasNext()) {
                val cookie = iterator.next().value
                // Expired cookies found during the scan are removed, and preferences are rewritten
                // only if at least one was pruned.
                if (cookie.expiresAt <= now) {
                    iterator.remove()
                    pruned = true
                    continue
                }
                // matches() checks the url's host against the domain rule, its path against the
                // cookie path, and https against the secure flag.
                if (cookie.matches(url)) {
                    out += cookie
                }
            }
            if (pruned) persist()
        }
        return out
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Cookies from non-HTTPS responses are never stored.
        if (!url.isHttps) return

        val now = clock()
        synchronized(lock) {
            var mutated = false
            for (cookie in cookies) {
                // An already-expired cookie (for example Max-Age=0) or an empty value is treated
                // as a deletion.
                val isDelete = cookie.expiresAt <= now || cookie.value.isEmpty()

                // The session cookie is only accepted for talbenex.ru or one of
                // its subdomains, and a write that does not delete it must be
                // secure.
                if (cookie.name == SESSION_COOKIE_NAME) {
                    // Case and surrounding dots are normalised first; a domain like "chat." +
                    // API_HOST passes, but a name that merely ends with the API_HOST text without
                    // a dot before it is rejected.
                    val domainHost = cookie.domain
                        .lowercase()
                        .trim('.')
                    if (domainHost != API_HOST &&
                        !domainHost.endsWith(".$API_HOST")
                    ) continue
                    // Deletions skip the secure requirement, so a non-secure expiring session
                    // cookie still removes the stored one.
                    if (!isDelete && !cookie.secure) continue
                }

                val key = key(cookie)
                if (isDelete) {
                    // Only the exact key is removed; a copy stored with another domain, path or
                    // hostOnly flag stays.
                    if (this.cookies.remove(key) != null) mutated = true
                    // Even if no alias matched, do NOT fall through to an
                    // upsert.
                } else {
                    // A domain-scoped replacement retires stored hostOnly
                    // entries with the same name that apply to the response URL.
                    if (!cookie.hostOnly) {
                        // Matching keys are collected into a list before any removal, so the map
                        // is not modified while being filtered.
                        val stale = this.cookies.entries
                            .filter { (_, stored) ->
                                stored.name == cookie.name && stored.hostOnly && stored.matches(url)
                            }
                            .map { it.key }
                        for (staleKey in stale) {
                            this.cookies.remove(staleKey)
                            mutated = true
                        }
                    }
                    // mutated is set even when an identical cookie is rewritten, so every accepted
                    // save triggers persist().
                    this.cookies[key] = cookie
                    mutated = true
                }
            }
            if (mutated) persist()
        }
    }

    fun clear() {
        synchronized(lock) {
            cookies.clear()
            // Removes the stored key directly rather than going through persist().
            store.prefs.edit().remove(KEY_COOKIES_GCM).apply()
        }
    }

    private fun persist() {
        val now = clock()
        // Repeats the expiry and empty-value filters, then copies each Cookie field into the
        // serialisable StoredCookie.
        val snapshot = cookies.values
            .filter { it.expiresAt > now && it.value.isNotEmpty() }
            .map { cookie ->
                StoredCookie(
                    name = cookie.name,
                    value = cookie.value,
                    expiresAt = cookie.expiresAt,
                    domain = cookie.domain,
                    path = cookie.path,
                    secure = cookie.secure,
                    httpOnly = cookie.httpOnly,
                    hostOnly = cookie.hostOnly,
                )
            }
        // An empty snapshot deletes the key instead of storing an encrypted empty list.
        if (snapshot.isEmpty()) {
            store.prefs.edit().remove(KEY_COOKIES_GCM).apply()
            return
        }
        val encoded = json.encodeToString(ListSerializer(StoredCookie.serializer()), snapshot)
        // If encryption fails, the previously stored value is left as it was.
        val encrypted = runCatching { SecureCookieStore.encrypt(encoded) }.getOrNull() ?: return
        store.prefs.edit().putString(KEY_COOKIES_GCM, encrypted).apply()
    }

    companion object {
        // Preferences key of the encrypted cookie list.
        private const val KEY_COOKIES_GCM = "cookies_gcm"

        // Host this jar is pinned to: the host of the base URL setting, by default
        // `talbenex.ru`. Used to reject session-cookie writes whose `Domain` is not
        // exactly that host or a subdomain.
        private val API_HOST = ApiClient.apiHost("talbenex.ru")

        private const val SESSION_COOKIE_NAME = "talbenex_session"

        /**
         * True iff we currently hold a non-expired, non-empty `talbenex_session`
         * cookie that applies to the API host: its domain is the API host, or
         * it is domain-scoped to a parent domain of it.
         */
        fun hasSessionCookie(jar: PersistentCookieJar): Boolean {
            // Domain rule: cookie.domain equal to API_HOST matches; a domain-scoped cookie for a parent
            // such as "ru" matches because API_HOST ends with ".ru"; a cookie for a subdomain of
            // API_HOST does not.
            val now = jar.clock()
            return jar.cookies.values.any { cookie ->
                cookie.name == SESSION_COOKIE_NAME &&
                    cookie.expiresAt > now &&
                    cookie.value.isNotEmpty() &&
                    (cookie.domain == API_HOST ||
                        (!cookie.hostOnly && API_HOST.endsWith(".${cookie.domain}")))
            }
        }

        /**
         * Example key "host|/|name|true"; cookies differing only in hostOnly are kept as separate
         * entries.
         */
        private fun key(cookie: Cookie): String = "${cookie.domain}|${cookie.path}|${cookie.name}|${cookie.hostOnly}"
    }
}
