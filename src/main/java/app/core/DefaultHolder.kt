/*
 * The shared default instance that SerializerProvider's case 23 hands out.
 */
package app.core

object DefaultHolder {
    @JvmField
    val instance: DefaultHolder = this
}
