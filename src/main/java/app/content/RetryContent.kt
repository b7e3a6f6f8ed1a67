/*
 * Renders one image slot as a composable lambda and chooses what to draw from the load state read
 * out of imageScope. One state type gets a sized box with a centered v1_2 element. Another gets a
 * retry box wired to StateAction and registers an ErrorEffect. Any other state draws the image
 * itself, with an optional BadgeContent at the top start. compact swaps theme colours for fixed
 * ones. hasError selects the smaller size, stroke, padding and spacing in every branch and drops
 * the text label.
 */
package app.content

import p0.f2
import p0.n2_2
import p0.v1_2
import state.StateAction
import theme.AppColors

@Suppress("UNCHECKED_CAST")
class RetryContent(
    val compact: Boolean,
    val hasError: Boolean,
    val colors: AppColors,
    val errorState: s0.x0_2,
    val showRetry: Boolean,
) : (j5.x_2, s0.o_2, Int) -> Unit {

    override fun invoke(imageScope: j5.x_2, composer: s0.o_2, changed: Int) {
        var dirty = changed
        val center = e1.b_2.e
        // The imageScope bits of dirty are filled in only when the caller left them unset: 4 when
        // composer.f reports true for imageScope, otherwise 2.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.f(imageScope)) 4 else 2)
        }
        // With dirty 18 the mask 0x13 leaves 18, so composer.O() replaces the body when
        // composer.A() also holds. With dirty 4 the mask gives 0 and the body always runs.
        if ((dirty and 0x13) == 18 && composer.A()) {
            composer.O()
        } else {
            val compact = this.compact
            val hasError = this.hasError
            // compact uses d_2.c. Otherwise d_2.a is combined with 118 when hasError is set, or
            // 210 when it is not.
            val contentModifier: e1.q_2 = if (compact) {
                androidx.compose.foundation.layout.d_2.c
            } else {
                androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.a, if (hasError) 118f else 210f)
            }
            val colors = this.colors
            val contentBg = if (compact) l1.l0_2.d(4279899925L) else colors.surfaceVariant
            // The state is read each time the lambda runs, and only its type picks the branch.
            // Each branch opens its own U key and closes that group with p(false).
            val loadState = imageScope.b.t.getValue() as j5.h_2
            val base = e1.n_2.a
            val rectangle = l1.l0_2.a_5
            if (loadState is j5.f_2) {
                composer.U(-706828939)
                val boxModifier = androidx.compose.foundation.a_2.b(contentModifier, contentBg, rectangle)
                val boxPolicy = a0.p_2.e(center, false)
                val compositeHash = composer.P
                val locals = composer.m()
                val modifier = e1.a_2.c(boxModifier, composer)
                val constructor = d2.h_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.g0()
                }
                s0.d_2.Q(d2.h_2.f, boxPolicy, composer)
                s0.d_2.Q(d2.h_2.e, locals, composer)
                val setCompositeHash = d2.h_2.g
                if (composer.O || composer.J() != compositeHash) {
                    t.a_2.h(compositeHash, composer, compositeHash, setCompositeHash)
                }
                s0.d_2.Q(d2.h_2.d, modifier, composer)
                val color = if (compact) l1.v_2.c else colors.onSurface
                // hasError picks the lighter stroke and the smaller size: 2 and 18, against 2.5
                // and 26.
                val strokeWidth = if (hasError) 2f else 2.5f
                v1_2.a(
                    androidx.compose.foundation.layout.d_2.j(base, if (hasError) 18f else 26f),
                    color,
                    strokeWidth,
                    0L,
                    0,
                    composer,
                    0,
                    24
                )
                composer.p(true)
                composer.p(false)
            } else if (loadState is j5.e_2) {
                composer.U(-706192881)
                val error = loadState.b.c
                val retryState = errorState
                val retryKey = retryState.g()
                val stateChanged = composer.h(loadState)
                var effect = composer.J()
                val empty = s0.l_2.a
                // ErrorEffect captures loadState, so a new load state rebuilds it. It is passed
                // together with error and retryKey, the current value read from errorState.
                if (stateChanged || effect === empty) {
                    effect = ErrorEffect(loadState, null, 0)
                    composer.d0(effect)
                }
                s0.d_2.g(error, retryKey, effect as (Any?, Any?) -> Any?, composer)
                val boxBackground = androidx.compose.foundation.a_2.b(contentModifier, contentBg, rectangle)
                val retryStateChanged = composer.f(retryState)
                var onRetry = composer.J()
                // onRetry is rebuilt whenever errorState itself changes. It is attached to the
                // whole padded background box, not to the icon.
                if (retryStateChanged || onRetry === empty) {
                    onRetry = StateAction(3, retryState)
                    composer.d0(onRetry)
                }
                val boxModifier = androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.a_2.e(boxBackground, false, null, onRetry as () -> Unit, 7),
                    if (hasError) 8f else 16f
                )
                val boxPolicy = a0.p_2.e(center, false)
                val boxHash = composer.P
                val boxLocals = composer.m()
                val modifier = e1.a_2.c(boxModifier, composer)
                val constructor = d2.h_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.g0()
                }
                val setMeasurePolicy = d2.h_2.f
                s0.d_2.Q(setMeasurePolicy, boxPolicy, composer)
                val setLocals = d2.h_2.e
                s0.d_2.Q(setLocals, boxLocals, composer)
                val setCompositeHash = d2.h_2.g
                if (composer.O || composer.J() != boxHash) {
                    t.a_2.h(boxHash, composer, boxHash, setCompositeHash)
                }
                val setModifier = d2.h_2.d
                s0.d_2.Q(setModifier, modifier, composer)
                val horizontalAlignment = e1.b_2.n
                // hasError shrinks every measure in this branch: arrangement 4 vs 8, padding 8 vs
                // 16, icon 22 vs 28.
                val columnPolicy = a0.w_2.a(a0.i_2.g(if (hasError) 4f else 8f), horizontalAlignment, composer, 48)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnModifier = e1.a_2.c(base, composer)
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.g0()
                }
                s0.d_2.Q(setMeasurePolicy, columnPolicy, composer)
                s0.d_2.Q(setLocals, columnLocals, composer)
                if (composer.O || composer.J() != columnHash) {
                    t.a_2.h(columnHash, composer, columnHash, setCompositeHash)
                }
                s0.d_2.Q(setModifier, columnModifier, composer)
                val icon = r8.l_2.a0()
                val iconTint = if (compact) l1.v_2.b(0.85f, l1.v_2.c) else colors.onSurface
                p0.x0_2.b(
                    icon,
                    "Повторить",
                    androidx.compose.foundation.layout.d_2.j(base, if (hasError) 22f else 28f),
                    iconTint,
                    composer,
                    48,
                    0
                )
                // With hasError the label text is not emitted and only the icon remains.
                if (!hasError) {
                    composer.U(-251436208)
                    n2_2.b(
                        "Повторить", null,
                        if (compact) l1.v_2.b(0.9f, l1.v_2.c) else colors.onSurfaceVariant, n4.b_2.v(13), null, r2.j_2.e, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 199686, 0, 131026
                    )
                    composer.p(false)
                } else {
                    composer.U(-251058535)
                    composer.p(false)
                }
                composer.p(true)
                composer.p(true)
                composer.p(false)
            } else {
                composer.U(-704465065)
                // Only the imageScope bits of dirty, mask 0xe, are forwarded to the image call.
                j5.o_2.d(imageScope, null, null, null, null, null, 0.0f, false, composer, dirty and 0xe)
                // The badge needs showRetry and a non-compact layout. Its padding from the top
                // start is 6 with hasError and 8 without.
                if (showRetry && !compact) {
                    composer.U(-704346180)
                    val badgeShape = g0.e_2.a
                    val badgeColor = l1.l0_2.d(3088322830L)
                    val topStart = e1.b_2.a
                    f2.a(
                        androidx.compose.foundation.layout.a_2.h(imageScope.a.a(topStart), if (hasError) 6f else 8f),
                        badgeShape,
                        badgeColor,
                        0.0f,
                        0.0f,
                        null,
                        a1.e_2.b(1919602063, BadgeContent(hasError), composer),
                        composer,
                        12583296,
                        120
                    )
                    composer.p(false)
                } else {
                    composer.U(-703555556)
                    composer.p(false)
                }
                composer.p(false)
            }
        }
        return Unit
    }
}
