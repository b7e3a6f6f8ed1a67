/*
 * The content type of an item of a lazy list whose items are all of one type: null for every
 * index of the list, as the lazy list's default content type is.
 */
package listing

class ContentTypeLambda(val kind: Int, val items: List<*>) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        items[(index as Number).toInt()]
        return null
    }
}
