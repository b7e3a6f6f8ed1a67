/*
 * Coroutine body with eight tasks, selected by branch; create builds each task from subject and
 * argument, and invoke starts it. The tasks are: pumping AudioRecord data into AudioRecorder's
 * capped buffer while recording is set; clearing a pending voice shortcut in ChatViewModel state
 * and showing a hint; copying a non-null value or a non-empty list into a MutableState; swapping
 * the job held in a CursorAnimationState's AtomicReference; running a blocking block under the
 * scope's context; comparing two DataStore State values; and prompting for the notification
 * permission after authentication.
 * Branches 4, 5 and 6 return the body's result, while the others return unit.
 */
package app.avatar;

import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import androidx.datastore.core.Data;
import androidx.datastore.core.Final;
import androidx.datastore.core.State;

import app.async.AsyncLambda;

import app.chat.AppUiState;
import app.chat.AuthState;
import app.chat.ChatViewModel;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import ru.talbenex.app.MainActivity;
import ru.talbenex.app.data.push.PushTokenCoordinator;

public final class AppTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int branch;
    public final Object argument;
    /**
     * Set by the constructor for branches 0-3 and 7, and by create from its value argument for
     * branches 4-6.
     */
    public Object subject;

    public AppTaskCoroutine(Object subject, Object argument, Continuation completion, int branch) {
        super(2, completion);
        this.branch = branch;
        this.subject = subject;
        this.argument = argument;
    }

    /**
     * Used by branches 4-6, which take their subject from create's first argument instead.
     */
    public AppTaskCoroutine(Object argument, Continuation completion, int branch) {
        super(2, completion);
        this.branch = branch;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object value, Continuation frame) {
        AppTaskCoroutine coroutine;
        switch (branch) {
            case 0:
                // Branches 0-3 and 7 ignore create's value argument and reuse the subject already
                // stored.
                coroutine = new AppTaskCoroutine((AudioRecorder) subject, (AudioRecord) argument, frame, 0);
                return coroutine;
            case 1:
                coroutine = new AppTaskCoroutine((AppUiState) subject, (ChatViewModel) argument, frame, 1);
                return coroutine;
            case 2:
                coroutine = new AppTaskCoroutine((MutableState) subject, (MutableState) argument, frame, 2);
                return coroutine;
            case 3:
                coroutine = new AppTaskCoroutine((List) subject, (MutableState) argument, frame, 3);
                return coroutine;
            case 4:
                coroutine = new AppTaskCoroutine((CursorAnimationState) argument, frame, 4);
                coroutine.subject = value;
                return coroutine;
            case 5:
                coroutine = new AppTaskCoroutine((Function0) argument, frame, 5);
                coroutine.subject = value;
                return coroutine;
            case 6:
                coroutine = new AppTaskCoroutine((State) argument, frame, 6);
                coroutine.subject = value;
                return coroutine;
            default:
                coroutine = new AppTaskCoroutine((MainActivity) subject, (MutableState) argument, frame, 7);
                return coroutine;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        AppTaskCoroutine coroutine;
        Unit unit;
        switch (branch) {
            // Here and in branches 1-3 and 7, the body's result is discarded, so all the work
            // finishes inside invokeSuspend before invoke returns unit.
            case 0:
                coroutine = (AppTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2);
                unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                coroutine = (AppTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2);
                unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 2:
                coroutine = (AppTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2);
                unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 3:
                coroutine = (AppTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2);
                unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 4:
                return ((AppTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((AppTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((AppTaskCoroutine) create((State) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            default:
                coroutine = (AppTaskCoroutine) create((CoroutineScope) p1, (Continuation) p2);
                unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object raw) {
        boolean result = true;
        switch (branch) {
            case 0: {
                ResultKt.throwOnFailure(raw);
                // One 4096-byte chunk array is reused for every read. The loop ends only when
                // recording is cleared elsewhere.
                byte[] data = new byte[4096];
                AudioRecorder audioRecorder = (AudioRecorder) subject;
                while (audioRecorder.recording.get()) {
                    int read = ((AudioRecord) argument).read(data, 0, 4096);
                    // Results of zero or less, meaning no data or an AudioRecord error code, are
                    // skipped without stopping the loop.
                    if (read > 0) {
                        Object lock = audioRecorder.pcmBuffer;
                        // Locking pcmBuffer serializes these writes with any other code that locks
                        // the same buffer.
                        synchronized (lock) {
                            // A chunk is written whole whenever the size is below the cap, so the
                            // buffer can exceed 4,500,000 bytes by at most one chunk. For example,
                            // 4,499,000 + 4096 gives 4,503,096; after that, chunks are dropped.
                            if (audioRecorder.pcmBuffer.size() < 4500000) {
                                audioRecorder.pcmBuffer.write(data, 0, read);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ChatViewModel viewModel = (ChatViewModel) argument;
                ResultKt.throwOnFailure(raw);
                AppUiState state = (AppUiState) subject;
                // Acts only when the captured state had pendingVoiceShortcut set, and it re-checks
                // the live state before changing anything.
                if (state.getPendingVoiceShortcut()) {
                    MutableStateFlow stateFlow = viewModel.getState();
                    if (((AppUiState) (stateFlow.getValue())).getPendingVoiceShortcut()) {
                        Object value;
                        // Rereads the current value and offers compareAndSet a copy of it,
                        // repeating until compareAndSet returns true. This prevents a concurrent update from being overwritten
                        // with stale data.
                        do {
                            value = stateFlow.getValue();
                        }
                        while (!stateFlow.compareAndSet(value, ((AppUiState) value).copy(((AppUiState) value).getStage(), ((AppUiState) value).getUserId(), ((AppUiState) value).getNickname(), ((AppUiState) value).getAvatar(), ((AppUiState) value).getBalance(), ((AppUiState) value).getSettings(), ((AppUiState) value).getTextModels(), ((AppUiState) value).getImageModels(), ((AppUiState) value).getDefaultTextModel(), ((AppUiState) value).getDefaultImageModel(), ((AppUiState) value).getReferenceEditDefaultModel(), ((AppUiState) value).getGifDefaultModel(), ((AppUiState) value).getSelectedModelKind(), ((AppUiState) value).getGifMode(), ((AppUiState) value).getTransparentMode(), ((AppUiState) value).getImgAspectRatio(), ((AppUiState) value).getImgResolution(), ((AppUiState) value).getImgQuality(), ((AppUiState) value).getPromoHistory(), ((AppUiState) value).getPromoBusy(), ((AppUiState) value).getPromoStatus(), ((AppUiState) value).getLinkStatus(), ((AppUiState) value).getLinkCode(), ((AppUiState) value).getLinkCodeExpiresAtMs(), ((AppUiState) value).getLinkBusy(), ((AppUiState) value).getChats(), ((AppUiState) value).getActiveChatId(), ((AppUiState) value).getLoadingMessagesChatId(), ((AppUiState) value).isStreaming(), ((AppUiState) value).getWebSearchEnabled(), ((AppUiState) value).getPendingAttachments(), ((AppUiState) value).getBalanceHistory(), ((AppUiState) value).getBalanceHistoryLoading(), ((AppUiState) value).getPaymentProviders(), ((AppUiState) value).getSelectedPaymentProvider(), ((AppUiState) value).getTopUpBusy(), ((AppUiState) value).getUpdateBannerVersion(), ((AppUiState) value).getUpdateBannerUrl(), ((AppUiState) value).getUpdateBannerNotes(), ((AppUiState) value).getRuStoreUpdate(), ((AppUiState) value).isOffline(), ((AppUiState) value).getPendingSharedText(), false, ((AppUiState) value).getToastMessage())));
                    }
                    // The hint appears whenever the captured state had the flag set, even if the
                    // live state had already been cleared.
                    viewModel.showToast("Удерживайте 🎤 справа внизу для записи голоса");
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(raw);
                // Null values are not copied, so argument keeps its previous value.
                if (((MutableState) subject).getValue() != null) {
                    ((MutableState) argument).setValue(((MutableState) subject).getValue());
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(raw);
                // An empty list is not copied; only a non-empty subject replaces argument's value.
                if (!((Collection) subject).isEmpty()) {
                    ((MutableState) argument).setValue(subject);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ResultKt.throwOnFailure(raw);
                CoroutineScope scope = (CoroutineScope) subject;
                CursorAnimationState holder = (CursorAnimationState) argument;
                // Removes the previous job from holder.animationJob before launching the
                // replacement, which receives previous through AsyncLambda with tag 17.
                Job previous = holder.animationJob.getAndSet(null);
                AtomicReference reference = holder.animationJob;
                Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AsyncLambda(previous, holder, null, 17));
                // The new job is stored only while the slot is still null. If the slot was filled
                // first, the loop stops and the branch returns false; otherwise it returns true.
                while (!reference.compareAndSet(null, job)) {
                    if (reference.get() != null) {
                        result = false;
                        break;
                    }
                }
                return result;
            }
            case 5: {
                ResultKt.throwOnFailure(raw);
                // The scope's coroutineContext serves as the context for the blocking coroutine.
                CoroutineContext context = ((CoroutineScope) subject).getCoroutineContext();
                Function0 block = (Function0) argument;
                try {
                    // позволяет перехватывать InterruptedException ниже
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    ThreadState threadState = new ThreadState();
                    threadState.cancelHandle = JobKt.invokeOnCompletion(JobKt.getJob(context), true, threadState);
                    AtomicIntegerFieldUpdater stateUpdater = ThreadState.STATE;
                    while (true) {
                        // State 0 must pass compareAndSet from 0 to 0 before the block runs, and
                        // states 2 and 3 fall straight through to it. Any other state goes to
                        // ThreadState.invalidState, followed by throw null.
                        int state = stateUpdater.get(threadState);
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                ThreadState.invalidState(state);
                                throw null;
                            }
                        } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                            continue;
                        }
                        try {
                            // The block runs on this thread and its value is returned.
                            // threadState.clearInterrupt() runs afterwards even when the
                            // block throws.
                            return block.invoke();
                        } finally {
                            threadState.clearInterrupt();
                        }
                    }
                } catch (InterruptedException e) {
                    // Callers therefore see a CancellationException, with the InterruptedException
                    // as its cause, rather than the interrupt itself.
                    CancellationException cancellationException = new CancellationException("Blocking call was interrupted due to parent cancellation");
                    cancellationException.initCause(e);
                    throw cancellationException;
                }
            }
            case 6: {
                ResultKt.throwOnFailure(raw);
                State current = (State) subject;
                State other = (State) argument;
                // Returns true only when both are the same object and other is neither a Data
                // nor a Final. For example, the same Data instance passed twice gives false.
                return other instanceof Data || other instanceof Final || current != other ? false : result;
            }
            default: {
                MainActivity activity = (MainActivity) subject;
                ResultKt.throwOnFailure(raw);
                MutableState uiState = (MutableState) argument;
                // All three conditions must hold: the stage is AUTHENTICATED, the device runs API
                // 33 or later, and checkSelfPermission returns something other than 0 for
                // POST_NOTIFICATIONS.
                if (((AppUiState) uiState.getValue()).getStage() == AuthState.AUTHENTICATED
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    PushTokenCoordinator coordinator = PushTokenCoordinator.INSTANCE;
                    if (coordinator.shouldPromptNotificationPermission(activity)) {
                        // The prompt is marked before notificationPermissionLauncher.launch fires the request.
                        coordinator.markNotificationPermissionPrompted(activity);
                        activity.getNotificationPermissionLauncher().launch("android.permission.POST_NOTIFICATIONS");
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

}
