/*
 * Tests account actions of the chat screen: the text filters of the input fields, redeeming a
 * promo code, and refusing a top-up below the minimum. Actions run against a signed-in view model
 * and the chat stub server.
 */
package app.chat

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.talbenex.app.MiraApp

@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountActionsTest {
    @Test
    fun nicknameAndPromoFieldsAreCappedAndFiltered() {
        val field = mutableStateOf<Any?>(null)
        // Kind 8 caps the text at 32 characters: 40 are cut to 32.
        TextFilterSetter(field, 8).invoke("н".repeat(40))
        assertEquals(32, (field.value as String).length)
        // Kind 9 upper-cases the text and drops the space and "!", but keeps "-" and "_".
        TextFilterSetter(field, 9).invoke("chat-100 ok!_")
        assertEquals("CHAT-100OK_", field.value)
        // Kind 10 drops the letter and stops at five digits: 1234567 gives 12345.
        TextFilterSetter(field, 10).invoke("12a34567")
        assertEquals("12345", field.value)
    }

    @Test
    fun promoCodeCountsOnce() {
        val (viewModel, _) = signedInViewModel()
        runBlocking { ChatCoroutineAction(viewModel, "CHAT100", null, 0).invoke(this) }
        assertEquals(true, viewModel.state.value.promoStatus?.first)
        assertEquals(100.0, viewModel.state.value.balance, 0.0)

        // The same code a second time is refused, and the busy flag is cleared afterwards.
        runBlocking { ChatCoroutineAction(viewModel, "CHAT100", null, 0).invoke(this) }
        assertEquals(false to "Промокод уже использован", viewModel.state.value.promoStatus)
        assertFalse(viewModel.state.value.promoBusy)
    }

    @Test
    fun topUpUnderTheMinimumIsRefused() {
        val (viewModel, _) = signedInViewModel()
        var url: Any? = null
        // 50 is below the minimum of 100, so the URL callback is never called.
        runBlocking { CreatePaymentEffect(viewModel, 50, "yookassa", CallbackAdapter({ url = it }, 1)).invoke(this) }
        assertNull(url)
        assertFalse(viewModel.state.value.topUpBusy)
        assertEquals("Сумма пополнения от 100 до 50000 ₽", viewModel.state.value.toastMessage)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads ChatStub.server so that its setup runs before the first test.
            ChatStub.server
        }
    }
}
