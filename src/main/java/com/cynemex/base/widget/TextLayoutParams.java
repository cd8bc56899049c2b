/*
 * Holds the inputs TextLayout reads when wrapping items: text size for measuring, padding per
 * item, the gap between items, and the item and divider layout ids.
 */
package com.cynemex.base.widget;

public class TextLayoutParams {

    public float textSize;
    public int padding;
    public int dividerId;
    public int spaceWidth;
    public int layoutId;

    public TextLayoutParams(float textSize, int padding, int spaceWidth, int layoutId, int dividerId) {
        this.textSize = textSize;
        this.padding = padding;
        this.spaceWidth = spaceWidth;
        this.layoutId = layoutId;
        this.dividerId = dividerId;
    }
}
