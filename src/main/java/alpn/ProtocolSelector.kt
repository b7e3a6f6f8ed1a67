/*
 * Serves as the InvocationHandler behind a dynamic proxy for protocol negotiation. It dispatches
 * on the method name, and often on the return type and argument count too. It can report support,
 * record that negotiation is unsupported, hand out its own protocol list, pick a protocol from the
 * peer's list, or record the peer's pick. Any other call falls through to reflection on the
 * handler itself.
 */
package alpn

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList

/** Answers NPN/ALPN protocol negotiation calls made through a proxy. */
class ProtocolSelector(val protocols: ArrayList<String>) : InvocationHandler {
    /**
     * Becomes true once the proxy's "unsupported" callback runs and is never reset here.
     */
    var unsupported: Boolean = false
    /**
     * Holds the last protocol chosen, either by select or by the peer through selected. It stays
     * null until one of those runs.
     */
    var selectedProtocol: String? = null

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        // A proxied call with no parameters arrives with args set to null, so it is replaced with
        // an empty array before the size checks.
        val callArgs = args ?: emptyArray() // Blank Java varargs is null.
        val methodName = method.name
        val returnType = method.returnType
        // Matching the return type as well as the name means a same-named method with another
        // signature falls through to the reflective branch.
        if (methodName == "supports" && Boolean::class.java == returnType) {
            return true
        } else if (methodName == "unsupported" && Void.TYPE == returnType) {
            this.unsupported = true
            return null
        } else if (methodName == "protocols" && callArgs.isEmpty()) {
            return protocols
        } else if ((methodName == "selectProtocol" || methodName == "select") &&
            String::class.java == returnType && callArgs.size == 1 && callArgs[0] is List<*>
        ) {
            // Pick the first peer protocol that we also support.
            val peerProtocols = callArgs[0] as List<String>
            // The peer's order decides the result. With peers [h2, http/1.1] and ours [http/1.1,
            // h2], the loop returns h2.
            var i = 0
            val size = peerProtocols.size
            while (i < size) {
                if (protocols.contains(peerProtocols[i])) {
                    selectedProtocol = peerProtocols[i]
                    return selectedProtocol
                }
                i++
            }
            // On no intersection, fall back to our first protocol.
            selectedProtocol = protocols[0]
            // The fallback is also stored, so selectedProtocol reflects what was returned.
            return selectedProtocol
        } else if ((methodName == "protocolSelected" || methodName == "selected") && callArgs.size == 1) {
            // Server peer selected a protocol.
            selectedProtocol = callArgs[0] as String
            // This records the peer's choice without returning a value.
            return null
        } else {
            // Delegate java.lang.Object's pass-through methods.
            return method.invoke(this, *callArgs)
        }
    }
}
