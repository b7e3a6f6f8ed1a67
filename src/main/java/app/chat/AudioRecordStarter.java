/*
 * Starts microphone capture, always running onStart first. With RECORD_AUDIO granted, it opens a
 * 16 kHz mono 16-bit AudioRecord for the recorder, clears the recorder's PCM buffer, marks it
 * recording and launches an AppTaskCoroutine on the IO dispatcher. On success it sets
 * recordingState true and cancelArmedState false, then vibrates. Without the permission it only
 * asks for it. The Boolean result is true only when the start path threw nothing.
 */
package app.chat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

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
    public final ActivityResultLauncher permissionLauncher;
    public final AudioRecorder recorder;
    public final CoroutineScope scope;
    public final ChatViewModel viewModel;
    public final MutableState recordingState;
    public final MutableState cancelArmedState;

    public AudioRecordStarter(Function0 onStart, Context context, ActivityResultLauncher permissionLauncher, AudioRecorder recorder, CoroutineScope scope, ChatViewModel viewModel, MutableState recordingState, MutableState cancelArmedState) {
        this.onStart = onStart;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.recorder = recorder;
        this.scope = scope;
        this.viewModel = viewModel;
        this.recordingState = recordingState;
        this.cancelArmedState = cancelArmedState;
    }

    @Override
    public final Object invoke() {
        onStart.invoke();
        int permission = ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO");
        boolean started = false;
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Object outcome;
            try {
                // A recorder that is already recording opens nothing new, yet the outcome is still
                // Unit, so the states are set, the device vibrates and true is returned.
                if (!recorder.recording.get()) {
                    int minBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    // Buffer size is the platform minimum raised to at least 16000 bytes, then
                    // doubled: a minimum of 1280 gives a 32000-byte buffer, and a minimum of 20000
                    // gives 40000.
                    int bufferSize = minBufferSize >= 16000 ? minBufferSize : 16000;
                    AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
                    // A state other than 1 (STATE_INITIALIZED) releases the recorder and throws with
                    // a fixed message, which lands in the Failure branch below.
                    if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                        audioRecord.release();
                        throw new IllegalStateException("Микрофон занят или недоступен");
                    }
                    // The buffer is cleared under its own lock, and before recording is set true,
                    // so old PCM data is gone before the new session is marked active.
                    synchronized (recorder.pcmBuffer) {
                        recorder.pcmBuffer.reset();
                    }
                    recorder.audioRecord = audioRecord;
                    recorder.recording.set(true);
                    recorder.startTimeMillis = System.currentTimeMillis();
                    audioRecord.startRecording();
                    recorder.recordingJob = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AppTaskCoroutine(recorder, audioRecord, null, 0));
                }
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                // Any Throwable from the state check or the platform calls becomes a Failure
                // instead of propagating.
                outcome = ResultKt.createFailure(th);
            }
            boolean failed = outcome instanceof Result.Failure;
            started = !failed;
            if (!failed) {
                recordingState.setValue(Boolean.TRUE);
                cancelArmedState.setValue(Boolean.FALSE);
                viewModel.vibrateMedium();
            }
            Throwable error = failed ? ((Result.Failure) outcome).exception : null;
            if (error != null) {
                String message = error.getMessage();
                // The exception message is shown, or a fixed fallback text when the message is
                // null.
                viewModel.showToast(message == null ? "Микрофон недоступен" : message);
            }
        } else {
            // Recording is not retried after the request here, and invoke returns false.
            permissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
        return Boolean.valueOf(started);
    }
}
