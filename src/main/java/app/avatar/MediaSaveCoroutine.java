/*
 * Coroutine body that runs one of two tasks, chosen by branch. Branch 0 downloads an image with
 * ImageLoader.fetchImage, picks a file extension from the MIME type, and writes the file into
 * Pictures/AiChat. Before Android Q it writes a file directly and requests a media scan; from Q on
 * it writes through a pending MediaStore entry. Branch 0 returns a Result holding either a status
 * string or the failure. Branch 1 starts two child coroutines on its scope.
 * create copies the three arguments into a new instance that keeps the scope value, and invoke
 * runs that instance at once.
 */
package app.avatar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.async.AsyncLambda;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import okhttp3.OkHttpClient;

public final class MediaSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Set by create from its value argument; invokeSuspend reads it as the CoroutineScope.
     */
    public Object scope;
    /**
     * Arguments are cast according to branch. For 0 they must be String, OkHttpClient and Context;
     * for any other value they must be PointerInputScope, TextDragObserver and
     * TextFieldSelectionManager, or a ClassCastException follows.
     */
    public final int branch;

    public MediaSaveCoroutine(Object firstArg, Object secondArg, Object thirdArg, Continuation continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (branch) {
            case 0: {
                MediaSaveCoroutine copy = new MediaSaveCoroutine((String) firstArg, (OkHttpClient) secondArg, (Context) thirdArg, continuation, 0);
                copy.scope = value;
                return copy;
            }
            default: {
                MediaSaveCoroutine copy = new MediaSaveCoroutine((PointerInputScope) firstArg, (TextDragObserver) secondArg, (TextFieldSelectionManager) thirdArg, continuation, 1);
                copy.scope = value;
                return copy;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (branch) {
            case 0:
                // Branch 0 returns whatever invokeSuspend returns, while branch 1 discards that
                // result and returns unit.
                return ((MediaSaveCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            default:
                MediaSaveCoroutine coroutine = (MediaSaveCoroutine) create((CoroutineScope) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object raw) {
        switch (branch) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                ResultKt.throwOnFailure(raw);

                String url = (String) this.firstArg;
                OkHttpClient client = (OkHttpClient) this.secondArg;
                Context context = (Context) this.thirdArg;

                Object outcome;
                try {
                    Pair result = ImageLoader.fetchImage(url, client);
                    byte[] bytes = (byte[]) result.getFirst();
                    String mime = (String) result.getSecond();

                    // The checks run in the order gif, webp, then jpeg or jpg, and png is used
                    // when none passes. For example, a MIME type that passes only the jpeg check
                    // gives "jpg".
                    String ext = StringsKt.contains(mime, "gif", true) ? "gif" :
                            StringsKt.contains(mime, "webp", true) ? "webp" :
                                    StringsKt.contains(mime, "jpeg", true) || StringsKt.contains(mime, "jpg", true) ? "jpg" : "png";

                    String fileName = "AiChat_" + System.currentTimeMillis() + "." + ext;

                    // Before Android Q the file is written straight into the public Pictures
                    // directory. It is then passed to MediaScannerConnection so that the gallery
                    // indexes it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AiChat");
                        // The mkdirs result is ignored. If the directory is missing, the
                        // FileOutputStream constructor throws, and the catch below turns that into
                        // the failure.
                        dir.mkdirs();
                        File file = new File(dir, fileName);
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(bytes);
                        }
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AiChat");
                        // IS_PENDING=1 keeps the entry pending while the bytes are written; it is
                        // reset to 0 only after a successful write.
                        values.put(MediaStore.Images.Media.IS_PENDING, 1);

                        ContentResolver resolver = context.getContentResolver();
                        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // A null insert result becomes an exception, so the outer catch reports it
                        // as a failure.
                        if (uri == null) throw new IllegalStateException("Не удалось создать запись в Галерее");

                        try {
                            try (OutputStream out = resolver.openOutputStream(uri)) {
                                if (out == null) throw new IllegalStateException("Ошибка записи изображения");
                                out.write(bytes);
                            }
                            // values is cleared so that the update changes only IS_PENDING, not
                            // the name, type or path.
                            values.clear();
                            values.put(MediaStore.Images.Media.IS_PENDING, 0);
                            resolver.update(uri, values, null, null);
                        } catch (Throwable th) {
                            // неудачная запись удаляется из галереи
                            try {
                                resolver.delete(uri, null, null);
                            } catch (Throwable ignored) {}
                            throw th;
                        }
                    }
                    outcome = "Сохранено в Галерею: " + fileName;
                } catch (Throwable e) {
                    // Anything thrown inside the try, including the IllegalStateExceptions above,
                    // is returned as a failure instead of propagating.
                    outcome = ResultKt.createFailure(e);
                }
                return ResultBox.boxResult(outcome);
            }

            default: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                ResultKt.throwOnFailure(raw);

                PointerInputScope pointerScope = (PointerInputScope) this.firstArg;
                TextDragObserver dragObserver = (TextDragObserver) this.secondArg;
                TextFieldSelectionManager selectionManager = (TextFieldSelectionManager) this.thirdArg;

                // Both calls pass CoroutineStart.UNDISPATCHED and share this scope. The first
                // receives pointerScope and dragObserver through AsyncLambda with tag 0, and the second
                // receives pointerScope and selectionManager through AsyncLambda with tag 11.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new AsyncLambda(pointerScope, dragObserver, null, 0));
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new AsyncLambda(pointerScope, selectionManager, null, 11));

                // Returns unit straight after both starts, without waiting on either child.
                return Unit.INSTANCE;
            }
        }
    }
}
