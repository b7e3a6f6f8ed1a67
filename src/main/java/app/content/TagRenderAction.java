/*
 * Replays AppComponents.renderTag with the stored text, ButtonVariant and modifier whenever it is
 * invoked with a Composer, so every call uses the same captured values.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TagRenderAction implements Function2 {
    public final int changed1;
    public final int changed;
    public final Modifier modifier;
    public final ButtonVariant variant;
    public final String text;

    public TagRenderAction(String text, ButtonVariant variant, Modifier modifier, int changed, int changed1) {
        this.text = text;
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // changed receives its lowest bit before updateChangedFlags, and changed1 is passed as given.
        AppComponents.renderTag(this.text, this.variant, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
