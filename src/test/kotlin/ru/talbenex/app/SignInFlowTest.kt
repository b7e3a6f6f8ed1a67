/*
 * Walks through the sign-in screen as a user would, against the stub backend. It covers
 * registering with the emailed code, a wrong password then the right one followed by sign-out, and
 * a password reset. Progress is read from ChatViewModel's auth stage. Codes come from what the
 * stub prints to standard output, which printedCode captures for the span of one action.
 */
package ru.talbenex.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import app.api.PersistentCookieJar
import app.api.SecureCookieStore
import app.chat.AuthState
import app.chat.ChatViewModel
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in jobs as a new user does them on the sign-in screen, against the stub. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    @get:Rule(order = 0)
    val appHost = AppHost

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Read afresh on every access, so it reflects the current view model state rather than a
     * snapshot.
     */
    private val stage get() = ViewModelProvider(rule.activity)[ChatViewModel::class.java].uiState.value.stage

    /**
     * Waits up to ten seconds for any node with the text, since replies from the stub arrive
     * asynchronously.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Runs [action] and returns the code the stub printed on its console for [email]. */
    private fun printedCode(email: String, action: () -> Unit): String {
        // System.out is swapped for an autoflushing buffer, so the stub's output lands in console
        // as soon as it is printed.
        val console = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(console, true))
        try {
            action()
            rule.waitUntil(10_000) { "code for $email" in console.toString() }
        } finally {
            System.setOut(out)
        }
        // The six digits after this email's marker are the code. Escaping stops the dots in the
        // address from matching any character, and the !! throws if there is no match.
        return Regex("code for ${Regex.escape(email)}: (\\d{6})").find(console.toString())!!.groupValues[1]
    }

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)

    @Test
    fun registrationWithTheCodeSignsInAndSurvivesARestart() {
        // nanoTime makes the address new on each run, since every test in the sandbox shares one
        // stub server.
        val email = "new.${System.nanoTime()}@example.org"
        waitForText("Почта")
        rule.onNodeWithText("Создать аккаунт").performClick()
        type("Почта", email)
        type("Никнейм", "newcomer")
        type("Пароль", "long-password-1")
        // Clicks the form's only toggleable node; onNode fails if none or several match.
        rule.onNode(androidx.compose.ui.test.isToggleable()).performClick()
        // The IME action on the password field submits the form, and the stub prints the code
        // while this runs.
        val code = printedCode(email) { rule.onNodeWithText("Пароль").performImeAction() }
        waitForText("Код из письма")
        type("Код из письма", code)
        rule.onNodeWithText("Код из письма").performImeAction()
        rule.waitUntil(10_000) { stage == AuthState.AUTHENTICATED }

        // The session cookie is kept encrypted: a jar read back from storage still holds it.
        val app = rule.activity.application as MiraApp
        // A new jar built over SecureCookieStore reads what was stored, not what the live client
        // holds in memory.
        assertTrue(PersistentCookieJar.hasSessionCookie(PersistentCookieJar(SecureCookieStore(app))))
    }

    @Test
    fun wrongPasswordShowsTheErrorThenLoginAndSignOutWork() {
        val email = "known.${System.nanoTime()}@example.org"
        // The user is created directly on the stub, which skips registration.
        TestBackend.server.addUser(email, "known", "right-password-1", null)
        waitForText("Почта")
        type("Почта", email)
        type("Пароль", "wrong-password-1")
        rule.onNodeWithText("Пароль").performImeAction()
        waitForText("Неверная почта или пароль")
        assertEquals(AuthState.UNAUTHENTICATED, stage)

        // The field is cleared first because performTextInput appends to the existing text.
        rule.onNodeWithText("Пароль").performTextClearance()
        type("Пароль", "right-password-1")
        rule.onNodeWithText("Пароль").performImeAction()
        rule.waitUntil(10_000) { stage == AuthState.AUTHENTICATED }

        // Logs out through the view model directly, then waits for the sign-in field to return.
        ViewModelProvider(rule.activity)[ChatViewModel::class.java].logout()
        waitForText("Почта")
        assertEquals(AuthState.UNAUTHENTICATED, stage)
    }

    @Test
    fun passwordResetWithTheCodeSignsIn() {
        val email = "reset.${System.nanoTime()}@example.org"
        TestBackend.server.addUser(email, "forgetful", "old-password-1", null)
        waitForText("Почта")
        rule.onNodeWithText("Забыли пароль?").performClick()
        type("Почта", email)
        // The new password is entered on the reset form before the code is requested.
        type("Новый пароль", "new-password-11")
        val code = printedCode(email) { rule.onNodeWithText("Новый пароль").performImeAction() }
        waitForText("Код из письма")
        type("Код из письма", code)
        rule.onNodeWithText("Код из письма").performImeAction()
        rule.waitUntil(10_000) { stage == AuthState.AUTHENTICATED }
    }
}
