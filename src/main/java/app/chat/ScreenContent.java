/*
 * Emits one of several composable bodies chosen by kind, all styled from the captured AppColors.
 * Kind 0 draws a bordered surface. Kind 2 draws an icon, a spacer and a text. Kind 1 and all other
 * kinds draw one identical text. The first argument is cast to AnimatedVisibilityScope for kind 0
 * and to RowScope otherwise; the second is the composer, and the third the changed flags.
 */
package app.chat;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.theme.AppColors;
import app.ui.JavaComposables;

public final class ScreenContent implements Function3 {
    public final int kind;
    public final AppColors colors;

    public ScreenContent(AppColors colors, int kind) {
        this.kind = kind;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
        // Kind 0 never reads the changed flags, so it always emits, while the other kinds may
        // skip.
        switch (this.kind) {
            case 0:
                {
                    AnimatedVisibilityScope visibilityScope = (AnimatedVisibilityScope) scopeObject;
                    Composer composer = (Composer) composerObject;
                    ((Integer) changedObject).intValue();
                    visibilityScope.getClass();
                    // The shape has 12 dp corners and the fill is surface. The border has width
                    // 1 and the outline color at alpha 0.35.
                    RoundedCornerShape shape = JavaComposables.RoundedCornerShape(12);
                    AppColors appColors = this.colors;
                    long colorToken = appColors.getSurface();
                    BorderStroke border = JavaComposables.BorderStroke(1, JavaComposables.copy(appColors.getOutline(), 0.35f));
                    // The inner content is a PaymentPendingNotice of kind 20 over the same AppColors
                    // instance, so the surface and its content read one set of colors.
                    JavaComposables.Surface(JavaComposables.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 14, 3),
                            shape, colorToken, 0L, 0.0f, 0.0f, border,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(-229547641, true, new PaymentPendingNotice(appColors, 20), composer, 0), composer, 12582918, 56);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    RowScope rowScope = (RowScope) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    rowScope.getClass();
                    // Skips when nothing changed and the composer can skip.
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // For changed 16 with a skipping composer, the 0x11 mask yields 16 and the
                        // body is skipped. Changed 17 yields 17, so the text renders.
                        long textColor = colors.getTextPrimary();
                        FontWeight fontWeight = FontWeight.Companion.getMedium();
                        JavaComposables.Text("\u041e\u0442\u043c\u0435\u043d\u0430", null, textColor, TextUnitKt.getSp(13), null, fontWeight,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    RowScope rowScope = (RowScope) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    rowScope.getClass();
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The refresh icon is tinted with accent and sized 16. A Spacer 6 wide
                        // then comes before the text.
                        ImageVector icon = RefreshKt.getRefresh(Icons.Rounded.INSTANCE);
                        AppColors appColors = this.colors;
                        long iconTint = appColors.getAccent();
                        Modifier.Companion modifier = Modifier.Companion;
                        JavaComposables.Icon(icon, null, JavaComposables.size(modifier, 16), iconTint, composer,
                                432, 0);
                        SpacerKt.Spacer(JavaComposables.width(modifier, 6), composer, 0);
                        JavaComposables.Text("\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c \u043f\u043e\u0441\u0442\u0443\u043f\u043b\u0435\u043d\u0438\u0435 \u043e\u043f\u043b\u0430\u0442\u044b",
                                null, appColors.getTextPrimary(), TextUnitKt.getSp(13), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, composer, 199686, 0, 131026);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RowScope rowScope = (RowScope) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    rowScope.getClass();
                    // Same skip check as kind 1; kinds 3 and above, and negative kinds, land here.
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        long textColor = colors.getTextPrimary();
                        FontWeight fontWeight = FontWeight.Companion.getMedium();
                        JavaComposables.Text("\u041e\u0442\u043c\u0435\u043d\u0430", null, textColor, TextUnitKt.getSp(13), null, fontWeight,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
