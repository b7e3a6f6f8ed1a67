/*
 * The content type of a model list's entries, by kind: 3 for the text models and 4 for the image
 * models, so a lazy list reuses an entry's layout only for a model of the same section.
 */
package app.counter

class ItemTypeLambda(val kind: Int, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = if (kind == 3) "text_model" else "image_model"
}
