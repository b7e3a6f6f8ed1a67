/*
 * Continuation that resumes ImageLoader.load. It stores the incoming result and sets the high bit
 * of state, then calls load again with itself as the continuation.
 */
package app.avatar;

public final class OwnerContinuation extends z6.c_2 {
    public final ImageLoader owner;
    public Object result;
    public int state;

    public OwnerContinuation(ImageLoader owner, z6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Сохраняем исходный результат корутины в поле result.
        this.result = o;

        // Устанавливаем старший бит (Integer.MIN_VALUE) в поле state.
        this.state |= 0x80000000;

        // Passes null for the first three arguments and this object as the continuation, so load
        // sees the stored result and the flagged state.
        Object invokeToString = this.owner.load(null, null, null, this);

        // Если вызов не приостановлен, возвращаем результат, завёрнутый в t6.k
        return invokeToString == y6.a_2.COROUTINE_SUSPENDED
                ? invokeToString
                : new t6.k(invokeToString);
    }

}
