/*
 * Coroutine body with eight tasks, selected by branch; create builds each task from subject and
 * argument, and invoke starts it. The tasks are: pumping AudioRecord data into AudioRecorder's
 * capped buffer while recording is set; clearing a pending voice shortcut in ChatViewModel state
 * and showing a hint; copying a non-null value or a non-empty list into a t0_2; swapping the job
 * held in a j0.h_2's AtomicReference; running a blocking block under the scope's context;
 * comparing two w3.y_2 values; and prompting for the notification permission after authentication.
 * Branches 4, 5 and 6 return the body's result, while the others return unit.
 */
package app.avatar;

import android.media.AudioRecord;
import android.os.Build;

import app.async.AsyncLambda;

import app.chat.AppUiState;
import app.chat.AuthState;
import app.chat.ChatViewModel;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;

import ru.talbenex.app.MainActivity;
import ru.talbenex.app.data.push.PushTokenCoordinator;

import s0.t0_2;

import s7.a0_2;
import s7.c1_2;
import s7.p1_2;
import s7.s1_2;

import t6.w_2;

import v7.o0_2;

import w3.y_2;

public final class AppTaskCoroutine extends z6.i_2 implements g7.e_2 {
    public final int branch;
    public final Object argument;
    /**
     * Set by the constructor for branches 0-3 and 7, and by create from its value argument for
     * branches 4-6.
     */
    public Object subject;

    public AppTaskCoroutine(Object subject, Object argument, x6.c_2 completion, int branch) {
        super(2, completion);
        this.branch = branch;
        this.subject = subject;
        this.argument = argument;
    }

    /**
     * Used by branches 4-6, which take their subject from create's first argument instead.
     */
    public AppTaskCoroutine(Object argument, x6.c_2 completion, int branch) {
        super(2, completion);
        this.branch = branch;
        this.argument = argument;
    }

