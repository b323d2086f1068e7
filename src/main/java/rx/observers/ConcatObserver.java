/*
 * Merges events from a series of inner sources into one downstream consumer, letting only the
 * currently active source deliver. Every event is queued as a pair of sender and notification. The
 * thread that wins the wipCounter increment drains the queue, so downstream calls never overlap.
 * offerDisposable queues a switch tagged with the current source. When drained, it disposes the
 * old source and installs the new one, and pairs from any other sender are skipped. A terminal
 * event from the active source clears the queue, disposes upstream and reaches downstream once.
 * After that, next and offerDisposable return false.
 */
package rx.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.NotificationLite;

import plugins.RxHooks;
import reactive.ConditionInfoProvider;

public final class ConcatObserver<T> extends DrainBase implements Disposable {
    volatile boolean done;
    final ConditionInfoProvider<? super T> downstream;
    Disposable upstream;
    final SpscLinkedArrayQueue<Object> queue;
    volatile Disposable current;

    public ConcatObserver(ConditionInfoProvider<? super T> downstream, Disposable upstream, int capacityHint) {
        this.downstream = downstream;
        this.upstream = upstream;
        this.queue = new SpscLinkedArrayQueue<>(capacityHint);
        this.current = EmptyDisposable.INSTANCE;
    }

    /**
     * The field is cleared before disposing, so a second call finds null and disposes nothing.
     */
    void disposeUpstream() {
        Disposable upstream = this.upstream;
        this.upstream = null;
        if (upstream != null) {
            upstream.dispose();
        }
    }

    /**
     * Only the caller that moves wipCounter from 0 drains, and later callers just bump it.
     * Example: two calls arriving mid-drain raise it to 3. At the next empty poll, subtracting
     * missed = 1 leaves 2, so the loop runs again. Subtracting 2 then reaches 0 and it returns.
     */
    void drain() {
        if (wipCounter.getAndIncrement() != 0) {
            return;
        }
        SpscLinkedArrayQueue<Object> queue = this.queue;
        ConditionInfoProvider<? super T> downstream = this.downstream;
        int missed = 1;
        while (true) {
            // entries are queued in pairs: the sender, then its notification; pairs from a stale sender are skipped
            Object poll = queue.poll();
            if (poll == null) {
                missed = this.wipCounter.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
                continue;
            }
            // The notification is always present, because each pair is offered in a single
            // two-item offer call.
            Object obj = queue.poll();
            if (poll == current) {
                if (NotificationLite.isDisposable(obj)) {
                    Disposable next = NotificationLite.getDisposable(obj);
                    current.dispose();
                    // Once done is set, a newly offered source is disposed at once instead of
                    // becoming current.
                    if (!done) {
                        current = next;
                        continue;
                    } else {
                        next.dispose();
                        continue;
                    }
                } else if (NotificationLite.isError(obj)) {
                    // Clearing drops any pairs queued behind the terminal event, so nothing
                    // reaches downstream after it.
                    queue.clear();
                    disposeUpstream();
                    Throwable error = NotificationLite.getError(obj);
                    if (!done) {
                        done = true;
                        downstream.onError(error);
                    } else {
                        // An error that arrives after termination goes to the global hook instead
                        // of downstream.
                        RxHooks.onError(error);
                    }
                } else if (NotificationLite.isComplete(obj)) {
                    queue.clear();
                    disposeUpstream();
                    if (!done) {
                        done = true;
                        downstream.onComplete();
                    }
                } else {
                    downstream.onNext(NotificationLite.getValue(obj));
                }
            }
        }
    }

    public void complete(Disposable inner) {
        queue.offer(inner, NotificationLite.complete());
        drain();
    }

    public void error(Throwable e, Disposable inner) {
        // After termination the error bypasses the queue and goes straight to the hook.
        if (done) {
            RxHooks.onError(e);
        } else {
            queue.offer(inner, NotificationLite.error(e));
            drain();
        }
    }

    @Override
    public void dispose() {
        if (!done) {
            done = true;
            disposeUpstream();
        }
    }

    public boolean next(T value, Disposable inner) {
        if (done) {
            return false;
        }
        queue.offer(inner, NotificationLite.next(value));
        drain();
        return true;
    }

    public boolean offerDisposable(Disposable next) {
        if (done) {
            return false;
        }
        // The pair is tagged with the source active at offer time. If another switch is drained
        // first, this pair no longer matches current and is skipped.
        queue.offer(current, NotificationLite.disposable(next));
        drain();
        return true;
    }

    @Override
    public boolean isDisposed() {
        // While upstream is held, its state is reported. Once it has been released, done decides.
        Disposable d = upstream;
        return d != null ? d.isDisposed() : done;
    }

}
