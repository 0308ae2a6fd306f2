package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer whose subscribe, error and complete steps do nothing unless a caller overrides them. */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
