/*
 * Draws one of ten fixed pieces of button content into a Compose composer, chosen by the integer
 * given at construction, and always returns Unit. Each branch first tests the change flags and the
 * composer's skipping mode, and either skips its whole group or emits its content. Most branches
 * emit only a label through Text. Branches 4, 5 and 7 emit an icon, then a Spacer, then
 * the label, and branch 6 emits only a Spacer. Two icons are built on first use and kept
 * in static fields so later calls reuse them.
 */
package app.chat;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.ContentCopyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Implements the three-argument function shape, so callers can hand in a scope, a composer and
 * change flags; the scope argument is never read.
 */
public final class ActionButtonsContent implements Function3 {
    /**
     * Values 0 to 8 select their own branch in invoke. Any other value, negatives included, falls
     * to the default branch with the label "Очистить".
     */
    public final int variant;

    /** The download and open-in-new icons, built on first use. */
    private static ImageVector downloadIconCache;
    private static ImageVector openIconCache;

    public ActionButtonsContent(int variant) {
        this.variant = variant;
    }

    /**
     * The composer and flags arrive as Object and are cast inside each branch. Passing anything
     * other than a Composer and an Integer throws ClassCastException, and a null flag object
     * throws NullPointerException when it is unboxed.
     */
    @Override
    public final Object invoke(Object scope, Object composerObject, Object changedObject) {
        // This one base modifier value is the starting point for every size call below.
        Modifier.Companion modifier = Modifier.Companion;
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // Skips only when the masked flags equal exactly 16 and the composer reports
                    // that it may skip; otherwise the content is emitted. Every branch opens with
                    // this same test.
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Branches 0 and 2 pass FontWeight.SemiBold as the sixth argument with the trailing
                        // pair 196614 and 131038. Branches 1 and 3 leave that argument null and
                        // use 6 and 131070.
                        JavaComposables.Text("Сохранить", null, 0L, 0L, null, FontWeight.Companion.getSemiBold(),
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        JavaComposables.Text("Отмена", null, 0L, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        JavaComposables.Text("Удалить", null, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Identical to branch 1, so variants 1 and 3 render the same content.
                        JavaComposables.Text("Отмена", null, 0L, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // the icon is built once and then cached
                        ImageVector downloadIcon = downloadIconCache;
                        // A null field means no earlier call has built the icon. The first call
                        // that reaches here builds it and stores it, and later calls reuse the
                        // stored instance.
                        if (downloadIcon == null) {
                            // Differs from the branch 5 builder only in its name string and in
                            // passing false rather than true as the eighth argument.
                            ImageVector.Builder builder = JavaComposables.Builder("Rounded.Download", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            SolidColor fill = JavaComposables.SolidColor(JavaComposables.getBlack());
                            PathBuilder path = new PathBuilder();
                            path.moveTo(16.59F, 9.0F);
                            path.horizontalLineTo(15.0F);
                            path.verticalLineTo(4.0F);
                            path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                            path.horizontalLineToRelative(-4.0F);
                            path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                            path.verticalLineToRelative(5.0F);
                            path.horizontalLineTo(7.41F);
                            path.curveToRelative(-0.89F, 0.0F, -1.34F, 1.08F, -0.71F, 1.71F);
                            path.lineToRelative(4.59F, 4.59F);
                            path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                            path.lineToRelative(4.59F, -4.59F);
                            path.curveToRelative(0.63F, -0.63F, 0.19F, -1.71F, -0.7F, -1.71F);
                            path.close();
                            path.moveTo(5.0F, 19.0F);
                            path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.horizontalLineToRelative(12.0F);
                            path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                            path.horizontalLineTo(6.0F);
                            path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                            path.close();
                            // Attaches the accumulated path commands with the solid fill to the
                            // builder; builder.build() then yields the finished ImageVector.
                            JavaComposables.addPath(builder, path.getNodes(), 0, fill);
                            downloadIcon = builder.build();
                            // Writing the static field is what makes the null check above fail on
                            // later calls.
                            downloadIconCache = downloadIcon;
                        }
                        // The icon, the Spacer and the label are emitted in this order, so
                        // swapping these lines changes the order of the content.
                        JavaComposables.Icon(downloadIcon, null, JavaComposables.size(modifier, 18), 0L, composer, 432, 8);
                        SpacerKt.Spacer(JavaComposables.width(modifier, 6), composer, 0);
                        // Unlike branch 0, this label also passes 14.sp as the fourth
                        // argument, together with the trailing pair 199686 and 131030.
                        JavaComposables.Text("Сохранить", null, 0L, TextUnitKt.getSp(14), null,
                                FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // the icon is built once and then cached
                        ImageVector openIcon = openIconCache;
                        if (openIcon == null) {
                            // Built the same way as the branch 4 icon but cached in openIconCache
                            // rather than downloadIconCache, so the two icons never share a slot.
                            ImageVector.Builder builder = JavaComposables.Builder("AutoMirrored.Rounded.OpenInNew", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                                    true, 96);
                            SolidColor fill = JavaComposables.SolidColor(JavaComposables.getBlack());
                            PathBuilder path = new PathBuilder();
                            path.moveTo(18.0F, 19.0F);
                            path.horizontalLineTo(6.0F);
                            path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                            path.verticalLineTo(6.0F);
                            path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                            path.horizontalLineToRelative(5.0F);
                            path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                            path.horizontalLineTo(5.0F);
                            path.curveToRelative(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.verticalLineToRelative(14.0F);
                            path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            path.horizontalLineToRelative(14.0F);
                            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.verticalLineToRelative(-6.0F);
                            path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                            path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
                            path.verticalLineToRelative(5.0F);
                            path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                            path.close();
                            path.moveTo(14.0F, 4.0F);
                            path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.horizontalLineToRelative(2.59F);
                            path.lineToRelative(-9.13F, 9.13F);
                            path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                            path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                            path.lineTo(19.0F, 6.41F);
                            path.verticalLineTo(9.0F);
                            path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.reflectiveCurveToRelative(1.0F, -0.45F, 1.0F, -1.0F);
                            path.verticalLineTo(4.0F);
                            path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                            path.horizontalLineToRelative(-5.0F);
                            path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                            path.close();
                            JavaComposables.addPath(builder, path.getNodes(), 0, fill);
                            openIcon = builder.build();
                            openIconCache = openIcon;
                        }
                        // Passes 17 to the size call where branch 4 passes 18, and its label
                        // passes FontWeight.Medium instead of FontWeight.SemiBold.
                        JavaComposables.Icon(openIcon, null, JavaComposables.size(modifier, 17), 0L, composer, 432, 8);
                        SpacerKt.Spacer(JavaComposables.width(modifier, 6), composer, 0);
                        JavaComposables.Text("Оригинал", null, 0L, TextUnitKt.getSp(14), null,
                                FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Emits only a Spacer, 18 high, with no text
                        // or icon.
                        SpacerKt.Spacer(JavaComposables.height(modifier, 18), composer, 0);
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The icon comes from Icons.Rounded.ContentCopy instead of an inline cached build.
                        // The label size is 12.5.sp.
                        JavaComposables.Icon(ContentCopyKt.getContentCopy(Icons.Rounded.INSTANCE), null, JavaComposables.size(modifier, 15), 0L, composer, 432, 8);
                        SpacerKt.Spacer(JavaComposables.width(modifier, 6), composer, 0);
                        JavaComposables.Text("Копировать", null, 0L, TextUnitKt.getSp(12.5),
                                null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Branch 8 and the default branch differ only in their label text.
                        FontWeight weight = FontWeight.Companion.getSemiBold();
                        JavaComposables.Text("Выйти", null, 0L, TextUnitKt.getSp(13), null, weight, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        FontWeight weight = FontWeight.Companion.getSemiBold();
                        JavaComposables.Text("Очистить", null, 0L, TextUnitKt.getSp(13), null, weight,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
