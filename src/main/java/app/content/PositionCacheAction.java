/*
 * On each call, records a pair of floats for the LayoutCoordinates it receives into source under
 * key. Both index branches run the same code.
 */
package app.content;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.layout.LayoutCoordinates;
import app.ui.JavaComposables;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PositionCacheAction implements Function1 {
    public final int index;
    public final SnapshotStateMap source;
    public final int key;

    /**
     * The arguments are taken as (map, key, index), unlike the field order; the third argument
     * picks the branch.
     */
    public PositionCacheAction(SnapshotStateMap map, int i, int i2) {
        this.index = i2;
        this.source = map;
        this.key = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
                layoutCoordinates.getClass();
                int i = this.key;
                LayoutCoordinates parent = layoutCoordinates.getParentLayoutCoordinates();
                // The first float is the x of parent.localPositionOf(coordinates, 0L), or of 0L
                // when there is no parent. The second is the upper 32 bits of the size, so a
                // packed value of (300L << 32) | 50 stores 300.0.
                this.source.put(Integer.valueOf(i), new Pair(Float.valueOf(JavaComposables.getX(parent != null ? JavaComposables.localPositionOf(parent, layoutCoordinates, 0L) : 0L)), Float.valueOf((int) (JavaComposables.getSize(layoutCoordinates) >> 32))));
                return Unit.INSTANCE;
            default:
                LayoutCoordinates layoutCoordinates2 = (LayoutCoordinates) obj;
                layoutCoordinates2.getClass();
                int i2 = this.key;
                LayoutCoordinates parent2 = layoutCoordinates2.getParentLayoutCoordinates();
                this.source.put(Integer.valueOf(i2), new Pair(Float.valueOf(JavaComposables.getX(parent2 != null ? JavaComposables.localPositionOf(parent2, layoutCoordinates2, 0L) : 0L)), Float.valueOf((int) (JavaComposables.getSize(layoutCoordinates2) >> 32))));
                return Unit.INSTANCE;
        }
    }
}
