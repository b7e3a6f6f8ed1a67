/*
 * Runs one of three short updates of the chat view model's MutableStateFlow, chosen by the integer
 * given at construction. The MutableState passed in serves as the input, and for variant 0 also as
 * the output. create clones the lambda with a new continuation, and invoke runs the clone's body
 * at once. No body suspends, so each finishes within a single invokeSuspend call. Every write to
 * the flow replaces the AppUiState through a compareAndSet retry loop, so concurrent writers are
 * not lost.
 */
package app.chat;

import java.util.Set;

import ru.talbenex.app.MainActivity;
import ru.talbenex.app.data.update.RuStoreUpdateBannerState;
import g7.Function2;
import s0.MutableState;
import s7.CoroutineScope;
import t6.ResultKt;
import t6.Unit;
import v7.MutableStateFlow;
import x6.Continuation;
import z6.SuspendLambda;

/**
 * The arity of 2 passed to super matches the (scope, continuation) pair that invoke receives.
 */
public final class StateUpdateCoroutine extends SuspendLambda implements Function2 {
    public final int variant;
    public final ChatViewModel content;
    public final MutableState state;

    public StateUpdateCoroutine(ChatViewModel content, MutableState state, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.content = content;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy keeps the same view model and state. Any variant other than 0 or 1 becomes 2,
        // which still selects the default branch in invokeSuspend.
        switch (variant) {
            case 0:
                {
                    MutableState state = this.state;
                    return new StateUpdateCoroutine(content, state, continuation, 0);
                }
            case 1:
                {
                    MutableState state = this.state;
                    return new StateUpdateCoroutine(content, state, continuation, 1);
                }
            default:
                {
                    MutableState state = this.state;
                    return new StateUpdateCoroutine(content, state, continuation, 2);
                }
        }
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        int variant = this.variant;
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
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        ChatViewModel content = this.content;
        switch (variant) {
            case 0:
                {
                    // Rethrows if the coroutine was resumed with a failure, before any state is
                    // read.
                    ResultKt.throwOnFailure(result);
                    MutableStateFlow uiState = content.state;
                    // The pending text is read before the flow is rewritten, so the branch works
                    // with the value present on entry, even if the copy replaces it.
                    String sharedText = ((AppUiState) uiState.getValue()).pendingSharedText;
                    // With no pending text the branch does nothing: neither the flow nor the draft
                    // state changes.
                    if (sharedText != null) {
                        Object current;
                        // retry until the state update is applied
                        while (!uiState.compareAndSet(current = uiState.getValue(),
                                AppUiState.copy$default((AppUiState) current, null, null, null, null, 0.0, null, null, null, null, null, null,
                                null, null, false, false, null, null, null, null, false, null, null, null, 0L, false,
                                null, null, null, false, false, null, null, false, null, null, false, null, null, null,
                                null, false, null, false, null, -1, 3583))) {}
                    }
                    if (sharedText != null) {
                        // When p7.l_2.d0 returns true for the current draft, the draft becomes the
                        // shared text alone; otherwise the shared text is appended after it. The
                        // state must hold a String or the cast throws.
                        if (!p7.l_2.d0((String) state.getValue())) {
                            String text = (String) state.getValue();
                            // drop trailing whitespace before appending
                            int index = text.length() - 1;
                            CharSequence trimmed;
                            trim: {
                                // Scans backward from the last character while n6.d_2.A holds. For
                                // "hi" followed by two characters on which A holds, index runs 3,
                                // 2, stops at 1, is bumped to 2, and "hi" is kept. An empty draft,
                                // or one where A holds for every character, gives "".
                                if (index >= 0) {
                                    while (true) {
                                        int next = index - 1;
                                        if (!n6.d_2.A(text.charAt(index))) {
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
                            // passes the result and 12000 to p7.l_2.s0. For example, "hi" and
                            // "link" become "hi\n\nlink" before that call.
                            sharedText = p7.l_2.s0(12000, trimmed.toString() + "\n\n" + sharedText);
                        }
                        // Either the raw shared text or the joined result becomes the new draft
                        // value.
                        state.setValue(sharedText);
                    }
                    return unit;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    Set set = MainActivity.instanceSet;
                    // The state must hold a non-null Boolean; a null throws NullPointerException
                    // when it is unboxed.
                    boolean enabled = (Boolean) state.getValue();
                    MutableStateFlow uiState = content.state;
                    Object current;
                    // The same retry loop as in branch 0, now carrying the flag into the copy. It
                    // ends only when no other writer has changed the value between the read and
                    // compareAndSet.
                    while (!uiState.compareAndSet(current = uiState.getValue(),
                            AppUiState.copy$default((AppUiState) current, null, null, null, null, 0.0, null, null, null, null, null, null, null,
                            null, false, false, null, null, null, null, false, null, null, null, 0L, false, null, null,
                            null, false, false, null, null, false, null, null, false, null, null, null, null,
                            enabled, null, false, null, -1, 3839))) {}
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    Set set = MainActivity.instanceSet;
                    RuStoreUpdateBannerState banner = (RuStoreUpdateBannerState) state.getValue();
                    // Calling getClass() on a null banner throws NullPointerException, so a null
                    // value stops the update before the flow is touched.
                    banner.getClass();
                    MutableStateFlow uiState = content.state;
                    Object current;
                    // Copies the current AppUiState with the banner value, retrying the same way
                    // as the other branches.
                    while (!uiState.compareAndSet(current = uiState.getValue(),
                            AppUiState.copy$default((AppUiState) current, null, null, null, null, 0.0, null, null, null, null, null, null, null,
                            null, false, false, null, null, null, null, false, null, null, null, 0L, false, null, null,
                            null, false, false, null, null, false, null, null, false, null, null, null, banner, false,
                            null, false, null, -1, 3967))) {}
                    return unit;
                }
        }
    }
}
