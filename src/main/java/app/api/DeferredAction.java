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

import androidx.work.impl.foreground.SystemForegroundService;

import alpn.WorkGenerationIds;
import call.SseStream;
import core.Unit;
import foreground.ForegroundIntents;
import function.ComposeLambda0;
import function.ComposeLambda1;
import function.Function2;
import http.HttpClient2;
import http.MediaType;
import http.RequestBody;
import http.RequestBodyFactory;
import net.HttpRequest;
import platform.Clipboard;
import platform.SystemClipboard;
import richtext.Message;
import shape.ShapeCallback;
import state.MutableValueState;
import state.ValueState;
import support.WorkStates;
import text.ChatErrorReporter;
import work.Processor;
import work.WorkerWrapper;
import worker.ForegroundInfo;
import worker.WorkLogger;
import workmodel.WorkDatabase2;
import workmodel.WorkGenerationId;
import workmodel.WorkSpec;
import workutils.WakeLocks;
import workutils.WorkSpecHolder;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import ru.talbenex.app.data.model.ChatMessage;
import ru.talbenex.app.data.model.ChatSession;

public final class DeferredAction implements ComposeLambda0 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The kind is the last constructor parameter, after the four arguments.
     */
    public DeferredAction(Object arg0, Object arg1, Object arg2, Object arg3, int i) {
        this.kind = i;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // function.ComposeLambda0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SseStream stream = (SseStream) this.arg0;
                AtomicReference currentStreamJobId = (AtomicReference) this.arg1;
                AtomicBoolean streamAborted = (AtomicBoolean) this.arg2;
                ApiClient apiClient = (ApiClient) this.arg3;
                // The local stream is closed first; the closed check avoids closing it twice.
                if (!stream.closed) {
                    stream.close();
                }
                String str2 = (String) currentStreamJobId.get();
                // The abort request goes out only when a job id was recorded and the aborted flag
                // is still false; this code reads the flag but never sets it.
                if (str2 != null && !streamAborted.get()) {
                    ChatAction builder = new ChatAction();
                    builder.url(apiClient.baseUrl + "/api/chat/stream-job/" + str2 + "/abort");
                    RequestBodyFactory requestBodyFactory = RequestBody.Companion;
                    MediaType mediaType = ApiClient.JSON_MEDIA_TYPE;
                    requestBodyFactory.getClass();
                    // The body is an empty JSON object; for job id abc the URL is baseUrl followed
                    // by /api/chat/stream-job/abc/abort.
                    builder.method("POST", RequestBodyFactory.create("{}", mediaType));
                    HttpRequest build = builder.build();
                    HttpClient2 httpClient2 = apiClient.client;
                    httpClient2.getClass();
                    // Sent with enqueue, so this action returns without waiting for the server's
                    // reply, which goes to the callback passed in.
                    new SseStream(httpClient2, build).enqueue(new ShapeCallback(13));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                WorkSpecHolder workSpecHolder = (WorkSpecHolder) this.arg0;
                UUID id = (UUID) this.arg1;
                ForegroundInfo foregroundInfo = (ForegroundInfo) this.arg2;
                Context context = (Context) this.arg3;
                String workSpecIdStr = id.toString();
                WorkSpec findWorkSpec = ((WorkDatabase2) workSpecHolder.database).findWorkSpec(workSpecIdStr);
                // A missing spec, or one already in a finished state, means the work is over, so
                // only a report is made and nothing is started.
                if (findWorkSpec != null && !WorkStates.isFinished(findWorkSpec.state)) {
                    Processor processor = workSpecHolder.processor;
                    // The processor's work maps and wake lock are touched only under its lock,
                    // keeping them consistent with other threads changing work.
                    synchronized (processor.lock) {
                        WorkLogger.get().getClass();
                        // Only work still in the enqueued map is moved to foreground; if it is
                        // absent no wake lock or service start happens here, though the notify
                        // intent below is still sent.
                        WorkerWrapper remove = (WorkerWrapper) processor.enqueuedWork.remove(workSpecIdStr);
                        if (remove != null) {
                            // The wake lock is created and acquired once, then kept for later
                            // foreground work while the field stays non-null.
                            if (processor.foregroundLock == null) {
                                (processor.foregroundLock = WakeLocks.newWakeLock(processor.context, "ProcessorForegroundLck")).acquire();
                            }
                            processor.foregroundWork.put(workSpecIdStr, remove);
                            Intent foregroundIntent = ForegroundIntents.createStartForegroundIntent(processor.context, WorkGenerationIds.toWorkGenerationId(remove.workSpec), foregroundInfo);
                            processor.context.startForegroundService(foregroundIntent);
                        }
                    }
                    WorkGenerationId workGenerationId = WorkGenerationIds.toWorkGenerationId(findWorkSpec);
                    String str3 = ForegroundIntents.TAG;
                    // Sends ACTION_NOTIFY to SystemForegroundService with the notification id,
                    // service type, notification, work spec id and generation, so the service can
                    // post the notification for this work.
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType);
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
                    intent.putExtra("KEY_WORKSPEC_ID", workGenerationId.workSpecId);
                    intent.putExtra("KEY_GENERATION", workGenerationId.generation);
                    context.startService(intent);
                } else {
                    ChatErrorReporter.report("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                // Kind 1 returns null, while every other kind breaks out and returns Unit.
                return null;
            }
            case 2: {
                Function2 function2 = (Function2) this.arg0;
                ChatSession chatSession = (ChatSession) this.arg1;
                ValueState source = (MutableValueState) this.arg2;
                MutableValueState pending = (MutableValueState) this.arg3;
                // Passes the session id and the current text of the source state to the callback,
                // then sets the pending state to null.
                function2.invoke(chatSession.id, (String) source.getValue());
                pending.setValue(null);
                break;
            }
            case 3: {
                Clipboard clipboard = (Clipboard) this.arg0;
                ChatMessage message = (ChatMessage) this.arg1;
                ComposeLambda1 onUpdate = (ComposeLambda1) this.arg2;
                MutableValueState pending2 = (MutableValueState) this.arg3;
                // Copies the message text to the system clipboard, sets the pending state to true
                // and passes the copied text to onUpdate; the default kind does the same for plain
                // text with a no-argument callback.
                Message messageVar = new Message(message.text, null, 6);
                ((SystemClipboard) clipboard).setText(messageVar);
                pending2.setValue(Boolean.TRUE);
                onUpdate.invoke(message.text);
                break;
            }
            default: {
                Clipboard clipboard2 = (Clipboard) this.arg0;
                String text = (String) this.arg1;
                ComposeLambda0 onUpdate2 = (ComposeLambda0) this.arg2;
                MutableValueState pending3 = (MutableValueState) this.arg3;
                Message messageVar2 = new Message(text, null, 6);
                ((SystemClipboard) clipboard2).setText(messageVar2);
                pending3.setValue(Boolean.TRUE);
                onUpdate2.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
