/*
 * Groups a content factory and two fixed objects with a mutable index. The content is not set by the
 * constructor and stays null until assigned. A copy of Compose foundation's
 * LazyLayoutItemContentFactory.CachedItemContent: the factory, the item's index, key and content
 * type, and its content lambda (content) once built.
 */
package app.sync;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory;

import kotlin.jvm.functions.Function2;

public final class CachedItemContent {
    public final LazyLayoutItemContentFactory factory;
    public Function2 content;
    public final Object key;
    public final Object contentType;
    public int index;

    public CachedItemContent(LazyLayoutItemContentFactory factory, int index, Object key, Object contentType) {
        this.factory = factory;
        this.key = key;
        this.contentType = contentType;
        this.index = index;
    }
}
