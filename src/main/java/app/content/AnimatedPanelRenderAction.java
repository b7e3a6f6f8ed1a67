/*
 * Captures the arguments of AppComponents.renderAnimatedPanel: visible state, dismiss callback,
 * scrimAlpha, fullHeight flag and a ComposableLambda. It replays the call each time it is invoked with a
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

public final class AnimatedPanelRenderAction implements Function2 {
    public final boolean visible;
    public final boolean fullHeight;
    public final int flags;
    public final ComposableLambda content;
    public final float scrimAlpha;
    public final Function0 onDismissRequest;

    public AnimatedPanelRenderAction(boolean visible, Function0 onDismissRequest, float scrimAlpha, boolean fullHeight, ComposableLambda content, int flags) {
        this.visible = visible;
        this.onDismissRequest = onDismissRequest;
        this.scrimAlpha = scrimAlpha;
        this.fullHeight = fullHeight;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // flags is sent through updateChangedFlags with its lowest bit set; the Integer second
        // argument is only null-checked.
        AppComponents.renderAnimatedPanel(this.visible, this.onDismissRequest, this.scrimAlpha, this.fullHeight, (Function3) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
