/*
 * Replays AppComponents.renderNetworkImage with the captured url, caption, modifier, content
 * scale, and the enabled and isLandscape flags when invoked with a Composer.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkRenderAction implements Function2 {
    public final boolean enabled;
    public final String caption;
    public final int changed;
    public final int changed1;
    public final boolean isLandscape;
    public final Modifier modifier;
    public final ContentScale contentScale;
    public final String url;

    /**
     * The strings come first, url then caption, and the booleans come as enabled then isLandscape.
     * A swap within either pair compiles without error.
     */
    public LinkRenderAction(String str, String str2, Modifier modifier, ContentScale contentScale, boolean z, boolean z2, int i, int i2) {
        this.url = str;
        this.caption = str2;
        this.modifier = modifier;
        this.contentScale = contentScale;
        this.enabled = z;
        this.isLandscape = z2;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed gains its lowest bit before updateChangedFlags, and changed1 is forwarded unchanged.
        AppComponents.renderNetworkImage(this.url, this.caption, this.modifier, this.contentScale, this.enabled, this.isLandscape, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
