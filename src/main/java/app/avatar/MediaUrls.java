/*
 * Converts stored media references into absolute URLs on the app's host. toAbsoluteUrl returns
 * data: values and http(s) values unchanged and puts the base URL without a trailing slash in front of values
 * that pass the "/" check. normalizeMediaUrl first tries to reduce a public storage-bucket URL or
 * an /api/media/s3/ link to a generated path, then rebuilds it under the host's /api/media/s3/
 * endpoint. If that fails, it falls back to toAbsoluteUrl. Both methods return null for null input
 * and for an empty trimmed result.
 */
package app.avatar;

import app.api.ApiClient;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class MediaUrls {
    public static final Regex WHITESPACE = new Regex("\\s+");
    /**
     * The pattern accepts gen/, a four-digit and a two-digit segment joined by a dash, a slash,
     * and then one file name. The name contains only letters, digits, dot, underscore or dash,
     * does not start with a dot, contains no "..", and has no further slashes; for example,
     * gen/1234-56/a_b.png matches.
     */
    public static final Regex GENERATED_PATH_REGEX = new Regex("^gen/[0-9]{4}-[0-9]{2}/(?!.*\\.\\.)[a-zA-Z0-9_-][a-zA-Z0-9._-]*$");
    /**
     * Group 1 captures everything after /api/media/s3/. Because the scheme-and-host part is
     * optional, both absolute links to the app's host and bare root-relative paths match.
     */
    public static final Regex S3_PATH_REGEX = new Regex("^(?:https?://(?:www\\.|miniapp222\\.)?app\\.example)?/api/media/s3/(.+)$");

    public static String toAbsoluteUrl(String raw) {
        String baseUrl = ApiClient.baseUrl("https://app.example");
        if (raw == null) {
            return null;
        } else {
            String trimmed = StringsKt.trim((CharSequence) raw).toString();
            if (trimmed == null) {
                return null;
            } else {
                String value;
                // An empty trimmed result is mapped to null, so it leaves through the same null
                // return as a missing input.
                trimmed = trimmed.length() > 0 ? trimmed : null;
                if (trimmed == null) {
                    return null;
                } else if (StringsKt.startsWith(trimmed, "data:", true)) {
                    return trimmed;
                } else if (!StringsKt.startsWith(trimmed, "http://", true) && !StringsKt.startsWith(trimmed, "https://", true)) {
                    // Only values that pass the "/" check get the base prefix. Any other value
                    // without an http(s) scheme, such as "img.png", is returned as it is.
                    value = StringsKt.startsWith(trimmed, "/", false) ? StringsKt.trimEnd(baseUrl, new char[]{'/'}) + trimmed : trimmed;
                } else {
                    value = trimmed;
                }

                return value;
            }
        }
    }

    /**
     * Returns an /api/media/s3/ URL when the input resolves to a generated path, and otherwise the
     * toAbsoluteUrl result for the same value.
     */
    public static String normalizeMediaUrl(String raw) {
        String baseUrl = ApiClient.baseUrl("https://app.example");
        if (raw == null) {
            return null;
        } else {
            String trimmed = StringsKt.trim((CharSequence) raw).toString();
            if (trimmed == null) {
                return null;
            } else {
                trimmed = trimmed.length() > 0 ? trimmed : null;
                if (trimmed == null) {
                    return null;
                } else if (StringsKt.startsWith(trimmed, "data:", true)) {
                    return trimmed;
                } else {
                    String candidate = StringsKt.trim((CharSequence) trimmed).toString();

                    String relative = null;
                    if (candidate != null) {
                        candidate = candidate.length() > 0 ? candidate : null;
                        if (candidate != null) {
                            int i = 0;

                            // The matching branch runs only after i has passed the last character,
                            // and every exit leaves through break. relative is set only when a
                            // generated path is found.
                            while(true) {
                                if (i >= candidate.length()) {
                                    // Values caught by the ".." check skip both matchers and go to
                                    // the fallback.
                                    if (!StringsKt.contains(candidate, "..", false)) {
                                        if (StringsKt.startsWith(candidate, "https://your-project-ref-xyz.supabase.co/storage/v1/object/public/example-storage/", true)) {
                                            // Drops the first 82 characters and keeps the
                                            // remainder as the candidate. The candidate is used
                                            // only if GENERATED_PATH_REGEX matches it.
                                            String path = candidate.substring(82);
                                            if (GENERATED_PATH_REGEX.matches(path)) {
                                                relative = path;
                                                break;
                                            }
                                        } else {
                                            MatchResult matchResult = S3_PATH_REGEX.matchEntire(candidate);
                                            // Index 1 of the match's group values is taken as the
                                            // path. With no match, path stays null and the value
                                            // falls back.
                                            String path = matchResult != null ? (String) CollectionsKt.getOrNull(matchResult.getGroupValues(), 1) : null;
                                            if (path != null && GENERATED_PATH_REGEX.matches(path)) {
                                                relative = path;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }

                                // пути с пробельными символами не нормализуются
                                if (CharsKt.isWhitespace(candidate.charAt(i))) {
                                    break;
                                }

                                ++i;
                            }
                        }
                    }

                    // For example, a match yielding gen/1234-56/x.png becomes the base without its trailing slash +
                    // "/api/media/s3/gen/1234-56/x.png". When there is no generated path, the
                    // value goes through toAbsoluteUrl, which repeats the null, empty and data:
                    // checks.
                    return relative != null ? StringsKt.trimEnd(baseUrl, new char[]{'/'}) + "/api/media/s3/" + relative : toAbsoluteUrl(trimmed);
                }
            }
        }
    }
}
