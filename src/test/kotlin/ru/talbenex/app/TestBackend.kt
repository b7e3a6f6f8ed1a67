package ru.talbenex.app

import androidx.lifecycle.ViewModelProvider
import okhttp3.OkHttpClient
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import okhttp3.Request
import stubkeystore.AndroidKeyStoreProvider
import stubserver.StubServer

/**
 * The stub server that the app's tests and the launcher run against, started once (per
 * Robolectric sandbox) with one promo code: the run trusts its certificate, installs the Keystore
 * stand-in and points the app's base URL setting at it. Call [start] before the application is
 * created (a @BeforeClass does).
 */
object TestBackend {
    val server: StubServer by lazy {
        AndroidKeyStoreProvider.install()
        StubServer.start(0, mapOf("CHAT100" to 100.0)).also {
            it.trustThisServer()
            System.setProperty("app.baseUrl", it.baseUrl)
        }
    }

    fun start(): StubServer = server

    /** What has reached the server (GET /stub/state). */
    fun state(): String =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "/stub/state").build()).execute().use { it.body!!.string() }
}

/**
 * Clears the application that AndroidViewModelFactory keeps in a static from an earlier test (a
 * process has one application, a test run one per test), so that each test's view models get
 * its own application. Runs before the rule that starts the activity (order 0).
 */
object FreshViewModelFactory : TestRule {
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
            base.evaluate()
        }
    }
}