    @Override
    public final x6.c_2 create(Object o, x6.c_2 frame) {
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
                coroutine = new AppTaskCoroutine((t0_2) subject, (t0_2) argument, frame, 2);
                return coroutine;
            case 3:
                coroutine = new AppTaskCoroutine((List) subject, (t0_2) argument, frame, 3);
                return coroutine;
            case 4:
                coroutine = new AppTaskCoroutine((j0.h_2) argument, frame, 4);
                coroutine.subject = o;
                return coroutine;
            case 5:
                coroutine = new AppTaskCoroutine((g7.a_2) argument, frame, 5);
                coroutine.subject = o;
                return coroutine;
            case 6:
                coroutine = new AppTaskCoroutine((y_2) argument, frame, 6);
                coroutine.subject = o;
                return coroutine;
            default:
                coroutine = new AppTaskCoroutine((MainActivity) subject, (t0_2) argument, frame, 7);
                return coroutine;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        AppTaskCoroutine obj;
        w_2 unitObj;
        switch (branch) {
            // Here and in branches 1-3 and 7, the body's result is discarded, so all the work
            // finishes inside invokeSuspend before invoke returns unit.
            case 0:
                obj = (AppTaskCoroutine) create((s7.y_2) p1, (x6.c_2) p2);
                unitObj = w_2.a;
                obj.invokeSuspend(unitObj);
                return unitObj;
            case 1:
                obj = (AppTaskCoroutine) create((s7.y_2) p1, (x6.c_2) p2);
                unitObj = w_2.a;
                obj.invokeSuspend(unitObj);
                return unitObj;
            case 2:
                obj = (AppTaskCoroutine) create((s7.y_2) p1, (x6.c_2) p2);
                unitObj = w_2.a;
                obj.invokeSuspend(unitObj);
                return unitObj;
            case 3:
                obj = (AppTaskCoroutine) create((s7.y_2) p1, (x6.c_2) p2);
                unitObj = w_2.a;
                obj.invokeSuspend(unitObj);
                return unitObj;
            case 4:
                return ((AppTaskCoroutine) create((s7.y_2) p1, (x6.c_2) p2)).invokeSuspend(w_2.a);
            case 5:
                return ((AppTaskCoroutine) create((s7.y_2) p1, (x6.c_2) p2)).invokeSuspend(w_2.a);
            case 6:
                return ((AppTaskCoroutine) create((y_2) p1, (x6.c_2) p2)).invokeSuspend(w_2.a);
            default:
                obj = (AppTaskCoroutine) create((s7.y_2) p1, (x6.c_2) p2);
                unitObj = w_2.a;
                obj.invokeSuspend(unitObj);
                return unitObj;
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        boolean result = true;
        switch (branch) {
            case 0: {
                t6.a_2.f(o);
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
                return w_2.a;
            }
            case 1: {
                ChatViewModel viewModel = (ChatViewModel) argument;
                t6.a_2.f(o);
                AppUiState state = (AppUiState) subject;
                // Acts only when the captured state had pendingVoiceShortcut set, and it re-checks
                // the live state before changing anything.
                if (state.pendingVoiceShortcut) {
                    o0_2 _state = viewModel.state;
                    if (((AppUiState) (_state.getValue())).pendingVoiceShortcut) {
                        Object value;
                        // Rereads the current value and offers h a copy of it, repeating until h
                        // returns true. This prevents a concurrent update from being overwritten
                        // with stale data.
                        do {
                            value = _state.getValue();
                        }
                        while (!_state.h(value, AppUiState.copy((AppUiState) value, null, null, null, null, 0.0, null, null, null, null, null, null, null, null, false, false, null, null, null, null, false, null, null, null, 0L, false, null, null, null, false, false, null, null, false, null, null, false, null, null, null, null, false, null, false, null, -1, 3071)));
                    }
                    // The hint appears whenever the captured state had the flag set, even if the
                    // live state had already been cleared.
                    viewModel.showError("Удерживайте 🎤 справа внизу для записи голоса");
                }
                return w_2.a;
            }
            case 2: {
                t6.a_2.f(o);
                // Null values are not copied, so argument keeps its previous value.
                if (((t0_2) subject).getValue() != null) {
                    ((t0_2) argument).setValue(((t0_2) subject).getValue());
                }
                return w_2.a;
            }
            case 3: {
                t6.a_2.f(o);
                // An empty list is not copied; only a non-empty subject replaces argument's value.
                if (!((Collection) subject).isEmpty()) {
                    ((t0_2) argument).setValue(subject);
                }
                return w_2.a;
            }
            case 4: {
                t6.a_2.f(o);
                s7.y_2 scope = (s7.y_2) subject;
                j0.h_2 holder = (j0.h_2) argument;
                // Removes the previous job from holder.a before launching the replacement, which
                // receives previous through AsyncLambda with tag 17.
                c1_2 previous = (c1_2) holder.a.getAndSet(null);
                AtomicReference reference = holder.a;
                p1_2 job = a0_2.u(scope, null, null, new AsyncLambda(previous, holder, null, 17), 3);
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
                t6.a_2.f(o);
                // The scope's l() value serves as the context for the blocking coroutine.
                x6.g_2 context = ((s7.y_2) subject).l();
                g7.a_2 block = (g7.a_2) argument;
                try {
                    // позволяет перехватывать InterruptedException ниже
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    s1_2 blockingCoroutine = new s1_2();
                    blockingCoroutine.f = a0_2.r(a0_2.o(context), true, blockingCoroutine);
                    AtomicIntegerFieldUpdater blockingLock = s1_2.g;
                    while (true) {
                        // State 0 must pass compareAndSet from 0 to 0 before the block runs, and
                        // states 2 and 3 fall straight through to it. Any other state goes to
                        // s1_2.m, followed by throw null.
                        int loopStart = blockingLock.get(blockingCoroutine);
                        if (loopStart != 0) {
                            if (loopStart != 2 && loopStart != 3) {
                                s1_2.m(loopStart);
                                throw null;
                            }
                        } else if (!blockingLock.compareAndSet(blockingCoroutine, loopStart, 0)) {
                            continue;
                        }
                        try {
                            // The block runs on this thread and its value is returned.
                            // blockingCoroutine.l() runs afterwards even when the block throws.
                            return block.invoke();
                        } finally {
                            blockingCoroutine.l();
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
                t6.a_2.f(o);
                y_2 current = (y_2) subject;
                y_2 other = (y_2) argument;
                // Returns true only when both are the same object and other is neither a w3.b_2
                // nor a w3.f_2. For example, the same w3.b_2 instance passed twice gives false.
                return other instanceof w3.b_2 || other instanceof w3.f_2 || current != other ? false : result;
            }
            default: {
                MainActivity activity = (MainActivity) subject;
                t6.a_2.f(o);
                t0_2 state1 = (t0_2) argument;
                // All three conditions must hold: the stage is AUTHENTICATED, the device runs API
                // 33 or later, and r8.d_2.j returns something other than 0 for POST_NOTIFICATIONS.
                if (((AppUiState) state1.getValue()).stage == AuthState.AUTHENTICATED
                        && Build.VERSION.SDK_INT >= 33
                        && r8.d_2.j(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    PushTokenCoordinator coordinator = PushTokenCoordinator.INSTANCE;
                    if (coordinator.shouldPromptNotificationPermission(activity)) {
                        // The prompt is marked before shareLauncher.E fires the request.
                        coordinator.markNotificationPermissionPrompted(activity);
                        activity.shareLauncher.E("android.permission.POST_NOTIFICATIONS");
                    }
                }
                return w_2.a;
            }
        }
    }

}
