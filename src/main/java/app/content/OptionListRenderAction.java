/*
 * One Function2 used for two AppComponents calls. The chosen constructor fixes mode, and invoke
 * replays renderProviderListItem for mode 0 or renderTabRow for mode 1 with the captured list,
 * value, onSelect function and modifier. flagsOrIndex holds the change flags in the first variant
 * and the selected index in the second.
 */
package app.content;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OptionListRenderAction implements Function2 {
    public final int mode;
    public final List items;
    public final int flagsOrIndex;
    public final Object value;
    public final Function1 onSelect;
    public final Modifier modifier;

    // Variant for renderProviderListItem
    public OptionListRenderAction(List items, Object selected, Function1 onSelect, Modifier modifier, int changed) {
        this.mode = 0;
        this.items = items;
        this.value = selected;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.flagsOrIndex = changed;
    }

    // Variant for renderTabRow
    public OptionListRenderAction(List items, int selectedIndex, Float position, Function1 onSelect, Modifier modifier, int changed) {
        // In this variant the changed parameter is never stored, and invoke passes a fixed 1
        // through updateChangedFlags instead of any flags.
        this.mode = 1;
        this.items = items;
        this.flagsOrIndex = selectedIndex;
        this.value = position;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                AppComponents.renderProviderListItem(this.items, this.value, this.onSelect, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrIndex | 1));
                return Unit.INSTANCE;
            default:
                // value was stored from a Float by the second constructor, so this cast holds; a
                // null Float stays null.
                Float position = (Float) this.value;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                AppComponents.renderTabRow(this.items, this.flagsOrIndex, position, this.onSelect, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
