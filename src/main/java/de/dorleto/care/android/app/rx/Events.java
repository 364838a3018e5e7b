package de.dorleto.care.android.app.rx;

import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Observables of view events.
 */
public final class Events {

    private Events() {
    }

    /**
     * Emits the view on each editor (keyboard) action; the action counts as handled. The view
     * keeps one listener, so the newest subscriber takes it over.
     */
    public static Observable<TextView> action(final TextView view) {
        return Observable.create((Subscriber<? super TextView> subscriber) -> {
            // Runs on the subscribing thread, so subscribe on the main thread, as the view
            // requires.
            view.setOnEditorActionListener((textView, actionId, event) -> {
                subscriber.onNext(textView);
                // Returning true consumes the action, so the keyboard's default handling, such as
                // closing on done, does not run.
                return true;
            });
            subscriber.add(Subscriptions.create(() -> view.setOnEditorActionListener(null)));
        });
    }
}
