/*
 * One Function2 used for two AppComponents calls. The chosen constructor fixes mode, and invoke
 * replays renderProviderListItem for mode 0 or renderTabRow for mode 1 with the captured list,
 * value, content function and modifier. flagsOrIndex holds the change flags in the first variant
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

public final class IconRenderAction implements Function2 {
    public final int mode;
    public final List items;
    public final int flagsOrIndex;
    public final Object value;
    public final Function1 content;
    public final Modifier modifier;

    // Variant for renderProviderListItem
    public IconRenderAction(List items, Object value, Function1 content, Modifier modifier, int changed) {
        this.mode = 0;
        this.items = items;
        this.value = value;
        this.content = content;
        this.modifier = modifier;
        this.flagsOrIndex = changed;
    }

    // Variant for renderTabRow
    public IconRenderAction(List items, int selectedIndex, Float value, Function1 content, Modifier modifier, int changed) {
        // In this variant the changed parameter is never stored, and invoke passes a fixed 1
        // through updateChangedFlags instead of any flags.
        this.mode = 1;
        this.items = items;
        this.flagsOrIndex = selectedIndex;
        this.value = value;
        this.content = content;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                AppComponents.renderProviderListItem(this.items, this.value, this.content, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrIndex | 1));
                return Unit.INSTANCE;
            default:
                // value was stored from a Float by the second constructor, so this cast holds; a
                // null Float stays null.
                Float f = (Float) this.value;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                AppComponents.renderTabRow(this.items, this.flagsOrIndex, f, this.content, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
