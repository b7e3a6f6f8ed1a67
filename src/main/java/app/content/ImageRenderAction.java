/*
 * Replays AppComponents.renderLabeledText with url, extras, weight, modifier and the two colors
 * each time it is invoked with a Composer.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageRenderAction implements Function2 {
    public final float weight;
    public final String extras;
    public final long primaryColor;
    public final long secondaryColor;
    public final String url;
    public final Modifier modifier;

    /**
     * The last int argument is not stored. invoke passes the fixed 24961 through
     * updateChangedFlags in its place, so flags given here have no effect.
     */
    public ImageRenderAction(String str, String str2, float f, Modifier modifier, long j, long j2, int i) {
        this.url = str;
        this.extras = str2;
        this.weight = f;
        this.modifier = modifier;
        this.primaryColor = j;
        this.secondaryColor = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        AppComponents.renderLabeledText(this.url, this.extras, this.weight, this.modifier, this.primaryColor, this.secondaryColor, composer, RecomposeScopeImplKt.updateChangedFlags(24961));
        return Unit.INSTANCE;
    }
}
