/*
 * Two-argument composable body that forwards its three captured values and the composer to one of
 * two screen pieces. Kind 0 draws KeyEvents.ActionTextField, and any other kind draws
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

    public ScreenContentLambda(String str, Function1 onAction, Function0 onBack, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.onAction = onAction;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        int kind = this.kind;
        Composer liveData = (Composer) composer;
        ((Integer) obj).getClass();
        switch (kind) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                app.input.KeyEvents.ActionTextField(this.title, this.onAction, this.onBack, liveData, changed);
                break;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(385);
                app.content.ImageBlocks.ImageBlock(this.title, this.onAction, this.onBack, liveData, changed2);
                break;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
}
