/*
 * Emits the stored label in upper case through Text, using the stored color and a fixed size
 * and spacing. The skip check on the Integer argument matches the one in GifBadgeText.
 */
package app.content;

import java.util.Locale;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpperCaseLabelAction implements Function2 {
    public final String label;
    public final long color;

    public UpperCaseLabelAction(String label, long color) {
        this.label = label;
        this.color = color;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Locale.ROOT keeps the result independent of the device locale, so "title" becomes
            // "TITLE" even where locale rules would map i to another letter.
            String upperCase = this.label.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            JavaComposables.Text(upperCase, JavaComposables.padding(Modifier.Companion, 7, 2), this.color, TextUnitKt.getSp(10), null, FontWeight.Companion.getBold(), null, TextUnitKt.getSp(0.5d), null, null, 0L, 0, false, 1, 0, null, composer, 12782640, 3072, 122704);
        }
        return Unit.INSTANCE;
    }
}
