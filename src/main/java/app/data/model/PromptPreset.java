/*
 * Immutable label and prompt-text pair with value equality over both fields.
 */
package app.data.model;

public final class PromptPreset {
    public final String label;
    public final String text;

    public PromptPreset(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromptPreset)) {
            return false;
        }
        PromptPreset other = (PromptPreset) obj;
        // A null label or text in this object makes equals throw rather than return false.
        return this.label.equals(other.label) && this.text.equals(other.text);
    }

    public final int hashCode() {
        // Label hash times 31 plus text hash; for example, hashes 2 and 5 give 67.
        return this.text.hashCode() + (this.label.hashCode() * 31);
    }

    public final String toString() {
        return "PromptPreset(label=" + this.label + ", text=" + this.text + ")";
    }
}
