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

public final class HeadingRenderAction implements Function2 {
    public final int changed1;
    public final int changed;
    public final Modifier modifier;
    public final ButtonVariant variant;
    public final String text;

    public HeadingRenderAction(String str, ButtonVariant buttonVariant, Modifier modifier, int i, int i2) {
        this.text = str;
        this.variant = buttonVariant;
        this.modifier = modifier;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed receives its lowest bit before updateChangedFlags, and changed1 is passed as given.
        AppComponents.renderTag(this.text, this.variant, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
