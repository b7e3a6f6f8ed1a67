/*
 * A one-argument callback that takes a DrawScope and calls its drawLine with the stored color,
 * two Offset values and a px value. The mode selects the constant that feeds px: 1.2 in case 0 and
 * 1.3 for every other mode. The two branches are otherwise identical.
 */
package app.content;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TopLineDrawAction implements Function1 {
    public final int mode;
    public final long color;

    public TopLineDrawAction(int mode, long color) {
        this.mode = mode;
        this.color = color;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.mode) {
            case 0:
                DrawScope drawScope = (DrawScope) p1;
                drawScope.getClass();
                float px = JavaComposables.toPx(drawScope, (float) 1.2d);
                // Half of px is the second argument to both Offset calls, so a px of 3.0 gives
                // 1.5 for each.
                float lineY = px / 2.0f;
                JavaComposables.drawLine(drawScope, this.color, OffsetKt.Offset(0.0f, lineY), OffsetKt.Offset(JavaComposables.getWidth(JavaComposables.getSize(drawScope)), lineY), px);
                return Unit.INSTANCE;
            default:
                DrawScope drawScope2 = (DrawScope) p1;
                drawScope2.getClass();
                float px2 = JavaComposables.toPx(drawScope2, (float) 1.3d);
                float lineY2 = px2 / 2.0f;
                JavaComposables.drawLine(drawScope2, this.color, OffsetKt.Offset(0.0f, lineY2), OffsetKt.Offset(JavaComposables.getWidth(JavaComposables.getSize(drawScope2)), lineY2), px2);
                return Unit.INSTANCE;
        }
    }
}
