/*
 * The two ViewCompat helpers that app/view/ViewTagIterator (a copy of
 * ViewCompat.AccessibilityViewProperty.set, outside this package) calls. The accessibility-state
 * notice is package-private there, so this forwards to it from inside the package. The delegate
 * getter is private there, so this stands for it: the platform getter from API 29, the View field
 * before.
 */
package androidx.core.view;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public final class ViewCompatAccess {
    private ViewCompatAccess() {}

    public static View.AccessibilityDelegate getAccessibilityDelegateInternal(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
            return view.getAccessibilityDelegate();
        }
        try {
            Field field = View.class.getDeclaredField("mAccessibilityDelegate");
            field.setAccessible(true);
            Object delegate = field.get(view);
            return delegate instanceof View.AccessibilityDelegate ? (View.AccessibilityDelegate) delegate : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public static void notifyViewAccessibilityStateChangedIfNeeded(View view, int changeType) {
        ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(view, changeType);
    }
}
