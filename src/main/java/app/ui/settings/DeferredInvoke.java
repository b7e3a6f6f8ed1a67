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
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                String text = (String)argument;
                // The local named callback is the handler field, and the callback field is passed
                // last, so the two names refer to different lambdas within this branch.
                Function1 callback = (Function1)handler;

                Composer $composer = (Composer)composer;
                SettingsScreenKt.SystemPromptField(text, enabled, action, callback, this.callback, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }

            default: {
                AppUiState appState = (AppUiState)argument;
                Function2 actions = (Function2)handler;

                Composer $composer = (Composer)composer;
                // The composer argument must be a Composer, or the cast fails. The changed
                // argument is never read.
                SettingsScreenKt.TopUpSection(appState, enabled, action, actions, callback, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
