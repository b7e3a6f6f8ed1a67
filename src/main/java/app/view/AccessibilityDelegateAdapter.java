/*
 * Stands for androidx.core's AccessibilityDelegateCompat.AccessibilityDelegateAdapter, package-private
 * there: the platform delegate that carries a compat delegate. The adapters that ViewCompat installs
 * are not of this class, so ViewTagIterator wraps them in a new compat delegate, which forwards to
 * them.
 */
package app.view;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

public class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    public AccessibilityDelegateCompat mCompat;
}
