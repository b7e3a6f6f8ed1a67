/*
 * A one-argument callback that takes a DrawScope and calls its drawLine with the stored offset,
 * two Offset values and a px value. The mode selects the constant that feeds px: 1.2 in case 0 and
 * 1.3 for every other mode. The two branches are otherwise identical.
 */
package app.content;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.ui.JavaComposables;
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
                DrawScope drawScope = (DrawScope) obj;
                drawScope.getClass();
                float px = JavaComposables.toPx(drawScope, (float) 1.2d);
                // Half of px is the second argument to both Offset calls, so a px of 3.0 gives
                // 1.5 for each.
                float f = px / 2.0f;
                JavaComposables.drawLine(drawScope, this.offset, OffsetKt.Offset(0.0f, f), OffsetKt.Offset(JavaComposables.getWidth(JavaComposables.getSize(drawScope)), f), px);
                return Unit.INSTANCE;
            default:
                DrawScope drawScope2 = (DrawScope) obj;
                drawScope2.getClass();
                float px2 = JavaComposables.toPx(drawScope2, (float) 1.3d);
                float f2 = px2 / 2.0f;
                JavaComposables.drawLine(drawScope2, this.offset, OffsetKt.Offset(0.0f, f2), OffsetKt.Offset(JavaComposables.getWidth(JavaComposables.getSize(drawScope2)), f2), px2);
                return Unit.INSTANCE;
        }
    }
}
