/*
 * Continuation that resumes ImageLoader.downloadImage. It stores the incoming result and sets the
 * high bit of state, then calls downloadImage again with itself as the continuation.
 */
package app.avatar;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public final ImageLoader owner;
    public Object result;
    public int state;

    public OwnerContinuation(ImageLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Сохраняем исходный результат корутины в поле result.
        this.result = o;

        // Устанавливаем старший бит (Integer.MIN_VALUE) в поле state.
        this.state |= 0x80000000;

        // Passes null for the first three arguments and this object as the continuation, so
        // downloadImage sees the stored result and the flagged state.
        Object invokeToString = this.owner.downloadImage(null, null, null, this);

        // Если вызов не приостановлен, возвращаем результат, завёрнутый в Result
        return invokeToString == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? invokeToString
                : ResultBox.boxResult(invokeToString);
    }

}
