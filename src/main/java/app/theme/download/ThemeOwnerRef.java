/*
 * Empty abstract base type with no members of its own.
 */
package app.theme.download;

public abstract class ThemeOwnerRef {
}
