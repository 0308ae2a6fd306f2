/*
 * untilEvent returns a transformer that cuts the upstream with takeUntil on a private subject. On
 * subscribe, it adds the subscription's Disposable to the context's registry. For event 8 on a
 * LifecycleOwner context, it also adds an observer that fires the subject on ON_DESTROY. doFinally
 * undoes both. Any other event value adds no observer, so only ContextRegistry.release or the
 * stream's own end stops it.
 */
package lifecycle;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Ties a stream to its screen: the stream ends when the screen reaches the given event, or when
 * its {@link ContextRegistry} is released. The callers pass event 8, the screen's destroy.
 */
public class LifecycleBinder {
    public static final int EVENT_DESTROY = 8;

    private final Context context;

    private LifecycleBinder(Context context) {
        this.context = context;
    }

    public static LifecycleBinder from(Context context) {
        return new LifecycleBinder(context);
    }

    public <T> ObservableTransformer<T, T> untilEvent(int event) {
        return upstream -> {
            PublishSubject<Object> end = PublishSubject.create();
            // One-element arrays let the subscribe lambda store values that the finally lambda
            // reads later.
            final LifecycleEventObserver[] observer = new LifecycleEventObserver[1];
            final Disposable[] registered = new Disposable[1];
            // Only event 8 maps to a lifecycle event; any other value gives null here.
            Lifecycle.Event target = event == EVENT_DESTROY ? Lifecycle.Event.ON_DESTROY : null;
            Observable<T> bound = upstream.takeUntil(end)
                    .doOnSubscribe(d -> {
                        registered[0] = d;
                        ContextRegistry.with(context).add(d);
                        if (target != null && context instanceof LifecycleOwner) {
                            observer[0] = (source, e) -> {
                                // Emitting on end makes takeUntil complete the downstream and
                                // dispose the upstream.
                                if (e == target) end.onNext(e);
                            };
                            ((LifecycleOwner) context).getLifecycle().addObserver(observer[0]);
                        }
                    })
                    .doFinally(() -> {
                        // doFinally runs on completion, error or dispose, so neither the registry
                        // nor the lifecycle keeps a finished stream.
                        if (registered[0] != null) ContextRegistry.with(context).remove(registered[0]);
                        // observer is set only when the context is a LifecycleOwner, so this cast
                        // holds.
                        if (observer[0] != null) ((LifecycleOwner) context).getLifecycle().removeObserver(observer[0]);
                    });
            return bound;
        };
    }
}
