/*
 * Replays AppComponents.renderStatusBadge for the stored text string and modifier when invoked
 * with a Composer. flags is sent through updateChangedFlags with its lowest bit set, and the
 * Integer argument is only null-checked.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusBadgeRenderAction implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final int flags;

    public StatusBadgeRenderAction(String text, Modifier modifier, int flags) {
        this.text = text;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        AppComponents.renderStatusBadge(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
