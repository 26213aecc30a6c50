package app.ui.widget.engine.api;

public interface ConfigSyncer<T, R> {

    R apply(T value);
}
