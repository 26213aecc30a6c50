/*
 * Single-method mapping from an input of type T to R.
 */
package app.ui.widget.engine.api;

public interface Function<T, R> {

    R apply(T value);
}
