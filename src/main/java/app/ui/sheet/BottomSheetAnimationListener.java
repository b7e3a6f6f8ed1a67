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

    public BottomSheetAnimationListener(ShapedBottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        MaterialShapeDrawable drawable = this.sheet.materialShapeDrawable;
        if (drawable != null) {
            MaterialShapeState shapeState = drawable.shapeState;
            // Skipping an equal value avoids marking the drawable dirty and invalidating it when
            // nothing changed.
            if (shapeState.progress != progress) {
                shapeState.progress = progress;
                drawable.dirty = true;
                drawable.invalidateSelf();
            }
        }
    }
}
