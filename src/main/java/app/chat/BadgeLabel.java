/*
 * Acts as a Function3 composable with two modes. Mode 0 draws the label uppercased in textMuted
 * through Text, at size 11, with padding arguments 12, 12, 12 and 4. Mode 1 wraps the label
 * in a Surface, using CircleShape, surface, and a border of width 1 in border.
 * TextComposable supplies the content.
 */
package app.chat;

import java.util.Locale;

import app.auth.TextComposable;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.theme.AppColors;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BadgeLabel implements Function3 {
    public final int variant;
    public final AppColors colors;
    public final String label;

    /**
     * The argument order decides the mode. Colors first gives mode 1, and the string first gives
     * mode 0.
     */
    public BadgeLabel(AppColors colors, String label) {
        variant = 1;
        this.colors = colors;
        this.label = label;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // Draws unless the bits masked by 17 equal 16 and the composer is skipping; in
                    // that case only skipToGroupEnd runs.
                    if ((changed & 17) != 16 || !composer.getSkipping()) {
                        // Locale.ROOT makes the uppercase mapping independent of the device
                        // language. For example, "i" always becomes "I", never the Turkish dotted
                        // capital.
                        String upperCase = this.label.toUpperCase(Locale.ROOT);
                        float padding = 12;
                        JavaComposables.Text(upperCase, JavaComposables.padding(Modifier.Companion, padding, padding, padding, 4), colors.getTextMuted(), TextUnitKt.getSp(11), null, FontWeight.Companion.getSemiBold(), null, TextUnitKt.getSp(0.9), null, null, 0L, 0, false, 0, 0, null, composer, 12782592, 0, 130896);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Mode 1 never tests changedObject, so it always emits the surface.
                    Composer composer = (Composer) composerObject;
                    Shape shape = RoundedCornerShapeKt.getCircleShape();
                    JavaComposables.Surface(null, shape, colors.getSurface(), 0L, 0.0F, 6, JavaComposables.BorderStroke(1, colors.getBorder()), (Function2) ComposableLambdaKt.rememberComposableLambda(-607266416, true, new TextComposable(this.label, colors), composer, 0),
                            composer, 12779520, 25);
                    return Unit.INSTANCE;
                }
        }
    }

    public BadgeLabel(String label, AppColors colors) {
        variant = 0;
        this.label = label;
        this.colors = colors;
    }
}
