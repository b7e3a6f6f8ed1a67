/*
 * Captures the twenty arguments of SettingsScreenKt.SettingsBody and replays that call with the
 * supplied composer. The UI state, the content Function2 and many handlers pass through unchanged.
 * The changed value is derived from flags alone.
 */
package app.ui.settings;

import app.chat.AppUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final boolean enabled;
    public final AppUiState uiState;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onSave;
    public final Function0 onCancel;
    public final Function1 onPick;
    public final Function1 onRemove;
    /**
     * Passed as SettingsBody's ninth argument without being invoked here.
     */
    public final Function2 content;
    public final Function0 onRetry;
    public final Function1 onEdit;
    public final Function1 onShare;
    public final Function1 onCopy;
    public final Function1 onDelete;
    public final Function1 onMove;
    public final Function1 onRename;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function1 onPin;
    public final Function0 onHide;
    /**
     * Only flags | 1 reaches SettingsBody, through s0.d_2.U, so the low bit is always set.
     */
    public final int flags;

    /**
     * The parameters are in the same order as the SettingsBody arguments in invoke. Many of them
     * share a type, so swapping two handlers still compiles but wires the wrong actions.
     */
    public ScreenContent(boolean enabled, AppUiState uiState, Function0 onOpen, Function0 onClose, Function0 onSave, Function0 onCancel, Function1 onPick, Function1 onRemove, Function2 content, Function0 onRetry, Function1 onEdit, Function1 onShare, Function1 onCopy, Function1 onDelete, Function1 onMove, Function1 onRename, Function0 onStart, Function0 onStop, Function1 onPin, Function0 onHide, int flags) {
        this.enabled = enabled;
        this.uiState = uiState;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.onPick = onPick;
        this.onRemove = onRemove;
        this.content = content;
        this.onRetry = onRetry;
        this.onEdit = onEdit;
        this.onShare = onShare;
        this.onCopy = onCopy;
        this.onDelete = onDelete;
        this.onMove = onMove;
        this.onRename = onRename;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onPin = onPin;
        this.onHide = onHide;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed argument is only cast and checked for null, and it never affects
        // the value passed on.
        int changed = s0.d_2.U(flags | 1);
        SettingsScreenKt.SettingsBody(enabled, uiState, onOpen, onClose, onSave, onCancel, onPick, onRemove, this.content, onRetry, onEdit, onShare, onCopy, onDelete, onMove, onRename, onStart, onStop, onPin, onHide, composer, changed);
        return Unit.INSTANCE;
    }
}
