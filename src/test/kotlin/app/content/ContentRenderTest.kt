/*
 * Renders content-package composables under Robolectric and checks the semantics tree. The checks
 * cover every kind of block in a reply, the retry label of an image that fails to load, and a
 * panel that goes away when its scrim is tapped. The compose rule runs inside a chain whose outer
 * step registers the activity it launches.
 */
package app.content

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.AppTheme
import app.theme.LightAppColors
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ContentRenderTest {
    /**
     * Not annotated as a rule by itself; it runs only as the inner rule of the chain below.
     */
    private val compose = createComposeRule()

    // The manifest does not declare the activity that createComposeRule starts, so the test
    // registers it with Robolectric's package manager first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun replyShowsEachKind() {
        // The list starts at 3, so the rendered numbers must keep the source's numbering rather
        // than restart at 1.
        val reply = "# Result\n\n3. first\n4. second\n\n> quoted\n\n```\nval x = 1\n```\n\n\$\\frac{a}{b}+\\sqrt{x}\$"
        compose.setContent { renderTextBlock(reply, LightAppColors) }
        // Each string must be the whole text of some node. List numbers and items are separate
        // nodes, and the math span gives a, b, + and x nodes of their own, with the root drawn as
        // its sign.
        for (text in listOf("Result", "3.", "first", "4.", "second", "quoted", "val x = 1", "a", "b", "+", "\u221A", "x")) {
            compose.onNodeWithText(text).assertExists()
        }
    }

    @Test
    fun failedImageOffersRetry() {
        // No network fetcher is installed, so the load fails and the retry box shows.
        compose.setContent {
            AppTheme("light") { AppComponents.renderNetworkImage("https://example.invalid/a.png", "photo", Modifier, ContentScale.Crop) }
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Повторить").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Повторить").performClick()
        // After the click the load runs again and fails the same way, so the retry label must come
        // back.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Повторить").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun panelShowsItsContentAndAScrimTapDismissesIt() {
        var visible by mutableStateOf(true)
        compose.setContent {
            AppTheme("light") { AppComponents.renderAnimatedPanel(visible, { visible = false }, 0.5f, false) { Text("Panel body") } }
        }
        compose.onNodeWithText("Panel body").assertExists()
        // A tap five pixels from the top-left corner lands outside the panel body, on the scrim,
        // whose callback sets visible to false.
        compose.onRoot().performTouchInput { click(Offset(5f, 5f)) }
        compose.onNodeWithText("Panel body").assertDoesNotExist()
    }
}
