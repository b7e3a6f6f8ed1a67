/*
 * Runs one of three short updates of the chat view model's MutableStateFlow, chosen by the integer
 * given at construction. The State passed in serves as the input, and for variant 0, a MutableState, also as
 * the output. create clones the lambda with a new continuation, and invoke runs the clone's body
 * at once. No body suspends, so each finishes within a single invokeSuspend call. Every write to
 * the flow replaces the AppUiState through a compareAndSet retry loop, so concurrent writers are
 * not lost.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import ru.talbenex.app.MainActivity;
import ru.talbenex.app.data.update.RuStoreUpdateBannerState;

/**
 * The arity of 2 passed to super matches the (scope, continuation) pair that invoke receives.
 */
public final class StateUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final ChatViewModel viewModel;
    public final State state;

    public StateUpdateCoroutine(ChatViewModel viewModel, State state, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy keeps the same view model and state. Any variant other than 0 or 1 becomes 2,
        // which still selects the default branch in invokeSuspend.
        switch (variant) {
            case 0:
                {
                    return new StateUpdateCoroutine(viewModel, state, continuation, 0);
                }
            case 1:
                {
                    return new StateUpdateCoroutine(viewModel, state, continuation, 1);
                }
            default:
                {
                    return new StateUpdateCoroutine(viewModel, state, continuation, 2);
                }
        }
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation continuation = (Continuation) continuationObject;
        switch (variant) {
            case 0:
                {
                    // The clone's invokeSuspend result is dropped and Unit is returned, which
                    // works because no branch suspends; all three branches here are identical.
                    StateUpdateCoroutine coroutine = (StateUpdateCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    StateUpdateCoroutine coroutine = (StateUpdateCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    StateUpdateCoroutine coroutine = (StateUpdateCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (variant) {
            case 0:
                {
                    // Rethrows if the coroutine was resumed with a failure, before any state is
                    // read.
                    ResultKt.throwOnFailure(result);
                    MutableStateFlow uiState = viewModel.getState();
                    // The pending text is read before the flow is rewritten, so the branch works
                    // with the value present on entry, even if the copy replaces it.
                    String sharedText = ((AppUiState) uiState.getValue()).getPendingSharedText();
                    // With no pending text the branch does nothing: neither the flow nor the draft
                    // state changes.
                    if (sharedText != null) {
                        Object current;
                        // retry until the state update is applied
                        while (!uiState.compareAndSet(current = uiState.getValue(),
                                ((AppUiState) current).copy(
                                ((AppUiState) current).getStage(), ((AppUiState) current).getUserId(),
                                ((AppUiState) current).getNickname(), ((AppUiState) current).getAvatar(),
                                ((AppUiState) current).getBalance(), ((AppUiState) current).getSettings(),
                                ((AppUiState) current).getTextModels(), ((AppUiState) current).getImageModels(),
                                ((AppUiState) current).getDefaultTextModel(),
                                ((AppUiState) current).getDefaultImageModel(),
                                ((AppUiState) current).getReferenceEditDefaultModel(),
                                ((AppUiState) current).getGifDefaultModel(),
                                ((AppUiState) current).getSelectedModelKind(), ((AppUiState) current).getGifMode(),
                                ((AppUiState) current).getTransparentMode(),
                                ((AppUiState) current).getImgAspectRatio(),
                                ((AppUiState) current).getImgResolution(), ((AppUiState) current).getImgQuality(),
                                ((AppUiState) current).getPromoHistory(), ((AppUiState) current).getPromoBusy(),
                                ((AppUiState) current).getPromoStatus(), ((AppUiState) current).getLinkStatus(),
                                ((AppUiState) current).getLinkCode(),
                                ((AppUiState) current).getLinkCodeExpiresAtMs(),
                                ((AppUiState) current).getLinkBusy(), ((AppUiState) current).getChats(),
                                ((AppUiState) current).getActiveChatId(),
                                ((AppUiState) current).getLoadingMessagesChatId(),
                                ((AppUiState) current).isStreaming(), ((AppUiState) current).getWebSearchEnabled(),
                                ((AppUiState) current).getPendingAttachments(),
                                ((AppUiState) current).getBalanceHistory(),
                                ((AppUiState) current).getBalanceHistoryLoading(),
                                ((AppUiState) current).getPaymentProviders(),
                                ((AppUiState) current).getSelectedPaymentProvider(),
                                ((AppUiState) current).getTopUpBusy(),
                                ((AppUiState) current).getUpdateBannerVersion(),
                                ((AppUiState) current).getUpdateBannerUrl(),
                                ((AppUiState) current).getUpdateBannerNotes(),
                                ((AppUiState) current).getRuStoreUpdate(), ((AppUiState) current).isOffline(), null,
                                ((AppUiState) current).getPendingVoiceShortcut(),
                                ((AppUiState) current).getToastMessage()))) {}
                    }
                    if (sharedText != null) {
                        // When the current draft is blank, the draft becomes the shared text alone;
                        // otherwise the shared text is appended after it. The
                        // state must hold a String or the cast throws.
                        if (!StringsKt.isBlank((String) state.getValue())) {
                            String text = (String) state.getValue();
                            // drop trailing whitespace before appending
                            int index = text.length() - 1;
                            CharSequence trimmed;
                            trim: {
                                // Scans backward from the last character while it is whitespace. For
                                // "hi" followed by two spaces, index runs 3, 2, stops at 1, is
                                // bumped to 2, and "hi" is kept. An empty or all-whitespace draft
                                // gives "".
                                if (index >= 0) {
                                    while (true) {
                                        int next = index - 1;
                                        if (!CharsKt.isWhitespace(text.charAt(index))) {
                                            index++;
                                            trimmed = text.subSequence(0, index);
                                            break trim;
                                        }
                                        if (next < 0) {
                                            break;
                                        }
                                        index = next;
                                    }
                                }
                                trimmed = "";
                            }
                            // Joins the trimmed draft and the shared text with two newlines, then
                            // keeps the first 12000 characters. For example, "hi" and "link"
                            // become "hi\n\nlink".
                            sharedText = StringsKt.take(trimmed.toString() + "\n\n" + sharedText, 12000);
                        }
                        // Either the raw shared text or the joined result becomes the new draft
                        // value.
                        ((MutableState) state).setValue(sharedText);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    Set set = MainActivity.shortcutActions;
                    // The state holds the network monitor's online flag, so offline is its
                    // negation. A null throws NullPointerException when it is unboxed.
                    boolean enabled = (Boolean) state.getValue();
                    MutableStateFlow uiState = viewModel.getState();
                    Object current;
                    // The same retry loop as in branch 0, now carrying the flag into the copy. It
                    // ends only when no other writer has changed the value between the read and
                    // compareAndSet.
                    while (!uiState.compareAndSet(current = uiState.getValue(),
                            ((AppUiState) current).copy(
                                ((AppUiState) current).getStage(), ((AppUiState) current).getUserId(),
                                ((AppUiState) current).getNickname(), ((AppUiState) current).getAvatar(),
                                ((AppUiState) current).getBalance(), ((AppUiState) current).getSettings(),
                                ((AppUiState) current).getTextModels(), ((AppUiState) current).getImageModels(),
                                ((AppUiState) current).getDefaultTextModel(),
                                ((AppUiState) current).getDefaultImageModel(),
                                ((AppUiState) current).getReferenceEditDefaultModel(),
                                ((AppUiState) current).getGifDefaultModel(),
                                ((AppUiState) current).getSelectedModelKind(), ((AppUiState) current).getGifMode(),
                                ((AppUiState) current).getTransparentMode(),
                                ((AppUiState) current).getImgAspectRatio(),
                                ((AppUiState) current).getImgResolution(), ((AppUiState) current).getImgQuality(),
                                ((AppUiState) current).getPromoHistory(), ((AppUiState) current).getPromoBusy(),
                                ((AppUiState) current).getPromoStatus(), ((AppUiState) current).getLinkStatus(),
                                ((AppUiState) current).getLinkCode(),
                                ((AppUiState) current).getLinkCodeExpiresAtMs(),
                                ((AppUiState) current).getLinkBusy(), ((AppUiState) current).getChats(),
                                ((AppUiState) current).getActiveChatId(),
                                ((AppUiState) current).getLoadingMessagesChatId(),
                                ((AppUiState) current).isStreaming(), ((AppUiState) current).getWebSearchEnabled(),
                                ((AppUiState) current).getPendingAttachments(),
                                ((AppUiState) current).getBalanceHistory(),
                                ((AppUiState) current).getBalanceHistoryLoading(),
                                ((AppUiState) current).getPaymentProviders(),
                                ((AppUiState) current).getSelectedPaymentProvider(),
                                ((AppUiState) current).getTopUpBusy(),
                                ((AppUiState) current).getUpdateBannerVersion(),
                                ((AppUiState) current).getUpdateBannerUrl(),
                                ((AppUiState) current).getUpdateBannerNotes(),
                                ((AppUiState) current).getRuStoreUpdate(), !enabled,
                                ((AppUiState) current).getPendingSharedText(),
                                ((AppUiState) current).getPendingVoiceShortcut(),
                                ((AppUiState) current).getToastMessage()))) {}
                    return Unit.INSTANCE;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    Set set = MainActivity.shortcutActions;
                    RuStoreUpdateBannerState banner = (RuStoreUpdateBannerState) state.getValue();
                    // Calling getClass() on a null banner throws NullPointerException, so a null
                    // value stops the update before the flow is touched.
                    banner.getClass();
                    MutableStateFlow uiState = viewModel.getState();
                    Object current;
                    // Copies the current AppUiState with the banner value and its version (the one
                    // a dismiss remembers), retrying the same way as the other branches.
                    while (!uiState.compareAndSet(current = uiState.getValue(),
                            ((AppUiState) current).copy(
                                ((AppUiState) current).getStage(), ((AppUiState) current).getUserId(),
                                ((AppUiState) current).getNickname(), ((AppUiState) current).getAvatar(),
                                ((AppUiState) current).getBalance(), ((AppUiState) current).getSettings(),
                                ((AppUiState) current).getTextModels(), ((AppUiState) current).getImageModels(),
                                ((AppUiState) current).getDefaultTextModel(),
                                ((AppUiState) current).getDefaultImageModel(),
                                ((AppUiState) current).getReferenceEditDefaultModel(),
                                ((AppUiState) current).getGifDefaultModel(),
                                ((AppUiState) current).getSelectedModelKind(), ((AppUiState) current).getGifMode(),
                                ((AppUiState) current).getTransparentMode(),
                                ((AppUiState) current).getImgAspectRatio(),
                                ((AppUiState) current).getImgResolution(), ((AppUiState) current).getImgQuality(),
                                ((AppUiState) current).getPromoHistory(), ((AppUiState) current).getPromoBusy(),
                                ((AppUiState) current).getPromoStatus(), ((AppUiState) current).getLinkStatus(),
                                ((AppUiState) current).getLinkCode(),
                                ((AppUiState) current).getLinkCodeExpiresAtMs(),
                                ((AppUiState) current).getLinkBusy(), ((AppUiState) current).getChats(),
                                ((AppUiState) current).getActiveChatId(),
                                ((AppUiState) current).getLoadingMessagesChatId(),
                                ((AppUiState) current).isStreaming(), ((AppUiState) current).getWebSearchEnabled(),
                                ((AppUiState) current).getPendingAttachments(),
                                ((AppUiState) current).getBalanceHistory(),
                                ((AppUiState) current).getBalanceHistoryLoading(),
                                ((AppUiState) current).getPaymentProviders(),
                                ((AppUiState) current).getSelectedPaymentProvider(),
                                ((AppUiState) current).getTopUpBusy(),
                                banner.getAvailableVersion(),
                                ((AppUiState) current).getUpdateBannerUrl(),
                                ((AppUiState) current).getUpdateBannerNotes(), banner,
                                ((AppUiState) current).isOffline(), ((AppUiState) current).getPendingSharedText(),
                                ((AppUiState) current).getPendingVoiceShortcut(),
                                ((AppUiState) current).getToastMessage()))) {}
                    return Unit.INSTANCE;
                }
        }
    }
}
