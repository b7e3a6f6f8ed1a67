/*
 * Stores the arguments of one of two settings composables so they can be drawn again later with a
 * composer: kind 0 draws SystemPromptField and any other kind draws TopUpSection. The flags
 * constructor argument is not stored, and each call passes updateChangedFlags(1) as the change
 * flags.
 */
package app.ui.settings;

import app.chat.AppUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredInvoke implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function1 action;
    public final Object argument;
    public final Function0 callback;
    public final boolean enabled;
    public final Function handler;

    /**
     * argument and handler are untyped because kind 0 stores a String and a Function1 in them,
     * while other kinds store an AppUiState and a Function2.
     */
    public DeferredInvoke(Object argument, boolean enabled, Function1 action, Function handler, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.enabled = enabled;
        this.action = action;
        this.handler = handler;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                String prompt = (String)argument;
                // The handler field is the preset callback, and the callback field, passed last,
                // clears the prompt.
                Function1 onPresetChange = (Function1)handler;

                Composer composer = (Composer)composerArg;
                SettingsScreenKt.SystemPromptField(prompt, enabled, action, onPresetChange, callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }

            default: {
                AppUiState state = (AppUiState)argument;
                Function2 onTopUp = (Function2)handler;

                Composer composer = (Composer)composerArg;
                // The composer argument must be a Composer, or the cast fails. The changed
                // argument is never read.
                SettingsScreenKt.TopUpSection(state, enabled, action, onTopUp, callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
