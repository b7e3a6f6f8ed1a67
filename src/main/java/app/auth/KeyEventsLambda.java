/*
 * Holds every argument of a KeyEvents.LabeledTextField call and replays that call each time it is
 * invoked with a composer, returning Unit. The constructor only stores values; nothing is
 * computed until invoke runs.
 */
package app.auth;

import app.input.KeyEvents;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyEventsLambda implements Function2 {

    public final String label;

    public final Function1 onAction;

    public final String subtitle;

    public final boolean enabled;

    public final boolean visible;

    public final Function0 onBack;

    public final KeyboardOptions textStyle;

    public final KeyboardActions colors;

    /**
     * Passed to updateChangedFlags with its lowest bit forced on before each replay.
     */
    public final int changed;

    /**
     * Forwarded to LabeledTextField as stored, unlike changed.
     */
    public final int defaultFlags;

    public KeyEventsLambda(String str, Function1 onClick, String str2, boolean z, boolean z2, Function0 onDismiss, KeyboardOptions textMessage, KeyboardActions containerColors, int i, int i2) {
        this.label = str;
        this.onAction = onClick;
        this.subtitle = str2;
        this.enabled = z;
        this.visible = z2;
        this.onBack = onDismiss;
        this.textStyle = textMessage;
        this.colors = containerColors;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        Composer textField = (Composer) composer;
        ((Integer) obj).getClass();
        // The OR with 1 sets the low bit, so a stored changed of 6 becomes 7 before
        // updateChangedFlags sees it. The incoming Integer is unboxed only so that a null fails.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        String str = this.label;
        Function1 action = this.onAction;
        String str2 = this.subtitle;
        boolean z = this.enabled;
        boolean z2 = this.visible;
        Function0 onClick = this.onBack;
        KeyboardOptions textSize = this.textStyle;
        KeyboardActions buttonColors = this.colors;
        int i = this.defaultFlags;
        KeyEvents.LabeledTextField(str, action, str2, z, z2, onClick, textSize, buttonColors, textField, updatedChanged, i);
        return Unit.INSTANCE;
    }
}
