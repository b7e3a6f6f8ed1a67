/*
 * Material's BottomSheetBehavior with a shape drawable that BottomSheetAnimationListener can reach:
 * the behavior keeps its own shape drawable in a private field, so this subclass carries one the
 * listener can read.
 */
package app.ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.MaterialShapeDrawable;

public class ShapedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public MaterialShapeDrawable materialShapeDrawable;
}
