/*
 * Acts as a Function2 that calls ChatComponents.VoiceRecordingBar again with the captured int and
 * boolean. It passes updateChangedFlags(1) as the flags and never reads changedObject.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VoiceRecordingBarContent implements Function2 {
    public final int seconds;
    public final boolean cancelArmed;

    /**
     * The second int, unused, is not stored and has no effect.
     */
    public VoiceRecordingBarContent(int seconds, int unused, boolean cancelArmed) {
        this.seconds = seconds;
        this.cancelArmed = cancelArmed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ChatComponents.VoiceRecordingBar(seconds, cancelArmed, composer, changed);
        return Unit.INSTANCE;
    }
}
