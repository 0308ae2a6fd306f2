/*
 * Holds a set of disposables that are torn down together. Once dispose runs, the container stays
 * disposed, and every later add disposes its argument at once. The volatile disposed flag is
 * checked both before and inside the lock, so calls after disposal skip synchronization. The list
 * is created lazily on the first add.
 */
package app.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    List<Disposable> disposables;

    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        // Disposes only after a successful delete, so an item not held here is left untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                List<Disposable> ds;
                if (!disposed) {
                    ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        disposables = ds;
                    }

                    ds.add(disposable);
                    return true;
                }
            }
        }

        // Reached only when the container is already disposed; the item is disposed so it does not
        // outlive the container, and false tells the caller it was not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        // After disposal the list is gone, so nothing can be deleted.
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> ds = disposables;
            if (ds == null || !ds.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Disposes every item even if some throw. Fatal errors are rethrown at once; a single error is
     * rethrown through wrapOrThrow, and two or more are combined into a CompositeException.
     */
    void disposeAll(List<Disposable> ds) {
        if (ds == null) {
            return;
        }

        List<Throwable> errors = null;

        for (Disposable d : ds) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        List<Disposable> ds;

        // The list is detached under the lock and disposed outside it, so dispose callbacks run
        // without this monitor held, and any later dispose returns early.
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            ds = disposables;
            disposables = null;
        }

        disposeAll(ds);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
