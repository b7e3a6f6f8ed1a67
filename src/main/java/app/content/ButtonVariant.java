/*
 * Four fixed variants; HeadingRenderAction passes one to AppComponents.renderTag.
 */
package app.content;

public enum ButtonVariant {
    DEFAULT,
    ACCENT,
    SUCCESS,
    DANGER
}
