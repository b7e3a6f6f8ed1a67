/*
 * Composable body whose behaviour depends on which constructor built it. The one-argument form
 * selects mode 0, which draws caption as a network image with a modifier built from 118. The
 * two-argument form selects mode 1, which shows caption through SettingsScreenKt.SectionHeader.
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
    public final String caption;

    public EmbeddedPhotoContent(String str) {
        this.mode = 0;
        this.caption = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Mode 0 skips only when the low two bits of the changed mask are 2 and the
                // composer can skip; it then jumps to the group end without drawing.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    float size = 118;
                    Modifier sizeModifier = JavaComposables.size(Modifier.Companion, size);
                    AppComponents.renderNetworkImage(this.caption, "Вложенное фото", sizeModifier, ContentScale.Companion.getCrop(), true, false, composer, 28080, 32);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // Mode 1 ignores the second argument and always passes updateChangedFlags(7) as
                // SectionHeader's changed mask.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                SettingsScreenKt.SectionHeader(this.caption, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    // The int argument only selects this variant; its value is not used.
    public EmbeddedPhotoContent(String str, int i) {
        this.mode = 1;
        this.caption = str;
    }
}
