/*
 * Pulls an anchor id out of a ProfileResponse by cutting the span from its first "{" to its last
 * "}" out of its string form and parsing that span with fastjson.
 */
package com.cynemex.community;

import com.alibaba.fastjson.JSON;
import com.umeng.comm.core.nets.responses.ProfileResponse;

public class CommBeanUtils {
    public static String getAnchorId(ProfileResponse response) {
        String anchorId = "";
        // Any exception leaves the empty-string result. For example, text with no "{" gives index
        // -1 and substring throws. JSON that parses but has no source_uid returns null instead.
        try {
            String data = response + "";
            int startIndex = data.indexOf("{");
            int endIndex = data.lastIndexOf("}") + 1;
            String jsonStr = data.substring(startIndex, endIndex);
            CommBean bean = JSON.parseObject(jsonStr, CommBean.class);
            anchorId = bean.getSource_uid();
        } catch (Exception e){}

        return anchorId;
    }
}
