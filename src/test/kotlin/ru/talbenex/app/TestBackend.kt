package ru.talbenex.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlin.coroutines.ContinuationInterceptor
import okhttp3.OkHttpClient
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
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
    private val started: StubServer by lazy {
        AndroidKeyStoreProvider.install()
        StubServer.start(0, mapOf("CHAT100" to 100.0)).also { it.trustThisServer() }
    }

    /**
     * Each sandbox has its own server while the setting is one for the process, so each reading
     * points the setting at this sandbox's server again.
     */
    val server: StubServer get() = started.also { System.setProperty("app.baseUrl", it.baseUrl) }

    fun start(): StubServer = server

    /** What has reached the server (GET /stub/state). */
    fun state(): String =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "/stub/state").build()).execute().use { it.body!!.string() }
}

/**
 * The host's part in each test through MainActivity, a rule that runs before the one that starts
 * the activity (order 0). It clears the application that AndroidViewModelFactory keeps in a static
 * from an earlier test (a process has one application, a test run one per test), so that each
 * test's view models get its own; it gives the host's active network the internet capability that
 * a phone with a connection has; and it restarts Compose's UI dispatcher (see [restartUiDispatcher]).
 */
object AppHost : TestRule {
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
            online(true)
            restartUiDispatcher()
            base.evaluate()
        }
    }

    /**
     * Sets whether the host's active network reaches the internet and, as the system does, tells
     * the registered network callbacks that its capabilities changed.
     */
    fun online(internet: Boolean) {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, capabilities) }
    }

    /**
     * Compose's UI dispatcher, one a process, posts its pending work to the main looper once and
     * posts again only after that has run. Robolectric empties the looper between tests, so a post
     * that a test's last moment left behind would stop the dispatcher, and with it the applying of
     * state changes, in every later test of the run; running its frame again starts it over.
     */
    private fun restartUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
        val callback = field("dispatchCallback") as Choreographer.FrameCallback
        (field("handler") as Handler).post { callback.doFrame(System.nanoTime()) }
    }
}
