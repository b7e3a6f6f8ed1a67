/*
 * An immutable Block holding one quote string, with equals and hashCode based on text only. Each
 * class checks its own type, so a QuoteBlock and a ParagraphBlock with the same text never compare
 * equal.
 */
package app.content;

public final class QuoteBlock implements Block {
    public final String text;

    public QuoteBlock(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof QuoteBlock) && this.text.equals(((QuoteBlock) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Quote(text=" + this.text + ")";
    }
}
