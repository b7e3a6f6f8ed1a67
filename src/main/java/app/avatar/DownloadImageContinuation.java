/*
 * Continuation that resumes ImageLoader.downloadImage. It stores the incoming result and sets the
 * high bit of label, then calls downloadImage again with itself as the continuation.
 */
package app.avatar;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadImageContinuation extends ContinuationImpl {
    public final ImageLoader loader;
    public Object result;
    public int label;

    public DownloadImageContinuation(ImageLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Сохраняем исходный результат корутины в поле result.
        this.result = value;

        // Устанавливаем старший бит (Integer.MIN_VALUE) в поле label.
        this.label |= Integer.MIN_VALUE;

        // Passes null for the first three arguments and this object as the continuation, so
        // downloadImage sees the stored result and the flagged label.
        Object outcome = this.loader.downloadImage(null, null, null, this);

        // Если вызов не приостановлен, возвращаем результат, завёрнутый в Result
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? outcome
                : ResultBox.boxResult(outcome);
    }

}
