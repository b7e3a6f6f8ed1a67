/*
 * Pushes each frame of a float animation into the shape drawable held by a bottom sheet behavior,
 * so the drawable redraws with the new progress. No state is kept here: the drawable is read from
 * the behavior on every frame, so one set later is picked up and a null one is skipped.
 */
package app.ui.sheet;

import android.animation.ValueAnimator;

import shape.MaterialShapeDrawable;
import shape.MaterialShapeState;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShapedBottomSheetBehavior sheet;

    public BottomSheetAnimationListener(ShapedBottomSheetBehavior bottomSheetBehavior) {
        this.sheet = bottomSheetBehavior;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        MaterialShapeDrawable materialShapeDrawable = this.sheet.materialShapeDrawable;
        if (materialShapeDrawable != null) {
            MaterialShapeState materialShapeDrawableState = materialShapeDrawable.shapeState;
            // Skipping an equal value avoids marking the drawable dirty and invalidating it when
            // nothing changed.
            if (materialShapeDrawableState.progress != floatValue) {
                materialShapeDrawableState.progress = floatValue;
                materialShapeDrawable.dirty = true;
                materialShapeDrawable.invalidateSelf();
            }
        }
    }
}
