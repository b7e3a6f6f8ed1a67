/*
 * Replays a call to ModelSelectionKt.ModelItem with the model, selection flag, index, count and
 * click handler captured at construction. The incoming composer is used, and the second argument
 * is only cast and checked for null.
 */
package app.ui.settings;

import ru.talbenex.app.data.model.AiModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModelItemContent implements Function2<Object, Object, Object> {
    public final AiModel model;
    public final boolean selected;
    public final int index;
    public final int count;
    public final Function0 onClick;
    public final int flags;

    public ModelItemContent(AiModel model, boolean selected, int index, int count, Function0 onClick, int flags) {
        this.model = model;
        this.selected = selected;
        this.index = index;
        this.count = count;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is ignored, and flags | 1 is passed through
        // updateChangedFlags, so the low bit is always set. For example, flags 6 becomes
        // updateChangedFlags(7) and flags 7 stays updateChangedFlags(7).
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ModelSelectionKt.ModelItem(model, selected, index, count, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
