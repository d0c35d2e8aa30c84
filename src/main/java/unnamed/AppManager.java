/*
 * Holds one app-wide instance whose managers keep the app's shared state. The account, the user
 * state and the login-pending flag live in the "account" shared preferences and are read on each
 * call, while the family, ads, flashes, read feeds and notifies live in memory. Saving a login or
 * logging out writes the preferences, sets the user state and broadcasts 0 through the session
 * manager so open pages refresh; logout also marks the login pending. The family answer must be
 * stored with setFamily before getFamily returns it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.data.FeedsDataManager;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.WBApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import CSProtocol.CSProto;

/**
 * The app's managers, each holding what its callers read and write.
 */
public class AppManager {

    /**
     * True hides the banner, the ask entry and the enter-game entry.
     */
    public static boolean hideEntries = false;

    /**
     * True hides the special-area and message tabs.
     */
    public static boolean isSimpleVersion = false;

    /**
     * Built eagerly when the class loads; the nested managers reach each other through it.
     */
    private static final AppManager sInstance = new AppManager();

    private final EventCenter eventCenter = new EventCenter();
    private final FamilyManager familyManager = new FamilyManager();
    private final AccountManager accountManager = new AccountManager();
    private final LoginConfig loginConfig = new LoginConfig();
    private final AdManager adManager = new AdManager();
    private final GameInfo gameInfo = new GameInfo();
    private final FeedStore feedStore = new FeedStore();
    private final FlashManager flashManager = new FlashManager();
    private final MessageManager messageManager = new MessageManager();
    private final UserManager userManager = new UserManager();
    private final NotifyManager notifyManager = new NotifyManager();
    /**
     * Null until setMainHandler is called.
     */
    private Handler mainHandler;

    public static AppManager getInstance() {
        return sInstance;
    }

    /**
     * Each call fetches the named preferences from the application, so the values persist across
     * launches.
     */
    private static SharedPreferences prefs() {
        return WBApplication.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }

