/*
 * Adapts drag events to a selection registrar. start runs the registrar's onStart handler with the
 * current coordinates, records the starting position and reports whether the selectable still has
 * a selection. Each update passes the new and previous positions to registrar.update and keeps the
 * new one only when that call returns true. finish runs the onFinish callback if one is set.
 * Coordinates are fetched from the provider on every call, and lastPosition carries state from
 * start into the updates that follow. A copy of the mouse selection observer that Compose
 * foundation's text selection modifier builds.
 */
package app.sync;

import androidx.collection.MutableObjectLongMap;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class SelectionMouseObserver extends MouseSelectionAdapter {
   public final Object coordinatesSource;
   public final Object registrar;
   public long selectableId;
   /**
    * Holds the last accepted position: 0 after construction, set by start and advanced by update
    * only when the registrar reports a change.
    */
   public long lastPosition;

    // Merged in from Compose foundation's lazy-layout PrefetchMetrics: its two per-content-type
    // average-time maps at the collection library's default capacity.
    public SelectionMouseObserver() {
      this.coordinatesSource = new MutableObjectLongMap(6);
      this.registrar = new MutableObjectLongMap(6);
   }

    public SelectionMouseObserver(Function0 coordinatesSource, SelectionRegistrarImpl registrar, long selectableId) {
      this.coordinatesSource = coordinatesSource;
      this.registrar = registrar;
      this.selectableId = selectableId;
      this.lastPosition = 0L;
   }

    @Override
    public void finish() {
      Function0 callback = ((SelectionRegistrarImpl) this.registrar).getOnSelectionUpdateEndCallback$foundation_release();
      if (callback != null) {
         callback.invoke();
      }

   }

    @Override
    public boolean update(long position, SelectionAdjustment adjustment) {
      LayoutCoordinates coordinates = (LayoutCoordinates) ((Function0) this.coordinatesSource).invoke();
      // A null coordinates result skips all work but still returns true.
      if (coordinates != null) {
         SelectionRegistrarImpl registrar = (SelectionRegistrarImpl) this.registrar;
         long selectableId = this.selectableId;
         // A detached layout or a missing selection returns false without calling update and
         // without moving lastPosition.
         if (!coordinates.isAttached() || !SelectionRegistrarKt.hasSelection(registrar, selectableId)) {
            return false;
         }

         if (MouseSelections.notifySelectionUpdate(registrar, coordinates, position, this.lastPosition, false, adjustment, false)) {
            this.lastPosition = position;
         }
      }

      return true;
   }

    @Override
    public boolean start(long position, SelectionAdjustment adjustment) {
      LayoutCoordinates coordinates = (LayoutCoordinates) ((Function0) this.coordinatesSource).invoke();
      if (coordinates != null) {
         SelectionRegistrarImpl registrar = (SelectionRegistrarImpl) this.registrar;
         long selectableId = this.selectableId;
         if (coordinates.isAttached()) {
            Function4 handler = registrar.getOnSelectionUpdateStartCallback$foundation_release();
            if (handler != null) {
               handler.invoke(Boolean.FALSE, coordinates, MouseSelections.boxOffset(position), adjustment);
            }

            // Recorded even when no selection exists, so a later update still compares against
            // this start point.
            this.lastPosition = position;
            return SelectionRegistrarKt.hasSelection(registrar, selectableId);
         }
      }

      // Null or detached coordinates return false before onStart runs.
      return false;
   }

    // a quarter of newTime plus three quarters of current; newTime alone when current is 0
    public static final long calculateAverageTime(SelectionMouseObserver metrics, long newTime, long current) {
        if (current == 0) return newTime;
        // Each part is divided before scaling. With newTime=8 and current=8 the result is 2+6=8, and with newTime=3
        // and current=3 it is 0+0=0.
        return (newTime / 4) + (current / 4) * 3;
    }
}
