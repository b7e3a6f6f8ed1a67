/*
 * Tests the app's push handling. It covers the token format rules and shows that a new token
 * delivered through the messaging service reaches the stub only once a session exists. It also
 * checks that a data message becomes a notification on its channel, and that tapping it opens
 * MainActivity on the given chat. Messages are fed in by starting the service with the intent
 * actions that RuStoreMessagingService defines.
 */
package ru.talbenex.app.data.push

import ru.talbenex.app.TestBackend
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService
import ru.talbenex.app.MainActivity
import ru.talbenex.app.MiraApp

@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class)
// The JDK's own TLS serves the stub; Robolectric's Conscrypt provider would take over its EC set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
class PushMessagingTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading server starts the shared stub and points the base URL setting at it before
            // the application is created.
            TestBackend.server
        }
    }

    private val app: MiraApp get() = ApplicationProvider.getApplicationContext()

    private fun deliver(intent: Intent) {
        // Each delivery builds and creates a fresh service instance, then passes the intent to
        // startCommand.
        val service = Robolectric.buildService(MiraRuStoreMessagingService::class.java, intent).create()
        service.startCommand(0, 1)
    }

    @Test
    fun tokenRules() {
        assertTrue(PushTokenCoordinator.isValidPushToken("dGVzdC10b2tlbi0xMjM0NTY3ODkw"))
        // Blank tokens, tokens containing a space and tokens of 4097 characters are all rejected.
        assertFalse(PushTokenCoordinator.isValidPushToken("   "))
        assertFalse(PushTokenCoordinator.isValidPushToken("two words"))
        assertFalse(PushTokenCoordinator.isValidPushToken("x".repeat(4097)))
    }

    @Test
    fun newTokenReachesTheServerOnlyWithASession() {
        deliver(Intent(RuStoreMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-before-sign-in"))
        TestBackend.server.addUser("push@example.com", "pushuser", "password123", null)
        // runBlocking waits for the login to finish, so the second token arrives while a session
        // exists.
        runBlocking { app.apiClient.login("push@example.com", "password123") }

        deliver(Intent(RuStoreMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-after-sign-in"))

        // The upload runs asynchronously, so the stub's state is polled up to 50 times, 100 ms
        // apart, for about five seconds.
        var state = TestBackend.state()
        for (i in 0 until 50) {
            if ("token-after-sign-in" in state) break
            Thread.sleep(100)
            state = TestBackend.state()
        }
        assertTrue(state, "\"token\":\"token-after-sign-in\"" in state)
        // The token delivered before sign-in never reached the server.
        assertFalse(state, "token-before-sign-in" in state)
    }

    @Test
    fun dataMessageBecomesANotificationThatOpensItsChat() {
        val data = Bundle().apply {
            putString("title", "Ответ готов")
            putString("body", "Откройте чат")
            // The id is padded with spaces and still comes out as 42 in the intent, which shows it
            // is trimmed before parsing.
            putString("chat_id", " 42 ")
        }
        deliver(Intent(RuStoreMessagingService.ACTION_MESSAGE).putExtra("message_id", "m-1").putExtra("data", data))

        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("talbenex_general"))
        // single fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("talbenex_general", notification.channelId)
        assertEquals("Ответ готов", shadowOf(notification).contentTitle)
        // savedIntent is the intent the PendingIntent was built from.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals(42L, opened.getLongExtra("talbenex_open_chat_id", -1))
    }
}
