/*
 * Handles picker results by starting a coroutine in the captured scope. Mode 0 expects a List of
 * Uris and launches a PhotoImportTask task with the whole list, the context and the viewModel. Any other mode
 * expects a single nullable Uri and launches a ChatFollowUpTask with it.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import app.avatar.PhotoImportTask;
import app.async.ChatFollowUpTask;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ImageSelectionHandler implements Function1 {
    public final int mode;
    public final CoroutineScope scope;
    public final Context context;
    public final ChatViewModel viewModel;

    public ImageSelectionHandler(CoroutineScope scope, Context context, ChatViewModel viewModel, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                List uris = (List) value;
                // An empty list launches nothing, so no task ever receives an empty selection.
                if (!uris.isEmpty()) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoImportTask(uris, this.context, this.viewModel, null, 3));
                }
                return Unit.INSTANCE;
            default:
                Uri uri = (Uri) value;
                // A null Uri is ignored and no coroutine starts; invoke still returns Unit on both
                // paths.
                if (uri != null) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatFollowUpTask(this.context, uri, this.viewModel, null, 7));
                }
                return Unit.INSTANCE;
        }
    }
}
