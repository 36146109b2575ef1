/*
 * Relays each overridden full-screen ad callback to an optional J1.k_2 listener, mapping closed,
 * failed-to-load, opened, clicked and event callbacks onto its a, b, d, e and c methods. Every
 * override does nothing when the constructor got a null listener.
 */
package app.ads.callback;

/**
 * Forwards the {@link FullScreenCallback} events onto a {@link J1.k_2}
 * listener, if one was given.
 */
public final class AdCallbackForwarder extends FullScreenCallback {
    private final J1.k_2 listener;

    public AdCallbackForwarder(J1.k_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    public void onAdFailedToLoad() {
        if (listener != null) {
            listener.b();
        }
    }

    @Override
    public void onAdOpened() {
        if (listener != null) {
            listener.d();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.e();
        }
    }

    @Override
    public void onAdEventReceived(AdEvent event) {
        if (listener != null) {
            // Only the event's detail is passed on, not the event object.
            listener.c(event.getDetail());
        }
    }
}
