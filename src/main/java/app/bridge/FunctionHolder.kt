/*
 * Holds a no-argument Unit function in a plain field visible to Java.
 */
package app.bridge

internal class FunctionHolder(@JvmField val function: Function0<Unit>)
