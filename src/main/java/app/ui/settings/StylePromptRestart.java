/*
 * Draws one of two text composables again using a stored string and callback: kind 0 draws
 * ModelStyleSection and any other kind draws PromptTextField.
 */
package app.ui.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StylePromptRestart implements Function2<Object, Object, Object> {
    public final int kind;
    public final String text;
    public final Function1 callback;

    /**
     * flags is not kept. The change flags are always recomputed as updateChangedFlags(1) when
     * invoke runs.
     */
    public StylePromptRestart(String text, Function1 callback, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The composer cast happens before the branch, so both kinds fail the same way on a
        // non-Composer argument.
        Composer composer = (Composer)composerArg;
        switch (kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreenKt.ModelStyleSection(text, callback, composer, changed);
                break;
            }

            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreenKt.PromptTextField(text, callback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
