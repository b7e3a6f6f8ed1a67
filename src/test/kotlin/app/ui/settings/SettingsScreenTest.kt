/*
 * Walks through the settings screen of MainActivity against the stub backend, one flow per test:
 * theme switching, saving the name, theme and haptics, and the AI style and prompt presets.
 * Further tests cover sign-out, clearing the cache, the downloads list, promo codes, top-ups and
 * Telegram linking. Each test signs in, opens settings through SettingsHost and acts on nodes by
 * their text. It then waits with await for the view model state or the stub's user record to
 * change. The stub's limits and payment behaviour decide the expected balances and messages.
 */
package app.ui.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import app.chat.AuthState
import app.chat.signIn
import app.chat.testApp
import app.data.model.ModelPresets
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import ru.talbenex.app.AppHost
import ru.talbenex.app.TestBackend

/**
 * Fixed screen size and native graphics, so window pixels can be read for the dark-theme checks.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class SettingsScreenTest {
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
    val rule = createEmptyComposeRule()

    /**
     * The tab title is scrolled into view before the click, and waitForIdle lets the tab's content
     * settle.
     */
    private fun openTab(title: String) {
        rule.onNodeWithText(title).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /**
     * Scrolls the account tab down to its last card, the cache and sign-out actions, once the
     * downloads card above them has loaded and no longer pushes them down.
     */
    private fun scrollAccountToEnd() {
        rule.await { rule.onAllNodesWithText("RuStore", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Targets the container that both holds the sign-out text and has a vertical scroll range.
        // ScrollBy with 10,000 pixels pushes it as far down as it goes.
        rule.onNode(hasAnyDescendant(hasText("Выйти из аккаунта")) and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange), useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 10_000f) }
        rule.waitForIdle()
    }

    @Test
    fun settingsOpenAndTheDarkThemeTurnsTheScreenDark() {
        signIn()
        val host = SettingsHost(rule)
        rule.onNodeWithText("Настройки").assertExists()
        openTab("Внешний вид")
        // isDark samples the settings background, so each choice must have been drawn before it is
        // read.
        rule.onNodeWithText("Тёмная").performClick()
        rule.waitForIdle()
        assertTrue(host.isDark())
        rule.onNodeWithText("Светлая").performClick()
        rule.waitForIdle()
        assertFalse(host.isDark())
    }

    @Test
    fun nameDarkThemeAndHapticsAreSavedAndKeptAfterARestart() {
        val user = signIn()
        val host = SettingsHost(rule)
        rule.onNodeWithText("Изменить").performClick()
        // The edit dialog's field is the last editable node on screen.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("Тест")
        rule.onNodeWithText("Сохранить").performClick()
        openTab("Внешний вид")
        rule.onNodeWithText("Тёмная").performClick()
        // The first switch on the appearance tab; the wait below expects haptics to end up false.
        rule.onAllNodes(isToggleable())[0].performClick()
        // user is the stub's record, so this holds only once the name and both settings have
        // reached the server.
        rule.await {
            user.username == "Тест" && user.settings["theme"] == JsonPrimitive("dark") && user.settings["haptics"] == JsonPrimitive(false)
        }
        // Closing the scenario and launching a new host stands for a restart; the state must come
        // back from what was saved.
        host.scenario.close()

        val again = SettingsHost(rule)
        rule.await { again.viewModel.state.value.settings.theme == "dark" }
        val settings = again.viewModel.state.value.settings
        assertEquals(false, settings.haptics)
        assertEquals("Тест", again.viewModel.state.value.nickname)
        rule.waitForIdle()
        assertTrue(again.isDark())
        rule.onAllNodesWithText("Тест")[0].assertExists()
    }

    @Test
    fun aChosenStyleAndPromptPresetReachTheServer() {
        val user = signIn()
        SettingsHost(rule)
        // Labels and ids come from ModelPresets, so the test follows whatever entries it holds.
        val style = ModelPresets.answerStyles.last()
        val preset = ModelPresets.systemPromptPresets.first()
        openTab("Стиль ИИ")
        rule.onNodeWithText(style.label).performClick()
        openTab("Инструкции")
        rule.onNodeWithText("+ " + preset.label).performClick()
        rule.await {
            // The prompt only has to contain the preset text, not equal it.
            user.settings["style"] == JsonPrimitive(style.id) &&
                (user.settings["systemPrompt"] as? JsonPrimitive)?.content?.contains(preset.text) == true
        }
    }

    @Test
    fun signOutIsConfirmedAndLeadsToTheSignInScreen() {
        signIn()
        val host = SettingsHost(rule)
        scrollAccountToEnd()
        rule.onNodeWithText("Выйти из аккаунта").performClick()
        rule.onNodeWithText("Выйти из аккаунта?").assertExists()
        // The confirmation dialog's button. The wait checks that the view model dropped to
        // unauthenticated before looking for the email field.
        rule.onNodeWithText("Выйти").performClick()
        rule.await { host.viewModel.state.value.stage == AuthState.UNAUTHENTICATED }
        rule.onNodeWithText("Почта").assertExists()
    }

    @Test
    fun clearingTheCacheAsksFirstAndDeletesTheLocalCopy() {
        signIn()
        val host = SettingsHost(rule)
        // The cache file is written after sign-in, so the test waits for it before asking to clear
        // it.
        val cache = testApp.cacheStore.stateFile
        rule.await { cache.exists() }
        scrollAccountToEnd()
        rule.onNodeWithText("Очистить кэш").performClick()
        // Cancelling must close the dialog and leave the file in place.
        rule.onNodeWithText("Отмена").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Очистить кэш на устройстве?").assertDoesNotExist()
        assertTrue(cache.exists())
        rule.onNodeWithText("Очистить кэш").performClick()
        rule.onNodeWithText("Очистить").performClick()
        // The toast is set once clearing is done, so the file check after it does not race.
        rule.await { host.viewModel.state.value.toastMessage == "Локальный кэш очищен" }
        assertFalse(cache.exists())
    }

    @Test
    fun downloadsShowTheStubsApps() {
        signIn()
        SettingsHost(rule)
        rule.await { rule.onAllNodesWithText("Android").fetchSemanticsNodes().isNotEmpty() }
        // Exactly two entries carry the v1.0.4 version text from the stub.
        rule.onAllNodesWithText("v1.0.4 ·", substring = true, useUnmergedTree = true).assertCountEquals(2)
        rule.onNodeWithText("Windows", useUnmergedTree = true).assertExists()
        rule.onNodeWithText("RuStore", useUnmergedTree = true).assertExists()
    }

    @Test
    fun aPromoCodeRaisesTheBalanceAndShowsInTheHistory() {
        signIn()
        val host = SettingsHost(rule)
        openTab("Промокоды")
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("chat100")
        rule.onNodeWithText("Активировать").performClick()
        rule.await { host.viewModel.state.value.promoHistory.isNotEmpty() }
        assertEquals(100.0, host.viewModel.state.value.balance, 0.0)
        // The history shows the credited amount with a plus sign, and the balance is written with
        // a non-breaking space before the rouble sign.
        rule.onNodeWithText("+100.0", useUnmergedTree = true).assertExists()
        rule.onNodeWithText("100\u00A0₽", useUnmergedTree = true).assertExists()
    }

    @Test
    fun aTopUpOpensTheProvidersPaymentPageAndTheCheckKeepsTheBalance() {
        val user = signIn()
        val host = SettingsHost(rule)
        openTab("Баланс")
        // The chip showing 100 without the rouble sign, which keeps the balance text from
        // matching.
        rule.onNode(hasClickAction() and hasText("100", substring = true) and !hasText("₽", substring = true)).performClick()
        rule.await { host.opened.isNotEmpty() }
        // The stub's record of this user's yookassa payment, whose id must appear in the opened
        // page link.
        val payment = Json.parseToJsonElement(TestBackend.state()).jsonObject["payments"]!!.jsonArray.map { it.jsonObject }
            .single { it["userId"].toString() == user.id.toString() && it["provider"]!!.jsonPrimitive.content == "yookassa" }
        // The browser gets the provider's payment page for this payment.
        assertEquals(listOf("https://yoomoney.ru/checkout/payments?orderId=" + payment["paymentId"]!!.jsonPrimitive.content), host.opened)
        // The top-up stays busy while the user is away on the payment page.
        assertEquals(true, host.viewModel.state.value.topUpBusy)
        // Back from the payment page: the payment is checked, and the stub never pays.
        host.scenario.moveToState(Lifecycle.State.STARTED)
        host.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.await { host.viewModel.state.value.toastMessage?.startsWith("Баланс обновлён") == true }
        assertEquals(0.0, host.viewModel.state.value.balance, 0.0)
        assertEquals(false, host.viewModel.state.value.topUpBusy)
    }

    @Test
    fun anAmountUnderTheMinimumShowsTheLimits() {
        signIn()
        val host = SettingsHost(rule)
        openTab("Баланс")
        // Types 50 in the amount field, then clicks the button carrying 50 without the rouble
        // sign.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("50")
        rule.onNode(hasClickAction() and hasText("50", substring = true) and !hasText("₽", substring = true)).performClick()
        rule.waitForIdle()
        // The message of ContentPiecesLambda's range check, with the stub's limits for yookassa.
        rule.onNodeWithText("\u0421\u0443\u043c\u043c\u0430 \u043e\u0442 100 \u0434\u043e 50000 \u20bd").assertExists()
        // Failing the range check opens no payment page.
        assertTrue(host.opened.isEmpty())
    }

    @Test
    fun aLinkCodeShowsWithItsExpiryAndTheUsedCodeLinksTelegram() {
        signIn()
        val host = SettingsHost(rule)
        // The first link button on the screen; the code it gets is kept in the view model.
        rule.onAllNodesWithText("Привязать")[0].performClick()
        rule.await { host.viewModel.state.value.linkCode != null }
        val code = host.viewModel.state.value.linkCode!!
        rule.onNodeWithText(code, useUnmergedTree = true).assertExists()
        rule.onNodeWithText("Действует до", substring = true, useUnmergedTree = true).assertExists()

        // Plays the Telegram side: the stub's link endpoint marks the code used for the Telegram
        // id 777001.
        val use = Request.Builder().url(TestBackend.server.baseUrl + "/stub/link/use?code=$code&tg=777001").post(ByteArray(0).toRequestBody()).build()
        OkHttpClient().newCall(use).execute().use { assertEquals(200, it.code) }
        // Back from Telegram: the list is loaded again.
        host.scenario.moveToState(Lifecycle.State.STARTED)
        host.scenario.moveToState(Lifecycle.State.RESUMED)
        // Resuming reloads the link status, which now shows the Telegram id.
        rule.await { host.viewModel.state.value.linkStatus?.hasTg == true }
        rule.onNodeWithText("ID 777001", useUnmergedTree = true).assertExists()
    }
}
