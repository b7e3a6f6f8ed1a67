/*
 * Draws the balance card as a box with a gradient background. The box holds a row containing a
 * label column and a stats column. Each run reads the current value from amountState, formats it
 * and periodSpent through AppComponents.formatAmount, and prints topUpCount as it is. Nodes are
 * emitted by the same open, store and close sequence four times, for the box, the row, the column
 * and the stats. The four p(true) calls close them innermost first. Colours come from the
 * AppColors model and sizes from fixed literals.
 */
package app.ui.settings

import app.layout.l1_2
import app.layout.n1_2
import app.layout.o1_2

import androidx.compose.foundation.layout.FillElement

import app.content.AppComponents
import app.ui.theme.AppColors
import app.ui.theme.AppTypography

import b2.i0_2

import p0.n2_2
import p0.q2_2

import s0.c2_2

/** Balance card: the current balance on the left, the amount spent for the period and the top-up count on the right. */
class BalanceSummary(val model: AppColors, val amountState: c2_2, val periodSpent: Double, val topUpCount: Int) : Function2<Any, Any, Any> {
  /**
   * arg1 must be an s0.o_2 and arg2 an Int, or the casts throw. The result is always Unit.
   */
  override operator fun invoke(
    arg1: Any,
    arg2: Any,
  ): Any {
    val appColors: AppColors = this.model
       // The accent colour is read once and used only for the gradient stops.
       val accent = appColors.accentColor
       val composer = arg1 as s0.o_2
       val changed = arg2 as Int
       // The body is skipped only when (changed and 3) is 2 and A() returns true, and then only
       // O() runs.
       if ((changed and 3) != 2 || !composer.A()) {
           // fillMaxSize is shared by two nodes: the box's background chain and the row's
           // materialized modifier.
           val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.a
           // Three stops run from accent with 0.22f, to accent with 0.06f, to l1.v_2.f, in that
           // order along the brush.
           val gradientColors = n6.d_2.C(
               l1.v_2(l1.v_2.b(0.22f, accent)),
               l1.v_2(l1.v_2.b(0.06f, accent)),
               l1.v_2(l1.v_2.f),
           )
           // The gradient is applied to fillMaxSize first, and a_2.h with 18f wraps that result.
           val boxModifier = androidx.compose.foundation.layout.a_2.h(
              androidx.compose.foundation.a_2.a(
                  fillMaxSize,
                  // gradient from Offset.Zero to Offset.Infinite
                  l1.e0_2(gradientColors, 0L, 9187343241974906880L),
              ),
              18.0f,
           )
           val boxPolicy: i0_2 = a0.p_2.e(
               e1.b_2.a,
               false,
           )
           val boxKey = composer.P
           val boxLocalMap = composer.m()
           val materializedBox = e1.a_2.c(
              boxModifier,
              composer,
           )
           val block = d2.h_2.b
           composer.Y()
           if (composer.O) {
               composer.l(block)
           } else {
               composer.g0()
           }
           // The targets and block are kept in locals because the row, column and stats nodes
           // repeat the same writes with them.
           val setMeasurePolicy = d2.h_2.f
           s0.d_2.Q(
               setMeasurePolicy,
               boxPolicy,
               composer,
           )
           val setLocalMap = d2.h_2.e
           s0.d_2.Q(
               setLocalMap,
               boxLocalMap,
               composer,
           )
           val setCompositeKey = d2.h_2.g
           if ((composer.O || (composer.J() != boxKey))) {
               t.a_2.h(
                   boxKey,
                   composer,
                   boxKey,
                   setCompositeKey,
               )
           }
           val setModifier = d2.h_2.d
           s0.d_2.Q(
               setModifier,
               materializedBox,
               composer,
           )
           // The row uses fillMaxSize as its modifier, not baseModifier, and pairs a0.i_2.e with
           // e1.b_2.l.
           val rowPolicy: n1_2 = l1_2.b(
              a0.i_2.e,
              e1.b_2.l,
              composer,
              54,
           )
           val rowKey = composer.P
           val rowLocalMap = composer.m()
           val materializedRow = e1.a_2.c(
              fillMaxSize,
              composer,
           )
           composer.Y()
           if (composer.O) {
               composer.l(block)
           } else {
               composer.g0()
           }
           s0.d_2.Q(
               setMeasurePolicy,
               rowPolicy,
               composer,
           )
           s0.d_2.Q(
               setLocalMap,
               rowLocalMap,
               composer,
           )
           if ((composer.O || (composer.J() != rowKey))) {
               t.a_2.h(
                   rowKey,
                   composer,
                   rowKey,
                   setCompositeKey,
               )
           }
           s0.d_2.Q(
               setModifier,
               materializedRow,
               composer,
           )
           val columnModifier = o1_2.a()
           // verticalArrangement is reused by the stats column, so both columns pass a0.i_2.c.
           val verticalArrangement = a0.i_2.c
           val columnPolicy = a0.w_2.a(
               verticalArrangement,
               e1.b_2.m,
               composer,
               0,
           )
           val columnKey = composer.P
           val columnLocalMap = composer.m()
           val materializedColumn = e1.a_2.c(
              columnModifier,
              composer,
           )
           composer.Y()
           if (composer.O) {
               composer.l(block)
           } else {
               composer.g0()
           }
           s0.d_2.Q(
               setMeasurePolicy,
               columnPolicy,
               composer,
           )
           s0.d_2.Q(
               setLocalMap,
               columnLocalMap,
               composer,
           )
           if ((composer.O || (composer.J() != columnKey))) {
               t.a_2.h(
                   columnKey,
                   composer,
                   columnKey,
                   setCompositeKey,
               )
           }
           s0.d_2.Q(
               setModifier,
               materializedColumn,
               composer,
           )
           val labelColor = appColors.textSecondary
           // This size is built from 10.5 with u, while the whole-number sizes below use v. The
           // letter-spacing argument 1.2 also goes through u.
           val labelSize = n4.b_2.u(10.5)
           val bold = r2.j_2.f
           n2_2.b("БАЛАНС", null, labelColor, labelSize, null, bold, null, n4.b_2.u(1.2), null, null, 0L, 0, false, 0, 0, null, composer, 12782598, 0, 130898)
           // spacerHeight of 6f appears twice: under the label and between the two stats.
           val spacerHeight = 6.0f
           val baseModifier = e1.n_2.a
           a0.b_2.b(androidx.compose.foundation.layout.d_2.d(
               baseModifier,
               spacerHeight,
           ), composer)
           // The state value is cast to Number and narrowed to Float. A non-Number value throws
           // ClassCastException. Float holds 24 bits of significand, so 16777217 becomes 16777216f
           // before formatting.
           val balanceText: String = AppComponents.formatAmount(
               (this.amountState.value as Number).toFloat(),
           )
           val typography: q2_2 = AppTypography.typography
           val balanceSize = n4.b_2.v(31)
           val semiBold = r2.j_2.e
           // The amount is the largest text, at 31. It is the only text that passes r2.o_2.c where
           // the others pass null.
           n2_2.b(balanceText, null, appColors.textPrimary, balanceSize, null, semiBold, r2.o_2.c, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1772544, 0, 130962)
           a0.b_2.b(androidx.compose.foundation.layout.d_2.d(
               baseModifier,
               4.0f,
           ), composer)
           n2_2.b("1 ₽ на счёте = 1 ₽ на балансе", null, appColors.textSecondary, n4.b_2.v(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
           // This closes the label column, so the stats column opened next becomes the row's
           // second child.
           composer.p(true)
           // The stats column aligns with e1.b_2.r instead of e1.b_2.m and stores baseModifier as
           // its modifier.
           val statsPolicy = a0.w_2.a(
              verticalArrangement,
              e1.b_2.r,
              composer,
              48,
           )
           val statsKey = composer.P
           val statsLocalMap = composer.m()
           val materializedStats = e1.a_2.c(
              baseModifier,
              composer,
           )
           composer.Y()
           if (composer.O) {
               composer.l(block)
           } else {
               composer.g0()
           }
           s0.d_2.Q(
               setMeasurePolicy,
               statsPolicy,
               composer,
           )
           s0.d_2.Q(
               setLocalMap,
               statsLocalMap,
               composer,
           )
           if ((composer.O || (composer.J() != statsKey))) {
               t.a_2.h(
                   statsKey,
                   composer,
                   statsKey,
                   setCompositeKey,
               )
           }
           s0.d_2.Q(
               setModifier,
               materializedStats,
               composer,
           )
           n2_2.b("Списано за период", null, appColors.textSecondary, n4.b_2.v(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
           // periodSpent reaches formatAmount as a Double with no narrowing, unlike the balance.
           n2_2.b(AppComponents.formatAmount(this.periodSpent), null, appColors.textPrimary, n4.b_2.v(14), null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
           a0.b_2.b(androidx.compose.foundation.layout.d_2.d(
               baseModifier,
               spacerHeight,
           ), composer)
           n2_2.b("Пополнений", null, appColors.textSecondary, n4.b_2.v(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
           // toString adds no grouping, so 1500 shows as "1500" and 0 as "0".
           n2_2.b(this.topUpCount.toString(), null, appColors.textPrimary, n4.b_2.v(14), null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
           // These three calls close the stats column, the row and the box, innermost first,
           // matching their Y() calls.
           composer.p(true)
           composer.p(true)
           composer.p(true)
       } else {
           // In the skipped case only O() runs, and no node is opened or closed.
           composer.O()
       }
       return Unit
   }
}
