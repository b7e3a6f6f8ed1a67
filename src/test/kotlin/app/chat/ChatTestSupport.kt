package app.chat

import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import ru.talbenex.app.MiraApp
import ru.talbenex.app.TestBackend
import stubserver.StubServer
import stubserver.User

/** The stub server of the chat tests: the app's one test backend. */
object ChatStub {
    val server: StubServer get() = TestBackend.server
}

val testApp: MiraApp get() = ApplicationProvider.getApplicationContext()

private var users = 0

/** A new user on the stub, signed in through the app's own client. */
fun signIn(): User {
    val email = "chat${++users}.${System.nanoTime()}@example.org"
    val user = ChatStub.server.addUser(email, "tester", "correct-horse-1", null)
    runBlocking { testApp.apiClient.login(email, "correct-horse-1") }
    return user
}

/** A view model made before sign-in, so no account load runs; the test then marks it signed in. */
fun signedInViewModel(): Pair<ChatViewModel, User> {
    val viewModel = ChatViewModel(testApp)
    waitFor { viewModel.state.value.stage == AuthState.UNAUTHENTICATED }
    val user = signIn()
    val catalog = runBlocking { testApp.apiClient.getModels() }
    viewModel.state.update {
        it.copy(
            stage = AuthState.AUTHENTICATED,
            userId = user.id.toString(),
            balance = user.balance,
            textModels = catalog.textModels,
            imageModels = catalog.imageModels,
            defaultImageModel = catalog.defaultImageModel!!,
        )
    }
    return viewModel to user
}

/**
 * Runs the main looper until the condition holds, moving its clock on with the real one so that
 * delays on the main dispatcher (the pollers' waits) end.
 */
fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}
