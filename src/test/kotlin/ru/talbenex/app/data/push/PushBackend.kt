package ru.talbenex.app.data.push

import okhttp3.OkHttpClient
import okhttp3.Request
import stubkeystore.AndroidKeyStoreProvider
import stubserver.StubServer

/**
 * The stub server of the push and telemetry tests, started once per JVM before the first
 * application is made, and what it has received (GET /stub/state).
 */
object PushBackend {
    val server: StubServer by lazy {
        AndroidKeyStoreProvider.install()
        StubServer.start(0).also {
            it.trustThisServer()
            System.setProperty("app.baseUrl", it.baseUrl)
        }
    }

    fun state(): String =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "/stub/state").build()).execute().use { it.body!!.string() }
}
