/* Stand-in for the Tray preferences library (net.grandcentrix.tray, not served by Maven Central):
 * a small working replacement written from this project's callers. Values live as text in the
 * app's database tray.db, as the library keeps them: a row a module and key. */
package net.grandcentrix.tray.core;

/**
 * Thrown when a stored value cannot be read as the type asked for.
 */
public class WrongTypeException extends IllegalArgumentException {

    public WrongTypeException(String message) {
        super(message);
    }
}
