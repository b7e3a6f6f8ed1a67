/*
 * The update banner's two actions on the RuStore update controller: kind 1 updates (or installs a
 * downloaded update), kind 0 dismisses the banner.
 */
package app.ui

import ru.talbenex.app.data.update.RuStoreUpdateController

class UpdateControllerLambda(
    val controller: RuStoreUpdateController,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) controller.triggerUpdate() else controller.dismissBanner()
    }
}
