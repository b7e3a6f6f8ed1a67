/*
 * Renders one pager page. It finds the tab at the page index, measures how far that page is from
 * the pager's current scroll position, and uses that distance in a graphics layer applied to a
 * padded full-size column. The tab's `ordinal` then chooses which section fills the column, and
 * the values come from `actions` together with the callbacks forwarded from `SettingsScreen`. Each
 * section is wrapped between `composer.U` with its own constant and `composer.p(false)`, and the
 * shared column is closed at the end.
 */
package app.ui.settings

import androidx.compose.foundation.layout.FillElement

import app.chat.ActionLambda
import app.chat.AppUiState

import kotlin.math.abs

import ru.talbenex.app.data.model.SettingsDto

import s0.c2_2
import s0.o0_2
import s0.t0_2

class SettingsTabContent(
    val items: a7.a_2,
    val sliderState: d0.e_2,
    val actions: AppUiState,
    val navigator: d.i_2,
    val onAccountClick: g7.a_2,
    val onBalanceClick: g7.a_2,
    val onAiClick: g7.c_2,
    val onAppearanceClick: g7.c_2,
    val onBack: g7.a_2,
    val onSupportClick: g7.c_2,
    val onThemeChange: g7.c_2,
    val onLanguageChange: g7.e_2,
    val onSaveClick: g7.a_2,
    val onNotificationsChange: g7.c_2,
    val onPrivacyChange: g7.c_2,
    val onDataChange: g7.c_2,
    val onTokenChange: g7.c_2,
    val onModelChange: g7.c_2,
    val onReset: g7.a_2,
    val switchState: t0_2,
) : g7.g_2 {
    /**
     * `tabIndexParam` must be an `Int` within `items`, because it indexes the tab list directly.
     */
    override fun f(pagerScope: Any?, tabIndexParam: Any?, composerParam: Any?, changedParam: Any?): Any? {
        val tabIndex = tabIndexParam as Int
        val composer = composerParam as s0.o_2
        val balanceScreen = this.items.get(tabIndex) as SettingsTab
        val pager: d0.f0_2 = sliderState
        // The page's distance from the scroll position works like this: with current page 2,
        // offset 0.25 and tab index 3, `pageOffset` is -0.75, `absoluteDistance` is 0.75, and
        // `fraction` is derived from it with bounds 0.0 and 1.0.
        val pageOffset = pager.j() - tabIndex + pager.k()
        val absoluteDistance = abs(pageOffset)
        val fraction = r8.d_2.l(absoluteDistance, 0.0F, 1.0F)
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
        // The layer block is rebuilt only when `fraction` or `pageOffset` changes, so a page that
        // stays still keeps the same `PageGraphicsLayer`.
        val layerInvalid = composer.c(fraction) or composer.c(pageOffset)
        var layerBlock = composer.J()
        val empty: o0_2 = s0.l_2.a
        if (layerInvalid || layerBlock == empty) {
            layerBlock = PageGraphicsLayer(fraction, pageOffset)
            composer.d0(layerBlock)
        }
        // The layer is applied first, on top of full size, then the rest of the padding chain,
        // ending with 28 at one edge for room below the content.
        val modifier: e1.q_2 = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.layout.a_2.i(
                n4.h_2.z(
                    androidx.compose.ui.graphics.a_2.a(fillMaxSize, layerBlock as g7.c_2),
                    n4.h_2.x(composer)
                ),
                16f, 6f
            ),
            0.0F, 0.0F, 0.0F, 28f, 7
        )
        // The column spaces its children 14 apart.
        val columnPolicy: a0.y_2 = a0.w_2.a(a0.i_2.g(14f), e1.b_2.m, composer, 6)
        val columnHash = composer.P
        val columnLocals: a1.h_2 = composer.m()
        val columnModifier: e1.q_2 = e1.a_2.c(modifier, composer)
        val nodeFactory: d2.g_2 = d2.h_2.b
        composer.Y()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.g0()
        }
        s0.d_2.Q(d2.h_2.f, columnPolicy, composer)
        s0.d_2.Q(d2.h_2.e, columnLocals, composer)
        val setHash: d2.f_2 = d2.h_2.g
        if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), columnHash)) {
            t.a_2.h(columnHash, composer, columnHash, setHash)
        }
        s0.d_2.Q(d2.h_2.d, columnModifier, composer)
        val state = actions
        // The section is chosen by the enum's declaration order, not by its position in `items`,
        // so reordering `SettingsTab` changes which section each tab shows.
        when (balanceScreen.ordinal) {
            0 -> {
                composer.U(1158573459)
                val enabledState: c2_2 = switchState
                // `switchState` must hold a `Boolean` because its value is cast here.
                val autoTopUpEnabled = enabledState.getValue() as Boolean
                val launcher = navigator
                val launcherChanged = composer.h(launcher)
                var onAutoTopUpToggle = composer.J()
                // The toggle callback is rebuilt only when `navigator` changes; `enabledState` is
                // captured but not checked.
                if (launcherChanged || onAutoTopUpToggle == empty) {
                    onAutoTopUpToggle = ActionLambda(11, launcher, enabledState)
                    composer.d0(onAutoTopUpToggle)
                }
                ProfileContent(
                    state, autoTopUpEnabled, onAutoTopUpToggle as g7.a_2, onAccountClick, onBalanceClick,
                    onAiClick, onAppearanceClick, onBack, onSupportClick, composer, 0
                )
                composer.p(false)
            }
            1 -> {
                composer.U(1158602603)
                BalanceContent(
                    state, pager.j() == SettingsTab.BALANCE.ordinal, onThemeChange, onLanguageChange,
                    onSaveClick, composer, 0
                )
                composer.p(false)
            }
            2 -> {
                composer.U(1158615341)
                NotificationsContent(state, onNotificationsChange, composer, 0)
                composer.p(false)
            }
            3 -> {
                composer.U(1158621225)
                PrivacyContent(state.settings.privacy, onPrivacyChange, composer, 0)
                composer.p(false)
            }
            4 -> {
                composer.U(1158628222)
                DataContent(state.settings.data, onDataChange, composer, 0)
                composer.p(false)
            }
            5 -> {
                composer.U(1158635814)
                val settings: SettingsDto = state.settings
                // Both the token and the model come from the same `SettingsDto` snapshot in
                // `actions`.
                ModelContent(settings.token, settings.model, onTokenChange, onModelChange, onReset, composer, 0)
                composer.p(false)
            }
            else -> {
                composer.U(1158573061)
                composer.p(false)
                // An ordinal above 5 lands here. It closes only its own group and returns `null`
                // before the shared column's closing call.
                p7.e_2.q()
                return null
            }
        }
        // This call closes the column opened before the `when`, and it is reached by every handled
        // tab.
        composer.p(true)
        return t6.w_2.a
    }
}
