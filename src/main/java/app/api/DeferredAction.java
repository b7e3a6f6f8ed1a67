/*
 * No-argument action whose kind selects what it does with four untyped arguments captured at
 * construction; each case casts them to its own types, so the argument order must match the kind.
 * Kind 0 stops a chat stream and asks the server to abort its job, kind 1 moves WorkManager work
 * into a foreground service and posts its notification, kind 2 submits text for a chat session,
 * and kinds 3 and 4 copy text to the clipboard and report it.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;
import androidx.work.ForegroundInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import ru.talbenex.app.data.model.ChatMessage;
import ru.talbenex.app.data.model.ChatSession;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The kind is the last constructor parameter, after the four arguments.
     */
    public DeferredAction(Object arg0, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Call stream = (Call) this.arg0;
                AtomicReference currentStreamJobId = (AtomicReference) this.arg1;
                AtomicBoolean streamFinished = (AtomicBoolean) this.arg2;
                ApiClient apiClient = (ApiClient) this.arg3;
                // The local stream is closed first; the cancelled check avoids closing it twice.
                if (!stream.isCanceled()) {
                    stream.cancel();
                }
                String jobId = (String) currentStreamJobId.get();
                // The abort request goes out only when a job id was recorded and the flag is still
                // false; the flag is the job's finished flag, which the poller sets when the job
                // ends, so a finished job is not aborted.
                if (jobId != null && !streamFinished.get()) {
                    Request.Builder builder = new Request.Builder();
                    builder.url(apiClient.getBaseUrl() + "/api/chat/stream-job/" + jobId + "/abort");
                    // The body is an empty JSON object; for job id abc the URL is baseUrl followed
                    // by /api/chat/stream-job/abc/abort.
                    builder.method("POST", RequestBody.create("{}", ApiClient.JSON_MEDIA_TYPE));
                    Request abortRequest = builder.build();
                    OkHttpClient httpClient = apiClient.getClient();
                    // Sent with enqueue, so this action returns without waiting for the server's
                    // reply, which the callback only closes.
                    httpClient.newCall(abortRequest).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            response.close();
                        }
                    });
                }
                return Unit.INSTANCE;
            }
            case 1: {
                WorkManagerImpl workManager = (WorkManagerImpl) this.arg0;
                UUID id = (UUID) this.arg1;
                ForegroundInfo foregroundInfo = (ForegroundInfo) this.arg2;
                Context context = (Context) this.arg3;
                String workSpecId = id.toString();
                WorkSpec workSpec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(workSpecId);
                // A missing spec, or one already in a finished state, means the work is over, so
                // only a report is made and nothing is started.
                if (workSpec != null && !workSpec.state.isFinished()) {
                    Processor processor = workManager.getProcessor();
                    // The processor moves the work to foreground under its own lock: only work
                    // still enqueued gets the wake lock and the foreground service start, though
                    // the notify intent below is still sent.
                    processor.startForeground(workSpecId, foregroundInfo);
                    WorkGenerationalId generationalId = WorkSpecKt.generationalId(workSpec);
                    // Sends ACTION_NOTIFY to SystemForegroundService with the notification id,
                    // service type, notification, work spec id and generation, so the service can
                    // post the notification for this work.
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.getNotificationId());
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.getForegroundServiceType());
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.getNotification());
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.getWorkSpecId());
                    intent.putExtra("KEY_GENERATION", generationalId.getGeneration());
                    context.startService(intent);
                } else {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                // Kind 1 returns null, while every other kind breaks out and returns Unit; a finished
                // work spec throws instead.
                return null;
            }
            case 2: {
                Function2 onSubmit = (Function2) this.arg0;
                ChatSession chatSession = (ChatSession) this.arg1;
                State source = (MutableState) this.arg2;
                MutableState pending = (MutableState) this.arg3;
                // Passes the session id and the current text of the source state to the callback,
                // then sets the pending state to null.
                onSubmit.invoke(chatSession.getId(), (String) source.getValue());
                pending.setValue(null);
                break;
            }
            case 3: {
                ClipboardManager clipboard = (ClipboardManager) this.arg0;
                ChatMessage message = (ChatMessage) this.arg1;
                Function1 onUpdate = (Function1) this.arg2;
                MutableState pending = (MutableState) this.arg3;
                // Copies the message text to the system clipboard, sets the pending state to true
                // and passes the copied text to onUpdate; the default kind does the same for plain
                // text with a no-argument callback.
                AnnotatedString annotatedText = new AnnotatedString(message.getText(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
                clipboard.setText(annotatedText);
                pending.setValue(Boolean.TRUE);
                onUpdate.invoke(message.getText());
                break;
            }
            default: {
                ClipboardManager clipboard = (ClipboardManager) this.arg0;
                String text = (String) this.arg1;
                Function0 onUpdate = (Function0) this.arg2;
                MutableState pending = (MutableState) this.arg3;
                AnnotatedString annotatedText = new AnnotatedString(text, CollectionsKt.emptyList(), CollectionsKt.emptyList());
                clipboard.setText(annotatedText);
                pending.setValue(Boolean.TRUE);
                onUpdate.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
