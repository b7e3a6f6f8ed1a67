/*
 * Runs one of three no-argument actions, chosen by kind. Kinds 0 and 1 run a stored callback only
 * when light is false; kind 0 passes null to a Function1 and kind 1 calls a Function0. Kind 2, set
 * by the View constructor, finds the Activity window behind the view and passes !light to both G
 * and F of a window helper. The helper type depends on the device's API level.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import p3.h1_2;
import p3.i1_2;
import p3.j1_2;

public final class SystemBarsUpdater implements Function0 {
    public final int kind;
    public final Object target;
    public final boolean light;

    /**
     * This constructor always sets kind 2 and expects a View target.
     */
    public SystemBarsUpdater(View target, boolean light) {
        kind = 2;
        this.target = target;
        this.light = light;
    }

    /**
     * Here target must be a Function1 for kind 0 or a Function0 for kind 1. Any other kind would
     * send a non-View target into the View branch.
     */
    public SystemBarsUpdater(boolean light, t6.d_2 target, int kind) {
        this.kind = kind;
        this.light = light;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Function1 callback = (Function1) this.target;
                    if (!light) {
                        callback.invoke(null);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Function0 callback = (Function0) this.target;
                    if (!light) {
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
                        int sdkInt = Build.VERSION.SDK_INT;
                        n4.b_2 insets;
                        // API 35 and above use j1_2, API 30 to 34 use i1_2, and anything lower
                        // uses h1_2. For example, SDK 33 takes i1_2.
                        if (sdkInt >= 35) {
                            insets = new j1_2(window);
                        } else if (sdkInt >= 30) {
                            insets = new i1_2(window);
                        } else {
                            insets = new h1_2(window);
                        }
                        // Both calls get the inverse of light, so light true passes false to G and
                        // F.
                        boolean dark = !light;
                        insets.G(dark);
                        insets.F(dark);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
