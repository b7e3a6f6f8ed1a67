/*
 * A cache entry holding a bitmap with untyped extras, where equality compares both fields.
 */
package cache

import android.graphics.Bitmap

internal data class Value(val bitmap: Bitmap, val extras: Map<*, *>)
