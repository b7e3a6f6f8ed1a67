/*
 * Replays AppComponents.renderNetworkImage with the captured url, contentDescription, modifier, content
 * scale, and the small and compact flags when invoked with a Composer.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NetworkImageRenderAction implements Function2 {
    public final boolean small;
    public final String contentDescription;
    public final int changed;
    public final int changed1;
    public final boolean compact;
    public final Modifier modifier;
    public final ContentScale contentScale;
    public final String url;

    /**
     * The strings come first, url then contentDescription, and the booleans come as small then compact.
     * A swap within either pair compiles without error.
     */
    public NetworkImageRenderAction(String url, String contentDescription, Modifier modifier, ContentScale contentScale, boolean small, boolean compact, int changed, int changed1) {
        this.url = url;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.contentScale = contentScale;
        this.small = small;
        this.compact = compact;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // changed gains its lowest bit before updateChangedFlags, and changed1 is forwarded unchanged.
        AppComponents.renderNetworkImage(this.url, this.contentDescription, this.modifier, this.contentScale, this.small, this.compact, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
