/*
 * Passes the value it is called with on to the wrapped callback.
 */
package app.main

class ForwardingCallback(private val callback: (Any?) -> Any?, @Suppress("unused") private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        callback(value)
    }
}
