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

public final class SegmentedControlRenderAction implements Function2 {
    public final int changed;
    public final int changed1;
    public final List options;
    public final Modifier modifier;
    public final Object selected;
    public final Function1 onSelect;
    public final Map labels;

    public SegmentedControlRenderAction(List options, Object selected, Function1 onSelect, Modifier modifier, Map labels, int changed, int changed1) {
        this.options = options;
        this.selected = selected;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.labels = labels;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The Integer second argument is only checked for null, where getClass throws
        // NullPointerException; its value is otherwise ignored.
        AppComponents.renderSegmentedControlWithLabels(this.options, this.selected, this.onSelect, this.modifier, this.labels, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
