/*
 * Two-argument composable body that forwards its three captured values and the composer to one of
 * two screen pieces. Kind 0 draws TextFields.ActionTextField, and any other kind draws
 * ImageBlocks.ImageBlock.
 */
package app.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {

    public final String title;

    public final Function1 onAction;

    public final Function0 onBack;

    public ScreenContentLambda(String title, Function1 onAction, Function0 onBack, int unused, int kind) {
        this.kind = kind;
        this.title = title;
        this.onAction = onAction;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                app.input.TextFields.ActionTextField(this.title, this.onAction, this.onBack, composer, changed);
                break;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(385);
                app.content.ImageBlocks.ImageBlock(this.title, this.onAction, this.onBack, composer, changed2);
                break;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
}
