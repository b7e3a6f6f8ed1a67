/*
 * Captures every argument of AppComponents.renderSegmentedControlWithLabels and replays the call
 * when invoked with a Composer. changed gets its lowest bit set and goes through
 * updateChangedFlags, while changed1 is passed unchanged.
 */
package app.content;

import java.util.List;
import java.util.Map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRenderAction implements Function2 {
    public final int changed;
    public final int changed1;
    public final List content;
    public final Modifier modifier;
    public final Object key;
    public final Function1 renderer;
    public final Map style;

    public ContentRenderAction(List list, Object obj, Function1 function1, Modifier modifier, Map map, int i, int i2) {
        this.content = list;
        this.key = obj;
        this.renderer = function1;
        this.modifier = modifier;
        this.style = map;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer second argument is only checked for null, where getClass throws
        // NullPointerException; its value is otherwise ignored.
        AppComponents.renderSegmentedControlWithLabels(this.content, this.key, this.renderer, this.modifier, this.style, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
