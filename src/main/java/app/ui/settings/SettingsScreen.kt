/*
 * Draws the settings screen as one full-size column holding a header row, a spacer, a padded box
 * with the tab row, another spacer and a pager that takes the remaining height. The single pager
 * state `sliderState` drives all of them: it decides the header button's highlight, the selected
 * tab and the tab text progress, and `SettingsTabContent` renders each page with every callback
 * passed straight through. Each layout node is emitted with the same sequence: `composer.Y()`, a
 * branch on `composer.O`, then the measure-policy, locals, hash and modifier setters in that
 * order, and later a closing `composer.p(true)`. Callbacks and the tab list are built again only
 * when their inputs change.
 */
package app.ui.settings

import app.layout.l1_2
import app.layout.n1_2
import app.layout.o1_2

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement

import app.auth.LoginLambda
import app.chat.ActionLambda
import app.chat.AppUiState
import app.chat.ButtonContentLambda
import app.styles.AppColors
import app.styles.themeTypography
import app.ui.tabs.ChatMessageAction
import app.ui.tabs.SettingsTabRow

import b2.i0_2

import p0.f2
import p0.n2_2
import p0.q2_2

import s0.o0_2
import s0.t0_2

/**
 * Holds everything the screen needs; it does not keep its own state, since the page position lives
 * in `sliderState` and the per-page content state lives in `actions` and `theme`.
 */
