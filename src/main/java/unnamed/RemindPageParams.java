package unnamed;

import com.seldaro.yxgl.data.FeedsDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kept feed lists and, per remind tab, the page params [top, bottom] of what was seen.
 */
public class RemindPageParams {

    private static final Map<Integer, List> params = new HashMap<>();

    public static List getFeedList(int key) {
        return FeedsDataManager.getFeeds(key);
    }

    public static synchronized List getParams(int key) {
        return params.get(key);
    }

    public static synchronized void setParams(int key, List pageParams) {
        params.put(key, pageParams);
    }
}
