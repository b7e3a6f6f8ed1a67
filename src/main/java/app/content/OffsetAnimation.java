/*
 * A one-argument callback that takes an n1.d_2 and calls its d0 with the stored offset, two values
 * built by r8.d_2.d and a px value. The mode selects the constant that feeds px: 1.2 in case 0 and
 * 1.3 for every other mode. The two branches are otherwise identical.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetAnimation implements Function1 {
    public final int mode;
    public final long offset;

    public OffsetAnimation(int mode, long offset) {
        this.mode = mode;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                n1.d_2 drawScope = (n1.d_2) obj;
                drawScope.getClass();
                float px = drawScope.x((float) 1.2d);
                // Half of px is the second argument to both r8.d_2.d calls, so a px of 3.0 gives
                // 1.5 for each.
                float f = px / 2.0f;
                drawScope.d0(this.offset, r8.d_2.d(0.0f, f), r8.d_2.d(k1.f_2.d(drawScope.e()), f), px);
                return Unit.INSTANCE;
            default:
                n1.d_2 drawScope2 = (n1.d_2) obj;
                drawScope2.getClass();
                float px2 = drawScope2.x((float) 1.3d);
                float f2 = px2 / 2.0f;
                drawScope2.d0(this.offset, r8.d_2.d(0.0f, f2), r8.d_2.d(k1.f_2.d(drawScope2.e()), f2), px2);
                return Unit.INSTANCE;
        }
    }
}
