/*
 * Four fixed variants; TagRenderAction passes one to AppComponents.renderTag.
 */
package app.content;

public enum ButtonVariant {
    DEFAULT,
    ACCENT,
    SUCCESS,
    DANGER
}
