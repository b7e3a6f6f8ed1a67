/*
 * Draws one of three settings-row bodies from a single invoke(composer, changed) entry point,
 * chosen by kind and fed by the untyped payload. The payload's real type depends on kind: an icon
 * for 0, a g7.c_2 switch callback for 1, and a PaymentProvidersMap for any other value. The two
 * constructors decide which pairing is built, and the switch constructor always sets kind to 1.
 * Each branch follows the same sequence: test the changed bits, read the policy, locals and
 * materialized modifier, open a node with composer.Y(), call the four setters, emit the children
 * and close every node it opened with composer.p(true).
 */
package app.ui.settings

import app.layout.l1_2
import app.layout.n1_2
import app.layout.o1_2

import b2.i0_2

import l1.l0_2

import p0.f2
import p0.g2_2
import p0.n2_2
import p0.x0_2

import ru.talbenex.app.data.model.PaymentProvidersMap

import s0.d2_2

import app.auth.SelectionIconContent
import app.chat.ComposeLambda1
import app.content.AppComponents
import app.content.ButtonVariant
import i9.AppColors

/**
 * Composable content of settings rows. [kind] picks the content: 0 draws a tinted icon box,
 * 1 the haptic feedback row with a switch, any other value the payment provider row.
 */
class SettingsSectionContent : g7.e_2 {
    /**
     * Read once per invoke. Only 0 and 1 select fixed rows; every other value, including
     * negatives, falls through to the payment provider row.
     */
    @JvmField
    val kind: Int

    /**
     * Every color used by the three rows comes from here: the icon tint, tile backgrounds and
     * borders, text colors and the checked switch track.
     */
    @JvmField
    val colors: AppColors

    /**
     * Its meaning depends on kind: the icon tint for 0, the switch's checked value for 1, and the
     * tile fill, border, icon flag and badge for the provider row.
     */
    @JvmField
    val selected: Boolean

    /**
     * Cast without a check inside invoke to the type that kind expects. A mismatched pair, such as
     * kind 0 with a PaymentProvidersMap, throws ClassCastException when the content is invoked,
     * not when it is constructed.
     */
    @JvmField
    val payload: Any?

    constructor(colors: AppColors, selected: Boolean, onCheckedChange: g7.c_2) {
        // The switch constructor pins kind to 1 and stores the callback as payload, so branch 1's
        // cast to g7.c_2 holds for every object built this way.
        kind = 1
        this.colors = colors
        this.selected = selected
        this.payload = onCheckedChange
    }

    /**
     * General constructor with no check on the pairing. The caller must supply a payload whose
     * type matches the branch that kind selects.
     */
    constructor(selected: Boolean, colors: AppColors, payload: Any?, kind: Int) {
        this.kind = kind
        this.selected = selected
        this.colors = colors
        this.payload = payload
    }

