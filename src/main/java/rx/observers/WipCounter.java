/*
 * Supplies the atomic work counter that drain uses to let only one thread emit at a time.
 */
package rx.observers;

import java.util.concurrent.atomic.AtomicInteger;

class WipCounter extends GoalCalculator {
    final AtomicInteger wipCounter;

    WipCounter() {
        wipCounter = new AtomicInteger();
    }
}
