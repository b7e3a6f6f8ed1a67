/*
 * Renders the body of a two-button confirmation dialog for one of two account actions, chosen by
 * kind. Both branches build a 16f-padded column holding a title, an explanation and a row with a
 * cancel button followed by a confirm button. The cancel button gets a StateAction built over
 * dialogState, and the confirm button gets a CallbackStateAction combining onConfirm with
 * dialogState. Each action is created only when composer.J() yields the sentinel s0.l_2.a (or, for
 * confirm, when composer.f(onConfirm) returns true) and is then passed to composer.d0. The
 * branches differ only in texts, title size, the codes given to the action classes and the confirm
 * label content.
 */
package app.ui.settings

import app.layout.h1_2
import app.layout.l1_2
import app.layout.n1_2
import app.layout.o1_2

import app.auth.StateAction
import app.chat.CallbackStateAction
import app.chat.StateToggleAction

import p0.n2_2
import p0.x1_2

import s0.o0_2
import s0.t0_2

import i9.AppColors

/**
 * Content of the account confirmation dialogs. [kind] 0 asks to clear the local cache,
 * any other value asks to log out; [onConfirm] runs from the confirm button.
 */
class AccountActionsContent(
    colors: AppColors,
    onConfirm: g7.a_2,
    dialogState: t0_2,
    kind: Int,
) : g7.e_2 {
    /**
     * Any value other than 0 selects the logout dialog, so an unexpected code renders logout
     * rather than failing.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val colors: AppColors = colors

    /**
     * Never called directly here. It is wrapped in a CallbackStateAction together with dialogState
     * and code 7 or 8, and that wrapper is what the confirm button receives.
     */
    @JvmField
    val onConfirm: g7.a_2 = onConfirm

    /**
     * Shared by both buttons: the cancel StateAction and the confirm CallbackStateAction each
     * receive this same object.
     */
    @JvmField
    val dialogState: t0_2 = dialogState

    /**
     * Casts the composer and the changed flags inside each branch. Both branches return the value
     * read from t6.w_2.a.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val dialogKind = kind
        val unit = t6.w_2.a
        // Sentinel compared by identity (===) with the result of composer.J() to decide whether a
        // new action object must be built.
        val empty: o0_2 = s0.l_2.a
        val emptyModifier = e1.n_2.a
        val state = dialogState
        val confirm = this.onConfirm
        val palette = colors
        return when (dialogKind) {
            0 -> {
                val composer = composerArg as s0.o_2
                // With changed = 2, 2 and 3 is 2, so the dialog body is skipped through
                // composer.O() only if composer.A() also returns true. Values such as 1 or 3
                // always redraw it.
                if (((changed as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // The outer column has 16f padding and a 10f gap between its children: the
                    // title, the explanation and then the button row.
                    val columnModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.h(emptyModifier, 16f)
                    val columnPolicy: a0.y_2 = a0.w_2.a(a0.i_2.g(10f), e1.b_2.m, composer, 6)
                    val columnKey = composer.P
                    val columnLocals: a1.h_2 = composer.m()
                    val columnMaterialized: e1.q_2 = e1.a_2.c(columnModifier, composer)
                    val nodeFactory: d2.g_2 = d2.h_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy: d2.f_2 = d2.h_2.f
                    s0.d_2.Q(setMeasurePolicy, columnPolicy, composer)
                    val setLocalMap: d2.f_2 = d2.h_2.e
                    s0.d_2.Q(setLocalMap, columnLocals, composer)
                    val setCompoundKey: d2.f_2 = d2.h_2.g
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), columnKey)) {
                        t.a_2.h(columnKey, composer, columnKey, setCompoundKey)
                    }
                    val setModifier: d2.f_2 = d2.h_2.d
                    s0.d_2.Q(setModifier, columnMaterialized, composer)
                    n2_2.b(
                        "Очистить кэш на устройстве?",
                        null, palette.textPrimary, n4.b_2.u(13.5), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 199686, 0, 131026,
                    )
                    n2_2.b(
                        "Локальные копии чатов будут удалены. История и баланс останутся в вашем аккаунте chatservice.example.",
                        null, palette.textSecondary, n4.b_2.v(12), null, null, null, 0L, null, null, n4.b_2.v(17), 0, false, 0,
                        0, null, composer, 3078, 6, 130034,
                    )
                    // The button row, with an 8f gap, is nested inside the still-open column. It
                    // reuses nodeFactory and the setters and closes before the column does.
                    val rowPolicy: n1_2 = l1_2.b(a0.i_2.g(8f), e1.b_2.j, composer, 6)
                    val rowKey = composer.P
                    val rowLocals: a1.h_2 = composer.m()
                    val rowMaterialized: e1.q_2 = e1.a_2.c(emptyModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(setMeasurePolicy, rowPolicy, composer)
                    s0.d_2.Q(setLocalMap, rowLocals, composer)
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), rowKey)) {
                        t.a_2.h(rowKey, composer, rowKey, setCompoundKey)
                    }
                    s0.d_2.Q(setModifier, rowMaterialized, composer)
                    val cornerRadius = 12f
                    val cancelShape: g0.d_2 = g0.e_2.a(cornerRadius)
                    val cancelBorder: v.n_2 = n6.i_2.d(1f, palette.border)
                    val cancelModifier: e1.q_2 = o1_2.a()
                    // The cancel action is built only when composer.J() returns the sentinel, and
                    // is then passed to composer.d0. Unlike the confirm action, no composer.f
                    // check is made first.
                    var dismissAction = composer.J()
                    if (dismissAction === empty) {
                        // Code 15 is passed to StateAction here, and the logout branch passes 18
                        // with the same state.
                        dismissAction = StateAction(state, 15)
                        composer.d0(dismissAction)
                    }
                    // The cancel button uses the shared 12f corner value and a 1f palette.border
                    // outline. Its label comes from StateToggleAction(palette, 1) wrapped by
                    // a1.e_2.b.
                    x1_2.e(
                        dismissAction as g7.a_2, cancelModifier, false, cancelShape, null, cancelBorder, null,
                        a1.e_2.b(-178032724, StateToggleAction(palette, 1), composer),
                        composer, 805306374, 436,
                    )
                    val confirmShape: g0.d_2 = g0.e_2.a(cornerRadius)
                    val contentPadding: h1_2 = p0.o_2.a
                    // The confirm colors pass palette.actionButton and l1.v_2.c to p0.o_2.a, with
                    // the two remaining color slots set to 0L.
                    val confirmColors: p0.n_2 = p0.o_2.a(palette.actionButton, l1.v_2.c, 0L, 0L, composer, 12)
                    val confirmModifier: e1.q_2 = o1_2.a()
                    // composer.f(confirm) is evaluated before composer.J(). Either a true result
                    // or the sentinel makes a fresh CallbackStateAction, so a replaced onConfirm
                    // reaches the button.
                    val confirmChanged = composer.f(confirm)
                    var confirmAction = composer.J()
                    if (confirmChanged || confirmAction === empty) {
                        confirmAction = CallbackStateAction(confirm, state, 7)
                        composer.d0(confirmAction)
                    }
                    // The label is the fixed SettingsComposables.clearCacheConfirmContent, while
                    // the logout branch passes logoutConfirmContent in the same position.
                    x1_2.b(
                        confirmAction as g7.a_2, confirmModifier, false, confirmShape, confirmColors, null, null, null,
                        SettingsComposables.clearCacheConfirmContent, composer, 805306368, 484,
                    )
                    // Two closes in order: the first ends the button row and the second ends the
                    // padded column.
                    composer.p(true)
                    composer.p(true)
                }
                unit
            }
            else -> {
                val composer = composerArg as s0.o_2
                // Same skip test as the cache branch: the body is skipped only when changed and 3
                // equals 2 and composer.A() returns true.
                if (((changed as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    val columnModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.h(emptyModifier, 16f)
                    val columnPolicy: a0.y_2 = a0.w_2.a(a0.i_2.g(10f), e1.b_2.m, composer, 6)
                    val columnKey = composer.P
                    val columnLocals: a1.h_2 = composer.m()
                    val columnMaterialized: e1.q_2 = e1.a_2.c(columnModifier, composer)
                    val nodeFactory: d2.g_2 = d2.h_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy: d2.f_2 = d2.h_2.f
                    s0.d_2.Q(setMeasurePolicy, columnPolicy, composer)
                    val setLocalMap: d2.f_2 = d2.h_2.e
                    s0.d_2.Q(setLocalMap, columnLocals, composer)
                    val setCompoundKey: d2.f_2 = d2.h_2.g
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), columnKey)) {
                        t.a_2.h(columnKey, composer, columnKey, setCompoundKey)
                    }
                    val setModifier: d2.f_2 = d2.h_2.d
                    s0.d_2.Q(setModifier, columnMaterialized, composer)
                    // The logout title uses v(14), whereas the cache title uses u(13.5). All other
                    // layout values match branch 0, so a layout change must be made in both
                    // branches to keep the dialogs alike.
                    n2_2.b(
                        "Выйти из аккаунта?",
                        null, palette.textPrimary, n4.b_2.v(14), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 199686, 0, 131026,
                    )
                    n2_2.b(
                        "Текущая сессия будет завершена. Ваши чаты, баланс и настройки останутся в аккаунте chatservice.example.",
                        null, palette.textSecondary, n4.b_2.v(12), null, null, null, 0L, null, null, n4.b_2.v(17), 0, false, 0,
                        0, null, composer, 3078, 6, 130034,
                    )
                    // This row has the same 8f gap and nesting as in the cache branch, and it also
                    // closes before the column does.
                    val rowPolicy: n1_2 = l1_2.b(a0.i_2.g(8f), e1.b_2.j, composer, 6)
                    val rowKey = composer.P
                    val rowLocals: a1.h_2 = composer.m()
                    val rowMaterialized: e1.q_2 = e1.a_2.c(emptyModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(setMeasurePolicy, rowPolicy, composer)
                    s0.d_2.Q(setLocalMap, rowLocals, composer)
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), rowKey)) {
                        t.a_2.h(rowKey, composer, rowKey, setCompoundKey)
                    }
                    s0.d_2.Q(setModifier, rowMaterialized, composer)
                    val cornerRadius = 12f
                    val cancelShape: g0.d_2 = g0.e_2.a(cornerRadius)
                    val cancelBorder: v.n_2 = n6.i_2.d(1f, palette.border)
                    val cancelModifier: e1.q_2 = o1_2.a()
                    var dismissAction = composer.J()
                    if (dismissAction === empty) {
                        // Code 18 here, versus 15 in the cache branch, is the only difference
                        // between the two cancel actions.
                        dismissAction = StateAction(state, 18)
                        composer.d0(dismissAction)
                    }
                    x1_2.e(
                        dismissAction as g7.a_2, cancelModifier, false, cancelShape, null, cancelBorder, null,
                        a1.e_2.b(-107156881, StateToggleAction(palette, 3), composer),
                        composer, 805306374, 436,
                    )
                    val confirmShape: g0.d_2 = g0.e_2.a(cornerRadius)
                    val contentPadding: h1_2 = p0.o_2.a
                    val confirmColors: p0.n_2 = p0.o_2.a(palette.actionButton, l1.v_2.c, 0L, 0L, composer, 12)
                    val confirmModifier: e1.q_2 = o1_2.a()
                    // As in the cache branch, a true result from composer.f(confirm) forces a new
                    // wrapper even when a stored one exists.
                    val confirmChanged = composer.f(confirm)
                    var confirmAction = composer.J()
                    if (confirmChanged || confirmAction === empty) {
                        // Code 8 here, versus 7 for the cache dialog. The onConfirm and
                        // dialogState objects are passed in the same way in both branches.
                        confirmAction = CallbackStateAction(confirm, state, 8)
                        composer.d0(confirmAction)
                    }
                    // The logout confirm label content sits in the same slot that the cache branch
                    // fills with clearCacheConfirmContent.
                    x1_2.b(
                        confirmAction as g7.a_2, confirmModifier, false, confirmShape, confirmColors, null, null, null,
                        SettingsComposables.logoutConfirmContent, composer, 805306368, 484,
                    )
                    // Closes the row and then the column, mirroring the cache branch so both
                    // dialogs end with the same nesting.
                    composer.p(true)
                    composer.p(true)
                }
                unit
            }
        }
    }
}
