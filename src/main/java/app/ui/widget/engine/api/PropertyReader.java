/*
 * Sets title, hint and summary text and exposes a name.
 */
package app.ui.widget.engine.api;

public interface PropertyReader {

    void setTitle(String title);

    void setHint(String hint);

    void setSummary(String summary);

    String getName();
}
