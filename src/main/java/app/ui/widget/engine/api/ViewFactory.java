/*
 * Builds a view per id and engine, plus clear, attach and detach hooks.
 */
package app.ui.widget.engine.api;

import android.view.View;

import app.ui.widget.engine.EngineUtil;

public interface ViewFactory {

    void clear();

    void attach();

    void detach();

    View createView(String viewId, EngineUtil engine);
}
