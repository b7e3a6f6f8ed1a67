/*
 * Holds a MIME type together with decoded bytes, and compares and hashes instances by array
 * content rather than by array identity.
 */
package app.avatar;

import java.util.Arrays;

public final class DecodedDataUrl {
    public final String mimeType;
    public final byte[] bytes;

    public DecodedDataUrl(String mimeType, byte[] bytes) {
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DecodedDataUrl)) return false;

        DecodedDataUrl other = (DecodedDataUrl) o;
        // Arrays.equals compares contents, so two instances with separately allocated but
        // identical arrays are equal. mimeType must be non-null, or equals and hashCode throw.
        return this.mimeType.equals(other.mimeType)
                && Arrays.equals(this.bytes, other.bytes);
    }

    @Override
    public final int hashCode() {
        return 31 * this.mimeType.hashCode()
                + Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return "DecodedDataUrl(mimeType=" + this.mimeType
                + ", bytes=" + Arrays.toString(this.bytes) + ")";
    }
}
