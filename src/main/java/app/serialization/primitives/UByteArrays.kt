/*
 * Boxes a byte array as a UByteArray for the Java builders, which cannot name UByteArray's boxing
 * method.
 */
package app.serialization.primitives

@OptIn(ExperimentalUnsignedTypes::class)
fun boxUByteArray(bytes: ByteArray): Any = bytes.asUByteArray()
