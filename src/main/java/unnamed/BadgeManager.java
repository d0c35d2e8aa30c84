/*
 * Keeps the app's badge counts in one shared instance and posts an event only when a stored value
 * really changes, so setting the same value twice wakes no listener. Each post carries arg 0, so
 * listeners must read the current numbers back through the getters. The mine badge is the sum of
 * two counts, the game badge is rebuilt from the group badges, and the message badge shows from
 * the notify count or the remind flag.
 */
package unnamed;

import com.seldaro.yxgllib.data.CardGroupNewManager;

import CSProtocol.CSProto;

/**
 * Badge counts from the reminds (311), the notifies (306) and the group badges; each change is
 * posted on the event center: 1007 mine, 1009 game, 1010 message.
 */
public class BadgeManager {

    public static final int EVENT_MINE = 1007;
    public static final int EVENT_GAME = 1009;
    public static final int EVENT_MESSAGE = 1010;

    private static final BadgeManager sInstance = new BadgeManager();

    /**
     * Summed with friendCircleCount in getMineBadgeCount; a change to either one posts EVENT_MINE.
     */
    private int originalCount;
    private int friendCircleCount;
    private int notifyCount;
    private int gameBadgeCount;
    /**
     * Read only as zero or non-zero, so any non-zero flag shows the message badge.
     */
    private int remindFlag;

    public static BadgeManager getInstance() {
        return sInstance;
    }

    private void post(int event) {
        AppManager.getInstance().getEventCenter().post(event, 0);
    }

    public int getMineBadgeCount() {
        return originalCount + friendCircleCount;
    }

    public void setOriginalCount(int count) {
        if (originalCount != count) {
            originalCount = count;
            post(EVENT_MINE);
        }
    }

    public void setFriendCircleCount(int count) {
        if (friendCircleCount != count) {
            friendCircleCount = count;
            post(EVENT_MINE);
        }
    }

    public void clearSocialBadge() {
        // Only the friend circle part is cleared; originalCount still counts toward the mine
        // badge.
        setFriendCircleCount(0);
    }

    public int getGameBadgeCount() {
        return gameBadgeCount;
    }

    private void setGameBadgeCount(int count) {
        if (gameBadgeCount != count) {
            gameBadgeCount = count;
            post(EVENT_GAME);
        }
    }

    /**
     * The game badge counts the new items of every group.
     */
    public void updateGameBadge() {
        int count = 0;
        // With no group badge list the count stays 0, which clears the game badge.
        if (CardGroupNewManager.getInstance().getGroupbadge() != null) {
            for (Object badge : CardGroupNewManager.getInstance().getGroupbadge()) {
                // Negative nums add nothing, e.g. nums 3, -2 and 1 give 4. Each element is cast to
                // GroupBadge.
                count += Math.max(0, ((CSProto.GroupBadge) badge).getNum());
            }
        }
        setGameBadgeCount(count);
    }

    public void clearGameBadge() {
        setGameBadgeCount(0);
    }

    public void setNotifyCount(int count) {
        if (notifyCount != count) {
            notifyCount = count;
            post(EVENT_MESSAGE);
        }
    }

    public void setRemindFlag(int flag) {
        if (remindFlag != flag) {
            remindFlag = flag;
            post(EVENT_MESSAGE);
        }
    }

    public boolean isMessageBadgeVisible() {
        return notifyCount > 0 || remindFlag != 0;
    }
}
