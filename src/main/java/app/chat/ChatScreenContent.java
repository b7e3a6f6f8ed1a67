/*
 * Restart body for ChatComponents.ChatBody. invoke takes the Composer from its first argument and
 * ignores the second. It then calls ChatBody again with the state, the viewModel, the two booleans
 * and the eight callbacks captured at construction.
 */
package app.chat;

import core.Unit;
import functions.ComposeLambda0;
import functions.ComposeLambda1;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerKt;

public final class ChatScreenContent implements Function2 {
    public final ChatUiState state;
    public final ChatViewModel viewModel;
    public final boolean enabled;
    public final boolean isReady;
    public final ComposeLambda1 onSend;
    public final ComposeLambda0 onAttach;
    public final ComposeLambda0 onCancel;
    public final ComposeLambda0 onPick;
    public final ComposeLambda0 onCapture;
    public final ComposeLambda1 onMessage;
    public final ComposeLambda0 onClear;
    public final ComposeLambda0 onStop;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Fields are forwarded to ChatBody by position, so this order must match ChatBody's
     * parameters. Two swapped lambdas of the same type would still compile but wire the wrong
     * callback.
     */
    public ChatScreenContent(ChatUiState chatUiState, ChatViewModel chatViewModel, boolean z, boolean z2, ComposeLambda1 composeLambda1, ComposeLambda0 composeLambda0, ComposeLambda0 composeLambda02, ComposeLambda0 composeLambda03, ComposeLambda0 composeLambda04, ComposeLambda1 composeLambda12, ComposeLambda0 composeLambda05, ComposeLambda0 composeLambda06, int i, int i2) {
        this.state = chatUiState;
        this.viewModel = chatViewModel;
        this.enabled = z;
        this.isReady = z2;
        this.onSend = composeLambda1;
        this.onAttach = composeLambda0;
        this.onCancel = composeLambda02;
        this.onPick = composeLambda03;
        this.onCapture = composeLambda04;
        this.onMessage = composeLambda12;
        this.onClear = composeLambda05;
        this.onStop = composeLambda06;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set on the stored changed flags before updateChangedFlags, while the default
        // flags go through unchanged; the two results become ChatBody's last two arguments.
        int updateChangedFlags = ComposerKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = ComposerKt.updateChangedFlags(this.defaultFlags);
        ChatComponents.ChatBody(this.state, this.viewModel, this.enabled, this.isReady, this.onSend, this.onAttach, this.onCancel, this.onPick, this.onCapture, this.onMessage, this.onClear, this.onStop, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
