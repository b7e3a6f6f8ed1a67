/*
 * An immutable Block holding one text string, with equality and hash based on text alone, so two
 * paragraphs with the same text are interchangeable as map keys.
 */
package app.content;

public final class ParagraphBlock implements Block {
    public final String text;

    public ParagraphBlock(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null text makes equals and hashCode throw NullPointerException.
        return (obj instanceof ParagraphBlock) && this.text.equals(((ParagraphBlock) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Paragraph(text=" + this.text + ")";
    }
}
