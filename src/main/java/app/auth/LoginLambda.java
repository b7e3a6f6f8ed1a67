/*
 * One-argument callback whose behavior and whose two captured objects depend on kind. Each branch
 * casts captured and captured2 to its own types, so an instance must be built with objects that
 * match its kind. Every branch returns w_2.a.
 */
package app.auth;

import app.content.AnimateToTask;

import d0.d0_2;

import h0.x0_2;

import s0.t0_2;
import s0.w0_2;

import t6.w_2;

public final class LoginLambda implements g7.c_2 {

    public final Object captured;

    public final Object captured2;

    public LoginLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.captured = obj;
        this.captured2 = obj2;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                LoginViewModel me = (LoginViewModel) captured;
                g7.c_2 onAction = (g7.c_2) captured2;
                ((x0_2) arg).getClass();
                me.submit(onAction);
                return w_2.a;
            case 1:
                g7.a_2 onAction2 = (g7.a_2) captured;
                t0_2 draft2 = (t0_2) captured2;
                String it = (String) arg;
                it.getClass();
                // Kind 1 runs the captured callback before storing the new text, so the callback
                // still sees the old value in the holder.
                onAction2.invoke();
                draft2.setValue(it);
                return w_2.a;
            case 2:
                x7.d_2 scope = (x7.d_2) captured;
                u.c_2 swipeToDismissState3 = (u.c_2) captured2;
                float it2 = ((Float) arg).floatValue();
                s7.a0_2.u(scope, null, null, new AnimateToTask(swipeToDismissState3, it2, null), 3);
                return w_2.a;
            case 3:
                w0_2 zoom = (w0_2) captured;
                t0_2 imageOffset2 = (t0_2) captured2;
                k1.c_2 it3 = (k1.c_2) arg;
                // Kind 3 toggles zoom: above 1.2 it resets zoom to 1.0 and the offset to
                // k1.c_2(0L), otherwise it sets 2.2. From 2.2 it goes back to 1.0; from 1.0, or
                // from exactly 1.2, it goes to 2.2.
                if (zoom.g() > 1.2f) {
                    zoom.h(1.0f);
                    imageOffset2.setValue(new k1.c_2(0L));
                } else {
                    zoom.h(2.2f);
                }
                return w_2.a;
            case 4:
                g7.a_2 onDismiss2 = (g7.a_2) captured;
                w0_2 zoom2 = (w0_2) captured2;
                k1.c_2 it4 = (k1.c_2) arg;
                // Kind 4 calls the dismiss callback only near the base zoom: at 1.0 or 1.05 it
                // dismisses, and at 2.2 nothing happens.
                if (zoom2.g() <= 1.05f) {
                    onDismiss2.invoke();
                }
                return w_2.a;
            case 5:
                x7.d_2 scope2 = (x7.d_2) captured;
                d0.e_2 loginState = (d0.e_2) captured2;
                int it5 = ((Integer) arg).intValue();
                s7.a0_2.u(scope2, null, null, new d0_2(loginState, it5, null, 1), 3);
                return w_2.a;
            default:
                t7.d_2 ValueProvider = (t7.d_2) captured;
                androidx.room.w_2 runnable = (androidx.room.w_2) captured2;
                Throwable cause = (Throwable) arg;
                // The default kind removes the captured runnable through c.removeCallbacks,
                // whatever the argument is.
                ValueProvider.c.removeCallbacks(runnable);
                return w_2.a;
        }
    }

    public final int kind;
}
