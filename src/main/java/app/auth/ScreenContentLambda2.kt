/*
 * Renders one of several small pieces of composable UI, or runs one payment check, chosen by the
 * integer id given at construction. A single invoke takes the two captured values and the two call
 * arguments, and each branch casts them to the types it expects, so id and captured objects must
 * agree or the casts throw. Composable branches read p1 as the composer and p2 as an int of change
 * flags. The payment branch instead reads p1 as an amount and p2 as a provider name. Every branch
 * returns the same unit value.
 */
package app.auth

import app.layout.l1_2
import app.layout.n1_2
import app.layout.y_2
import androidx.lifecycle.p0_2
import app.chat.ModelOption
import app.main.ForwardingCallback
import app.main.MainUiState
import app.main.MainViewModel
import app.main.StartPaymentTask
import app.main.TwoLineText
import app.screens.AuthScreen
import app.styles.AppColors
import app.styles.AppTheme
import app.styles.AppTypography
import app.text.RichLine
import app.text.formatNumber
import app.ui.MainContent
import app.main.ViewModelCallback
import b2.i0_2
import e2.e1_2
import p0.n2_2
import p0.x0_2
import p0.z0_2
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSession
import ru.talbenex.app.data.model.PaymentProviderInfo
import ru.talbenex.app.data.model.PaymentProvidersMap
import ru.talbenex.app.data.model.PromoHistoryItem
import ru.talbenex.app.data.update.RuStoreUpdateBannerState
import s0.o0_2
import s7.a0_2
import t6.w_2

/**
 * Several composable content lambdas and callbacks sharing one class; [id] selects which one runs,
 * [first] and [second] are the captured values.
 */
class ScreenContentLambda2(@JvmField val id: Int, @JvmField val first: Any?, @JvmField val second: Any?) : g7.e_2 {

    // The leading argument is ignored.
    constructor(ignored: Int, id: Int, first: Any?, second: Any?) : this(id, first, second)

