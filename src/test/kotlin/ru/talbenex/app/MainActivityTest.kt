/*
 * Starts MainActivity through Compose's test rule against the stub backend and checks that a user
 * without a session sees the sign-in texts Вход and Пароль.
 */
package ru.talbenex.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    /**
     * Order 0 makes AppHost's reset run before rule 1 launches the activity.
     */
    @get:Rule(order = 0)
    val appHost = AppHost

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun newUserSeesSignIn() {
        // Waiting for the Почта node gives the app up to five seconds to reach the screen before
        // the checks run.
        rule.waitUntil(5_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Почта")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Вход").assertIsDisplayed()
        rule.onNodeWithText("Пароль").assertIsDisplayed()
    }
}
