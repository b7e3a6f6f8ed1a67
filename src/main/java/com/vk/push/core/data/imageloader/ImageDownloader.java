/*
 * Contract for downloading an image by string through a coroutine continuation.
 */
package com.vk.push.core.data.imageloader;

import kotlin.coroutines.Continuation;

public interface ImageDownloader {
    Object download(String url, Continuation continuation);
}
