/*
 * Handles picker results by starting a coroutine in the captured scope. Mode 0 expects a List of
 * Uris and launches a g0_2 task with the whole list, the context and the viewModel. Any other mode
 * expects a single nullable Uri and launches a ResumableTask with it.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import androidx.lifecycle.g0_2;
import app.async.ResumableTask;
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

    public ImageSelectionHandler(CoroutineScope coroutineScope, Context context, ChatViewModel chatViewModel, int i) {
        this.mode = i;
        this.scope = coroutineScope;
        this.context = context;
        this.viewModel = chatViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                List uris = (List) obj;
                // An empty list launches nothing, so no task ever receives an empty selection.
                if (!uris.isEmpty()) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new g0_2(uris, this.context, this.viewModel, null, 3));
                }
                return Unit.INSTANCE;
            default:
                Uri uri = (Uri) obj;
                // A null Uri is ignored and no coroutine starts; invoke still returns Unit on both
                // paths.
                if (uri != null) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumableTask(this.context, uri, this.viewModel, null, 7));
                }
                return Unit.INSTANCE;
        }
    }
}
