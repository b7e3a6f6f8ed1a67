/*
 * Wraps a file existence check so that any thrown error yields false.
 */
package com.vk.push.common.utils;

import java.io.File;

import kotlin.Result.Failure;

public final class FileExtensionKt {
    public static final boolean existsSafe(File file) {
        Object result;
        try {
            result = file.exists();
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // Any Throwable from exists(), such as a SecurityException, becomes false.
        return (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
    }
}
