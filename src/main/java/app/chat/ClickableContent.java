/*
 * Both kinds run identical code: they build a modifier chain over the captured onClick and pass
 * it, with the composer, to a0.p_2.a. The scope is only null-checked, and the third argument is
 * unboxed, so it must be an Integer.
 */
package app.chat;

// Emits a full-size box filled with color 0x88000000 that runs onClick when tapped.
public final class ClickableContent implements g7.f_2 {
    public final int kind;
    public final g7.a_2 onClick;

    public ClickableContent(g7.a_2 onClick, int kind) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object b(Object containerReceiver, Object content, Object sessionIndex) {
        int currentKind = kind;
        t.t_2 scope = (t.t_2) containerReceiver;
        s0.o_2 composer = (s0.o_2) content;
        ((Integer) sessionIndex).intValue();
        switch (currentKind) {
            case 0:
                {
                    scope.getClass();
                    // The base is a_2.b applied to d_2.c with the color and l1.l0_2.a_5; a_2.d
                    // layers the click handler on top of it.
                    e1.q_2 base = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c,
                            l1.l0_2.d(2281701376L), l1.l0_2.a_5);
                    // composer.J() reads the current slot. When it holds s0.l_2.a, a fresh value
                    // from t.a_2.f(composer) is passed instead; otherwise the stored value is
                    // reused.
                    Object interactionSourceSlot = composer.J();
                    // onClick goes in as the sixth argument with 28 after it, and the result is
                    // the only modifier a0.p_2.a receives.
                    a0.p_2.a(androidx.compose.foundation.a_2.d(base,
                            (z.i_2) (interactionSourceSlot == s0.l_2.a ? t.a_2.f(composer) : interactionSourceSlot),
                            null, false, null, onClick, 28), composer, 0);
                    break;
                }
            default:
                {
                    scope.getClass();
                    e1.q_2 base = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c,
                            l1.l0_2.d(2281701376L), l1.l0_2.a_5);
                    Object interactionSourceSlot = composer.J();
                    a0.p_2.a(androidx.compose.foundation.a_2.d(base,
                            (z.i_2) (interactionSourceSlot == s0.l_2.a ? t.a_2.f(composer) : interactionSourceSlot),
                            null, false, null, onClick, 28), composer, 0);
                    break;
                }
        }
        return t6.w_2.a;
    }
}
