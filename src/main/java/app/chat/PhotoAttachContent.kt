/*
 * Emits one layout node that stacks an accent-tinted icon above a small counter of attached photos
 * out of a limit of four. colors gives both tints and photoCount gives the number. invoke takes
 * the composer and an int flags value, and always returns t6.w_2.a.
 */
package app.chat

import androidx.compose.foundation.layout.FillElement
import app.styles.AppColors
import p0.n2_2

class PhotoAttachContent(
  val colors: AppColors,
  val photoCount: Int,
) : g7.e_2 {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as s0.o_2
    // The body is not emitted when the low two bits of p2 equal 2 and composer.A() returns true.
    // In that case only composer.O() runs, and unit is still returned.
    if (((p2 as Int) and 3) == 2 && composer.A()) {
      composer.O()
    } else {
      // Centered column that fills the whole slot
      val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
      val horizontalAlignment: e1.g_2 = e1.b_2.n
      val measurePolicy: a0.y_2 = a0.w_2.a(a0.i_2.d, horizontalAlignment, composer, 54)
      val compositeKeyHash = composer.P
      val locals: a1.h_2 = composer.m()
      val modifier: e1.q_2 = e1.a_2.c(fillMaxSize, composer)
      val nodeFactory: d2.g_2 = d2.h_2.b
      composer.Y()
      if (composer.O) {
        composer.l(nodeFactory)
      } else {
        composer.g0()
      }
      s0.d_2.Q(d2.h_2.f, measurePolicy, composer)
      s0.d_2.Q(d2.h_2.e, locals, composer)
      val setCompositeKeyHash: d2.f_2 = d2.h_2.g
      if (composer.O || composer.J() != compositeKeyHash) {
        // The key hash is written only for a new node, or when composer.J() differs from the
        // captured hash.
        t.a_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      s0.d_2.Q(d2.h_2.d, modifier, composer)
      val icon: r1.f_2 = w4.s_2.n()
      p0.x0_2.b(
        icon, "Добавить фото",
        androidx.compose.foundation.layout.d_2.j(e1.n_2.a, 19f), colors.accent, composer, 432, 0,
      )
      // The counter is built from photoCount, so 3 photos read "3/4". The number is not clamped,
      // so 5 would read "5/4".
      n2_2.b(
        "$photoCount/4", null, colors.text, n4.b_2.v(10), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0,
        null, composer, 199680, 0, 131026,
      )
      composer.p(true)
    }
    return t6.w_2.a
  }
}
