/*
 * Emits the fixed text "GIF" through Text, with small choosing 9 rather than 10 as the font
 * size in sp.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GifBadgeText implements Function2 {
    public final boolean small;

    public GifBadgeText(boolean small) {
        this.small = small;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // When the low two bits of the Integer equal 2 and composer.getSkipping() is true, only
        // composer.skipToGroupEnd() runs and no text is emitted.
        if ((((Integer) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            JavaComposables.Text("GIF", JavaComposables.padding(Modifier.Companion, 7, 2), ColorKt.Color(0xFFFFFFFF), TextUnitKt.getSp(this.small ? 9 : 10), null, FontWeight.Companion.getBold(), null, TextUnitKt.getSp(0.5d), null, null, 0L, 0, false, 0, 0, null, composer, 12779958, 0, 130896);
        }
        return Unit.INSTANCE;
    }
}
