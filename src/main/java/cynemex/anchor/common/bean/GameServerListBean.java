/*
 * Carries a list of GameServerListInfo entries as the data payload of a RequestBean response; the
 * list is stored and returned exactly as given, with no copy.
 */
package cynemex.anchor.common.bean;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**********************************************
 ** 描述: 游戏具体区服列表
 **********************************************/
public class GameServerListBean extends RequestBean {

    private static final long serialVersionUID = 6373920013227350839L;

    private List<GameServerListInfo> data;

    public List<GameServerListInfo> getData() {
        return data;
    }

    public void setData(List<GameServerListInfo> data) {
        this.data = data;
    }
}
