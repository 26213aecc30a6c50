/*
 * Contract for a drawn element whose position, scale, skew, label, rotation offsets and extra
 * alpha are set by calls; activity and visibility are passed as floats, not booleans.
 */
package app.ui.widget.engine.api;

import app.ui.widget.engine.EngineUtil;

public interface AnimatedElement {

    void reset();

    void setPosition(float x, float y);

    void setLabel(String label);

    void setScale(float sx, float sy);

    void show();

    void hide();

    void setSkew(float skewX, float skewY);

    EngineUtil getEngineUtil();

    void setActive(float active);

    void setExtraAlpha(float extraAlpha);

    void setExtraRotation(float extraRotation);

    void setExtraRotationX(float extraRotationX);

    void setExtraRotationY(float extraRotationY);

    void setVisibility(float visibility);
}
