/*
 * Carries a list of CityListInfo entries as the data payload of a RequestBean response; the list
 * is stored and returned as given, with no copy or null check.
 */
package cynemex.anchor.common.bean;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**********************************************
 ** 描述: 区域信息列表
 **********************************************/
public class CityListBean extends RequestBean {

    private static final long serialVersionUID = 8776016895060859402L;

    private List<CityListInfo> data;

    public List<CityListInfo> getData() {
        return data;
    }

    public void setData(List<CityListInfo> data) {
        this.data = data;
    }
}