    /**
     * Dispatch is a plain when over id. Each branch casts first, second, p1 and p2 itself, and any
     * mismatch throws ClassCastException before anything is drawn or started. The result is always
     * unit, so callers get nothing back from either the UI branches or the payment branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel compared by identity against the value read from composer.J() in the link and
        // callback branches. Seeing it means nothing is cached yet, so a new object is built and
        // handed to d0.
        val emptySlot: o0_2 = s0.l_2.a
        // Starting modifier onto which every padding, size and click modifier below is chained.
        val baseModifier: e1.n_2 = e1.n_2.a
        val unit: w_2 = w_2.a
        when (id) {
            0 -> {
                val viewModel = first as AuthViewModel
                val callback = second as g7.c_2
                val composer = p1 as s0.o_2
                // Unlike most branches, this one has no skip check. It forwards the captured view
                // model and callback straight to AuthScreen.
                AuthScreen(viewModel, callback, composer, s0.d_2.U(1))
            }

            1 -> {
                val session = first as ChatSession
                val colors = second as AppColors
                val composer = p1 as s0.o_2
                // Skip when nothing changed and the composer allows skipping.
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // The label is one of two fixed strings picked by session.pinned. It is drawn
                    // in colors.textPrimary, with every other text option left at its default.
                    n2_2.b(if (session.pinned) "\u041e\u0442\u043a\u0440\u0435\u043f\u0438\u0442\u044c"
                            else "\u0417\u0430\u043a\u0440\u0435\u043f\u0438\u0442\u044c", null, colors.textPrimary, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                }
            }

            2 -> {
                val message = first as ChatMessage
                val colors = second as AppColors
                val composer = p1 as s0.o_2
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // Shows the raw message content with 15 by 10 padding, font size 15 and line
                    // height 22.
                    val text = message.content
                    val color = colors.textPrimary
                    val fontSize = n4.b_2.v(15)
                    val lineHeight = n4.b_2.v(22)
                    n2_2.b(text, androidx.compose.foundation.layout.a_2.i(baseModifier, 15f, 10f), color, fontSize, null, null, null, 0L,
                            null, null, lineHeight, 0, false, 0, 0, null, composer, 3120, 6, 130032)
                }
            }

            3 -> {
                val colors = first as AppColors
                val option = second as ModelOption
                val composer = p1 as s0.o_2
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // Builds a row with 11 by 8 padding, an accent-tinted icon of size 16, a
                    // 7-wide spacer and the option title sized 12.5 under a 200 modifier.
                    val rowModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.i(baseModifier, 11f, 8f)
                    val alignment: e1.h_2 = e1.b_2.k
                    val measurePolicy: n1_2 = l1_2.b(a0.i_2.a, alignment, composer, 48)
                    val hash = composer.P
                    val locals: a1.h_2 = composer.m()
                    val materialized: e1.q_2 = e1.a_2.c(rowModifier, composer)
                    val constructor: d2.g_2 = d2.h_2.b
                    // The same sequence opens every layout node in this class: Y(), then
                    // l(constructor) when O is true or g0() otherwise. After that, policy, locals,
                    // hash and modifier are applied through Q in that fixed order.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(d2.h_2.f, measurePolicy, composer)
                    s0.d_2.Q(d2.h_2.e, locals, composer)
                    val setHash: d2.f_2 = d2.h_2.g
                    // The hash step runs only when O is true or J() differs from hash, which was
                    // read from composer.P before the node was opened.
                    if (composer.O || composer.J() != hash) {
                        t.a_2.h(hash, composer, hash, setHash)
                    }
                    s0.d_2.Q(d2.h_2.d, materialized, composer)
                    val icon: r1.f_2 = r8.d_2.x()
                    val tint = colors.accent
                    // The icon comes from r8.d_2.x() and is tinted with colors.accent rather than
                    // the text colour used for the title.
                    x0_2.b(icon, null, androidx.compose.foundation.layout.d_2.j(baseModifier, 16f), tint, composer, 432, 0)
                    a0.b_2.b(androidx.compose.foundation.layout.d_2.n(baseModifier, 7f), composer)
                    val title = option.title
                    val color = colors.textPrimary
                    val fontSize = n4.b_2.u(12.5)
                    val weight = r2.j_2.d
                    n2_2.b(title, androidx.compose.foundation.layout.d_2.o(200f), color, fontSize, null, weight, null, 0L, null, null,
                            0L, 2, false, 1, 0, null, composer, 199728, 3120, 120784)
                    // Pairs with the Y() that opened the row; every node in this class is closed
                    // the same way.
                    composer.p(true)
                }
            }

            4 -> {
                val viewModel = first as MainViewModel
                val callback = second as g7.c_2
                val amount = p1 as Int
                val provider = p2 as String
                // onResult wraps the captured callback and reaches StartPaymentTask only when the
                // amount passes the range check below.
                val onResult = ForwardingCallback(callback, 1)
                val providers: PaymentProvidersMap = (viewModel.state.value as MainUiState).paymentProviders
                val method: String
                // Only an exact match keeps the first method. Any other provider string falls back
                // to the second method, so one of the two PaymentProviderInfo entries is always
                // chosen.
                if (provider == "platega") {
                    method = "platega"
                } else {
                    method = "yookassa"
                }
                val info: PaymentProviderInfo
                if (method == "platega") {
                    info = providers.platega
                } else {
                    info = providers.yookassa
                }
                // Bounds are clamped: min is raised to at least 10, and max to at least min.
                // Example: minAmount 5 and maxAmount 0 give min 10 and max 10, so only an amount
                // of exactly 10 starts a payment.
                var min = info.minAmount
                if (min < 10) {
                    min = 10
                }
                var max = info.maxAmount
                if (max < min) {
                    max = min
                }
                // Both ends are inclusive. An out-of-range amount never starts the task; it shows
                // a message built from the clamped min and max, not the raw provider values.
                if (amount >= min && amount <= max) {
                    a0_2.u(p0_2.i(viewModel), null, null, StartPaymentTask(viewModel, amount, method, onResult, null), 3)
                } else {
                    viewModel.showMessage("\u0421\u0443\u043c\u043c\u0430 \u043e\u0442 " + min + " \u0434\u043e " + max + " \u20bd")
                }
            }

            5 -> {
                val state = first as RuStoreUpdateBannerState
                val colors = second as AppColors
                val composer = p1 as s0.o_2
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // Downloaded wins over downloading: with both flags true, the first label is
                    // shown. The colour is still textSecondary in that case, because it checks
                    // isDownloading alone. With neither flag set, the third label is used in
                    // onAccent.
                    val label = if (state.isDownloaded) "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c"
                            else if (state.isDownloading) "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430"
                            else "\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c"
                    val color = if (state.isDownloading) colors.textSecondary else colors.onAccent
                    val fontSize = n4.b_2.u(11.5)
                    val weight = r2.j_2.f
                    n2_2.b(label, androidx.compose.foundation.layout.a_2.i(baseModifier, 10f, 5f), color, fontSize, null, weight, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024)
                }
            }

            6 -> {
                val title = first as String
                val subtitle = second as String
                val composer = p1 as s0.o_2
                // Pass-through: title and subtitle go to TwoLineText unchanged, with no skip
                // check.
                TwoLineText(title, subtitle, composer, s0.d_2.U(1))
            }

            7 -> {
                val lines = first as List<*>
                val colors = second as AppColors
                val composer = p1 as s0.o_2
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // Outer box with 14 by 12 padding. It holds a column whose children are spaced
                    // 8 apart.
                    val boxModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.i(n4.h_2.q(androidx.compose.foundation.layout.d_2.a,
                            n4.h_2.x(composer)), 14f, 12f)
                    val boxPolicy: i0_2 = a0.p_2.e(e1.b_2.e, false)
                    val boxHash = composer.P
                    val boxLocals: a1.h_2 = composer.m()
                    val boxMaterialized: e1.q_2 = e1.a_2.c(boxModifier, composer)
                    val constructor: d2.g_2 = d2.h_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    val setPolicy: d2.f_2 = d2.h_2.f
                    s0.d_2.Q(setPolicy, boxPolicy, composer)
                    val setLocals: d2.f_2 = d2.h_2.e
                    s0.d_2.Q(setLocals, boxLocals, composer)
                    val setHash: d2.f_2 = d2.h_2.g
                    if (composer.O || composer.J() != boxHash) {
                        t.a_2.h(boxHash, composer, boxHash, setHash)
                    }
                    val setModifier: d2.f_2 = d2.h_2.d
                    s0.d_2.Q(setModifier, boxMaterialized, composer)
                    val horizontal: e1.g_2 = e1.b_2.n
                    val columnPolicy: y_2 = a0.w_2.a(a0.i_2.g(8f), horizontal, composer, 54)
                    val columnHash = composer.P
                    val columnLocals: a1.h_2 = composer.m()
                    val columnMaterialized: e1.q_2 = e1.a_2.c(baseModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(setPolicy, columnPolicy, composer)
                    s0.d_2.Q(setLocals, columnLocals, composer)
                    if (composer.O || composer.J() != columnHash) {
                        t.a_2.h(columnHash, composer, columnHash, setHash)
                    }
                    s0.d_2.Q(setModifier, columnMaterialized, composer)
                    // Each line opens and closes its own group under one of two keys, so the group
                    // structure follows whether the line is empty. An empty line draws nothing.
                    composer.U(-103903934)
                    for (item in lines) {
                        // Every element of lines must itself be a list; otherwise this cast
                        // throws.
                        val line = item as List<*>
                        if (!line.isEmpty()) {
                            composer.U(-841412006)
                            // Non-empty lines go to RichLine at size 17.5, with the primary text
                            // colour and the full colour set.
                            RichLine(line, n4.b_2.u(17.5), colors.textPrimary, colors, null, composer, 48, 16)
                            composer.p(false)
                        } else {
                            composer.U(-841147731)
                            composer.p(false)
                        }
                    }
                    // Closes, in reverse order of opening, the loop group started by U above, then
                    // the column and finally the box.
                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                }
            }

            8 -> {
                val item = first as PromoHistoryItem
                val colors = second as AppColors
                val composer = p1 as s0.o_2
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // A plus sign always precedes formatNumber(item.amount), shown in accent
                    // colour with 9 by 3 padding and size 12.
                    val text = "+" + formatNumber(item.amount)
                    val color = colors.accent
                    val fontSize = n4.b_2.v(12)
                    val weight = r2.j_2.f
                    n2_2.b(text, androidx.compose.foundation.layout.a_2.i(baseModifier, 9f, 3f), color, fontSize, null, weight, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024)
                }
            }

            9 -> {
                val colors = first as AppColors
                val uriHandler = second as e1_2
                val composer = p1 as s0.o_2
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // spacing is reused both as the column padding and as the gap between the
                    // links in the row.
                    val spacing = 14f
                    val columnModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.h(baseModifier, spacing)
                    val columnPolicy: y_2 = a0.w_2.a(a0.i_2.g(8f), e1.b_2.m, composer, 6)
                    val columnHash = composer.P
                    val columnLocals: a1.h_2 = composer.m()
                    val columnMaterialized: e1.q_2 = e1.a_2.c(columnModifier, composer)
                    val constructor: d2.g_2 = d2.h_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    val setPolicy: d2.f_2 = d2.h_2.f
                    s0.d_2.Q(setPolicy, columnPolicy, composer)
                    val setLocals: d2.f_2 = d2.h_2.e
                    s0.d_2.Q(setLocals, columnLocals, composer)
                    val setHash: d2.f_2 = d2.h_2.g
                    if (composer.O || composer.J() != columnHash) {
                        t.a_2.h(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier: d2.f_2 = d2.h_2.d
                    s0.d_2.Q(setModifier, columnMaterialized, composer)
                    // The column holds a fixed version line, a secondary-colour notice at size
                    // 11.5 with line height 16, and a row of three links.
                    n2_2.b("Acme Chat Android v1.0.4", null, colors.textPrimary, n4.b_2.v(13), null, r2.j_2.f, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
                    n2_2.b("\u0414\u0430\u043d\u043d\u044b\u0435 \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0438\u0440\u0443\u044e\u0442\u0441\u044f \u0441 acmechat.example. \u0423\u0434\u0430\u043b\u0435\u043d\u0438\u0435 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430 \u0438\u043b\u0438 \u0432\u043e\u043f\u0440\u043e\u0441\u044b \u043f\u043e \u041f\u0414\u043d \u2014 \u0447\u0435\u0440\u0435\u0437 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0443.",
                            null, colors.textSecondary, n4.b_2.u(11.5), null, null, null, 0L, null, null, n4.b_2.v(16), 0, false, 0,
                            0, null, composer, 3078, 6, 130034)
                    // The links in this row are spaced 14 apart and share the link colour, size
                    // 12, weight and underline.
                    val rowPolicy: n1_2 = l1_2.b(a0.i_2.g(spacing), e1.b_2.k, composer, 54)
                    val rowHash = composer.P
                    val rowLocals: a1.h_2 = composer.m()
                    val rowMaterialized: e1.q_2 = e1.a_2.c(baseModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(setPolicy, rowPolicy, composer)
                    s0.d_2.Q(setLocals, rowLocals, composer)
                    if (composer.O || composer.J() != rowHash) {
                        t.a_2.h(rowHash, composer, rowHash, setHash)
                    }
                    s0.d_2.Q(setModifier, rowMaterialized, composer)
                    val policyColor = colors.link
                    val policySize = n4.b_2.v(12)
                    val weight = r2.j_2.e
                    // Each link caches its action: a new LinkAction is built only when h reports a
                    // change for uriHandler or the slot holds emptySlot, and is then passed to d0.
                    // Otherwise the cached action is reused. The three links differ only in the
                    // second LinkAction argument: 2, 3 and 4.
                    val policyChanged = composer.h(uriHandler)
                    var policyClick: Any? = composer.J()
                    if (policyChanged || policyClick === emptySlot) {
                        policyClick = LinkAction(uriHandler, 2)
                        composer.d0(policyClick)
                    }
                    // The cached action is cast to g7.a_2 and passed into the modifier that the
                    // link text uses.
                    val policyModifier: e1.q_2 = androidx.compose.foundation.a_2.e(baseModifier, false, null, policyClick as g7.a_2, 7)
                    val underline = x2.h_2.c
                    n2_2.b("\u041f\u043e\u043b\u0438\u0442\u0438\u043a\u0430 \u041f\u0414\u043d", policyModifier, policyColor, policySize, null,
                            weight, null, 0L, underline, null, 0L, 0, false, 0, 0, null, composer, 100862982, 0, 130768)
                    val offerColor = colors.link
                    val offerSize = n4.b_2.v(12)
                    val offerChanged = composer.h(uriHandler)
                    var offerClick: Any? = composer.J()
                    if (offerChanged || offerClick === emptySlot) {
                        offerClick = LinkAction(uriHandler, 3)
                        composer.d0(offerClick)
                    }
                    n2_2.b("\u041e\u0444\u0435\u0440\u0442\u0430",
                            androidx.compose.foundation.a_2.e(baseModifier, false, null, offerClick as g7.a_2, 7), offerColor, offerSize, null, weight,
                            null, 0L, underline, null, 0L, 0, false, 0, 0, null, composer, 100862982, 0, 130768)
                    val supportColor = colors.link
                    val supportSize = n4.b_2.v(12)
                    val supportChanged = composer.h(uriHandler)
                    var supportClick: Any? = composer.J()
                    if (supportChanged || supportClick === emptySlot) {
                        supportClick = LinkAction(uriHandler, 4)
                        composer.d0(supportClick)
                    }
                    n2_2.b("\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430",
                            androidx.compose.foundation.a_2.e(baseModifier, false, null, supportClick as g7.a_2, 7), supportColor, supportSize, null, weight,
                            null, 0L, underline, null, 0L, 0, false, 0, 0, null, composer, 100862982, 0, 130768)
                    // Closes the row first, then the column.
                    composer.p(true)
                    composer.p(true)
                }
            }

            10 -> {
                val state = first as MainUiState
                val callback = second as g7.c_2
                val composer = p1 as s0.o_2
                // Pass-through to MainContent with the captured state and callback, with no skip
                // check.
                MainContent(state, callback, composer, s0.d_2.U(1))
            }

            11 -> {
                val colorScheme = first as p0.y_2
                val content = second as a1.d_2
                val composer = p1 as s0.o_2
                if (((p2 as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // Wraps the caller-supplied content in z0_2.a, together with the captured
                    // colour scheme and AppTypography.typography.
                    z0_2.a(colorScheme, null, AppTypography.typography, content, composer, 384)
                }
            }

            12 -> {
                val themeName = first as String
                val content = second as a1.d_2
                val composer = p1 as s0.o_2
                // Pass-through to AppTheme, with no skip check of its own.
                AppTheme(themeName, content, composer, s0.d_2.U(49))
            }

            else -> {
                // Any id outside 0 to 12 lands here, so the captured values must be an
                // AuthViewModel and a MainViewModel.
                val viewModel = first as AuthViewModel
                val mainViewModel = second as MainViewModel
                val composer = p1 as s0.o_2
                val changed = p2 as Int
                if ((changed and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // The callback handed to AuthScreen is rebuilt only when h reports a change
                    // for mainViewModel or nothing is cached yet. Otherwise the stored
                    // ViewModelCallback is reused across calls.
                    val viewModelChanged = composer.h(mainViewModel)
                    var callback: Any? = composer.J()
                    if (viewModelChanged || callback === emptySlot) {
                        callback = ViewModelCallback(mainViewModel, 18)
                        composer.d0(callback)
                    }
                    AuthScreen(viewModel, callback as g7.c_2, composer, 0)
                }
            }
        }
        // Every branch, the payment one included, ends here with the same unit value.
        return unit
    }
}
