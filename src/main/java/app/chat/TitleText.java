/*
 * Acts as a Function2 composable that draws text through Text in one of two styles, picked
 * by variant. Style 0 uses accent when selected and textPrimary otherwise, at size 11.5 with
 * padding arguments 9 and 5. Style 1 uses textPrimary when selected and textSecondary
 * otherwise, at size 12.5 with padding 14 and 10. Both styles skip drawing and call
 * composer.skipToGroupEnd() when the bits masked by 3 equal 2 and the composer is skipping.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.theme.AppColors;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleText implements Function2 {
    public final int variant;
    public final boolean selected;
    public final AppColors colors;
    public final String text;

    /**
     * The int variant is the style, and any value other than 0 selects style 1.
     */
    public TitleText(boolean selected, AppColors colors, String text, int variant) {
        this.variant = variant;
        this.selected = selected;
        this.colors = colors;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        switch (variant) {
            case 0:
                // For example, flags of 2 with a skipping composer skip drawing, while flags of 3
                // always draw.
                if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The colour is chosen again on every call from selected, so a selected title
                    // in style 0 gets accent.
                    long color = selected ? colors.getAccent() : colors.getTextPrimary();
                    long fontSize = TextUnitKt.getSp(11.5);
                    FontWeight fontWeight = FontWeight.Companion.getMedium();
                    Modifier modifier = JavaComposables.padding(Modifier.Companion, 9, 5);
                    JavaComposables.Text(this.text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((((Integer) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // In this style selection only moves the colour from textSecondary to
                    // textPrimary; the size and weight stay fixed.
                    long color = selected ? colors.getTextPrimary() : colors.getTextSecondary();
                    long fontSize = TextUnitKt.getSp(12.5);
                    FontWeight fontWeight = FontWeight.Companion.getNormal();
                    Modifier modifier = JavaComposables.padding(Modifier.Companion, 14, 10);
                    JavaComposables.Text(this.text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
