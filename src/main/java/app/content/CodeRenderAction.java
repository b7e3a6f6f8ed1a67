/*
 * Replays AppComponents.renderStatusBadge for the stored code string and modifier when invoked
 * with an s0.o_2. flags is sent through s0.d_2.U with its lowest bit set, and the Integer argument
 * is only null-checked.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CodeRenderAction implements Function2 {
    public final String code;
    public final e1.q_2 modifier;
    public final int flags;

    public CodeRenderAction(String str, e1.q_2 modifier, int i) {
        this.code = str;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        ((Integer) obj2).getClass();
        AppComponents.renderStatusBadge(this.code, this.modifier, composer, s0.d_2.U(this.flags | 1));
        return Unit.INSTANCE;
    }
}
