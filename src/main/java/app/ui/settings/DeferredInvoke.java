/*
 * Stores the arguments of one of two settings composables so they can be drawn again later with a
 * composer: kind 0 draws SystemPromptField and any other kind draws TopUpSection. The flags
 * constructor argument is not stored, and each call passes RecomposeFlags.update(1) as the change
 * flags.
 */
package app.ui.settings;

import app.chat.AppUiState;

import core.Function;
import core.Unit;

import functions.ComposeLambda0;
import functions.ComposeLambda1;
import functions.Function2;

import runtime.Composer;
import runtime.RecomposeFlags;

public final class DeferredInvoke implements Function2 {
    public final int kind;
    public final ComposeLambda1 action;
    public final Object argument;
    public final ComposeLambda0 callback;
    public final boolean enabled;
    public final Function handler;

    /**
     * argument and handler are untyped because kind 0 stores a String and a ComposeLambda1 in
     * them, while other kinds store an AppUiState and a Function2.
     */
    public DeferredInvoke(Object argument, boolean enabled, ComposeLambda1 action, Function handler, ComposeLambda0 callback, int flags, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.enabled = enabled;
        this.action = action;
        this.handler = handler;
        this.callback = callback;
    }

    @Override // functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                String text = (String)argument;
                // The local named callback is the handler field, and the callback field is passed
                // last, so the two names refer to different lambdas within this branch.
                ComposeLambda1 callback = (ComposeLambda1)handler;

                Composer $composer = (Composer)composer;
                SettingsScreenKt.SystemPromptField(text, enabled, action, callback, this.callback, $composer, RecomposeFlags.update(1));
                break;
            }

            default: {
                AppUiState appState = (AppUiState)argument;
                Function2 actions = (Function2)handler;

                Composer $composer = (Composer)composer;
                // The composer argument must be a Composer, or the cast fails. The changed
                // argument is never read.
                SettingsScreenKt.TopUpSection(appState, enabled, action, actions, callback, $composer, RecomposeFlags.update(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
