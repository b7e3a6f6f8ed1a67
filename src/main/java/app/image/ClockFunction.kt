/*
 * Supplies the current wall-clock time in milliseconds through a shared function object.
 */
package app.image

internal class ClockFunction : () -> Long {
    companion object {
        val clock = ClockFunction()
    }

    override fun invoke(): Long = System.currentTimeMillis()
}
