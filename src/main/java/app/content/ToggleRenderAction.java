/*
 * Captures the arguments of AppComponents.renderAnimatedPanel: checked state, click callback,
 * size, enabled flag and an a1.d_2. It replays the call each time it is invoked with an s0.o_2.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleRenderAction implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final int flags;
    public final a1.d_2 panelState;
    public final float size;
    public final Function0 onClick;

    public ToggleRenderAction(boolean z, Function0 function0, float f, boolean z2, a1.d_2 panelState, int i) {
        this.checked = z;
        this.onClick = function0;
        this.size = f;
        this.enabled = z2;
        this.panelState = panelState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        ((Integer) obj2).getClass();
        // flags is sent through s0.d_2.U with its lowest bit set; the Integer second argument is
        // only null-checked.
        AppComponents.renderAnimatedPanel(this.checked, this.onClick, this.size, this.enabled, this.panelState, composer, s0.d_2.U(this.flags | 1));
        return Unit.INSTANCE;
    }
}
