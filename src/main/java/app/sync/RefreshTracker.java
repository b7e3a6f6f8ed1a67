/*
 * Adapts drag events to a selection registrar. start runs the registrar's onStart handler with the
 * current coordinates, records the starting position and reports whether the selectable still has
 * a selection. Each update passes the new and previous positions to registrar.update and keeps the
 * new one only when that call returns true. finish runs the onFinish callback if one is set.
 * Coordinates are fetched from the provider on every call, and lastPosition carries state from
 * start into the updates that follow.
 */
package app.sync;

import collection.ArrayTable;
import collection.Defaults;
import geometry.Position;
import layout.Coordinates;
import model.StartHandler;
import selection.Adjustment;
import selection.Callback;
import selection.DragObserver;
import selection.Registrar;
import selection.Selections;
import util.Provider;

public final class RefreshTracker implements DragObserver {
   public final Object coordinatesSource;
   public final Object registrar;
   public long selectableId;
   /**
    * Holds the last accepted position: 0 after construction, set by start and advanced by update
    * only when the registrar reports a change.
    */
   public long lastPosition;

    public RefreshTracker() {
      int ignored = Defaults.value;
      this.coordinatesSource = new ArrayTable(6);
      this.registrar = new ArrayTable(6);
   }

    public RefreshTracker(Provider coordinatesSource, Registrar registrar, long selectableId) {
      this.coordinatesSource = coordinatesSource;
      this.registrar = registrar;
      this.selectableId = selectableId;
      this.lastPosition = 0L;
   }

    @Override
    public void finish() {
      Callback callback = ((Registrar) this.registrar).onFinish;
      if (callback != null) {
         callback.invoke();
      }

   }

    @Override
    public boolean update(long position, Adjustment adjustment) {
      Coordinates coordinates = (Coordinates) ((Provider) this.coordinatesSource).invoke();
      // A null coordinates result skips all work but still returns true.
      if (coordinates != null) {
         Registrar registrar = (Registrar) this.registrar;
         long selectableId = this.selectableId;
         // A detached layout or a missing selection returns false without calling update and
         // without moving lastPosition.
         if (!coordinates.isAttached() || !Selections.hasSelection(registrar, selectableId)) {
            return false;
         }

         if (registrar.update(coordinates, position, this.lastPosition, adjustment, false)) {
            this.lastPosition = position;
         }
      }

      return true;
   }

    @Override
    public boolean start(long position, Adjustment adjustment) {
      Coordinates coordinates = (Coordinates) ((Provider) this.coordinatesSource).invoke();
      if (coordinates != null) {
         Registrar registrar = (Registrar) this.registrar;
         long selectableId = this.selectableId;
         if (coordinates.isAttached()) {
            StartHandler handler = registrar.onStart;
            if (handler != null) {
               handler.handle(Boolean.FALSE, coordinates, new Position(position), adjustment);
            }

            // Recorded even when no selection exists, so a later update still compares against
            // this start point.
            this.lastPosition = position;
            return Selections.hasSelection(registrar, selectableId);
         }
      }

      // Null or detached coordinates return false before onStart runs.
      return false;
   }

    // a quarter of a plus three quarters of b; a alone when b is 0
    public static final long _blend(RefreshTracker s, long a, long b) {
        if (b == 0) return a;
        // Each part is divided before scaling. With a=8 and b=8 the result is 2+6=8, and with a=3
        // and b=3 it is 0+0=0.
        return (a / 4) + (b / 4) * 3;
    }
}
