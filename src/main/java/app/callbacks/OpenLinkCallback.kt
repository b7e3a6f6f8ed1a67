/*
 * Opens a link the main screen hands over (a payment confirmation, a download, a support page) in
 * the browser through the activity, once UriSafety accepts it; other links are ignored.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import ru.talbenex.app.MainActivity
import app.ui.UriSafety

class OpenLinkCallback(
    val kind: Int,
    val activity: MainActivity,
) : (Any?) -> Unit {
    override fun invoke(link: Any?) {
        val uri = UriSafety.parseSafeUri(link?.toString() ?: return) ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // no browser: nothing to open the link with
        }
    }
}
