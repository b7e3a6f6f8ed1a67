/*
 * Pairs a tab value with its label and optional icon.
 */
package app.content

data class SlidingTabOption(
    val value: Any?,
    val label: String,
    val icon: r1.f_2?
)
