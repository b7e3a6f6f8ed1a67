/*
 * Zero-argument action that hands one of five fixed strings, chosen by kind, to the a() method of
 * the stored e1_2 opener and returns w_2.a.
 */
package app.auth;

import e2.e1_2;

import t6.w_2;

public final class OpenLinkAction implements g7.a_2 {

    public final e1_2 linkOpener;

    public OpenLinkAction(e1_2 opener, int i) {
        this.kind = i;
        this.linkOpener = opener;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0 and 1 call the opener directly, so anything it throws reaches the caller.
            case 0:
                this.linkOpener.a("https://service.example/docs/offer/");
                break;
            case 1:
                this.linkOpener.a("https://service.example/docs/privacy/");
                break;
            case 2:
                e1_2 opener = this.linkOpener;
                // Kinds 2, 3 and any other value catch and discard every Throwable from the
                // opener, so a failure there leaves no trace.
                try {
                    opener.a("https://service.example/docs/privacy/");
                } catch (Throwable ignored) {
                }
                return w_2.a;
            case 3:
                e1_2 opener2 = this.linkOpener;
                try {
                    opener2.a("https://service.example/docs/offer/");
                } catch (Throwable ignored) {
                }
                return w_2.a;
            default:
                e1_2 opener3 = this.linkOpener;
                try {
                    opener3.a("https://t.me/service_support");
                } catch (Throwable ignored) {
                }
                return w_2.a;
        }
        return w_2.a;
    }

    public final int kind;
}
