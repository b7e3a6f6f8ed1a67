/*
 * One entry of a model menu, as the menu row shows it.
 */
package app.chat

class ModelOption(val title: String)
