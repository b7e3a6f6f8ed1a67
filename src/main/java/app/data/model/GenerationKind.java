/*
 * Two generation kinds, text and image, with a companion instance attached as a static field.
 */
package app.data.model;

import ru.talbenex.app.data.model.ModelKind$Companion;

public enum GenerationKind {
    TEXT,
    IMAGE;

    public static final ModelKind$Companion Companion = new ModelKind$Companion();
}
