/*
 * Tests the update controller's flow. offered supplies the version through a system property,
 * attaches the listener, checks for an update and advances the main looper. The tests then check
 * download progress, completion, a second trigger, and that a version stored as dismissed in
 * preferences is not offered again.
 */
package ru.talbenex.app.data.update

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RuStoreUpdateControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun clearOffer() {
        // The property is process-wide, so it is cleared before later tests run.
        System.clearProperty("rustore.update.version")
    }

    /**
     * Advances the main looper by four seconds of simulated time so that scheduled update steps
     * run.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

    private fun offered(version: String): RuStoreUpdateController {
        System.setProperty("rustore.update.version", version)
        return RuStoreUpdateController(context).apply { attachListener(); checkForUpdate(); settle() }
    }

    @Test
    fun updateDownloadsWithProgressThenInstalls() {
        val controller = offered("2.0.0")
        assertEquals("2.0.0", controller.state.value.availableVersion)
        controller.triggerUpdate()
        // 950 ms into the download, progress is expected between 1 and 99 percent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950))
        assertTrue(controller.state.value.isDownloading)
        assertTrue(controller.state.value.progressPercent!! in 1..99)
        settle()
        assertTrue(controller.state.value.isDownloaded)
        controller.triggerUpdate()
        assertTrue(controller.state.value.isDownloading)
    }

    @Test
    fun dismissedVersionIsNotOfferedAgainButANewerOneIs() {
        context.getSharedPreferences("talbenex_update_prefs", Context.MODE_PRIVATE)
            .edit().putString("dismissed_version", "2.0.0").commit()
        // The dismissed 2.0.0 is not offered, but the newer 2.0.1 is.
        assertNull(offered("2.0.0").state.value.availableVersion)
        assertEquals("2.0.1", offered("2.0.1").state.value.availableVersion)
    }
}
