/*
 * Acts as a Function3 composable body with two modes, picked by the variant field that each
 * constructor sets. Mode 0 takes an AiModel and an AppUiState. It emits a FilterChip when
 * supportsGif is true and another when supportsTransparent is true, and each chip gets a vector
 * icon that is built once and kept in a static slot. Mode 1 takes AppColors and a MutableState
 * holder and emits two DropdownMenuItems, each with a click handler stored in the composer. In
 * both modes the two callbacks from the constructor drive the first and second element.
 */
package app.chat;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.SolidColor;
import app.theme.AppColors;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import ru.talbenex.app.data.model.AiModel;

/**
 * Both modes share the two Function0 fields. modelOrColors and uiStateOrExpanded hold different types per
 * mode, so invoke casts them in each branch.
 */
public final class ModeChipsOrAttachMenu implements Function3 {
    /**
     * Picks the branch in invoke. The AiModel constructor sets 0 and the AppColors constructor
     * sets 1, and any value other than 0 falls to the default branch.
     */
    public final int variant;
    /** The GIF and transparent-background chip icons, built on first use. */
    private static ImageVector animationIcon;
    private static ImageVector gridOnIcon;
    /**
     * In mode 0 these are the click callbacks of the GIF and transparency chips. In mode 1 they
     * are handed to the first and second menu item's StateToggleAction.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    /**
     * Typed Object because it holds an AiModel in mode 0 and an AppColors in mode 1.
     */
    public final Object modelOrColors;
    /**
     * Holds an AppUiState in mode 0, or the MutableState named expanded in mode 1, which is passed
     * to both StateToggleAction instances.
     */
    public final Object uiStateOrExpanded;

