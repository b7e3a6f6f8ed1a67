/*
 * Draws one of two text composables again using a stored string and callback: kind 0 draws
 * ModelStyleSection and any other kind draws PromptTextField.
 */
package app.ui.settings;

import core.Unit;

import functions.ComposeLambda1;
import functions.Function2;

import runtime.Composer;
import runtime.RecomposeFlags;

public final class IndexedAction implements Function2 {
    public final int kind;
    public final String text;
    public final ComposeLambda1 callback;

    /**
     * flags is not kept. The change flags are always recomputed as RecomposeFlags.update(1) when
     * invoke runs.
     */
    public IndexedAction(String text, ComposeLambda1 callback, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The composer cast happens before the branch, so both kinds fail the same way on a
        // non-Composer argument.
        int kind = this.kind;
        Composer $composer = (Composer)composer;
        switch (kind) {
            case 0: {
                int $changed = RecomposeFlags.update(1);
                SettingsScreenKt.ModelStyleSection(text, callback, $composer, $changed);
                break;
            }

            default: {
                int $changed = RecomposeFlags.update(1);
                SettingsScreenKt.PromptTextField(text, callback, $composer, $changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
