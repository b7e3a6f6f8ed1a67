/*
 * Renders one of two settings rows through one Function2 entry point, choosing the layout by the
 * kind fixed at construction and taking every colour from the shared AppColors model. Each branch
 * casts its arguments to a composer object and an Int. It skips its body when the Int's low two
 * bits are 2 and composer.A() returns true. Otherwise it emits nested nodes with one repeated
 * sequence: read the key and local map, materialize the modifier, call Y(), store the policy, map,
 * key and modifier through s0.d_2.Q and t.a_2.h, add the children, then call p(true).
 */
package app.ui.settings

import app.layout.l1_2
import app.layout.n1_2
import app.layout.o1_2

import app.ui.theme.AppColors
import app.ui.widgets.ColoredContent

import l1.t0_2

import p0.f2
import p0.n2_2
import p0.x0_2

/** Kind 0 draws the logout row, any other kind the promo code card. */
class AccountActions(val model: AppColors, val kind: Int) : Function2<Any, Any, Any> {
  /**
   * Both branches return Unit. arg1 must be an s0.o_2 and arg2 an Int, or the casts throw
   * ClassCastException. Any kind other than 0, including 1, 7 or -1, falls through to the promo
   * card branch.
   */
  override operator fun invoke(
    arg1: Any,
    arg2: Any,
  ): Any {
    return when (kind) {
          0 -> {
              val composer = arg1 as s0.o_2
              val changed = arg2 as Int
              // The body is skipped only when (changed and 3) equals 2 and A() also returns true.
              // For example, changed = 6 gives 6 and 3 = 2, so A() decides, while changed = 7
              // gives 3 and always draws. In the skipped case only O() runs.
              if ((changed and 3) != 2 || !composer.A()) {
                  val modifier = androidx.compose.foundation.layout.a_2.j(
                      e1.n_2.a,
                      0.0f,
                      14.0f,
                      1,
                  )
                  val measurePolicy: n1_2 = l1_2.b(
                      a0.i_2.d,
                      e1.b_2.k,
                      composer,
                      54,
                  )
                  // The key and local map are read before Y() opens the node. The key is then
                  // compared again, so it is written only when needed.
                  val compoundKey = composer.P
                  val localMap = composer.m()
                  val materializedModifier = e1.a_2.c(
                      modifier,
                      composer,
                  )
                  val block = d2.h_2.b
                  // Y() opens the row that the single p(true) at the end of this branch closes.
                  // When O is set the node is created through l(block), otherwise g0() is called.
                  // Either way, the same writes follow in the same order.
                  composer.Y()
                  if (composer.O) {
                      composer.l(block)
                  } else {
                      composer.g0()
                  }
                  // Each Q call pairs one d2.h_2 target with its value: f takes the measure
                  // policy, e the local map and d the materialized modifier.
                  s0.d_2.Q(
                      d2.h_2.f,
                      measurePolicy,
                      composer,
                  )
                  s0.d_2.Q(
                      d2.h_2.e,
                      localMap,
                      composer,
                  )
                  val setCompositeKey = d2.h_2.g
                  // The composite key is written only when O is set or J() no longer equals the
                  // key read before Y(), so an unchanged key is not written again.
                  if ((composer.O || (composer.J() != compoundKey))) {
                      t.a_2.h(
                          compoundKey,
                          composer,
                          compoundKey,
                          setCompositeKey,
                      )
                  }
                  s0.d_2.Q(
                      d2.h_2.d,
                      materializedModifier,
                      composer,
                  )
                  // The logout icon is built once and then cached
                  var logoutIcon: r1.f_2? = a.a_2.a_5
                  // The check reads the static field a.a_2.a_5. The two paths are built, combined
                  // by vectorBuilder.b() and stored back only while that field is null, so every
                  // later call skips straight to drawing with the stored vector.
                  if (logoutIcon == null) {
                      // The builder receives 24f four times, and every coordinate in the two paths
                      // stays within that 24-unit range. For example, the second path starts at
                      // (20.65, 11.65) and its widest point is 20.84.
                      val vectorBuilder = r1.e_2(
                          "AutoMirrored.Rounded.Logout",
                          24.0f,
                          24.0f,
                          24.0f,
                          24.0f,
                          0L,
                          0,
                          true,
                          96,
                      )
                      val fillType = r1.h0_2.a
                      val black = l1.v_2.b
                      // Each path gets its own t0_2 made from the same black value. Both are added
                      // to the builder through r1.e_2.a in order, first path before second, before
                      // b() is called.
                      val firstFill = t0_2(black)
                      val firstPath = a5.r_2(2)
                      firstPath.m(5.0f, 5.0f)
                      firstPath.j(6.0f)
                      firstPath.h(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                      firstPath.t(0.0f)
                      firstPath.h(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                      firstPath.i(5.0f)
                      firstPath.g(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f)
                      firstPath.t(14.0f)
                      firstPath.h(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                      firstPath.j(6.0f)
                      firstPath.h(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                      firstPath.t(0.0f)
                      firstPath.h(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                      firstPath.i(5.0f)
                      firstPath.s(5.0f)
                      firstPath.f()
                      r1.e_2.a(vectorBuilder, firstPath.a, 0, firstFill)
                      val secondFill = t0_2(black)
                      val secondPath = a5.r_2(2)
                      secondPath.m(20.65f, 11.65f)
                      secondPath.l(-2.79f, -2.79f)
                      secondPath.g(17.54f, 8.54f, 17.0f, 8.76f, 17.0f, 9.21f)
                      secondPath.s(11.0f)
                      secondPath.j(-7.0f)
                      secondPath.h(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                      secondPath.t(0.0f)
                      secondPath.h(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                      secondPath.j(7.0f)
                      secondPath.t(1.79f)
                      secondPath.h(0.0f, 0.45f, 0.54f, 0.67f, 0.85f, 0.35f)
                      secondPath.l(2.79f, -2.79f)
                      secondPath.g(20.84f, 12.16f, 20.84f, 11.84f, 20.65f, 11.65f)
                      secondPath.f()
                      r1.e_2.a(vectorBuilder, secondPath.a, 0, secondFill)
                      logoutIcon = vectorBuilder.b()
                      a.a_2.a_5 = logoutIcon
                  }
                  // The same dangerColor tints the icon and colours the label below, so changing
                  // it in AppColors recolours both. The icon modifier passes 18f, which is 6 less
                  // than the 24f values given to the builder.
                  val tint = this.model.dangerColor
                  x0_2.b(
                      logoutIcon,
                      null,
                      androidx.compose.foundation.layout.d_2.j(
                          e1.n_2.a,
                          18.0f,
                      ),
                      tint,
                      composer,
                      432,
                      0,
                  )
                  // An 8f spacer made with d_2.n goes between icon and label, so the row's
                  // children are icon, spacer and text, in that order.
                  a0.b_2.b(androidx.compose.foundation.layout.d_2.n(
                      e1.n_2.a,
                      8.0f,
                  ), composer)
                  // The label shares r2.j_2.f with the promo title and uses dangerColor like the
                  // icon. The Int arguments at the end are fixed literals passed through as they
                  // are.
                  n2_2.b("Выйти из аккаунта", null, this.model.dangerColor, n4.b_2.v(14), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026)
                  // This branch opens only one node with Y(), so a single p(true) keeps the opens
                  // and closes balanced.
                  composer.p(true)
              } else {
                  composer.O()
              }
              Unit
          }
          else -> {
              // Same casts and the same skip test as the logout branch.
              val composer = arg1 as s0.o_2
              val changed = arg2 as Int
              if ((changed and 3) != 2 || !composer.A()) {
                  val modifier = androidx.compose.foundation.layout.a_2.h(
                      e1.n_2.a,
                      16.0f,
                  )
                  // spacing feeds both a0.i_2.g, the row's arrangement, and g0.e_2.a, which yields
                  // the card's shape. Changing 12f to 8f therefore changes both together.
                  val spacing = 12.0f
                  val rowPolicy: n1_2 = l1_2.b(
                      a0.i_2.g(spacing),
                      e1.b_2.k,
                      composer,
                      54,
                  )
                  val compoundKey = composer.P
                  val localMap = composer.m()
                  val materializedModifier = e1.a_2.c(
                      modifier,
                      composer,
                  )
                  val block = d2.h_2.b
                  composer.Y()
                  if (composer.O) {
                      composer.l(block)
                  } else {
                      composer.g0()
                  }
                  // The d2.h_2 targets and block are kept in locals because the inner text column
                  // repeats the same writes with them.
                  val setMeasurePolicy = d2.h_2.f
                  s0.d_2.Q(
                      setMeasurePolicy,
                      rowPolicy,
                      composer,
                  )
                  val setLocalMap = d2.h_2.e
                  s0.d_2.Q(
                      setLocalMap,
                      localMap,
                      composer,
                  )
                  val setCompositeKey = d2.h_2.g
                  if ((composer.O || (composer.J() != compoundKey))) {
                      t.a_2.h(
                          compoundKey,
                          composer,
                          compoundKey,
                          setCompositeKey,
                      )
                  }
                  val setModifier = d2.h_2.d
                  s0.d_2.Q(
                      setModifier,
                      materializedModifier,
                      composer,
                  )
                  val shape = g0.e_2.a(spacing)
                  val surfaceColor = this.model.surfaceColor
                  // The border combines width 1.0f with accentColor passed through l1.v_2.b with
                  // 0.35f. The card content is built from this.model, so it draws with the same
                  // colour set as the row.
                  val border = n6.i_2.d(1.0f, l1.v_2.b(0.35f, this.model.accentColor))
                  f2.a(androidx.compose.foundation.layout.d_2.j(
                      e1.n_2.a,
                      40.0f,
                  ), shape, surfaceColor, 0.0f, 0.0f, border, a1.e_2.b(1899294013, ColoredContent(
                      this.model,
                      22,
                  ), composer), composer, 12582918, 56)
                  // The text column is the row's second child, after the card. It reads its own
                  // key and local map before its own Y().
                  val columnModifier = o1_2.a()
                  val columnPolicy = a0.w_2.a(
                      a0.i_2.c,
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
                  // This Y() runs before the row's p(true), so the column nests inside the row
                  // rather than beside it.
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
                  // The title uses textPrimary at 15 and the description uses textSecondary at 12,
                  // with a 2f spacer from d_2.d between them. The description states that bonus
                  // roubles go to one shared balance.
                  n2_2.b("Промокоды Acme", null, this.model.textPrimary, n4.b_2.v(15), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026)
                  a0.b_2.b(androidx.compose.foundation.layout.d_2.d(
                      e1.n_2.a,
                      2.0f,
                  ), composer)
                  n2_2.b("Бонусные рубли зачисляются на общий баланс для сайта, ПК, телефона и ботов.", null, this.model.textSecondary, n4.b_2.v(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                  // The first p(true) closes the text column and the second closes the outer row.
                  // This undoes the two Y() calls in reverse order, and swapping the order would
                  // misplace later nodes.
                  composer.p(true)
                  composer.p(true)
              } else {
                  // O() replaces the whole body in the skipped case, and nothing else is emitted.
                  composer.O()
              }
              Unit
          }
      }
  }
}
