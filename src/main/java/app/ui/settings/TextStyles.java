/*
 * Holds four shared ComposableLambda values that are built once, when the class loads, in the static
 * initializer. Each one wraps an ActionButtonsContent with its own kind, 6 to 9 in field order, a
 * fixed integer key and false as the second argument.
 */
package app.ui.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.chat.ActionButtonsContent;

public abstract class TextStyles {
    public static final ComposableLambda headlineStyle;
    public static final ComposableLambda bodyStyle;
    public static final ComposableLambda labelStyle;
    public static final ComposableLambda captionStyle;

    static {
        // The kinds 6 to 9 match the fields one for one, so changing a kind here changes which
        // content that style draws. SectionsContent uses headlineStyle as the spacer between its
        // two sections.
        ActionButtonsContent headlineContent = new ActionButtonsContent(6);
        headlineStyle = ComposableLambdaKt.composableLambdaInstance(1829262319, false, headlineContent);
        ActionButtonsContent bodyContent = new ActionButtonsContent(7);
        bodyStyle = ComposableLambdaKt.composableLambdaInstance(-388163932, false, bodyContent);
        ActionButtonsContent labelContent = new ActionButtonsContent(8);
        labelStyle = ComposableLambdaKt.composableLambdaInstance(486400177, false, labelContent);
        ActionButtonsContent captionContent = new ActionButtonsContent(9);
        captionStyle = ComposableLambdaKt.composableLambdaInstance(-467881746, false, captionContent);
    }
}
