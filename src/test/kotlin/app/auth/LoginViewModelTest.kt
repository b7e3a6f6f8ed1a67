/*
 * Tests LoginViewModel in three ways: form checks that refuse before any request, a sign-in
 * against the stub backend, and how PersistentCookieJar replaces cookies. Robolectric runs
 * MiraApp, so its onCreate builds the API client that the view model is given. The backend is
 * started once for the class. Each submit reports its outcome later through the view model's state
 * or callback, so tests poll with waitFor, which also runs the main looper's queued tasks.
 */
package app.auth

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.PersistentCookieJar
import app.api.SecureCookieStore
import kotlinx.coroutines.flow.update
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.talbenex.app.MiraApp
import ru.talbenex.app.data.model.AuthUser
import ru.talbenex.app.TestBackend
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class)
// The JDK's own TLS serves the stub; Robolectric's Conscrypt provider would take over its EC set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginViewModelTest {
    /**
     * Built on the application's API client, so its requests go through that client's persistent
     * cookie jar.
     */
    private val viewModel = LoginViewModel(ApplicationProvider.getApplicationContext<MiraApp>().apiClient)

    /**
     * Writes straight into the view model's mutable state, setting form fields as a user would
     * have typed them.
     */
    private fun fill(change: (AuthUiState) -> AuthUiState) = viewModel.mutableState.update(change)

    /** Submits and returns the error; no request may have started (loading stays false). */
    private fun refusal(): String? {
        viewModel.submit { }
        assertFalse(viewModel.state.value.loading)
        return viewModel.state.value.error
    }

    /**
     * Gives up after ten seconds with an IllegalStateException from check. Each round runs the
     * tasks queued on Robolectric's main looper, which it does not run by itself, then sleeps 10
     * ms so other threads can move on.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun formChecksRefuseBeforeAnyRequest() {
        fill { it.copy(email = "", password = "any-password") }
        assertEquals("Введите почту и пароль", refusal())

        // Registration checks run in a fixed order: email form, username length, password length,
        // consent. Each fill clears the previous fault, so the next check is the one that answers.
        viewModel.switchMode(AuthScreenMode.REGISTER)
        fill { it.copy(email = "anna.example.org", username = "anna", password = "long-enough-1") }
        assertEquals("Введите корректную почту", refusal())
        // "an" has two characters, one under the minimum of three.
        fill { it.copy(email = "anna@example.org", username = "an") }
        assertEquals("Никнейм должен содержать 3–32 символа", refusal())
        // "too-short" has nine characters, one under ten.
        fill { it.copy(username = "anna", password = "too-short") }
        assertEquals("Пароль должен содержать минимум 10 символов", refusal())
        fill { it.copy(password = "long-enough-1") }
        assertEquals("Подтвердите согласие с Офертой и Политикой ПДн (152-ФЗ)", refusal())

        viewModel.switchMode(AuthScreenMode.RESET)
        fill { it.copy(password = "123456789") }
        assertEquals("Новый пароль должен содержать минимум 10 символов", refusal())
        // With awaitingOtp set, the code check answers first, even though the nine-character
        // password is unchanged.
        fill { it.copy(awaitingOtp = true, otpCode = "12345") }
        assertEquals("Введите 6-значный код из письма", refusal())
    }

    @Test
    fun loginAgainstTheServer() {
        stub.addUser("boris@example.org", "boris", "correct-horse-1", null)
        // The email is padded with spaces and the password is wrong, so the refusal comes from the
        // server, not from the form checks.
        fill { it.copy(email = " boris@example.org ", password = "wrong-horse-1") }
        viewModel.submit { }
        waitFor { viewModel.state.value.error != null }
        assertEquals("Неверная почта или пароль", viewModel.state.value.error)

        var user: AuthUser? = null
        fill { it.copy(password = "correct-horse-1") }
        viewModel.submit { user = it as AuthUser }
        waitFor { user != null }
        assertEquals("boris", user!!.username)
        // Sign-in succeeds with the padded email, and the form's email is cleared afterwards.
        assertEquals("", viewModel.state.value.email)
    }

    @Test
    fun aDomainCookieRetiresTheSameNamedHostOnlyCookieOfItsOwnHostOnly() {
        val jar = PersistentCookieJar(SecureCookieStore(ApplicationProvider.getApplicationContext()))
        val a = "https://a.example.org/".toHttpUrl()
        val b = "https://b.example.org/".toHttpUrl()
        jar.saveFromResponse(a, listOf(Cookie.parse(a, "pref=1")!!))
        jar.saveFromResponse(b, listOf(Cookie.parse(b, "pref=2")!!))
        // A Domain cookie from host a with the same name replaces a's host-only "pref". Its domain
        // does not cover host b, so b keeps its own cookie.
        jar.saveFromResponse(a, listOf(Cookie.parse(a, "pref=3; Domain=a.example.org")!!))
        assertEquals(listOf("3"), jar.loadForRequest(a).map { it.value })
        assertEquals(listOf("2"), jar.loadForRequest(b).map { it.value })
    }

    companion object {
        private val stub: StubServer get() = TestBackend.server

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once, before any test in the class.
            TestBackend.start()
        }
    }
}
