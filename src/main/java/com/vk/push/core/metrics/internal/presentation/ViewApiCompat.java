/*
 * Groups static one-line wrappers around platform View APIs so callers can reach them through one
 * class. They cover render effects, content info builders, scroll-capture targets and view
 * translation requests and responses. Each method only forwards its arguments to the framework
 * call and returns whatever that call returns. The translation helpers read and write the same
 * fixed value key.
 */
package com.vk.push.core.metrics.internal.presentation;

import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.view.ContentInfo;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewApiCompat {

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void doNothing() {
    }

    /**
     * Passing null removes any render effect set earlier on the view.
     */
    public static void clearViewRenderEffect(View view) {
        view.setRenderEffect(null);
    }

    /**
     * Passing null removes any render effect set earlier on the render node.
     */
    public static void clearRenderNodeEffect(RenderNode renderNode) {
        renderNode.setRenderEffect(null);
    }

    /**
     * Returns an unbuilt builder; set flags through setContentInfoFlags before building it.
     */
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentInfoFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(View view, Rect localVisibleRect, Point positionInWindow,
                                                                ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, localVisibleRect, positionInWindow, callback);
    }

    /**
     * Reads the value under "android:text", the same key setTranslationValue writes, so request
     * and response must keep this key in step.
     */
    public static TranslationResponseValue getTranslationValue(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder createViewTranslationRequestBuilder(AutofillId autofillId, long virtualId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualId);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue translationRequestValue) {
        builder.setValue("android:text", translationRequestValue);
    }
}
