/*
 * Marks the theme elements of one kind; the resource classes implement it.
 */
package themeeditor.framework;

public interface SingleFieldInterface
{
}
