package ru.talbenex.app

import stubkeystore.AndroidKeyStoreProvider
import stubserver.StubServer

/**
 * The stub server that the app's tests and the launcher run against, started once per JVM: the
 * run trusts its certificate, installs the Keystore stand-in and points the app's base URL
 * setting at it. Call [start] before the application is created (a @BeforeClass does).
 */
object TestBackend {
    val server: StubServer by lazy {
        AndroidKeyStoreProvider.install()
        StubServer.start(0).also {
            it.trustThisServer()
            System.setProperty("app.baseUrl", it.baseUrl)
        }
    }

    fun start(): StubServer = server
}
