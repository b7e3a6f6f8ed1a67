/*
 * The application object: builds the shared services once at start. The encrypted cookie store
 * feeds the persistent cookie jar, which the API client sends its requests through; the state
 * cache keeps the last screen state on disk, and a plain HTTP client fetches images.
 */
package ru.talbenex.app

import android.app.Application
import app.api.ApiClient
import app.api.PersistentCookieJar
import app.api.SecureCookieStore
import app.sync2.StateCache
import okhttp3.OkHttpClient

class MiraApp : Application() {
    lateinit var apiClient: ApiClient
    lateinit var cacheStore: StateCache
    lateinit var imageHttpClient: OkHttpClient

    override fun onCreate() {
        super.onCreate()
        apiClient = ApiClient(PersistentCookieJar(SecureCookieStore(this)))
        cacheStore = StateCache(this)
        imageHttpClient = OkHttpClient()
    }
}
