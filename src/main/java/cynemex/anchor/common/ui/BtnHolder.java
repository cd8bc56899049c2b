/*
 * Tracks the bounds of a plus/minus control and marks each button selected once the value reaches
 * that end. setMinAndMax must run before setDisplay, and both views must be assigned.
 */
package cynemex.anchor.common.ui;

import android.view.View;

/**********************************************
 ** 描述: 含有2个点击按钮的Holder
 **********************************************/
public class BtnHolder {

    public View imgPlus;

    public View imgMinus;

    private int min;
    private int max;

    public void setMinAndMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * 根据当前数值判断加减按钮的显示效果
     * @param value
     */
    public void setDisplay(int value) {
        // With min 1 and max 5, a value of 1 selects only minus, 5 selects only plus, and 3
        // selects neither.
        imgMinus.setSelected(value <= min);
        imgPlus.setSelected(value >= max);
    }

}
