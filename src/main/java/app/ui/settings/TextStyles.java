/*
 * Holds four shared a1.d_2 values that are built once, when the class loads, in the static
 * initializer. Each one wraps an ActionButtonsContent with its own kind, 6 to 9 in field order, a
 * fixed integer key and false as the second argument.
 */
package app.ui.settings;

import app.chat.ActionButtonsContent;

public abstract class TextStyles {
    public static final a1.d_2 headlineStyle;
    public static final a1.d_2 bodyStyle;
    public static final a1.d_2 labelStyle;
    public static final a1.d_2 captionStyle;

    static {
        // The kinds 6 to 9 match the fields one for one, so changing a kind here changes which
        // content that style draws. SectionsContent uses headlineStyle as the spacer between its
        // two sections.
        ActionButtonsContent headlineContent = new ActionButtonsContent(6);
        headlineStyle = new a1.d_2(1829262319, false, headlineContent);
        ActionButtonsContent bodyContent = new ActionButtonsContent(7);
        bodyStyle = new a1.d_2(-388163932, false, bodyContent);
        ActionButtonsContent labelContent = new ActionButtonsContent(8);
        labelStyle = new a1.d_2(486400177, false, labelContent);
        ActionButtonsContent captionContent = new ActionButtonsContent(9);
        captionStyle = new a1.d_2(-467881746, false, captionContent);
    }
}
