/*
 * Holds an attachment's data URL, display name, image flag and size in bytes. equals, hashCode and
 * toString all use the four fields.
 */
package app.avatar;

public final class PreparedAttachment {
    public final String dataUrl;
    public final String displayName;
    public final boolean isImage;
    public final int sizeBytes;

    /**
     * The argument order differs from the field order: isImage comes second here but third in
     * equals and toString.
     */
    public PreparedAttachment(String dataUrl, boolean isImage, String displayName, int sizeBytes) {
        this.dataUrl = dataUrl;
        this.displayName = displayName;
        this.isImage = isImage;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PreparedAttachment)) return false;
        PreparedAttachment other = (PreparedAttachment) obj;
        // dataUrl and displayName are dereferenced directly, so both must be non-null for equals
        // and hashCode to work.
        return this.dataUrl.equals(other.dataUrl) &&
                this.displayName.equals(other.displayName) &&
                this.isImage == other.isImage &&
                this.sizeBytes == other.sizeBytes;
    }

    @Override
    public final int hashCode() {
        // The dataUrl hash multiplied by 31 starts a chain that adds each next field's hash and
        // multiplies by 31. The sizeBytes hash is added last with no multiplier.
        int result = (((this.dataUrl.hashCode() * 31 + this.displayName.hashCode()) * 31) + Boolean.hashCode(this.isImage)) * 31;
        return Integer.hashCode(this.sizeBytes) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PreparedAttachment(dataUrl=");
        builder.append(this.dataUrl).append(", displayName=").append(this.displayName)
                .append(", isImage=").append(this.isImage).append(", sizeBytes=")
                .append(this.sizeBytes).append(")");
        return builder.toString();
    }
}
