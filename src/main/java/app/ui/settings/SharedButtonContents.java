/*
 * Holds four shared ComposableLambda values that are built once, when the class loads, in the static
 * initializer. Each one wraps an ActionButtonsContent with its own kind, 6 to 9 in field order, a
 * fixed integer key and false as the second argument.
 */
package app.ui.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.chat.ActionButtonsContent;

public abstract class SharedButtonContents {
    public static final ComposableLambda sectionSpacer;
    public static final ComposableLambda copyLabel;
    public static final ComposableLambda logoutLabel;
    public static final ComposableLambda clearLabel;

    static {
        // The kinds 6 to 9 match the fields one for one, so changing a kind here changes which
        // content that field draws. SectionsContent uses sectionSpacer as the spacer between its
        // two sections.
        ActionButtonsContent spacerContent = new ActionButtonsContent(6);
        sectionSpacer = ComposableLambdaKt.composableLambdaInstance(1829262319, false, spacerContent);
        ActionButtonsContent copyContent = new ActionButtonsContent(7);
        copyLabel = ComposableLambdaKt.composableLambdaInstance(-388163932, false, copyContent);
        ActionButtonsContent logoutContent = new ActionButtonsContent(8);
        logoutLabel = ComposableLambdaKt.composableLambdaInstance(486400177, false, logoutContent);
        ActionButtonsContent clearContent = new ActionButtonsContent(9);
        clearLabel = ComposableLambdaKt.composableLambdaInstance(-467881746, false, clearContent);
    }
}
