/*
 * Keeps per-group badge counts from the server and remembers which counts the user has already
 * seen. setNewNumZero records the seen count in preferences under the group id and zeroes the
 * count in memory. setGroupBadge later compares each incoming count with that record and shows 0
 * when they match. getCardGroupNewNum returns 0 for an unknown group, or before any badges have
 * arrived.
 */
package com.seldaro.yxgllib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldaro.yxgllib.WBApplication;

import java.util.ArrayList;
import java.util.List;

import CSProtocol.CSProto;

/**
 * Counts of new items per group, from the game's extra info. A count the user has cleared stays
 * 0, across launches too, until the server reports another count for that group.
 */
public class CardGroupNewManager {

    private static final CardGroupNewManager sInstance = new CardGroupNewManager();

    private List<CSProto.GroupBadge> mGroupBadge;

    public static CardGroupNewManager getInstance() {
        return sInstance;
    }

    private SharedPreferences getPrefs() {
        return WBApplication.getInstance().getSharedPreferences("group_badge", Context.MODE_PRIVATE);
    }

    public List getGroupbadge() {
        return mGroupBadge;
    }

    public void setGroupBadge(List<CSProto.GroupBadge> badges) {
        mGroupBadge = new ArrayList<>();
        for (CSProto.GroupBadge badge : badges) {
            // For example, suppose a seen count of 3 is stored for group 12. A new report of 3
            // then shows 0, while a report of 5 shows 5 until it is cleared again.
            boolean cleared = badge.getNum() == getPrefs().getInt(String.valueOf(badge.getGroupId()), 0);
            mGroupBadge.add(cleared ? badge.toBuilder().setNum(0).build() : badge);
        }
    }

    public int getCardGroupNewNum(int groupId) {
        if (mGroupBadge != null) {
            for (CSProto.GroupBadge badge : mGroupBadge) {
                if (badge.getGroupId() == groupId) {
                    return badge.getNum();
                }
            }
        }
        return 0;
    }

    public void setNewNumZero(Integer groupId) {
        if (mGroupBadge == null || groupId == null) {
            return;
        }
        for (int i = 0; i < mGroupBadge.size(); i++) {
            CSProto.GroupBadge badge = mGroupBadge.get(i);
            if (badge.getGroupId() == groupId && badge.getNum() != 0) {
                // The stored value is the count that was cleared, not 0, so the comparison in
                // setGroupBadge can tell when the count has changed.
                getPrefs().edit().putInt(String.valueOf(groupId), badge.getNum()).apply();
                mGroupBadge.set(i, badge.toBuilder().setNum(0).build());
            }
        }
    }
}
