/*
 * Supplies the engine base class with this app's fixed settings: numeric ids, push and sharing
 * keys, a download hint and link, feature flags, and factories for the main fragment and header
 * view. MainActivity builds one with its own context and hands it to AppEngine.init at startup.
 * Getters that need resources or the package name read them through mContext, which the
 * constructor fills by calling super.
 */
package com.seldaro.blzz.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seldaro.blzz.R;
import com.seldaro.blzz.ui.widget.COCHeaderView;
import com.seldaro.yxgl.engine.AppConfigBase;
import com.seldaro.blzz.ui.fragment.COCMainFragment;

public class COCAppConfig extends AppConfigBase {

    public COCAppConfig(Context context) {
        super(context);
    }

    @Override
    public int getGameID() {
        return 12;
    }

    @Override
    public int getYSXGameID() {
        return 42;
    }

    @Override
    public String getDBName() {
        return null;
    }

    @Override
    public int getRawDBId() {
        int id = 0;
        try {
            // Looks up a static int field of R.raw by reflection, named after the database name
            // with ".db" removed, and reads its value; for a static field getInt ignores the
            // instance passed to it.
            id = R.raw.class.getField(getDBName().replaceAll(".db", ""))
                    .getInt(new R.raw());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Stays 0 when the lookup fails with any of the three caught exceptions, after the stack
        // trace is printed.
        return id;
    }

    @Override
    public int getBlockId() {
        return 1029;
    }

    @Override
    public int getBluePrintBlockId() {
        return 1049;
    }

    @Override
    public int getJuniorGroupId() {
        return 0;
    }

    @Override
    public int getSeniorGroupId() {
        return 0;
    }

    @Override
    public Fragment getSpecialAreaFragment() {
        return null;
    }

    @Override
    public Bitmap getHomeBtnIcon(int index) {
        return null;
    }

    @Override
    public String getHomeBtnTitle(int index) {
        return null;
    }

    @Override
    public String getWeChatAppId() {
        return "WECHAT_APP_ID";
    }

    @Override
    public String getXiaoMiDownloadHint() {
        return "想看打法视频？想在社区提问互动？想要战队招募？\n更新一下，视频、问答一应俱全，即可体验鸟枪换大炮！";
    }

    @Override
    public String getXiaoMiDownloadUrl() {
        return "www.download.example/outer/dl?k=10000";
    }

    @Override
    public String getPackageNameForPlugin() {
        // Uses the running app's own package name.
        return mContext.getPackageName();
    }

    @Override
    public String getPushAppId() {
        return "PUSH_APP_ID";
    }

    @Override
    public String getPushAppKey() {
        return "PUSH_APP_KEY";
    }

    @Override
    public boolean isXiaoMiChannel() {
        return false;
    }

    @Override
    public boolean isSkipHome() {
        return false;
    }

    @Override
    public Fragment getMainFragment() {
        // Each call builds a new fragment instance, so callers never share one.
        return new COCMainFragment();
    }

    @Override
    public boolean isDingZhiBanVersion() {
        return true;
    }

    @Override
    public String getGameName() {
        return mContext.getString(R.string.app_name);
    }

    @Override
    public int getDefaultSpalshDrawable() {
        return R.drawable.splash;
    }

    @Override
    public View getDZBHeaderView() {
        // Each call creates a new header view bound to mContext.
        return new COCHeaderView(mContext);
    }

}
