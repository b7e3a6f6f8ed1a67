/*
 * Two-argument composable body that forwards its three captured values and the composer to one of
 * two screen pieces. Kind 0 draws KeyEvents.ActionTextField, and any other kind draws
 * ImageBlocks.ImageBlock.
 */
package app.auth;

import t6.w_2;

public final class ScreenContentLambda implements g7.e_2 {

    public final String title;

    public final g7.c_2 onAction;

    public final g7.a_2 onBack;

    public ScreenContentLambda(String str, g7.c_2 onAction, g7.a_2 onBack, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.onAction = onAction;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        int kind = this.kind;
        s0.o_2 liveData = (s0.o_2) composer;
        ((Integer) obj).getClass();
        switch (kind) {
            case 0:
                int changed = s0.d_2.U(1);
                app.input.KeyEvents.ActionTextField(this.title, this.onAction, this.onBack, liveData, changed);
                break;
            default:
                int changed2 = s0.d_2.U(385);
                app.content.ImageBlocks.ImageBlock(this.title, this.onAction, this.onBack, liveData, changed2);
                break;
        }
        return w_2.a;
    }

    public final int kind;
}
