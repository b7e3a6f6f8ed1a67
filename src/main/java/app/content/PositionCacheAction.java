/*
 * On each call, records a pair of floats for the b2.r_2 it receives into source under key. Both
 * index branches run the same code.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PositionCacheAction implements Function1 {
    public final int index;
    public final c1.z_2 source;
    public final int key;

    /**
     * The arguments are taken as (map, key, index), unlike the field order; the third argument
     * picks the branch.
     */
    public PositionCacheAction(c1.z_2 map, int i, int i2) {
        this.index = i2;
        this.source = map;
        this.key = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                b2.r_2 layoutCoordinates = (b2.r_2) obj;
                layoutCoordinates.getClass();
                int i = this.key;
                b2.r_2 parent = layoutCoordinates.h();
                // The first float is k1.c_2.e of parent.X(coordinates, 0L), or of 0L when h()
                // returns null. The second is the upper 32 bits of M(), so a packed value of (300L
                // << 32) | 50 stores 300.0.
                this.source.put(Integer.valueOf(i), new t6.i_2(Float.valueOf(k1.c_2.e(parent != null ? parent.X(layoutCoordinates, 0L) : 0L)), Float.valueOf((int) (layoutCoordinates.M() >> 32))));
                return Unit.INSTANCE;
            default:
                b2.r_2 layoutCoordinates2 = (b2.r_2) obj;
                layoutCoordinates2.getClass();
                int i2 = this.key;
                b2.r_2 parent2 = layoutCoordinates2.h();
                this.source.put(Integer.valueOf(i2), new t6.i_2(Float.valueOf(k1.c_2.e(parent2 != null ? parent2.X(layoutCoordinates2, 0L) : 0L)), Float.valueOf((int) (layoutCoordinates2.M() >> 32))));
                return Unit.INSTANCE;
        }
    }
}
