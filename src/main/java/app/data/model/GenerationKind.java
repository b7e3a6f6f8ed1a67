/*
 * Two generation kinds, text and image, with a companion instance attached as a static field.
 */
package app.data.model;

import ru.talbenex.app.data.model.GenerationKindCompanion;

public enum GenerationKind {
    TEXT,
    IMAGE;

    public static final GenerationKindCompanion Companion = new GenerationKindCompanion();
}
