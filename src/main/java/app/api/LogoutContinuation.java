/*
 * Suspend state for ApiClient.logout: it records the resumed result, sets the sign bit of label to
 * mark a resumption, and re-enters logout with itself as the continuation.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LogoutContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiClient owner;

    public LogoutContinuation(ApiClient owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.logout(this);
    }
}
