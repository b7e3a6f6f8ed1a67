/*
 * Draws the inside of a top-up control in one of two states, read from state.topUpBusy. While
 * busy, it shows a single indicator in colors.onAccent. Otherwise it shows a payment icon, a gap
 * and a label made of a fixed prefix and the formatted amount. When enabled is false, the label
 * formats 0.0 instead of amount.
 */
package app.ui.settings;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.PaymentKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.chat.AppUiState;
import app.content.AppComponents;
import app.theme.AppColors;
import app.ui.JavaComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TopUpButtonContent implements Function3<Object, Object, Object, Object> {
    public final AppUiState state;
    public final AppColors colors;
    public final boolean enabled;
    public final int amount;

    public TopUpButtonContent(AppUiState state, AppColors colors, boolean enabled, int amount) {
        this.state = state;
        this.colors = colors;
        this.enabled = enabled;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        RowScope scope = (RowScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // When bits 0x01 and 0x10 of changed equal 16 and composer.getSkipping() is true,
        // composer.skipToGroupEnd() runs and both states are skipped.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean topUpBusy = state.getTopUpBusy();
            Modifier modifier = Modifier.Companion;
            if (topUpBusy) {
                // Each state opens with composer.startReplaceGroup and a different integer key and
                // closes with composer.endReplaceGroup(). Keep the calls paired and the keys
                // distinct if a branch is added.
                composer.startReplaceGroup(2005958598);
                long color = colors.getOnAccent();
                // The indicator is 18 in size and takes the colour of the text on the accent
                // button.
                JavaComposables.CircularProgressIndicator(JavaComposables.size(modifier, 18), color, 2, 0L, 0, composer, 390, 24);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2006146737);
                // The payment icon is the library's rounded one, built on first use and kept by
                // the library.
                ImageVector icon = PaymentKt.getPayment(Icons.Rounded.INSTANCE);
                // The icon is drawn at size 17 and followed by a gap of 8.
                JavaComposables.Icon(icon, null, JavaComposables.size(modifier, 17), 0L, composer, 432, 8);
                SpacerKt.Spacer(JavaComposables.width(modifier, 8), composer, 0);
                // The label is a fixed prefix concatenated with AppComponents.formatAmount. When
                // enabled is false the amount is replaced by 0.0, so a disabled button formats
                // zero rather than the stored value. The text size is 14.
                JavaComposables.Text("\u041f\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u044c \u043d\u0430 "
                        .concat(AppComponents.formatAmount(this.enabled ? amount : 0.0)), null, 0L, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131030);
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
