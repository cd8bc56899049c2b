/*
 * Carries a list of CyberBarInfo entries as the data payload of a RequestBean response; the setter
 * stores the caller's list itself and the getter returns it unchanged.
 */
package cynemex.anchor.common.bean;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**********************************************
 ** 描述: 网吧列表bean
 **********************************************/
public class CyberBarListBean extends RequestBean {
    private static final long serialVersionUID = 6952740138976278820L;

    private List<CyberBarInfo> data;

    public List<CyberBarInfo> getData() {
        return data;
    }

    public void setData(List<CyberBarInfo> data) {
        this.data = data;
    }

}
