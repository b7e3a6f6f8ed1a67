/*
 * One class serves four composable slots of the chat search area, chosen by index. The slots are a
 * confirm button, a dismiss button, the search field row, and a copy icon. All four share the
 * single state passed in. The search row reads its value as a String and the copy icon reads it as
 * a Boolean, so index must match what that state holds. Button and field callbacks are StateAction
 * or StateUpdater objects bound to that state with a number, and they are kept through the
 * composer.
 */
package app.chat

import androidx.compose.foundation.layout.FillElement
import app.common.StateAction
import app.styles.AppColors
import p0.n2_2

class ChatSearchContent(
  val colors: AppColors,
  val state: s0.t0_2,
  val index: Int,
) : g7.e_2 {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val modifierCompanion = e1.n_2.a
    val empty = s0.l_2.a
    val unit = t6.w_2.a
    when (index) {
      0 -> {
        val composer = p1 as s0.o_2
        // Same flags check as the other slots: when the low two bits equal 2 and composer.A() is
        // true, only composer.O() runs.
        if (((p2 as Int) and 3) == 2 && composer.A()) {
          composer.O()
        } else {
          // The callback is built only when composer.J() returns the sentinel s0.l_2.a, and it is
          // then stored with composer.d0. Any other value from J is used as the callback.
          var onClick = composer.J()
          if (onClick === empty) {
            // The number passed with state is what distinguishes the actions: 4 here, 6 for
            // dismiss and 7 for the clear icon.
            onClick = StateAction(state, 4)
            composer.d0(onClick)
          }
          p0.x1_2.f(
            onClick as g7.a_2, null, false, null, p0.o_2.c(colors.text, composer), null,
            ChatButtonLabels.confirmLabel, composer, 805306374,
          )
        }
        return unit
      }
      1 -> {
        val composer = p1 as s0.o_2
        if (((p2 as Int) and 3) == 2 && composer.A()) {
          composer.O()
        } else {
          var onClick = composer.J()
          if (onClick === empty) {
            onClick = StateAction(state, 6)
            composer.d0(onClick)
          }
          p0.x1_2.f(
            onClick as g7.a_2, null, false, null, p0.o_2.c(colors.text, composer), null,
            ChatButtonLabels.dismissLabel, composer, 805306374,
          )
        }
        return unit
      }
      2 -> {
        val composer = p1 as s0.o_2
        if (((p2 as Int) and 3) == 2 && composer.A()) {
          composer.O()
        } else {
          // Search row: icon, spacer, text field box, optional clear button
          val rowModifier: e1.q_2 = androidx.compose.foundation.layout.a_2.j(
            androidx.compose.foundation.layout.d_2.c, 14f, 0f, 2,
          )
          // The row and the nested box open their nodes in the same order: Y(), then
          // l(nodeFactory) when composer.O is true or g0() otherwise. Next come the measure
          // policy, locals, key hash and modifier, and p(true) closes each node. The setters
          // fetched below are reused for the box.
          val verticalAlignment: e1.h_2 = e1.b_2.k
          val rowMeasurePolicy: a0.n1_2 = a0.l1_2.b(a0.i_2.a, verticalAlignment, composer, 48)
          val rowKeyHash = composer.P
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
          s0.d_2.Q(setMeasurePolicy, rowMeasurePolicy, composer)
          val setLocals: d2.f_2 = d2.h_2.e
          s0.d_2.Q(setLocals, rowLocals, composer)
          val setCompositeKeyHash: d2.f_2 = d2.h_2.g
          // Written only for a new node, or when the value from composer.J() differs from
          // rowKeyHash.
          if (composer.O || composer.J() != rowKeyHash) {
            t.a_2.h(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
          }
          val setModifier: d2.f_2 = d2.h_2.d
          s0.d_2.Q(setModifier, rowMaterialized, composer)
          // The icon is built once. While w4.s_2.g is null, the 24 by 24 vector is assembled from
          // this path and stored there. Later calls take the stored icon directly.
          var searchIcon: r1.f_2? = w4.s_2.g
          if (searchIcon == null) {
            val builder = r1.e_2("Rounded.Search", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val fill = l1.t0_2(l1.v_2.b)
            val path = a5.r_2(2)
            path.m(15.5f, 14.0f)
            path.j(-0.79f)
            path.l(-0.28f, -0.27f)
            path.h(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f)
            path.h(-0.47f, -2.78f, -2.79f, -5.0f, -5.59f, -5.34f)
            path.h(-4.23f, -0.52f, -7.79f, 3.04f, -7.27f, 7.27f)
            path.h(0.34f, 2.8f, 2.56f, 5.12f, 5.34f, 5.59f)
            path.h(2.03f, 0.34f, 3.94f, -0.28f, 5.34f, -1.48f)
            path.l(0.27f, 0.28f)
            path.t(0.79f)
            path.l(4.25f, 4.25f)
            path.h(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f)
            path.h(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f)
            path.k(15.5f, 14.0f)
            path.f()
            path.m(9.5f, 14.0f)
            path.g(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
            path.n(7.01f, 5.0f, 9.5f, 5.0f)
            path.n(14.0f, 7.01f, 14.0f, 9.5f)
            path.n(11.99f, 14.0f, 9.5f, 14.0f)
            path.f()
            // The finished path and its solid fill become the builder's only path, and b() turns
            // the builder into the icon.
            r1.e_2.a(builder, path.a, 0, fill)
            searchIcon = builder.b()
            w4.s_2.g = searchIcon
          }
          p0.x0_2.b(
            searchIcon, null, androidx.compose.foundation.layout.d_2.j(modifierCompanion, 18f), colors.text,
            composer, 432, 0,
          )
          // The 8f gap separates the icon from the box that holds the placeholder and the field.
          a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifierCompanion, 8f), composer)
          val boxModifier: e1.q_2 = a0.o1_2.a()
          val boxMeasurePolicy: b2.i0_2 = a0.p_2.e(e1.b_2.a, false)
          val boxKeyHash = composer.P
          val boxLocals: a1.h_2 = composer.m()
          val boxMaterialized: e1.q_2 = e1.a_2.c(boxModifier, composer)
          composer.Y()
          if (composer.O) {
            composer.l(nodeFactory)
          } else {
            composer.g0()
          }
          s0.d_2.Q(setMeasurePolicy, boxMeasurePolicy, composer)
          s0.d_2.Q(setLocals, boxLocals, composer)
          if (composer.O || composer.J() != boxKeyHash) {
            t.a_2.h(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
          }
          s0.d_2.Q(setModifier, boxMaterialized, composer)
          // Placeholder shown while the query is empty
          if ((state.value as String).length == 0) {
            // Each branch opens and closes a group under its own key, so both outcomes leave the
            // composer balanced.
            composer.U(-910305429)
            n2_2.b(
              "Поиск по чатам", null, colors.text, n4.b_2.v(14), null, null, null, 0L, null, null, 0L, 0, false,
              0, 0, null, composer, 3078, 0, 131058,
            )
            composer.p(false)
          } else {
            composer.U(-909995026)
            composer.p(false)
          }
          // The field's value is always read back from state.value, and edits go to
          // StateUpdater(state, 1).
          val query = state.value as String
          val textStyle = m2.k0_2(colors.inputText, n4.b_2.v(14), null, null, 0L, 0, 0L, 16777212)
          val cursorBrush = l1.t0_2(colors.accent)
          val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
          var onValueChange = composer.J()
          if (onValueChange === empty) {
            onValueChange = StateUpdater(state, 1)
            composer.d0(onValueChange)
          }
          h0.k.a(
            query, onValueChange as g7.c_2, fillMaxWidth, false, textStyle, null, null, true, 0, 0, null, null,
            null, cursorBrush, null, composer, 100663728, 0, 48856,
          )
          // Closes the box. The clear icon that follows is a child of the row.
          composer.p(true)
          // The clear icon is emitted only for a non-empty query, and clicks reach onClear through
          // the modifier from androidx.compose.foundation.a_2.e. For example, "abc" shows it,
          // while "" shows the placeholder instead.
          if ((state.value as String).length > 0) {
            composer.U(1305376223)
            val clearIcon: r1.f_2 = i7.a_2.n()
            val clearModifier: e1.q_2 = androidx.compose.foundation.layout.d_2.j(modifierCompanion, 16f)
            var onClear = composer.J()
            if (onClear === empty) {
              onClear = StateAction(state, 7)
              composer.d0(onClear)
            }
            p0.x0_2.b(
              clearIcon, "Очистить поиск",
              androidx.compose.foundation.a_2.e(clearModifier, false, null, onClear as g7.a_2, 7), colors.text,
              composer, 48, 0,
            )
            composer.p(false)
          } else {
            composer.U(1305829908)
            composer.p(false)
          }
          // Closes the row node opened at the top of this branch.
          composer.p(true)
        }
        return unit
      }
      else -> {
        val composer = p1 as s0.o_2
        if (((p2 as Int) and 3) == 2 && composer.A()) {
          composer.O()
        } else {
          // True switches to the a.a_2.q() icon with the success colour. False uses r8.l_2.Z()
          // with the text colour, and the label stays the same either way.
          val icon: r1.f_2 = if (state.value as Boolean) a.a_2.q() else r8.l_2.Z()
          val tint = if (state.value as Boolean) colors.success else colors.text
          p0.x0_2.b(
            icon, "Копировать", androidx.compose.foundation.layout.d_2.j(modifierCompanion, 16f), tint, composer,
            432, 0,
          )
        }
        return unit
      }
    }
  }
}
