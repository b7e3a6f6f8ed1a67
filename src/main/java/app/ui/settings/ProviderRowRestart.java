/*
 * Replays a call to SettingsScreenKt.ProviderRow with the icon, title, subtitle, enabled and
 * selected flags, and click handler captured at construction. The supplied composer is used.
 */
package app.ui.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProviderRowRestart implements Function2<Object, Object, Object> {
    public final ImageVector icon;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final int flags;

    public ProviderRowRestart(ImageVector icon, String title, String subtitle, boolean enabled, boolean selected, Function0 onClick, int flags) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed argument is only cast and checked for null. The value passed on is always
        // updateChangedFlags(flags | 1), so the same flags give the same value on every call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        SettingsScreenKt.ProviderRow(icon, title, this.subtitle, enabled, selected, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
