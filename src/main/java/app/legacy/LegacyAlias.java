/*
 * Deprecated subclass of base.BaseClass that declares no members of its own.
 */
package app.legacy;

@Deprecated
public class LegacyAlias extends base.BaseClass {
}
