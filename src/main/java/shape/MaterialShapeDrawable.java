/*
 * Stands for Material's MaterialShapeDrawable as far as BottomSheetAnimationListener reaches it: the
 * drawable's state and its path-dirty flag, both private there (drawableState, pathDirty).
 */
package shape;

import android.graphics.drawable.Drawable;

public abstract class MaterialShapeDrawable extends Drawable {
    public final MaterialShapeState shapeState = new MaterialShapeState();
    public boolean dirty;
}
