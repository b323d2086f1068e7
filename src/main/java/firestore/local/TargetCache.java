/*
 * Declares operations over cached targets: visiting targets or sequence numbers, reading the
 * highest and last sequence numbers, removing targets, and reaching the CacheDelegate.
 */
package firestore.local;

import android.util.SparseArray;

import util.Consumer;

public interface TargetCache {


    void forEachTarget( Consumer<TargetData> consumer);

    long getHighestSequenceNumber();
    void forEachSequenceNumber(Consumer<Long> consumer);

    int removeTargets(
            long upperBound, SparseArray<?> activeTargetIds);

    int removeTarget(long id);

    long getLastSequenceNumber();

    CacheDelegate getCacheDelegate();

}