    /**
     * Both arguments arrive as Any? and are cast inside each branch. Every branch returns the
     * value read from t6.w_2.a, whatever it drew.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val rowKind = kind
        val isSelected = selected
        val unit = t6.w_2.a
        val emptyModifier = e1.n_2.a
        val data = payload
        val palette = colors
        return when (rowKind) {
            0 -> {
                val icon = data as r1.f_2
                val composer = composerArg as s0.o_2
                // Only the low two bits of changed are tested. With changed = 6, 6 and 3 is 2, so
                // if composer.A() also returns true the branch calls composer.O() and emits
                // nothing. Values such as 3 or 0 always draw the content.
                if (((changed as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // The policy, the locals from composer.m() and the materialized modifier are
                    // all read before composer.Y(), because the setter calls after it consume
                    // exactly these values.
                    val measurePolicy: i0_2 = a0.p_2.e(e1.b_2.e, false)
                    val compoundKey = composer.P
                    val localMap: a1.h_2 = composer.m()
                    val materialized: e1.q_2 = e1.a_2.c(emptyModifier, composer)
                    val nodeFactory: d2.g_2 = d2.h_2.b
                    composer.Y()
                    // The composer.O flag decides how the node is entered: when it is set,
                    // composer.l(nodeFactory) runs, otherwise composer.g0() runs.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    // The setters always run in the same order: measure policy, locals, compound
                    // key, then modifier. The other two branches keep this order for each node
                    // they open.
                    s0.d_2.Q(d2.h_2.f, measurePolicy, composer)
                    s0.d_2.Q(d2.h_2.e, localMap, composer)
                    val setCompoundKey: d2.f_2 = d2.h_2.g
                    // The key setter runs only while composer.O is set or when composer.J() no
                    // longer equals compoundKey. An unchanged key skips the call to t.a_2.h.
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), compoundKey)) {
                        t.a_2.h(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    s0.d_2.Q(d2.h_2.d, materialized, composer)
                    // Selection affects only the tint here: accent when selected, textSecondary
                    // otherwise. The icon's modifier is built from 17f through d_2.j.
                    val tint = if (isSelected) palette.accent else palette.textSecondary
                    x0_2.b(icon, null, androidx.compose.foundation.layout.d_2.j(emptyModifier, 17f), tint, composer, 432, 0)
                    // Pairs with the single composer.Y() of this branch.
                    composer.p(true)
                }
                unit
            }
            1 -> {
                val onCheckedChange = data as g7.c_2
                val composer = composerArg as s0.o_2
                if (((changed as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // The row modifier starts from d_2.a and applies a_2.i with 16f and 13f. The
                    // provider row uses 14f and 12f through the same call.
                    val rowModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.d_2.a,
                        16f,
                        13f,
                    )
                    val centerVertically: e1.h_2 = e1.b_2.k
                    val rowPolicy: n1_2 = l1_2.b(a0.i_2.a, centerVertically, composer, 48)
                    val rowKey = composer.P
                    val rowLocals: a1.h_2 = composer.m()
                    val rowMaterialized: e1.q_2 = e1.a_2.c(rowModifier, composer)
                    val nodeFactory: d2.g_2 = d2.h_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy: d2.f_2 = d2.h_2.f
                    s0.d_2.Q(setMeasurePolicy, rowPolicy, composer)
                    val setLocalMap: d2.f_2 = d2.h_2.e
                    s0.d_2.Q(setLocalMap, rowLocals, composer)
                    val setCompoundKey: d2.f_2 = d2.h_2.g
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), rowKey)) {
                        t.a_2.h(rowKey, composer, rowKey, setCompoundKey)
                    }
                    val setModifier: d2.f_2 = d2.h_2.d
                    s0.d_2.Q(setModifier, rowMaterialized, composer)
                    // The leading tile combines a corner value of 11f, a palette.surface fill and
                    // a 1f border in palette.border. Its content is ComposeLambda1 with palette
                    // and 23, wrapped by a1.e_2.b.
                    val iconShape: g0.d_2 = g0.e_2.a(11f)
                    val iconBackground = palette.surface
                    val iconBorder: v.n_2 = n6.i_2.d(1f, palette.border)
                    f2.a(
                        androidx.compose.foundation.layout.d_2.j(emptyModifier, 38f), iconShape, iconBackground, 0.0f, 0.0f, iconBorder,
                        a1.e_2.b(1863375361, ComposeLambda1(palette, 23), composer), composer, 12582918, 56,
                    )
                    // An element from a0.b_2.b with a 12f d_2.n modifier sits between the tile and
                    // the text column. The provider row gets its gap from the row policy instead.
                    a0.b_2.b(androidx.compose.foundation.layout.d_2.n(emptyModifier, 12f), composer)
                    // The text column reuses nodeFactory and the setter functions taken for the
                    // row. It opens as a second node nested inside the still-open row.
                    val textModifier: e1.q_2 = o1_2.a()
                    val columnPolicy: a0.y_2 = a0.w_2.a(a0.i_2.c, e1.b_2.m, composer, 0)
                    val columnKey = composer.P
                    val columnLocals: a1.h_2 = composer.m()
                    val columnMaterialized: e1.q_2 = e1.a_2.c(textModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(setMeasurePolicy, columnPolicy, composer)
                    s0.d_2.Q(setLocalMap, columnLocals, composer)
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), columnKey)) {
                        t.a_2.h(columnKey, composer, columnKey, setCompoundKey)
                    }
                    s0.d_2.Q(setModifier, columnMaterialized, composer)
                    // The title uses textPrimary at u(14.5) with r2.j_2.f. The subtitle below uses
                    // textSecondary at v(12) with no weight argument.
                    n2_2.b(
                        "Вибрация (Haptic)", null, palette.textPrimary, n4.b_2.u(14.5),
                        null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026,
                    )
                    n2_2.b(
                        "Отклик при нажатиях и завершении ответа",
                        null, palette.textSecondary, n4.b_2.v(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3078, 0, 131058,
                    )
                    // Ends only the text column. The row stays open, so the switch emitted below
                    // becomes its next child after the text.
                    composer.p(true)
                    // Switch colors: checked, unchecked, then the disabled variants composited over the surface.
                    val checkedThumb = l1.v_2.c
                    val checkedTrack = palette.accent
                    val uncheckedTrack = palette.surface
                    val transparentBorder = l1.v_2.f
                    val switchTokenSize = r0.t_2.a
                    val checkedIcon = p0.a0_2.c(11, composer)
                    val uncheckedThumb = p0.a0_2.c(24, composer)
                    val uncheckedBorder = p0.a0_2.c(24, composer)
                    val uncheckedIcon = p0.a0_2.c(39, composer)
                    val opaqueSurfaceToken = l1.v_2.b(1.0f, p0.a0_2.c(35, composer))
                    val colorSchemeLocal: d2_2 = p0.a0_2.a
                    // Each disabled color is a token from p0.a0_2.c at alpha 1.0, 0.12 or 0.38,
                    // combined by l0_2.m with field p of the value read through colorSchemeLocal.
                    // A different value in that local changes all seven disabled colors together.
                    val disabledCheckedThumb = l0_2.m(opaqueSurfaceToken, (composer.k(colorSchemeLocal) as p0.y_2).p)
                    val disabledCheckedTrack = l0_2.m(l1.v_2.b(0.12f, p0.a0_2.c(18, composer)), (composer.k(colorSchemeLocal) as p0.y_2).p)
                    val disabledCheckedIcon = l0_2.m(l1.v_2.b(0.38f, p0.a0_2.c(18, composer)), (composer.k(colorSchemeLocal) as p0.y_2).p)
                    val disabledUncheckedThumb = l0_2.m(l1.v_2.b(0.38f, p0.a0_2.c(18, composer)), (composer.k(colorSchemeLocal) as p0.y_2).p)
                    val disabledUncheckedTrack = l0_2.m(l1.v_2.b(0.12f, p0.a0_2.c(39, composer)), (composer.k(colorSchemeLocal) as p0.y_2).p)
                    val disabledUncheckedBorder = l0_2.m(l1.v_2.b(0.12f, p0.a0_2.c(18, composer)), (composer.k(colorSchemeLocal) as p0.y_2).p)
                    val disabledUncheckedIcon = l0_2.m(l1.v_2.b(0.38f, p0.a0_2.c(39, composer)), (composer.k(colorSchemeLocal) as p0.y_2).p)
                    // g2_2 takes sixteen colors in a fixed positional order, so swapping two
                    // arguments silently swaps two switch states. transparentBorder fills both the
                    // checked and the disabled-checked border slots.
                    val switchColors = g2_2(
                        checkedThumb, checkedTrack, transparentBorder, checkedIcon, uncheckedThumb, uncheckedTrack,
                        uncheckedBorder, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, transparentBorder,
                        disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder,
                        disabledUncheckedIcon,
                    )
                    // The switch shows the selected field and hands toggles straight to the
                    // payload callback. Because selected is a val, the switch reflects a toggle
                    // only when the caller builds new content with the new value.
                    androidx.compose.material3.a_2.a(selected, onCheckedChange, null, false, switchColors, composer, 0)
                    // Closes the row that was opened at the top of this branch.
                    composer.p(true)
                }
                unit
            }
            else -> {
                // Only the maxAmount of one provider entry is read from the map. Nothing else in
                // the map affects this row.
                val map = data as PaymentProvidersMap
                val composer = composerArg as s0.o_2
                if (((changed as Int) and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    val spacing = 12f
                    // spacing (12f) serves twice: as the second padding value here and as the gap
                    // between row children through a0.i_2.g. Changing it moves both.
                    val rowModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.i(emptyModifier, 14f, spacing)
                    val centerVertically: e1.h_2 = e1.b_2.k
                    val rowPolicy: n1_2 = l1_2.b(a0.i_2.g(spacing), centerVertically, composer, 54)
                    val rowKey = composer.P
                    val rowLocals: a1.h_2 = composer.m()
                    val rowMaterialized: e1.q_2 = e1.a_2.c(rowModifier, composer)
                    val nodeFactory: d2.g_2 = d2.h_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy: d2.f_2 = d2.h_2.f
                    s0.d_2.Q(setMeasurePolicy, rowPolicy, composer)
                    val setLocalMap: d2.f_2 = d2.h_2.e
                    s0.d_2.Q(setLocalMap, rowLocals, composer)
                    val setCompoundKey: d2.f_2 = d2.h_2.g
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), rowKey)) {
                        t.a_2.h(rowKey, composer, rowKey, setCompoundKey)
                    }
                    val setModifier: d2.f_2 = d2.h_2.d
                    s0.d_2.Q(setModifier, rowMaterialized, composer)
                    val iconShape: g0.d_2 = g0.e_2.a(10f)
                    // The selected flag drives five things together: the tile fill (accentSurface
                    // or surface), the border (accent at 0.45 alpha or plain border), the
                    // SelectionIconContent flag, and the badge text and variant below.
                    val iconBackground = if (isSelected) palette.accentSurface else palette.surface
                    val borderWidth = 1f
                    val borderColor = if (isSelected) l1.v_2.b(0.45f, palette.accent) else palette.border
                    val iconBorder: v.n_2 = n6.i_2.d(borderWidth, borderColor)
                    f2.a(
                        androidx.compose.foundation.layout.d_2.j(emptyModifier, 34f), iconShape, iconBackground, 0.0f, 0.0f, iconBorder,
                        a1.e_2.b(-193711690, SelectionIconContent(5, palette, isSelected), composer), composer, 12582918, 56,
                    )
                    val textModifier: e1.q_2 = o1_2.a()
                    val columnPolicy: a0.y_2 = a0.w_2.a(a0.i_2.c, e1.b_2.m, composer, 0)
                    val columnKey = composer.P
                    val columnLocals: a1.h_2 = composer.m()
                    val columnMaterialized: e1.q_2 = e1.a_2.c(textModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(setMeasurePolicy, columnPolicy, composer)
                    s0.d_2.Q(setLocalMap, columnLocals, composer)
                    if (composer.O || !kotlin.jvm.internal.l_2.a(composer.J(), columnKey)) {
                        t.a_2.h(columnKey, composer, columnKey, setCompoundKey)
                    }
                    s0.d_2.Q(setModifier, columnMaterialized, composer)
                    n2_2.b(
                        "ЮKassa", null, palette.textPrimary, n4.b_2.v(14), null, r2.j_2.f, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 199686, 0, 131026,
                    )
                    // The subtitle is built by v4.b0_2.i from maxAmount, a fixed prefix and a
                    // ruble suffix, so the limit shown always follows the current map passed in.
                    n2_2.b(
                        v4.b0_2.i(
                            map.yooKassa.maxAmount,
                            "Банковские карты, СБП и ЮMoney · до ",
                            " ₽",
                        ), null, palette.textSecondary, n4.b_2.u(11.5), null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 3072, 0, 131058,
                    )
                    // Ends the text column. The badge that follows is therefore a sibling of the
                    // column inside the row, not part of the text.
                    composer.p(true)
                    // The label and the variant switch together on isSelected: ACCENT goes with
                    // the selected label and DEFAULT with the available one.
                    AppComponents.statusBadge(
                        if (isSelected) "Выбрано" else "Доступно",
                        if (isSelected) ButtonVariant.ACCENT else ButtonVariant.DEFAULT, null, composer, 0, 4,
                    )
                    // Closes the row, the last node still open in this branch.
                    composer.p(true)
                }
                unit
            }
        }
    }
}
