/*
 * Holds every argument of a KeyEvents.LabeledTextField call and replays that call each time it is
 * invoked with a composer, returning w_2.a. The constructor only stores values; nothing is
 * computed until invoke runs.
 */
package app.auth;

import app.input.KeyEvents;

import h0.y0_2;
import h0.z0_2;

import t6.w_2;

public final class KeyEventsLambda implements g7.e_2 {

    public final String label;

    public final g7.c_2 onAction;

    public final String subtitle;

    public final boolean enabled;

    public final boolean visible;

    public final g7.a_2 onBack;

    public final z0_2 textStyle;

    public final y0_2 colors;

    /**
     * Passed to s0.d_2.U with its lowest bit forced on before each replay.
     */
    public final int changed;

    /**
     * Forwarded to LabeledTextField as stored, unlike changed.
     */
    public final int defaultFlags;

    public KeyEventsLambda(String str, g7.c_2 onClick, String str2, boolean z, boolean z2, g7.a_2 onDismiss, z0_2 textMessage, y0_2 containerColors, int i, int i2) {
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
        s0.o_2 textField = (s0.o_2) composer;
        ((Integer) obj).getClass();
        // The OR with 1 sets the low bit, so a stored changed of 6 becomes 7 before U sees it. The
        // incoming Integer is unboxed only so that a null fails.
        int updatedChanged = s0.d_2.U(changed | 1);
        String str = this.label;
        g7.c_2 action = this.onAction;
        String str2 = this.subtitle;
        boolean z = this.enabled;
        boolean z2 = this.visible;
        g7.a_2 onClick = this.onBack;
        z0_2 textSize = this.textStyle;
        y0_2 buttonColors = this.colors;
        int i = this.defaultFlags;
        KeyEvents.LabeledTextField(str, action, str2, z, z2, onClick, textSize, buttonColors, textField, updatedChanged, i);
        return w_2.a;
    }
}
