/*
 * Converts stored media references into absolute URLs on the app's host. toAbsoluteUrl returns
 * data: values and http(s) values unchanged and puts l_2.v0 of the base URL in front of values
 * that pass the "/" check. normalizeMediaUrl first tries to reduce a public storage-bucket URL or
 * an /api/media/s3/ link to a generated path, then rebuilds it under the host's /api/media/s3/
 * endpoint. If that fails, it falls back to toAbsoluteUrl. Both methods return null for null input
 * and for an empty l_2.u0 result.
 */
package app.avatar;

import p7.i_2;
import p7.j_2;
import p7.l_2;
import p7.s_2;

public abstract class MediaUrls {
    public static final j_2 WHITESPACE = new j_2("\\s+");
    /**
     * The pattern accepts gen/, a four-digit and a two-digit segment joined by a dash, a slash,
     * and then one file name. The name contains only letters, digits, dot, underscore or dash,
     * does not start with a dot, contains no "..", and has no further slashes; for example,
     * gen/1234-56/a_b.png matches.
     */
    public static final j_2 GENERATED_PATH_REGEX = new j_2("^gen/[0-9]{4}-[0-9]{2}/(?!.*\\.\\.)[a-zA-Z0-9_-][a-zA-Z0-9._-]*$");
    /**
     * Group 1 captures everything after /api/media/s3/. Because the scheme-and-host part is
     * optional, both absolute links to the app's host and bare root-relative paths match.
     */
    public static final j_2 S3_PATH_REGEX = new j_2("^(?:https?://(?:www\\.|miniapp222\\.)?app\\.example)?/api/media/s3/(.+)$", 0);

    public static String toAbsoluteUrl(String raw) {
        String baseUrl = "https://app.example";
        if (raw == null) {
            return null;
        } else {
            String trimmed = l_2.u0(raw).toString();
            if (trimmed == null) {
                return null;
            } else {
                String value;
                // An empty l_2.u0 result is mapped to null, so it leaves through the same null
                // return as a missing input.
                trimmed = trimmed.length() > 0 ? trimmed : null;
                if (trimmed == null) {
                    return null;
                } else if (s_2.Q(trimmed, "data:", true)) {
                    return trimmed;
                } else if (!s_2.Q(trimmed, "http://", true) && !s_2.Q(trimmed, "https://", true)) {
                    // Only values that pass the "/" check get the base prefix. Any other value
                    // without an http(s) scheme, such as "img.png", is returned as it is.
                    value = s_2.Q(trimmed, "/", false) ? l_2.v0(baseUrl, '/') + trimmed : trimmed;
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
        String baseUrl = "https://app.example";
        if (raw == null) {
            return null;
        } else {
            String trimmed = l_2.u0(raw).toString();
            if (trimmed == null) {
                return null;
            } else {
                trimmed = trimmed.length() > 0 ? trimmed : null;
                if (trimmed == null) {
                    return null;
                } else if (s_2.Q(trimmed, "data:", true)) {
                    return trimmed;
                } else {
                    String trimmed2 = l_2.u0(trimmed).toString();

                    String relative = null;
                    if (trimmed2 != null) {
                        trimmed2 = trimmed2.length() > 0 ? trimmed2 : null;
                        if (trimmed2 != null) {
                            int i = 0;

                            // The matching branch runs only after i has passed the last character,
                            // and every exit leaves through break. relative is set only when a
                            // generated path is found.
                            while(true) {
                                if (i >= trimmed2.length()) {
                                    // Values caught by the ".." check skip both matchers and go to
                                    // the fallback.
                                    if (!l_2.U(trimmed2, "..", false)) {
                                        if (s_2.Q(trimmed2, "https://your-project-ref-xyz.supabase.co/storage/v1/object/public/example-storage/", true)) {
                                            // Drops the first 82 characters and keeps the
                                            // remainder as the candidate. The candidate is used
                                            // only if GENERATED_PATH_REGEX.d accepts it.
                                            String path = trimmed2.substring(82);
                                            if (GENERATED_PATH_REGEX.d(path)) {
                                                relative = path;
                                                break;
                                            }
                                        } else {
                                            i_2 matchResult = S3_PATH_REGEX.c(trimmed2);
                                            // Index 1 of the match's a() list is taken as the
                                            // path. With no match, path stays null and the value
                                            // falls back.
                                            String path = matchResult != null ? (String) u6.l_2.b0(1, matchResult.a()) : null;
                                            if (path != null && GENERATED_PATH_REGEX.d(path)) {
                                                relative = path;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }

                                // пути с пробельными символами не нормализуются
                                if (n6.d_2.A(trimmed2.charAt(i))) {
                                    break;
                                }

                                ++i;
                            }
                        }
                    }

                    // For example, a match yielding gen/1234-56/x.png becomes l_2.v0(base, '/') +
                    // "/api/media/s3/gen/1234-56/x.png". When there is no generated path, the
                    // value goes through toAbsoluteUrl, which repeats the null, empty and data:
                    // checks.
                    return relative != null ? l_2.v0(baseUrl, '/') + "/api/media/s3/" + relative : toAbsoluteUrl(trimmed);
                }
            }
        }
    }
}
