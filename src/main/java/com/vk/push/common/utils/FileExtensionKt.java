/*
 * Wraps a file existence check so that any thrown error yields false.
 */
package com.vk.push.common.utils;

import java.io.File;

import kotlin.Result.Failure;

public final class FileExtensionKt {
    public static final boolean existsSafe(File file) {
        Object runCatching;
        try {
            runCatching = file.exists();
        } catch (Throwable e) {
            runCatching = new Failure(e);
        }
        // Any Throwable from exists(), such as a SecurityException, becomes false.
        return (Boolean) (runCatching instanceof Failure ? Boolean.FALSE : runCatching);
    }
}
