/*
 * Response wrapper whose data payload is one EvaluateList, the score summary plus one page of
 * evaluations that EvaluateListAty reads after each request.
 */
package cynemex.anchor.common.bean;

import com.cynemex.base.request.RequestBean;

/**********************************************
 ** 描述: 主播评价信息
 **********************************************/
public class EvaluateBean extends RequestBean {

    private static final long serialVersionUID = -2442714704851987729L;

    private EvaluateList data;

    public EvaluateList getData() {
        return data;
    }

    public void setData(EvaluateList data) {
        this.data = data;
    }
}
