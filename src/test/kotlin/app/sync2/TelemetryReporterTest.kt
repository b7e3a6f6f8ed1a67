/*
 * Runs TelemetryReporter against the stub backend inside the real application. It checks that two
 * sends on the same day post telemetry once and record the day in shared preferences.
 */
package app.sync2

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.talbenex.app.MiraApp
import ru.talbenex.app.TestBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class)
// The JDK's own TLS serves the stub; Robolectric's Conscrypt provider would take over its EC set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
class TelemetryReporterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Pulls the counter out of the stub's state JSON text with a regex; the !! fails the test if
     * the field is missing.
     */
    private fun telemetryCount(): Int =
        Regex("\"telemetryCount\":(\\d+)").find(TestBackend.state())!!.groupValues[1].toInt()

    @Test
    fun telemetryIsPostedOnceADay() {
        val app = ApplicationProvider.getApplicationContext<MiraApp>()
        val before = telemetryCount()

        runBlocking {
            TelemetryReporter.sendDailyTelemetry(app, app.apiClient)
            TelemetryReporter.sendDailyTelemetry(app, app.apiClient)
        }

        // Compared with the count read before the sends, so posts made by other tests don't
        // matter.
        assertEquals(before + 1, telemetryCount())
        val prefs = app.getSharedPreferences("talbenex_telemetry", 0)
        assertEquals(java.time.LocalDate.now().toString(), prefs.getString("last_sent_day", null))
    }
}
