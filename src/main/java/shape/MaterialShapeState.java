/*
 * Stands for Material's MaterialShapeDrawable.MaterialShapeDrawableState as far as
 * BottomSheetAnimationListener reaches it: the corner interpolation, package-private there, which
 * starts at 1.
 */
package shape;

public final class MaterialShapeState {
    public float progress = 1f;
}
