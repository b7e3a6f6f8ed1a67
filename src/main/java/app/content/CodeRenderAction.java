/*
 * Replays AppComponents.renderStatusBadge for the stored code string and modifier when invoked
 * with a Composer. flags is sent through updateChangedFlags with its lowest bit set, and the
 * Integer argument is only null-checked.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CodeRenderAction implements Function2 {
    public final String code;
    public final Modifier modifier;
    public final int flags;

    public CodeRenderAction(String str, Modifier modifier, int i) {
        this.code = str;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        AppComponents.renderStatusBadge(this.code, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
