/*
 * On each call, records a pair of floats for the LayoutCoordinates it receives into positions under
 * key. Both mode branches run the same code.
 */
package app.content;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.layout.LayoutCoordinates;
import app.ui.JavaComposables;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PositionCacheAction implements Function1 {
    public final int mode;
    public final SnapshotStateMap positions;
    public final int key;

    /**
     * The arguments are taken as (positions, key, mode), unlike the field order; the third argument
     * picks the branch.
     */
    public PositionCacheAction(SnapshotStateMap positions, int key, int mode) {
        this.mode = mode;
        this.positions = positions;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.mode) {
            case 0:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) p1;
                layoutCoordinates.getClass();
                LayoutCoordinates parent = layoutCoordinates.getParentLayoutCoordinates();
                // The first float is the x of parent.localPositionOf(coordinates, 0L), or of 0L
                // when there is no parent. The second is the upper 32 bits of the size, so a
                // packed value of (300L << 32) | 50 stores 300.0.
                this.positions.put(Integer.valueOf(this.key), new Pair(Float.valueOf(JavaComposables.getX(parent != null ? JavaComposables.localPositionOf(parent, layoutCoordinates, 0L) : 0L)), Float.valueOf((int) (JavaComposables.getSize(layoutCoordinates) >> 32))));
                return Unit.INSTANCE;
            default:
                LayoutCoordinates layoutCoordinates2 = (LayoutCoordinates) p1;
                layoutCoordinates2.getClass();
                LayoutCoordinates parent2 = layoutCoordinates2.getParentLayoutCoordinates();
                this.positions.put(Integer.valueOf(this.key), new Pair(Float.valueOf(JavaComposables.getX(parent2 != null ? JavaComposables.localPositionOf(parent2, layoutCoordinates2, 0L) : 0L)), Float.valueOf((int) (JavaComposables.getSize(layoutCoordinates2) >> 32))));
                return Unit.INSTANCE;
        }
    }
}
