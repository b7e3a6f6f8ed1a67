/*
 * The callbackFlow block behind BaseConstraintController.track: it registers the controller's
 * listener pair with the tracker and, once the flow's collector goes away, removes it again through
 * the tag-0 action of DispatchLambda.
 */
package app.internal.dispatch

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

fun trackBlock(controller: BaseConstraintController): suspend ProducerScope<ConstraintsState>.() -> Unit = {
    val listener = ControllerListenerPair(controller, this)
    controller.tracker.addListener(listener)
    awaitClose { DispatchLambda(0, controller, listener).invoke() }
}
