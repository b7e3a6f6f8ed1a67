/*
 * A Function3 with two separate behaviours picked by mode. Mode 0 applies a zoom factor and a pan
 * to a MutableFloatState zoom state and a MutableState offset state. Any other mode emits either a
 * progress indicator or fixed label text, depending on AppUiState.promoBusy.
 */
package app.content;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.chat.AppUiState;
import app.theme.AppColors;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public final class ApplyZoomAction implements Function3 {
    public final int mode;
    public final Object state;
    public final Object extra;

    public ApplyZoomAction(int mode, Object state, Object extra) {
        this.mode = mode;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0: {
                MutableFloatState zoomState = (MutableFloatState) this.state;
                MutableState offsetState = (MutableState) this.extra;
                float zoomFactor = (Float) p1;
                Object pan = p2;
                ((Float) p3).getClass();
                // The new zoom is the stored value times the incoming factor, passed through
                // coerceIn with 1.0f and 4.0f. A stored 2.0 with a factor of 1.5 gives a product
                // of 3.0.
                float coerced = RangesKt.coerceIn(zoomState.getFloatValue() * zoomFactor, 1.0f, 4.0f);
                zoomState.setFloatValue(coerced);
                // Back at normal zoom the offset is reset, otherwise the pan is added
                long offset = coerced <= 1.01f ? 0L : JavaComposables.plus(JavaComposables.getPackedValue(offsetState.getValue()), JavaComposables.getPackedValue(pan));
                // With coerced at 1.0 the offset becomes 0L whatever the pan is; the 0.01 margin
                // also treats values such as 1.005 as normal zoom.
                offsetState.setValue(JavaComposables.Offset(offset));
                return Unit.INSTANCE;
            }
            default: {
                AppUiState uiState = (AppUiState) this.state;
                AppColors colors = (AppColors) this.extra;
                RowScope scope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                scope.getClass();
                // When the low bits selected by 0x11 equal 16 and composer.getSkipping() is true,
                // only composer.skipToGroupEnd() runs and nothing is emitted.
                if ((changed & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else if (uiState.getPromoBusy()) {
                    // Each branch pairs composer.startReplaceGroup with its own constant and ends
                    // with composer.endReplaceGroup(); keep them paired when editing either branch.
                    composer.startReplaceGroup(-1082434123);
                    JavaComposables.CircularProgressIndicator(JavaComposables.size(Modifier.Companion, 16), colors.getAccent(), 2, 0L, 0, composer, 390, 24);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1082234452);
                    JavaComposables.Text("Применить", null, 0L, TextUnitKt.getSp(13), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    composer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
