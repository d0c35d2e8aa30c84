package unnamed;

import java.util.List;

/**
 * The last recommend list the server sent.
 */
public class RecommendCache {

    private static List recommendList;

    public static List getRecommendList() {
        return recommendList;
    }

    public static void setRecommendList(List list) {
        recommendList = list;
    }
}
