/*
 * Immutable value type for an AI style option made of five strings; equality, hashing and text
 * form cover every field in declaration order.
 */
package app.data.model;

public final class AiStyleOption {
    public final String id;
    public final String label;
    public final String hint;
    public final String badge;
    public final String quote;

    public AiStyleOption(String id, String label, String hint, String badge, String quote) {
        this.id = id;
        this.label = label;
        this.hint = hint;
        this.badge = badge;
        this.quote = quote;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AiStyleOption)) {
            return false;
        } else {
            AiStyleOption option = (AiStyleOption) o;
            // Fields are dereferenced directly, so a null field in this object makes equals throw
            // instead of returning false.
            return this.id.equals(option.id) && this.label.equals(option.label) && this.hint.equals(option.hint) && this.badge.equals(option.badge) && this.quote.equals(option.quote);
        }
    }

    public final int hashCode() {
        // Starts from id's hash times 31, folds label, hint and badge in with 31, then adds
        // quote's hash unscaled.
        int hash = this.id.hashCode() * 31;
        hash = (hash + this.label.hashCode()) * 31;
        hash = (hash + this.hint.hashCode()) * 31;
        hash = (hash + this.badge.hashCode()) * 31;
        return this.quote.hashCode() + hash;
    }

    public final String toString() {
        // Produces text of the form AiStyleOption(id=…, label=…, hint=…, badge=…, quote=…).
        StringBuilder builder = new StringBuilder("AiStyleOption(id=").append(this.id).append(", label=").append(this.label).append(", hint=");
        builder.append(this.hint).append(", badge=").append(this.badge).append(", quote=");
        return builder.append(this.quote).append(")").toString();
    }
}
