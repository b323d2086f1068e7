/*
 * Adds nothing to WipCounter. ConcatObserver extends it to inherit the wipCounter field.
 */
package rx.observers;

class DrainBase extends WipCounter {
}
