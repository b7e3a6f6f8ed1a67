/*
 * Turns an image at a content Uri into a JPEG data URL in one of two modes chosen by kind: a
 * 160x160 square avatar returned as a string, or a photo whose long side is capped at 1600,
 * returned as a PreparedAttachment with its display name. Both modes read the whole stream, reject
 * more than 20971520 bytes, pick a power-of-two sample size from a bounds-only decode, apply
 * ImageLoader.applyExifRotation, resize, then lower JPEG quality in steps of ten. Every failure is
 * caught and returned as a failed Result of the exception, never thrown.
 */
package app.avatar;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AvatarFromUriLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   // 0 — квадратный аватар 160x160, 1 — уменьшенное фото с именем файла
   public final int kind;
   public final Context context;
   public final Uri uri;

   public AvatarFromUriLambda(Context context, Uri uri, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.context = context;
      this.uri = uri;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each call builds a new instance with the same context and uri and stores value in its scope,
      // leaving this one untouched; since only 0 is tested, any kind other than 0 becomes 1.
      switch (this.kind) {
         case 0: {
            AvatarFromUriLambda lambda = new AvatarFromUriLambda(this.context, this.uri, completion, 0);
            lambda.scope = value;
            return lambda;
         }
         default: {
            AvatarFromUriLambda lambda = new AvatarFromUriLambda(this.context, this.uri, completion, 1);
            lambda.scope = value;
            return lambda;
         }
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation continuation = (Continuation) completion;
      switch (this.kind) {
         case 0:
            return ((AvatarFromUriLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((AvatarFromUriLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.kind) {
         case 0: {
            CoroutineScope scope = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(result);

            Context context = this.context;
            Uri uri = this.uri;

            try {
               InputStream input = context.getContentResolver().openInputStream(uri);
               // A null stream becomes the "could not open" error below, while an exception from
               // openInputStream itself goes straight to the outer catch; both end as a failed
               // result.
               if (input != null) {
                  // Чтение byte[] и закрытие потока
                  byte[] bytes;
                  try {
                     bytes = ByteStreamsKt.readBytes(input);
                  } catch (Throwable e) {
                     // On a read failure closeFinally gets the stream and the exception before the
                     // rethrow, which the outer catch turns into the result; on success the stream
                     // is closed right after reading.
                     CloseableKt.closeFinally(input, e);
                     throw e;
                  }
                  input.close();

                  // Проверка размера: > 20MB
                  if (bytes.length <= 20971520) {
                     BitmapFactory.Options options = new BitmapFactory.Options();
                     // With inJustDecodeBounds set, this decode fills only outWidth and outHeight
                     // and allocates no pixels, so the dimensions are known before any full
                     // decode.
                     options.inJustDecodeBounds = true;
                     BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                     int width = options.outWidth;
                     int height = options.outHeight;
                     // A non-positive width or height means the header could not be read, and it
                     // is reported as a damaged or unsupported image.
                     if (width > 0 && height > 0) {
                        int maxSide = Math.max(width, height);
                        int sampleSize = 1;
                        // The sample doubles until the long side divided by it is at most 1024:
                        // for 4000 px the ratios are 4000, 2000, then 1000 at sample 4.
                        while (maxSide / sampleSize > 1024) {
                           sampleSize *= 2;
                        }

                        // Декодирование bitmap
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = sampleSize;
                        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);

                        if (decodedBitmap == null) {
                           throw new IllegalStateException("Не удалось декодировать изображение");
                        } else {
                           // Коррекция ориентации
                           Bitmap upright = ImageLoader.applyExifRotation(context, uri, decodedBitmap);

                           // Кадрирование в квадрат
                           int edge = Math.min(upright.getWidth(), upright.getHeight());
                           // Centred square crop on the shorter side: a 1000x750 bitmap gives edge
                           // 750, left 125 and top 0; the clamps keep the edge at least 1 and the
                           // offsets non-negative.
                           if (edge < 1) edge = 1;
                           int left = (upright.getWidth() - edge) / 2;
                           if (left < 0) left = 0;
                           int top = (upright.getHeight() - edge) / 2;
                           if (top < 0) top = 0;

                           Bitmap cropped = Bitmap.createBitmap(upright, left, top, edge, edge);
                           // Bitmap.createBitmap can hand back the source itself when the square
                           // covers the whole bitmap, so upright is recycled only when a separate
                           // bitmap was made, since otherwise cropped would be unusable.
                           if (cropped != upright) {
                              upright.recycle();
                           }

                           // Масштабирование до 160x160
                           Bitmap scaled = (edge != 160)
                              ? Bitmap.createScaledBitmap(cropped, 160, 160, true)
                              : cropped;

                           // When the edge is already 160 no scaling happens, and scaled and
                           // cropped are the same bitmap, which must stay alive.
                           if (scaled != cropped) {
                              cropped.recycle(); // Free intermediate
                           }

                           // Цикл компрессии
                           ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                           int quality = 85;

                           // Each pass re-encodes from scratch and measures the whole data URL
                           // string, prefix included. Quality drops only when the string exceeds
                           // 280000 characters, so the tries are 85, 75, 65, 55 and 45. After 45
                           // also fails, quality becomes 35 and the loop exits with that last
                           // string.
                           while (true) {
                              outStream.reset();
                              scaled.compress(Bitmap.CompressFormat.JPEG, quality, outStream);

                              // Формирование data:image/jpeg;base64,
                              String base64String = "data:image/jpeg;base64," +
                                 Base64.encodeToString(outStream.toByteArray(), Base64.NO_WRAP);

                              // Проверка лимита 280,000 и quality >= 45
                              if (base64String.length() <= 280000 || (quality -= 10) < 45) {
                                 // Both loop exits land here, so scaled is recycled once whether
                                 // the string is returned or the next check throws.
                                 scaled.recycle();

                                 // Финальная проверка на 295,000 и return
                                 if (base64String.length() > 295000) {
                                    // The 295000-character ceiling matters only for a string that
                                    // missed 280000 even at quality 45; one between the two limits
                                    // is still accepted.
                                    throw new IllegalStateException("Изображение слишком тяжёлое для аватара");
                                 }

                                 return ResultBox.boxResult(base64String);
                              }
                           }
                        }
                     } else {
                        throw new IllegalStateException("Повреждённое или неподдерживаемое изображение");
                     }
                  } else {
                     throw new IllegalStateException("Файл изображения слишком большой");
                  }
               } else {
                  throw new IllegalStateException("Не удалось открыть изображение");
               }
            } catch (Throwable e) {
               return ResultBox.boxResult(ResultKt.createFailure(e));
            }
         }
         default: {
            CoroutineScope scope = (CoroutineScope) this.scope;
            ResultKt.throwOnFailure(result);

            Context context = this.context;
            Uri uri = this.uri;

            try {
               ContentResolver resolver = context.getContentResolver();
               // Имя файла, если не удалось получить — имя по умолчанию
               String fileName = ImageLoader.queryDisplayName(context, uri);
               // A null display name is replaced by a fixed default, so the attachment always
               // carries a file name.
               if (fileName == null) {
                  fileName = "Фото.jpg";
               }

               InputStream input = resolver.openInputStream(uri);
               if (input != null) {
                  // Чтение byte[] и закрытие потока
                  byte[] bytes;
                  try {
                     bytes = ByteStreamsKt.readBytes(input);
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(input, e);
                     throw e;
                  }
                  input.close();

                  // Проверка размера: > 20MB
                  if (bytes.length <= 20971520) {
                     BitmapFactory.Options options = new BitmapFactory.Options();
                     options.inJustDecodeBounds = true;
                     BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                     int width = options.outWidth;
                     int height = options.outHeight;
                     if (width > 0 && height > 0) {
                        int maxSide = Math.max(width, height);
                        int sampleSize = 1;
                        // Sampling stops once the long side divided by the sample is at most 3200:
                        // for 8000 px the ratios are 8000, 4000, then 2000 at sample 4, which the
                        // 1600 cap below then shrinks.
                        while (maxSide / sampleSize > 3200) {
                           sampleSize *= 2;
                        }

                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = sampleSize;
                        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);

                        if (decodedBitmap == null) {
                           throw new IllegalStateException("Не удалось декодировать изображение");
                        } else {
                           // Коррекция ориентации
                           Bitmap upright = ImageLoader.applyExifRotation(context, uri, decodedBitmap);

                           // Уменьшение длинной стороны до 1600
                           int uprightWidth = upright.getWidth();
                           int uprightHeight = upright.getHeight();
                           int longSide = Math.max(uprightWidth, uprightHeight);
                           Bitmap scaled;
                           if (longSide <= 1600) {
                              scaled = upright;
                           } else {
                              // The factor keeps the aspect ratio: 2000x1500 gives 0.8 and
                              // 1600x1200; truncation to int can reach 0 for a very thin image,
                              // hence the clamps to 1.
                              float factor = (float) 1600 / longSide;
                              int targetWidth = (int) (uprightWidth * factor);
                              int targetHeight = (int) (uprightHeight * factor);
                              scaled = Bitmap.createScaledBitmap(upright, targetWidth < 1 ? 1 : targetWidth,
                                 targetHeight < 1 ? 1 : targetHeight, true);
                           }

                           if (scaled != upright) {
                              upright.recycle();
                           }

                           // Цикл компрессии: пока больше 2,600,000 байт и quality > 50
                           ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                           int quality = 86;
                           scaled.compress(Bitmap.CompressFormat.JPEG, 86, outStream);
                           // Unlike the avatar loop, this one measures raw JPEG bytes, not Base64
                           // text, and stops once quality is no longer above 50, so the tries are
                           // 86, 76, 66, 56 and 46.
                           while (outStream.size() > 2600000 && quality > 50) {
                              outStream.reset();
                              quality -= 10;
                              scaled.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                           }
                           // The bitmap is recycled before the size check, so it is freed whether
                           // or not that check throws.
                           scaled.recycle();

                           byte[] jpegBytes = outStream.toByteArray();
                           // This check runs after the loop, so an image still above 2600000 bytes
                           // at quality 46 is accepted as long as it stays within 10485760 bytes.
                           if (jpegBytes.length > 10485760) {
                              throw new IllegalStateException("Изображение не должно превышать 10 МБ");
                           }

                           String base64String = Base64.encodeToString(jpegBytes, Base64.NO_WRAP);
                           // The attachment gets the raw JPEG byte count, not the length of the
                           // Base64 string.
                           return ResultBox.boxResult(new PreparedAttachment("data:image/jpeg;base64," + base64String, true,
                              fileName, jpegBytes.length));
                        }
                     } else {
                        throw new IllegalStateException("Повреждённое или неподдерживаемое изображение");
                     }
                  } else {
                     throw new IllegalStateException("Файл изображения слишком большой");
                  }
               } else {
                  throw new IllegalStateException("Не удалось открыть изображение");
               }
            } catch (Throwable e) {
               return ResultBox.boxResult(ResultKt.createFailure(e));
            }
         }
      }
   }
}
