/*
 * Declares an empty package-private final class with no members.
 */
package rx.util;

final class UtilityHolder {
}
