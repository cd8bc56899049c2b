/*
 * Wraps a list of CyberBarInfo so it can be passed around as one Serializable object. The list
 * constructor copies the entries into a new ArrayList, while the setter keeps the caller's list
 * itself.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**********************************************
 ** 描述: 简化网吧信息，只用于传递网吧
 **********************************************/
public class CyberBarListInfo implements Serializable {

    private static final long serialVersionUID = -5157477803787059049L;

    private List<CyberBarInfo> data;

    public CyberBarListInfo() {}

    public CyberBarListInfo(List<CyberBarInfo> list) {
        // Copying means later changes to the caller's list do not show here; a null argument makes
        // addAll throw.
        data = new ArrayList<>();
        data.addAll(list);
    }

    public List<CyberBarInfo> getData() {
        return data;
    }

    public void setData(List<CyberBarInfo> data) {
        this.data = data;
    }

}
