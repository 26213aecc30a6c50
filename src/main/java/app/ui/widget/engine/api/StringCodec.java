package app.ui.widget.engine.api;

public interface StringCodec {

    void open();

    void close();
}
