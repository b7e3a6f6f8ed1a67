/*
 * Captures the arguments of AppComponents.renderAnimatedPanel: checked state, click callback,
 * size, enabled flag and a ComposableLambda. It replays the call each time it is invoked with a
 * Composer.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToggleRenderAction implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final int flags;
    public final ComposableLambda panelState;
    public final float size;
    public final Function0 onClick;

    public ToggleRenderAction(boolean z, Function0 function0, float f, boolean z2, ComposableLambda panelState, int i) {
        this.checked = z;
        this.onClick = function0;
        this.size = f;
        this.enabled = z2;
        this.panelState = panelState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // flags is sent through updateChangedFlags with its lowest bit set; the Integer second
        // argument is only null-checked.
        AppComponents.renderAnimatedPanel(this.checked, this.onClick, this.size, this.enabled, (Function3) this.panelState, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
