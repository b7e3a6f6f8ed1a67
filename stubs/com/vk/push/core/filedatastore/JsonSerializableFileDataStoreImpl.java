/*
 * Stand-in for VK push core's JsonSerializableFileDataStoreImpl, which no registry serves: the
 * store that FileDataStoreDelegate builds, with its eight settings. It keeps one JSON object in
 * the app's files directory under the given name and writes it through AtomicFile. The migration
 * runs once, before the first read. A read that fails returns the last value read or written when
 * cacheOnError is set, otherwise null; unparsable content is deleted when clearOnCorruption is
 * set. Both failures go to the crash reporter. The calls run on the caller's thread and never
 * suspend; the scope is for the flow variant, which this stand-in does not offer.
 */
package com.vk.push.core.filedatastore;

import android.content.Context;
import android.util.AtomicFile;

import com.vk.push.core.data.repository.CrashReporterRepository;
import com.vk.push.core.data.repository.IssueKey;
import com.vk.push.core.filedatastore.migration.Migration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSerializableFileDataStoreImpl<T extends JsonSerializer> implements FileDataStore<T> {
    private final Context context;
    private final AtomicFile file;
    private final JsonDeserializer<T> deserializer;
    private final Migration<T> migration;
    private final CrashReporterRepository crashReporterRepository;
    private final boolean cacheOnError;
    private final boolean clearOnCorruption;
    private boolean migrated;
    private T cached;

    public JsonSerializableFileDataStoreImpl(Context context, String name, JsonDeserializer<T> deserializer,
            Migration<T> migration, CrashReporterRepository crashReporterRepository, boolean cacheOnError,
            boolean clearOnCorruption, CoroutineScope scope) {
        this.context = context;
        this.file = new AtomicFile(new File(context.getFilesDir(), name));
        this.deserializer = deserializer;
        this.migration = migration;
        this.crashReporterRepository = crashReporterRepository;
        this.cacheOnError = cacheOnError;
        this.clearOnCorruption = clearOnCorruption;
    }

    @Override
    public synchronized Object read(Continuation continuation) {
        migrateOnce();
        T value;
        try {
            value = deserializer.fromJson(new JSONObject(new String(file.readFully(), StandardCharsets.UTF_8)));
        } catch (FileNotFoundException e) {
            value = null;
        } catch (IOException e) {
            crashReporterRepository.nonFatalReport(e, new IssueKey("file_data_store_read"));
            return cacheOnError ? cached : null;
        } catch (JSONException e) {
            crashReporterRepository.nonFatalReport(e, new IssueKey("file_data_store_corrupted"));
            if (clearOnCorruption) {
                file.delete();
            }
            return cacheOnError ? cached : null;
        }
        cached = value;
        return value;
    }

    @Override
    public synchronized Object write(T data, Continuation continuation) {
        FileOutputStream stream = null;
        try {
            byte[] bytes = data.toJson().toString().getBytes(StandardCharsets.UTF_8);
            stream = file.startWrite();
            stream.write(bytes);
            file.finishWrite(stream);
            cached = data;
            return Unit.INSTANCE;
        } catch (IOException | JSONException e) {
            if (stream != null) {
                file.failWrite(stream);
            }
            crashReporterRepository.nonFatalReport(e, new IssueKey("file_data_store_write"));
            throw e instanceof IOException ? new UncheckedIOException((IOException) e) : new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Object edit(Function1 function2, Continuation continuation) {
        T next = (T) function2.invoke(read(continuation));
        write(next, continuation);
        return next;
    }

    @Override
    public synchronized Object clear(Continuation continuation) {
        file.delete();
        cached = null;
        return Unit.INSTANCE;
    }

    private void migrateOnce() {
        if (migrated) {
            return;
        }
        migrated = true;
        // The migration's calls are suspending; they run to completion here before the read.
        try {
            Object shouldMigrate = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> migration.shouldMigrate(context, cont));
            Object result = Boolean.TRUE.equals(shouldMigrate) ? BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> migration.migrate(context, cont)) : null;
            if (result instanceof Result.Failure) {
                crashReporterRepository.nonFatalReport(((Result.Failure) result).exception, new IssueKey("file_data_store_migration"));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
