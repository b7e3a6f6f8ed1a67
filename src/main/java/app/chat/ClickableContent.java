/*
 * Both kinds run identical code: they build a modifier chain over the captured onClick and pass
 * it, with the composer, to Box. The scope is only null-checked, and the third argument is
 * unboxed, so it must be an Integer.
 */
package app.chat;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

// Emits a full-size box filled with color 0x88000000 that runs onClick when tapped.
public final class ClickableContent implements Function3 {
    public final int kind;
    public final Function0 onClick;

    public ClickableContent(Function0 onClick, int kind) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
        AnimatedVisibilityScope scope = (AnimatedVisibilityScope) scopeObject;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                {
                    scope.getClass();
                    // The base is the colour as a background over the whole size; clickable layers
                    // the click handler on top of it.
                    Modifier base = JavaComposables.background(SizeKt.fillMaxSize(Modifier.Companion, 1f),
                            ColorKt.Color(2281701376L), RectangleShapeKt.getRectangleShape());
                    // rememberedValue() reads the current slot. When it holds Composer.Empty, a fresh
                    // interaction source is made and stored; otherwise the stored value is reused.
                    Object interactionSourceSlot = composer.rememberedValue();
                    // The click modifier, with no indication, is the only modifier Box receives.
                    if (interactionSourceSlot == Composer.Companion.getEmpty()) {
                        interactionSourceSlot = InteractionSourceKt.MutableInteractionSource();
                        composer.updateRememberedValue(interactionSourceSlot);
                    }
                    BoxKt.Box(JavaComposables.clickable(base, (MutableInteractionSource) interactionSourceSlot,
                            null, true, null, onClick), composer, 0);
                    break;
                }
            default:
                {
                    scope.getClass();
                    Modifier base = JavaComposables.background(SizeKt.fillMaxSize(Modifier.Companion, 1f),
                            ColorKt.Color(2281701376L), RectangleShapeKt.getRectangleShape());
                    Object interactionSourceSlot = composer.rememberedValue();
                    if (interactionSourceSlot == Composer.Companion.getEmpty()) {
                        interactionSourceSlot = InteractionSourceKt.MutableInteractionSource();
                        composer.updateRememberedValue(interactionSourceSlot);
                    }
                    BoxKt.Box(JavaComposables.clickable(base, (MutableInteractionSource) interactionSourceSlot,
                            null, true, null, onClick), composer, 0);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
