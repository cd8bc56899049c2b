/*
 * Converts between lists of game-server ids and the comma-joined string MySPUtil stores, and loads
 * the game-server catalogue. getList uses the JSON last saved by saveList; when none is stored, it
 * falls back to the bundled gameserver.json asset read by initJsonData. It then parses the text
 * with fastjson into GameServerListInfo groups. getListWithAplly builds on getList and marks every
 * server as shown, in the freshly parsed objects only. Parse and IO failures are logged and become
 * empty or null results instead of being thrown.
 */
package cynemex.anchor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.bean.GameServerListBean;
import cynemex.anchor.common.bean.GameServerListInfo;

/**
 * 游戏服务器相关Utils
 */
public class MyServerUtil {


    /**
     * Joins the ids with commas and no trailing separator; servers with ids 3, 7 and 12 give
     * "3,7,12", and a null or empty list gives "".
     */
    public static String getGameServerIds(List<GameServerInfo> list) {
        if (list == null || list.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getId());
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }


    /**
     * Follows the same joining rule as getGameServerIds, for ids already held as strings.
     */
    public static String getGameServerIdsWithId(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }


    public static void saveGameServerIds(Context context, List<GameServerInfo> list) {
        String gameServerIds = getGameServerIds(list);
        MySPUtil.saveGameServerIds(context, gameServerIds);
    }

    public static void saveGameServerIds(Context context, String gameServerIds) {
        MySPUtil.saveGameServerIds(context, gameServerIds);
    }

    public static void clearGameServerIds(Context context) {
        // Clears by saving "" rather than removing the key; getGameServerIdsList reads that as no
        // ids.
        MySPUtil.saveGameServerIds(context, "");
    }

    public static List<String> getGameServerIdsList(Context context) {
        String gameServerIds = MySPUtil.getGameServerIds(context);
        if (TextUtils.isEmpty(gameServerIds)) {
            return new ArrayList<>();
        } else {
            List<String> data;
            try {
                // split drops trailing empty pieces, so "3,7," yields ["3","7"]; an empty stored
                // string is handled above and gives an empty list.
                String[] split = gameServerIds.split(",");
                data = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    data.add(split[i]);
                }
            } catch (Exception e) {
                LogUtil.e("GameServerUtil --- getGameServerIds出现异常！");
                data = new ArrayList<>();
                return data;
            }
            return data;
        }
    }

    public static String getGameServerIdsStr(Context context) {
        return MySPUtil.getGameServerIds(context);
    }


    public static void saveList(Context context, GameServerListBean gameServerListBean) {
        try {
            String jsonStr = JSON.toJSONString(gameServerListBean);
            MySPUtil.saveGameServer(context, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GameServerUtil --- saveData出现异常！");
        }
    }


    public static List<GameServerListInfo> getList(Context context) {
        String jsonStr = MySPUtil.getGameServer(context);

        // An empty value means nothing was saved, or the last saved value was empty, so the asset
        // copy is read instead.
        if (TextUtils.isEmpty(jsonStr)) {
            LogUtil.d("GameServerUtil --- 从json文件中获取列表");
            jsonStr = initJsonData(context);
        } else {
            LogUtil.d("GameServerUtil --- 从本地SP中获取列表");
        }


        List<GameServerListInfo> data = null;

        try {
            // If parsing throws or yields no bean, the exception is caught and null is returned,
            // so callers must handle null as well as a list.
            GameServerListBean gameServerListBean = JSON.parseObject(jsonStr, GameServerListBean.class);
            data = gameServerListBean.getData();
        } catch (Exception e) {
            LogUtil.e("GameServerUtil --- getLocalList出现异常！");
        }

        return data;
    }

    /**
     * 将所有服务器标记为显示
     *
     * @param context
     * @return
     */
    public static List<GameServerListInfo> getListWithAplly(Context context) {
        List<GameServerListInfo> data = getList(context);
        if (data == null) {
            return data;
        }
        for (GameServerListInfo item : data) {
            // 找到每组游戏的列表
            List<GameServerInfo> serverList = item.getList();
            for (int i = 0; i < serverList.size(); i++) {
                // Only these in-memory objects change; nothing is saved back to preferences.
                serverList.get(i).setIsShow("1");
            }
        }
        return data;
    }


    // 从assets中读取默认的游戏大区json
    private static String initJsonData(Context context) {

        try {


            StringBuffer sb = new StringBuffer();

            InputStream in = context.getAssets().open("gameserver.json");//获得assets资源管理器
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";//使用缓冲读取器读取内容
            while ((line = br.readLine()) != null) {
                // Each line is re-terminated with \r\n; the added whitespace does not change the
                // parsed JSON.
                sb.append(line + "\r\n");
            }
            br.close();//关闭数据流
            return sb.toString();


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GameServerUtil --- initJsonData出现异常！");
            // Returning "" lets getList continue; its parse of the empty text then ends in
            // getList's catch, and the result is null.
            return "";
        }
    }

}