    public FamilyManager getFamilyManager() {
        return familyManager;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public FeedStore getFeedStore() {
        return feedStore;
    }

    public FlashManager getFlashManager() {
        return flashManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public NotifyManager getNotifyManager() {
        return notifyManager;
    }

    /**
     * The main fragment's handler.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setMainHandler(Handler handler) {
        mainHandler = handler;
    }

    /**
     * The game's family: its download, its package and its groups.
     */
    public static class FamilyManager {

        private CSProto.FamilyStruct family;

        public void reload() {
            // Asks for the configured game's family; the answer goes to the engine's common
            // handler.
            HttpHelper.send(AppEngine.getInstance().getCommonHandler(), HttpHelper.CMD_FAMILY,
                    CSProto.GetFamilyCS.newBuilder().setGameId(sInstance.gameInfo.getGameId()).build(),
                    CSProto.GetFamilySC.parser());
        }

        public CSProto.FamilyStruct getFamily(int gameId) {
            // Returns null when no family is stored or it belongs to another game, so a stored
            // game 5 asked for 7 gives null.
            return family != null && family.getGameId() == gameId ? family : null;
        }

        public void setFamily(CSProto.FamilyStruct family) {
            this.family = family;
        }
    }

    /**
     * The saved account. State 0 has an account, 1 has none.
     */
    public static class AccountManager {

        /**
         * The account is read from storage on each call, so there is no copy to reload.
         */
        public void refreshAccount() {
        }

        public int getAccountState() {
            // A uin of 0, the default when none is saved, counts as no account.
            return getUin() != 0 ? 0 : 1;
        }

        public int getUin() {
            return prefs().getInt("uin", 0);
        }

        public String getAccount() {
            return prefs().getString("account", "");
        }

        public String getPassword() {
            return prefs().getString("password", "");
        }

        /**
         * Saves a successful login: 1 a new guest, 2 a known account.
         */
        public void saveLogin(CSProto.DefaultLoginSC login) {
            // apply writes in the background while the in-memory preferences update at once, so
            // the broadcast below already reads the new values.
            prefs().edit().putInt("uin", login.getUin()).putString("account", login.getAccount())
                    .putString("password", login.getPassword()).apply();
            // The return code doubles as the user state, so a guest login stores 1 and a known
            // account stores 2.
            sInstance.userManager.setUserState(login.getRet().getNumber());
            SessionManager.getInstance().broadcast(0);
        }

        /**
         * Forgets the account; the home sends the default login again next time.
         */
        public void logout() {
            prefs().edit().remove("uin").remove("account").remove("password").apply();
            // State 0 means no user.
            sInstance.userManager.setUserState(0);
            sInstance.loginConfig.setLoginPending(true);
            SessionManager.getInstance().broadcast(0);
        }

        public List getAdList() {
            return sInstance.adManager.getAds();
        }
    }

    /**
     * The login-pending flag, kept in the preferences; logout sets it to true.
     */
    public static class LoginConfig {

        public boolean isLoginPending() {
            // True when the flag was never set, so a first launch counts as pending.
            return prefs().getBoolean("login_pending", true);
        }

        public void setLoginPending(boolean pending) {
            prefs().edit().putBoolean("login_pending", pending).apply();
        }
    }

    public static class AdManager {

        /**
         * Null until setAds; getAds and getCachedAds both hand back this same stored list.
         */
        private List ads;

        public List getAds() {
            return ads;
        }

        public List getCachedAds() {
            return ads;
        }

        public void setAds(List ads) {
            this.ads = ads;
        }
    }

    public static class GameInfo {

        public int getGameId() {
            // Always the configured id; nothing is stored here.
            return AppEngine.getInstance().getAppConfig().getGameID();
        }
    }

    /**
     * Which feeds the user has opened.
     */
    public static class FeedStore {

        /**
         * Held in memory only, so the read marks are lost when the process ends.
         */
        private final Set<Integer> readFeeds = new HashSet<>();

        public synchronized void markRead(int feedId) {
            readFeeds.add(feedId);
        }

        /**
         * 1 when the feed is unread (or read, as asked), else 0.
         */
        public synchronized int getCount(int feedId, int type, boolean unread) {
            // A read feed with unread true gives 0, and with unread false gives 1; type is not
            // used.
            return readFeeds.contains(feedId) != unread ? 1 : 0;
        }
    }

    /**
     * Holds the last flash list handed in.
     */
    public static class FlashManager {

        private List flashes;

        public void setFlashes(List flashes) {
            this.flashes = flashes;
        }
    }

    /**
     * The messages already on the device are the kept feeds; the reminds leave them out.
     */
    public static class MessageManager {

        /**
         * Collects the int value of each feed from FeedsDataManager.getFeeds(0), in that list's
         * order.
         */
        public List getMessages() {
            List<Integer> ids = new ArrayList<>();
            for (CSProto.FeedStruct feed : FeedsDataManager.getFeeds(0)) {
                ids.add(feed.getIntVal());
            }
            return ids;
        }

        public boolean needsRefresh() {
            // True only when there are no kept feeds.
            return getMessages().isEmpty();
        }
    }

    /**
     * User state: 0 none, 1 guest, 2 known account.
     */
    public static class UserManager {

        public int getUserState() {
            // 0 when never saved.
            return prefs().getInt("user_state", 0);
        }

        public void setUserState(int state) {
            prefs().edit().putInt("user_state", state).apply();
        }
    }

    /**
     * Notifies kept in memory in the order they arrived; the synchronized methods guard the list
     * across threads.
     */
    public static class NotifyManager {

        private final List<CSProto.NotifyStruct> notifies = new ArrayList<>();

        public synchronized void addNotifies(List<CSProto.NotifyStruct> list) {
            notifies.addAll(list);
        }

        public synchronized List<CSProto.NotifyStruct> getNotifies() {
            // Returns a copy, so callers can iterate while notifies are being added.
            return new ArrayList<>(notifies);
        }

        public synchronized int getLastId() {
            // Gives the id of the last notify added, or 0 when none are held; it depends on the
            // order of addition, not on the largest id.
            return notifies.isEmpty() ? 0 : notifies.get(notifies.size() - 1).getId();
        }
    }
}
