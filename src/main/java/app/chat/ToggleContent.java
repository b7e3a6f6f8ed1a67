/*
 * Acts as a Function2 that calls ChatComponents.VoiceRecordingBar again with the captured int and
 * boolean. It passes updateChangedFlags(1) as the flags and never reads obj2.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {
    public final int $value;
    public final boolean $enabled;

    /**
     * The second int, i2, is not stored and has no effect.
     */
    public ToggleContent(int i, int i2, boolean z) {
        $value = i;
        $enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ChatComponents.VoiceRecordingBar($value, $enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
