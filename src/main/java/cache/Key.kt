/*
 * A cache key that can be parceled, pairing a string key with string extras and using data-class
 * equality.
 */
package cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Key(
    val key: String,
    val extras: Map<String, String>
) : Parcelable
