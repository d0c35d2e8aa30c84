/*
 * Keeps a static map from group id to group item, filled by setGroupItems and read by
 * getGroupItem.
 */
package com.seldaro.yxgllib.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import CSProtocol.CSProto;

public class CommonUtils {

    private static final Map<Integer, CSProto.GroupItem> sGroupItems = new HashMap<>();

    /**
     * The group item cached from the game's extra info, or null.
     */
    public static CSProto.GroupItem getGroupItem(int groupId) {
        return sGroupItems.get(groupId);
    }

    public static void setGroupItems(List<CSProto.GroupItem> items) {
        for (CSProto.GroupItem item : items) {
            // A repeated group id keeps the last item; older entries stay, as the map is never
            // cleared.
            sGroupItems.put(item.getGroupId(), item);
        }
    }
}
