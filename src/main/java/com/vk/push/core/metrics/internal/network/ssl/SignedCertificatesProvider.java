/*
 * Loads certificate text from two bundled raw Android resources and returns the non-empty texts.
 * The resource IDs are fixed in the constructor. Each call to provide reads every resource again
 * through getCertificateFromRes, which opens the raw resource, reads all of it as UTF-8 text and
 * closes the stream whether or not reading failed. Empty texts are dropped, so the result holds
 * zero to two strings, in the constructor's order.
 */
package com.vk.push.core.metrics.internal.network.ssl;

import android.content.Context;

import com.vk.push.core.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class SignedCertificatesProvider {

    private final Context context;

    /**
     * Raw resource IDs read by provide; their order sets the order of the returned texts.
     */
    private final List<Integer> signedCertificates;

    public SignedCertificatesProvider(Context context) {
        this.context = context;

        signedCertificates = CollectionsKt.listOf(
                new Integer[]{
                        R.raw.push_ministry_of_digital_root,
                        R.raw.push_ministry_of_digital_sub_2024
                }
        );
    }

    public List<String> provide() {

        ArrayList<String> signedCertificatesStrings = new ArrayList<>();

        ArrayList<String> certificates =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(signedCertificates, 10));
        for (Integer item : signedCertificates) {
            certificates.add(getCertificateFromRes(item.intValue()));
        }

        for (String certificate : certificates) {
            // An empty resource yields an empty string, which is skipped rather than returned.
            if (!certificate.isEmpty()) {
                signedCertificatesStrings.add(certificate);
            }
        }

        return signedCertificatesStrings;
    }

    private String getCertificateFromRes(int resId) {
        InputStream stream = context.getResources().openRawResource(resId);

        String text;
        try {
            text = TextStreamsKt.readText(new InputStreamReader(stream, Charsets.UTF_8));
        } catch (Throwable error) {
            try {
                // Rethrowing inside this try lets the finally close the stream with the read
                // failure attached before that failure reaches provide's caller.
                throw error;
            } finally {
                // Close the stream, passing along the failure that occurred while reading
                CloseableKt.closeFinally(stream, error);
            }
        }
        // On the success path the stream is closed with no pending failure, before the text is
        // returned.
        CloseableKt.closeFinally(stream, null);
        return text;
    }
}
