/*
 * Runs one of three no-argument actions, chosen by kind. Kinds 0 and 1 run a stored callback only
 * when flag is false; kind 0 passes null to a Function1 and kind 1 calls a Function0. Kind 2, set
 * by the View constructor with flag holding whether the theme is dark, finds the Activity window
 * behind the view and asks for light status and navigation bar icons exactly when it is not.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SystemBarsUpdater implements Function0<Object> {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * This constructor always sets kind 2 and expects a View target.
     */
    public SystemBarsUpdater(View target, boolean flag) {
        kind = 2;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Here target must be a Function1 for kind 0 or a Function0 for kind 1. Any other kind would
     * send a non-View target into the View branch.
     */
    public SystemBarsUpdater(boolean flag, Function target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Function1 callback = (Function1) this.target;
                    if (!flag) {
                        callback.invoke(null);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Function0 callback = (Function0) this.target;
                    if (!flag) {
                        callback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Context context = ((View) this.target).getContext();
                    boolean isActivity = context instanceof Activity;
                    Window window = null;
                    Activity activity;
                    // Only a context that is itself an Activity gives a window. Any other context
                    // leaves window null, and the call does nothing.
                    if (isActivity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    if (activity != null) {
                        window = activity.getWindow();
                    }
                    if (window != null) {
                        // The controller picks its implementation by API level (35 and above, 30
                        // to 34, and lower) by itself.
                        WindowInsetsControllerCompat insets = new WindowInsetsControllerCompat(window, window.getDecorView());
                        // Both calls get the inverse of flag, so a dark theme (flag true) asks
                        // for light icons: false to both.
                        boolean lightBars = !flag;
                        insets.setAppearanceLightStatusBars(lightBars);
                        insets.setAppearanceLightNavigationBars(lightBars);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
