/*
 * Coroutine body that runs one of two tasks, chosen by branch. Branch 0 downloads an image with
 * ImageLoader.fetchImage, picks a file extension from the MIME type, and writes the file into
 * Pictures/AiChat. Before Android Q it writes a file directly and requests a media scan; from Q on
 * it writes through a pending MediaStore entry. Branch 0 returns a t6.k wrapping either a status
 * string or a t6.j_2 that holds the failure. Branch 1 starts two child coroutines on its scope.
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

import app.async.AsyncLambda;

import h0.k1_2;
import h0.m0;

import j8.s_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import l0.d1_2;

import s7.a0_2;
import s7.y_2;
import s7.z_2;

import t6.w_2;

import x1.x_2;

public final class MediaSaveCoroutine extends z6.i_2 implements g7.e_2 {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Set by create from its value argument; invokeSuspend reads it as the s7.y_2 scope.
     */
    public Object scope;
    /**
     * Arguments are cast according to branch. For 0 they must be String, s_2 and Context; for any
     * other value they must be x_2, k1_2 and d1_2, or a ClassCastException follows.
     */
    public final int branch;

    // === Constructors ===
    public MediaSaveCoroutine(Object firstArg, Object secondArg, Object thirdArg, x6.c_2 continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final x6.c_2 create(Object value, x6.c_2 continuation) {
        switch (branch) {
            case 0: {
                MediaSaveCoroutine copy = new MediaSaveCoroutine((String) firstArg, (s_2) secondArg, (Context) thirdArg, continuation, 0);
                copy.scope = value;
                return copy;
            }
            default: {
                MediaSaveCoroutine copy = new MediaSaveCoroutine((x_2) firstArg, (k1_2) secondArg, (d1_2) thirdArg, continuation, 1);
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
                return ((MediaSaveCoroutine) create((y_2) p1, (x6.c_2) p2)).invokeSuspend(w_2.a);
            default:
                MediaSaveCoroutine obj = (MediaSaveCoroutine) create((y_2) p1, (x6.c_2) p2);
                w_2 unit = w_2.a;
                obj.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object raw) {
        switch (branch) {
            case 0: {
                y_2 scope = (y_2) this.scope;
                t6.a_2.f(raw);

                String url = (String) this.firstArg;
                s_2 client = (s_2) this.secondArg;
                Context context = (Context) this.thirdArg;

                Object outcome;
                try {
                    t6.i_2 result = ImageLoader.fetchImage(url, client);
                    byte[] bytes = (byte[]) result.a;
                    String mime = (String) result.b;

                    // The checks run in the order gif, webp, then jpeg or jpg, and png is used
                    // when none passes. For example, a MIME type that passes only the jpeg check
                    // gives "jpg".
                    String ext = p7.l_2.U(mime, "gif", true) ? "gif" :
                            p7.l_2.U(mime, "webp", true) ? "webp" :
                                    p7.l_2.U(mime, "jpeg", true) || p7.l_2.U(mime, "jpg", true) ? "jpg" : "png";

                    String fileName = "AiChat_" + System.currentTimeMillis() + "." + ext;

                    // Before Android Q the file is written straight into the public Pictures
                    // directory. It is then passed to MediaScannerConnection so that the gallery
                    // indexes it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AiChat");
                        // The mkdirs result is ignored. If the directory is missing, the
                        // FileOutputStream constructor throws, and the catch below turns that into
                        // the t6.j_2 failure.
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
                    // is returned as a t6.j_2 instead of propagating.
                    outcome = new t6.j_2(e);
                }
                return new t6.k(outcome);
            }

            default: {
                y_2 scope = (y_2) this.scope;
                t6.a_2.f(raw);

                x_2 source = (x_2) this.firstArg;
                k1_2 target = (k1_2) this.secondArg;
                d1_2 callback = (d1_2) this.thirdArg;

                // Both calls pass z_2.UNDISPATCHED and share this scope. The first receives source
                // and target through m0, and the second receives source and callback through
                // AsyncLambda with tag 11.
                a0_2.u(scope, null, z_2.UNDISPATCHED, new m0(source, target, null, 0), 1);
                a0_2.u(scope, null, z_2.UNDISPATCHED, new AsyncLambda(source, callback, null, 11), 1);

                // Returns unit straight after both starts, without waiting on either child.
                return w_2.a;
            }
        }
    }
}
