/*
 * Starts microphone capture, always running onStart first. With RECORD_AUDIO granted, it opens a
 * 16 kHz mono 16-bit AudioRecord for the recorder, clears the recorder's PCM buffer, marks it
 * recording and launches an AppTaskCoroutine on the IO dispatcher. On success it sets
 * recordingState true and permissionState false, then vibrates. Without the permission it only
 * asks for it. The Boolean result is true only when the start path threw nothing.
 */
package app.chat;

import android.content.Context;
import android.media.AudioRecord;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import app.avatar.AppTaskCoroutine;
import app.avatar.AudioRecorder;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AudioRecordStarter implements Function0 {
    public final Function0 onStart;
    public final Context context;
    public final ActivityResultLauncher callback;
    public final AudioRecorder recorder;
    public final CoroutineScope scope;
    public final ChatViewModel viewModel;
    public final MutableState recordingState;
    public final MutableState permissionState;

    public AudioRecordStarter(Function0 composeLambda0, Context context, ActivityResultLauncher permissionLauncher, AudioRecorder audioRecorder, CoroutineScope coroutineScope, ChatViewModel chatViewModel, MutableState mutableValueState, MutableState mutableValueState2) {
        this.onStart = composeLambda0;
        this.context = context;
        this.callback = permissionLauncher;
        this.recorder = audioRecorder;
        this.scope = coroutineScope;
        this.viewModel = chatViewModel;
        this.recordingState = mutableValueState;
        this.permissionState = mutableValueState2;
    }

    @Override
    public final Object invoke() {
        Function0 onStart = this.onStart;
        Context context = this.context;
        ActivityResultLauncher permissionLauncher = this.callback;
        AudioRecorder audioRecorder = this.recorder;
        CoroutineScope coroutineScope = this.scope;
        ChatViewModel chatViewModel = this.viewModel;
        MutableState mutableValueState = this.recordingState;
        MutableState mutableValueState2 = this.permissionState;
        onStart.invoke();
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO");
        boolean z = false;
        if (checkSelfPermission == 0) {
            Object outcome;
            try {
                // A recorder that is already recording opens nothing new, yet the outcome is still
                // Unit, so the states are set, the device vibrates and true is returned.
                if (!audioRecorder.recording.get()) {
                    int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
                    // Buffer size is the platform minimum raised to at least 16000 bytes, then
                    // doubled: a minimum of 1280 gives a 32000-byte buffer, and a minimum of 20000
                    // gives 40000.
                    int bufferSize = minBufferSize >= 16000 ? minBufferSize : 16000;
                    AudioRecord audioRecord = new AudioRecord(1, 16000, 16, 2, bufferSize * 2);
                    // A state other than 1 (STATE_INITIALIZED) releases the recorder and throws with
                    // a fixed message, which lands in the Failure branch below.
                    if (audioRecord.getState() != 1) {
                        audioRecord.release();
                        throw new IllegalStateException("Микрофон занят или недоступен");
                    }
                    // The buffer is cleared under its own lock, and before recording is set true,
                    // so old PCM data is gone before the new session is marked active.
                    synchronized (audioRecorder.pcmBuffer) {
                        audioRecorder.pcmBuffer.reset();
                    }
                    audioRecorder.audioRecord = audioRecord;
                    audioRecorder.recording.set(true);
                    audioRecorder.startTimeMillis = System.currentTimeMillis();
                    audioRecord.startRecording();
                    audioRecorder.recordingJob = BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AppTaskCoroutine(audioRecorder, audioRecord, null, 0));
                }
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                // Any Throwable from the state check or the platform calls becomes a Failure
                // instead of propagating.
                outcome = ResultKt.createFailure(th);
            }
            boolean failed = outcome instanceof Result.Failure;
            z = !failed;
            if (!failed) {
                mutableValueState.setValue(Boolean.TRUE);
                mutableValueState2.setValue(Boolean.FALSE);
                chatViewModel.vibrateMedium();
            }
            Throwable error = failed ? ((Result.Failure) outcome).exception : null;
            if (error != null) {
                String message = error.getMessage();
                // The exception message is shown, or a fixed fallback text when the message is
                // null.
                chatViewModel.showError(message == null ? "Микрофон недоступен" : message);
            }
        } else {
            // Recording is not retried after the request here, and invoke returns false.
            permissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
        return Boolean.valueOf(z);
    }
}
