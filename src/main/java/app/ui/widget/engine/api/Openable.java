/*
 * Two-call contract for anything that can be opened and closed.
 */
package app.ui.widget.engine.api;

public interface Openable {

    void open();

    void close();
}