class SettingsScreen(
    val sliderState: d0.e_2,
    val modes: a7.a_2,
    val viewModel: x7.d_2,
    val palette: AppColors,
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
    val theme: t0_2,
) : g7.f_2 {
    /**
     * Receives its arguments untyped and casts them, so `composerParam` must be an `s0.o_2` and
     * `changedParam` an `Int`; both branches return `t6.w_2.a`.
     */
    override fun b(column: Any?, composerParam: Any?, changedParam: Any?): Any? {
        val composer = composerParam as s0.o_2
        val changed = changedParam as Int
        // The body is skipped through `composer.O()` only when `changed` has bit 0x10 set and bit
        // 0x01 clear (for example 16 or 48) and `composer.A()` is true; a value such as 17 always
        // emits the screen.
        if ((changed and 0x11) == 16 && composer.A()) {
            composer.O()
        } else {
            // Outer column filling the screen
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
            val verticalArrangement: a0.c_2 = a0.i_2.c
            val horizontalAlignment: e1.g_2 = e1.b_2.m
            // The title column at `titlePolicy` reuses this same arrangement and alignment pair.
            val columnPolicy: a0.y_2 = a0.w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val columnHash = composer.P
            val columnLocals: a1.h_2 = composer.m()
            val columnModifier: e1.q_2 = e1.a_2.c(fillMaxSize, composer)
            val nodeFactory: d2.g_2 = d2.h_2.b
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            val setMeasurePolicy: d2.f_2 = d2.h_2.f
            s0.d_2.Q(setMeasurePolicy, columnPolicy, composer)
            val setLocals: d2.f_2 = d2.h_2.e
            s0.d_2.Q(setLocals, columnLocals, composer)
            val setHash: d2.f_2 = d2.h_2.g
            // The hash setter runs only when `composer.O` is true or the value read back differs
            // from `columnHash`, so an unchanged hash is not applied again; the row, title and box
            // nodes below repeat this check.
            if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), columnHash)) {
                t.a_2.h(columnHash, composer, columnHash, setHash)
            }
            val setModifier: d2.f_2 = d2.h_2.d
            s0.d_2.Q(setModifier, columnModifier, composer)

            // Header row with title, subtitle and the top-up button
            val headerModifier: e1.q_2 =
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.a, 20f, 0.0F, 2)
            val rowAlignment: e1.h_2 = e1.b_2.k
            // The header row's policy combines `a0.i_2.e` with `rowAlignment`, and its children
            // are the title column and the button.
            val rowPolicy: n1_2 = l1_2.b(a0.i_2.e, rowAlignment, composer, 54)
            val rowHash = composer.P
            val rowLocals: a1.h_2 = composer.m()
            val rowModifier: e1.q_2 = e1.a_2.c(headerModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            s0.d_2.Q(setMeasurePolicy, rowPolicy, composer)
            s0.d_2.Q(setLocals, rowLocals, composer)
            if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), rowHash)) {
                t.a_2.h(rowHash, composer, rowHash, setHash)
            }
            s0.d_2.Q(setModifier, rowModifier, composer)

            // The title column holds the title at size 24 with `titleWeight` and the subtitle at
            // 12.5, colored `textPrimary` and `textSecondary`.
            val titleModifier: e1.q_2 = o1_2.a()
            val titlePolicy: a0.y_2 = a0.w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val titleHash = composer.P
            val titleLocals: a1.h_2 = composer.m()
            val titleMaterialized: e1.q_2 = e1.a_2.c(titleModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            s0.d_2.Q(setMeasurePolicy, titlePolicy, composer)
            s0.d_2.Q(setLocals, titleLocals, composer)
            if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), titleHash)) {
                t.a_2.h(titleHash, composer, titleHash, setHash)
            }
            s0.d_2.Q(setModifier, titleMaterialized, composer)
            val typography: q2_2 = themeTypography
            val titleSize = n4.b_2.v(24)
            val titleWeight: r2.j_2 = r2.j_2.e
            val colors = palette
            n2_2.b(
                "Настройки", null, colors.textPrimary, titleSize, null, titleWeight, r2.o_2.c, 0L,
                null, null, 0L, 0, false, 0, 0, null, composer, 1772550, 0, 130962
            )
            n2_2.b(
                "Аккаунт, баланс, ИИ и внешний вид",
                null, colors.textSecondary, n4.b_2.u(12.5), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0,
                131058
            )
            // This call ends the title column that opened with the `composer.Y()` before
            // `titlePolicy`, so the button emitted next sits in the header row beside it.
            composer.p(true)

            val pagerState = sliderState
            val currentPage = pagerState.j()
            val tabs = modes
            // The button is highlighted by looking up the tab at the current page index. For
            // example, if page 1 holds `SettingsTab.BALANCE`, the button gets `accentBackground`
            // and a width-1 border built from `accent` and 0.55; any other tab gets `surface` with
            // `border`.
            val balanceSelected = tabs.get(currentPage) == SettingsTab.BALANCE
            val scope = viewModel
            // The click callback depends on both `viewModel` and `pagerState`, so a change to
            // either one discards the callback read back from the composer.
            val buttonInvalid = composer.h(scope) or composer.f(pagerState)
            var onButtonClick = composer.J()
            val empty: o0_2 = s0.l_2.a
            // A new `ActionLambda` is built and stored only if an input changed or the slot holds
            // the empty marker, which is the case on the first pass; otherwise the stored instance
            // is reused.
            if (buttonInvalid || onButtonClick == empty) {
                onButtonClick = ActionLambda(10, scope, pagerState)
                composer.d0(onButtonClick)
            }
            val state = actions
            f2.b(
                onButtonClick as g7.a_2, null, false, g0.e_2.a,
                if (balanceSelected) colors.accentBackground else colors.surface, 0L, 0.0F, 0.0F,
                n6.i_2.d(1f, if (balanceSelected) l1.v_2.b(0.55F, colors.accent) else colors.border),
                null,
                a1.e_2.b(592036078, ButtonContentLambda(colors, state), composer), composer, 0, 742
            )
            // Ends the header row, so the spacer and tab row that follow are stacked in the outer
            // column.
            composer.p(true)

            // Tab row
            val modifierCompanion: e1.n_2 = e1.n_2.a
            a0.b_2.b(androidx.compose.foundation.layout.d_2.d(modifierCompanion, 14f), composer)
            val tabRowModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.j(modifierCompanion, 16f, 0.0F, 2)
            val boxPolicy: i0_2 = a0.p_2.e(e1.b_2.a, false)
            val boxHash = composer.P
            val boxLocals: a1.h_2 = composer.m()
            val boxMaterialized: e1.q_2 = e1.a_2.c(tabRowModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            s0.d_2.Q(setMeasurePolicy, boxPolicy, composer)
            s0.d_2.Q(setLocals, boxLocals, composer)
            if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), boxHash)) {
                t.a_2.h(boxHash, composer, boxHash, setHash)
            }
            s0.d_2.Q(setModifier, boxMaterialized, composer)
            // The tab items are built again only when `modes` changes. Each `SettingsTab` becomes
            // a `ChatMessageAction` with its title and icon, in the same order, and an empty
            // `modes` gives an empty list.
            val tabsChanged = composer.f(tabs)
            var tabItems = composer.J()
            if (tabsChanged || tabItems == empty) {
                val list = ArrayList<ChatMessageAction>(u6.m_2.Q(tabs, 10))
                tabItems = list
                val iterator = d8.f_2(6, tabs)
                while (iterator.hasNext()) {
                    val tab = iterator.next() as SettingsTab
                    list.add(ChatMessageAction(tab, tab.title, tab.icon))
                }
                composer.d0(tabItems)
            }
            @Suppress("UNCHECKED_CAST")
            val tabList = tabItems as List<ChatMessageAction>
            val selectedTabIndex = pagerState.j()
            val page = pagerState.j().toFloat()
            // The tab row receives the fractional position: on page 2 with `pagerState.k()` at
            // 0.3, the value is 2.3, while `selectedTabIndex` stays 2.
            val selectedTabTextColorProgress: Float = pagerState.k() + page
            val tabInvalid = composer.h(scope) or composer.f(pagerState)
            var onTabSelected = composer.J()
            // The same rule applies here, so the tab-selection callback is rebuilt only when
            // `viewModel` or `pagerState` changes, or on the first pass.
            if (tabInvalid || onTabSelected == empty) {
                onTabSelected = LoginLambda(5, scope, pagerState)
                composer.d0(onTabSelected)
            }
            SettingsTabRow(tabList, selectedTabIndex, selectedTabTextColorProgress, onTabSelected as g7.c_2, null, composer, 0)
            composer.p(true)

            // Pager with one page per tab
            a0.b_2.b(androidx.compose.foundation.layout.d_2.d(modifierCompanion, 10f), composer)
            if (!(1.0F > 0.0)) {
                p7.e_2.o("invalid weight 1.0; must be greater than zero")
                return null
            }
            // The weight of 1.0 with fill set to true gives the pager all the height left below
            // the tab row. Pages come from `SettingsTabContent`, which receives the same `modes`
            // and `pagerState`, so page indices line up with tab indices; `theme` is passed
            // through to it as its `switchState`.
            v1.c_2.c(
                pagerState, LayoutWeightElement(1.0F, true).j(androidx.compose.foundation.layout.d_2.a), null,
                null, 0.0F, null, null, false, null, null,
                a1.e_2.b(
                    1286541403,
                    SettingsTabContent(
                        tabs, pagerState, state, navigator, onAccountClick, onBalanceClick, onAiClick,
                        onAppearanceClick, onBack, onSupportClick, onThemeChange, onLanguageChange, onSaveClick,
                        onNotificationsChange, onPrivacyChange, onDataChange, onTokenChange, onModelChange,
                        onReset, theme
                    ),
                    composer
                ),
                composer, 24576
            )
            // Ends the outer column opened at the start of the `else` branch.
            composer.p(true)
        }
        return t6.w_2.a
    }
}
