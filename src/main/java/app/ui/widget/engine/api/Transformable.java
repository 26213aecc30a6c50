/*
 * Contract for an object that can be moved, rotated, scaled, started, reset and hit-tested by
 * point.
 */
package app.ui.widget.engine.api;

public interface Transformable {

    void translate(float dx, float dy);

    boolean isEnabled();

    void reset();

    void moveTo(float x, float y);

    void start();

    boolean contains(float x, float y);

    void rotateBy(float x, float y);

    void scaleBy(float scaleX, float scaleY);
}
