/*
 * A suspend lambda that, when enabled, looks up the current settings tab and runs that tab's
 * callback only on its first visit. pagerState.getCurrentPage() gives an index into tabs, and the
 * SettingsTab at that index selects one of three branches by ordinal. Each branch has a holder that
 * remembers whether its tab was already handled. Those holders are shared across runs, so each
 * callback fires at most once until something resets the holder, as ResetFlagsContinuation does.
 * create copies every captured value into a new instance, and invoke runs the body synchronously.
 */
package app.ui.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.ResultKt;

public final class TabSelectionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final List tabs;
    public final PagerState pagerState;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    /**
     * The three holders must start false for their callbacks to fire, and they stay true after
     * firing.
     */
    public final MutableState shownFirst;
    public final MutableState shownSecond;
    public final MutableState shownThird;

    public TabSelectionContinuation(boolean enabled, List tabs, PagerState pagerState, Function0 onFirst, Function0 onSecond, Function0 onThird, MutableState shownFirst, MutableState shownSecond, MutableState shownThird, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.tabs = tabs;
        this.pagerState = pagerState;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.shownFirst = shownFirst;
        this.shownSecond = shownSecond;
        this.shownThird = shownThird;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new TabSelectionContinuation(enabled, tabs, pagerState, onFirst, onSecond, onThird, shownFirst, shownSecond, shownThird, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        TabSelectionContinuation continuation = (TabSelectionContinuation) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        // Runs each tab's callback only the first time that tab becomes current
        if (enabled) {
            // The index from pagerState.getCurrentPage() must be valid for tabs, and the element
            // found there is cast to SettingsTab.
            int selected = pagerState.getCurrentPage();
            int ordinal = ((SettingsTab) tabs.get(selected)).ordinal();
            // Ordinal 0 maps to the first holder, 1 to the second and 2 to the third. Any higher
            // ordinal does nothing. For example, if the index leads to the ordinal-1 tab while
            // shownSecond is false, the holder becomes true and onSecond runs; on a later run with
            // the same tab, nothing happens.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        MutableState shownThird = this.shownThird;
                        if (!(Boolean) shownThird.getValue()) {
                            // The holder is set before the callback runs, so a callback that
                            // throws is still not retried on the next run.
                            shownThird.setValue(Boolean.TRUE);
                            onThird.invoke();
                            return unit;
                        }
                    }
                } else {
                    MutableState shownSecond = this.shownSecond;
                    if (!(Boolean) shownSecond.getValue()) {
                        shownSecond.setValue(Boolean.TRUE);
                        onSecond.invoke();
                        return unit;
                    }
                }
            } else {
                MutableState shownFirst = this.shownFirst;
                if (!(Boolean) shownFirst.getValue()) {
                    shownFirst.setValue(Boolean.TRUE);
                    onFirst.invoke();
                }
            }
        }
        return unit;
    }
}
