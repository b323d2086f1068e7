/*
 * Holds a group of Disposables and disposes them together. After that, any resource added is
 * disposed at once instead of being stored. The list is created on first add and guarded by
 * locking on this. The volatile disposed flag is checked before and again inside the lock, so
 * calls on an already disposed group skip locking. dispose detaches the list under the lock and
 * disposes the entries outside it. It collects any failures and rethrows them after every entry
 * has been tried.
 */
package rx.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class DisposableGroup implements Disposable, DisposableHolder {
    List<Disposable> disposables;
    volatile boolean disposed;

    @Override
    public boolean removeDisposable(Disposable disposable) {
        // The resource is disposed only if it was found and removed. deleteDisposable alone
        // detaches it without disposing.
        if (deleteDisposable(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> localList = disposables;
                    if (localList == null) {
                        localList = new LinkedList<>();
                        disposables = localList;
                    }
                    localList.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the group is already disposed. The resource is disposed here, and
        // false tells the caller it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean deleteDisposable(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List<Disposable> localList = disposables;
            // LinkedList.remove uses equals and removes only the first match. A resource added
            // twice needs two removals.
            if ((localList != null) && (localList.remove(disposable))) {
                return true;
            }
            return false;
        }
    }

    void disposeAll(List<Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        List errors = null;
        for (Disposable disposable : disposables) {
            try {
                disposable.dispose();
            } catch (Throwable throwable) {
                // Fatal errors are rethrown at once, which stops the loop before the remaining
                // entries are disposed.
                Exceptions.throwIfFatal(throwable);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(throwable);
            }
        }
        if (errors != null) {
            // A single failure is passed through ExceptionHelper.wrapOrThrow. Two or more are
            // combined into one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> localList;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the list detached in one locked step. Concurrent adds then
            // dispose their argument instead of adding to a list already being disposed.
            disposed = true;
            localList = disposables;
            disposables = null;
        }
        disposeAll(localList);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
