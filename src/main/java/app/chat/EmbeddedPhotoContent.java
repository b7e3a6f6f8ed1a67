/*
 * Composable body whose behaviour depends on which constructor built it. The one-argument form
 * selects mode 0, which draws urlOrTitle as a network image with a modifier built from 118. The
 * two-argument form selects mode 1, which shows urlOrTitle through SettingsScreenKt.SectionHeader.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import app.content.AppComponents;
import app.ui.JavaComposables;
import app.ui.settings.SettingsScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmbeddedPhotoContent implements Function2 {
    public final int mode;
    public final String urlOrTitle;

    public EmbeddedPhotoContent(String urlOrTitle) {
        this.mode = 0;
        this.urlOrTitle = urlOrTitle;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                // Mode 0 skips only when the low two bits of the changed mask are 2 and the
                // composer can skip; it then jumps to the group end without drawing.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    float size = 118;
                    Modifier sizeModifier = JavaComposables.size(Modifier.Companion, size);
                    AppComponents.renderNetworkImage(this.urlOrTitle, "Вложенное фото", sizeModifier, ContentScale.Companion.getCrop(), true, false, composer, 28080, 32);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                Composer headerComposer = (Composer) composerObject;
                // Mode 1 ignores the second argument and always passes updateChangedFlags(7) as
                // SectionHeader's changed mask.
                int headerChanged = RecomposeScopeImplKt.updateChangedFlags(7);
                SettingsScreenKt.SectionHeader(this.urlOrTitle, headerComposer, headerChanged);
                return Unit.INSTANCE;
        }
    }

    // The int argument only selects this variant; its value is not used.
    public EmbeddedPhotoContent(String urlOrTitle, int unused) {
        this.mode = 1;
        this.urlOrTitle = urlOrTitle;
    }
}
