/*
 * Zero-argument action that hands one of five fixed strings, chosen by kind, to openUri of the
 * stored UriHandler and returns Unit.
 */
package app.auth;

import androidx.compose.ui.platform.UriHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction implements Function0 {

    public final UriHandler linkOpener;

    public OpenLinkAction(UriHandler opener, int kind) {
        this.kind = kind;
        this.linkOpener = opener;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0 and 1 call the opener directly, so anything it throws reaches the caller.
            case 0:
                this.linkOpener.openUri("https://service.example/docs/offer/");
                break;
            case 1:
                this.linkOpener.openUri("https://service.example/docs/privacy/");
                break;
            case 2:
                // Kinds 2, 3 and any other value catch and discard every Throwable from the
                // opener, so a failure there leaves no trace.
                try {
                    this.linkOpener.openUri("https://service.example/docs/privacy/");
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            case 3:
                try {
                    this.linkOpener.openUri("https://service.example/docs/offer/");
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            default:
                try {
                    this.linkOpener.openUri("https://t.me/service_support");
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
}