    /**
     * Mode 1 constructor. The first callback becomes the first menu item's action and the second
     * becomes the second item's action.
     */
    public ModeChipsOrAttachMenu(Function0 firstAction, Function0 secondAction, AppColors colors, MutableState expanded) {
        variant = 1;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.modelOrColors = colors;
        this.uiStateOrExpanded = expanded;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                {
                    AiModel aiModel = (AiModel) modelOrColors;
                    AppUiState uiState = (AppUiState) uiStateOrExpanded;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // When the bits masked by 17 equal 16 and the composer is skipping, only
                    // skipToGroupEnd runs and no chip is emitted. For example, 16 & 17 = 16 can take
                    // that path, while 17 & 17 = 17 always emits.
                    if ((changed & 17) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Each chip sits between startReplaceGroup, with its own integer key, and
                        // endReplaceGroup. The else branch makes the same pair of calls with a
                        // different key, so both outcomes keep the same call shape.
                        if (aiModel.getSupportsGif()) {
                            composer.startReplaceGroup(1471732195);
                            // animationIcon is a static slot, so the icon built on the first pass is
                            // reused by every instance and every later call.
                            ImageVector gifIcon = animationIcon;
                            // builds the icon once and caches it
                            if (gifIcon == null) {
                                // The builder is named "Rounded.Animation", and the path below is
                                // a fixed list of literal coordinates recorded into a PathBuilder.
                                // path.close() splits it into separate sub-paths.
                                ImageVector.Builder builder = JavaComposables.Builder("Rounded.Animation", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                        96);
                                // A single black fill is used for the whole path.
                                SolidColor fill = JavaComposables.SolidColor(JavaComposables.getBlack());
                                PathBuilder path = new PathBuilder();
                                path.moveTo(15.0F, 2.0F);
                                path.curveToRelative(-2.71F, 0.0F, -5.05F, 1.54F, -6.22F, 3.78F);
                                path.curveToRelative(-1.28F, 0.67F, -2.34F, 1.72F, -3.0F, 3.0F);
                                path.curveTo(3.54F, 9.95F, 2.0F, 12.29F, 2.0F, 15.0F);
                                path.curveToRelative(0.0F, 3.87F, 3.13F, 7.0F, 7.0F, 7.0F);
                                path.curveToRelative(2.71F, 0.0F, 5.05F, -1.54F, 6.22F, -3.78F);
                                path.curveToRelative(1.28F, -0.67F, 2.34F, -1.72F, 3.0F, -3.0F);
                                path.curveTo(20.46F, 14.05F, 22.0F, 11.71F, 22.0F, 9.0F);
                                path.curveTo(22.0F, 5.13F, 18.87F, 2.0F, 15.0F, 2.0F);
                                path.close();
                                path.moveTo(9.0F, 20.0F);
                                path.curveToRelative(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                                path.curveToRelative(0.0F, -1.12F, 0.37F, -2.16F, 1.0F, -3.0F);
                                path.curveToRelative(0.0F, 3.87F, 3.13F, 7.0F, 7.0F, 7.0F);
                                path.curveTo(11.16F, 19.63F, 10.12F, 20.0F, 9.0F, 20.0F);
                                path.close();
                                path.moveTo(12.0F, 17.0F);
                                path.curveToRelative(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                                path.curveToRelative(0.0F, -1.12F, 0.37F, -2.16F, 1.0F, -3.0F);
                                path.curveToRelative(0.0F, 3.86F, 3.13F, 6.99F, 7.0F, 7.0F);
                                path.curveTo(14.16F, 16.63F, 13.12F, 17.0F, 12.0F, 17.0F);
                                path.close();
                                path.moveTo(16.7F, 13.7F);
                                path.curveTo(16.17F, 13.89F, 15.6F, 14.0F, 15.0F, 14.0F);
                                path.curveToRelative(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                                path.curveToRelative(0.0F, -0.6F, 0.11F, -1.17F, 0.3F, -1.7F);
                                path.curveTo(10.83F, 7.11F, 11.4F, 7.0F, 12.0F, 7.0F);
                                path.curveToRelative(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
                                path.curveTo(17.0F, 12.6F, 16.89F, 13.17F, 16.7F, 13.7F);
                                path.close();
                                path.moveTo(19.0F, 12.0F);
                                path.curveToRelative(0.0F, -3.86F, -3.13F, -6.99F, -7.0F, -7.0F);
                                path.curveToRelative(0.84F, -0.63F, 1.87F, -1.0F, 3.0F, -1.0F);
                                path.curveToRelative(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
                                path.curveTo(20.0F, 10.12F, 19.63F, 11.16F, 19.0F, 12.0F);
                                path.close();
                                // The recorded path nodes are added to the builder with the fill.
                                // builder.build() then produces the ImageVector, which is stored so
                                // later calls skip all of the path work.
                                JavaComposables.addPath(builder, path.getNodes(), 0, fill);
                                gifIcon = builder.build();
                                animationIcon = gifIcon;
                            }
                            // The same text is passed as both the label and the fourth argument.
                            // The chip is marked selected while uiState.gifMode is on, so a
                            // change arrives through the state, not through this object.
                            ChatComponents.FilterChip("GIF-анимация", gifIcon, uiState.getGifMode(), "GIF-анимация", this.firstAction, composer, 3078);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1472196358);
                            composer.endReplaceGroup();
                        }
                        // This check is independent of supportsGif, so zero, one or both chips can
                        // appear. For example, supportsGif false with supportsTransparent true
                        // gives only the transparency chip.
                        if (aiModel.getSupportsTransparent()) {
                            composer.startReplaceGroup(1472286072);
                            // The second icon uses its own static slot, gridOnIcon, so the two cached
                            // icons never overwrite each other.
                            ImageVector transparentIcon = gridOnIcon;
                            // builds the icon once and caches it
                            if (transparentIcon == null) {
                                // The builder is named "Rounded.GridOn". Construction follows the
                                // same pattern as the first icon, with its own literal path made
                                // of several closed sub-paths.
                                ImageVector.Builder builder = JavaComposables.Builder("Rounded.GridOn", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                SolidColor fill = JavaComposables.SolidColor(JavaComposables.getBlack());
                                PathBuilder path = new PathBuilder();
                                path.moveTo(20.0F, 2.0F);
                                path.lineTo(4.0F, 2.0F);
                                path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                                path.verticalLineToRelative(16.0F);
                                path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                                path.horizontalLineToRelative(16.0F);
                                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                                path.lineTo(22.0F, 4.0F);
                                path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                                path.close();
                                path.moveTo(8.0F, 20.0F);
                                path.lineTo(5.0F, 20.0F);
                                path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                                path.verticalLineToRelative(-3.0F);
                                path.horizontalLineToRelative(4.0F);
                                path.verticalLineToRelative(4.0F);
                                path.close();
                                path.moveTo(8.0F, 14.0F);
                                path.lineTo(4.0F, 14.0F);
                                path.verticalLineToRelative(-4.0F);
                                path.horizontalLineToRelative(4.0F);
                                path.verticalLineToRelative(4.0F);
                                path.close();
                                path.moveTo(8.0F, 8.0F);
                                path.lineTo(4.0F, 8.0F);
                                path.lineTo(4.0F, 5.0F);
                                path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                                path.horizontalLineToRelative(3.0F);
                                path.verticalLineToRelative(4.0F);
                                path.close();
                                path.moveTo(14.0F, 20.0F);
                                path.horizontalLineToRelative(-4.0F);
                                path.verticalLineToRelative(-4.0F);
                                path.horizontalLineToRelative(4.0F);
                                path.verticalLineToRelative(4.0F);
                                path.close();
                                path.moveTo(14.0F, 14.0F);
                                path.horizontalLineToRelative(-4.0F);
                                path.verticalLineToRelative(-4.0F);
                                path.horizontalLineToRelative(4.0F);
                                path.verticalLineToRelative(4.0F);
                                path.close();
                                path.moveTo(14.0F, 8.0F);
                                path.horizontalLineToRelative(-4.0F);
                                path.lineTo(10.0F, 4.0F);
                                path.horizontalLineToRelative(4.0F);
                                path.verticalLineToRelative(4.0F);
                                path.close();
                                path.moveTo(19.0F, 20.0F);
                                path.horizontalLineToRelative(-3.0F);
                                path.verticalLineToRelative(-4.0F);
                                path.horizontalLineToRelative(4.0F);
                                path.verticalLineToRelative(3.0F);
                                path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                                path.close();
                                path.moveTo(20.0F, 14.0F);
                                path.horizontalLineToRelative(-4.0F);
                                path.verticalLineToRelative(-4.0F);
                                path.horizontalLineToRelative(4.0F);
                                path.verticalLineToRelative(4.0F);
                                path.close();
                                path.moveTo(20.0F, 8.0F);
                                path.horizontalLineToRelative(-4.0F);
                                path.lineTo(16.0F, 4.0F);
                                path.horizontalLineToRelative(3.0F);
                                path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                                path.verticalLineToRelative(3.0F);
                                path.close();
                                // The path is added before builder.build() runs. The result is written
                                // to gridOnIcon so this block is skipped while the slot is non-null.
                                JavaComposables.addPath(builder, path.getNodes(), 0, fill);
                                transparentIcon = builder.build();
                                gridOnIcon = transparentIcon;
                            }
                            // Same shape as the GIF chip, but it uses transparentMode and
                            // secondAction.
                            ChatComponents.FilterChip("Прозрачный фон", transparentIcon, uiState.getTransparentMode(), "Прозрачный фон", this.secondAction, composer, 3078);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1472760806);
                            composer.endReplaceGroup();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // These casts rely on the AppColors constructor having filled modelOrColors and
                    // uiStateOrExpanded. An instance from the other constructor only reaches this
                    // branch if variant is not 0, which that constructor never sets.
                    AppColors colors = (AppColors) modelOrColors;
                    MutableState expanded = (MutableState) uiStateOrExpanded;
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // Uses the same skip test as mode 0: the bits masked by 17 equal 16 and
                    // the composer is skipping.
                    if ((changed & 17) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The item text is a remembered composable lambda with a fixed integer key
                        // and MenuItemContent(colors, 12). The four slots across the two items pass
                        // 12, 13, 14 and 15 as the second argument.
                        Function2 firstText = ComposableLambdaKt.rememberComposableLambda(-2017008412, true, new MenuItemContent(colors, 12), composer, 0);
                        Function0 onFirstClick = this.firstAction;
                        boolean firstChanged = composer.changed(onFirstClick);
                        Object firstClick = composer.rememberedValue();
                        // The value returned by rememberedValue() is compared by identity with
                        // Composer.Empty. This read is reused for the second item too.
                        Object empty = Composer.Companion.getEmpty();
                        // remembered click handler, recreated when the callback changes
                        if (firstChanged || firstClick == empty) {
                            // The handler captures the callback and expanded, with 3 as its last
                            // argument. The second item passes 4 instead.
                            firstClick = new StateToggleAction(onFirstClick, expanded, 3);
                            // updateRememberedValue is called only when a handler was rebuilt.
                            // Otherwise the remembered object is used as it is.
                            composer.updateRememberedValue(firstClick);
                        }
                        // Receives the text composable, the handler cast to Function0 and a second
                        // composable built with MenuItemContent(colors, 13). The remaining nulls
                        // and false stay in their positions.
                        AndroidMenu_androidKt.DropdownMenuItem(firstText, (Function0) firstClick, null, (Function2) ComposableLambdaKt.rememberComposableLambda(2065290599, true, new MenuItemContent(colors, 13), composer, 0), null, false, null, null, null,
                                composer, 3078, 500);
                        Function2 secondText = ComposableLambdaKt.rememberComposableLambda(-1534381541, true, new MenuItemContent(colors, 14), composer, 0);
                        Function0 onSecondClick = this.secondAction;
                        // Repeats the first item's pattern for secondAction. A handler is
                        // rebuilt when composer.changed returns true or the stored value is the same
                        // Composer.Empty object.
                        boolean secondChanged = composer.changed(onSecondClick);
                        Object secondClick = composer.rememberedValue();
                        if (secondChanged || secondClick == empty) {
                            secondClick = new StateToggleAction(onSecondClick, expanded, 4);
                            composer.updateRememberedValue(secondClick);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(secondText, (Function0) secondClick, null, (Function2) ComposableLambdaKt.rememberComposableLambda(249826782, true, new MenuItemContent(colors, 15), composer, 0), null, false, null, null, null,
                                composer, 3078, 500);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Mode 0 constructor. The model decides which chips appear and the UI state supplies their
     * tints.
     */
    public ModeChipsOrAttachMenu(AiModel aiModel, AppUiState uiState, Function0 firstAction, Function0 secondAction) {
        variant = 0;
        this.modelOrColors = aiModel;
        this.uiStateOrExpanded = uiState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }
}
