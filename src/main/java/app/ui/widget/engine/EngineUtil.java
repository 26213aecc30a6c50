package app.ui.widget.engine;

/** The widget engine that animated elements and view factories belong to (no members are called on it). */
public class EngineUtil {
}
