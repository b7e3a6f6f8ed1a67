/*
 * Wraps tabIndicator in a box that fills the available size. The four constructor values are held
 * until b is called, then passed unchanged along with the composer taken from p2. p1 must be a
 * String and p3 an Int.
 */
package app.content

import androidx.compose.foundation.layout.FillElement

import i9.AppColors

class TabIndicatorLambda(
    val state: TabState,
    val selectedColor: Long,
    val unselectedColor: Long,
    val colors: AppColors
) : g7.f_2 {
    override fun b(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        p1 as String
        val composer = p2 as s0.o_2
        val changed = p3 as Int
        // With changed = 16, 16 and 0x11 is 16, so when composer.A() is true only composer.O()
        // runs; 17 or 0 always draw the box.
        if ((changed and 0x11) == 16 && composer.A()) {
            composer.O()
        } else {
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
            val boxPolicy = a0.p_2.e(e1.b_2.e, false)
            val boxHash = composer.P
            val boxLocals = composer.m()
            val boxModifier = e1.a_2.c(fillMaxSize, composer)
            val boxConstructor = d2.h_2.b
            composer.Y()
            if (composer.O) {
                composer.l(boxConstructor)
            } else {
                composer.g0()
            }
            s0.d_2.Q(d2.h_2.f, boxPolicy, composer)
            s0.d_2.Q(d2.h_2.e, boxLocals, composer)
            val setBoxHash = d2.h_2.g
            if (composer.O || composer.J() != boxHash) {
                t.a_2.h(boxHash, composer, boxHash, setBoxHash)
            }
            s0.d_2.Q(d2.h_2.d, boxModifier, composer)
            tabIndicator(state, selectedColor, unselectedColor, colors, composer, 0)
            composer.p(true)
        }
        return t6.w_2.a
    }
}
