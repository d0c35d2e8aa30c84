/*
 * Launch activity that sets up shared services and then shows the splash screen. onCreate
 * initialises image loading, the sliding menu, the plugin engine and push messaging, then init
 * wires AppEngine with a COCAppConfig and a main-thread handler. Later steps in init read from
 * that engine, so AppEngine.init has to run before them.
 */
package com.seldaro.blzz.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.Display;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seldaro.blzz.R;
import com.seldaro.blzz.data.COCAppConfig;
import com.seldaro.common.Utils;
import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.data.FeedsDataManager;
import com.seldaro.yxgl.data.StatisticsDataManager;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgl.lib.GlobalConfig;
import com.seldaro.yxgl.lib.skin.SkinEngine;
import com.seldaro.yxgllib.data.AppEnginePlugin;
import com.seldaro.yxgllib.engine.AppThreadPoolService;
import com.seldaro.yxgllib.engine.CommonHandler;
import com.seldaro.yxgllib.ui.BaseActivity;
import com.seldaro.yxgllib.ui.fragment.SplashFragment;
import com.seldaro.yxgllib.utils.WLog;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class MainActivity extends BaseActivity {

    private AppThreadPoolService mThreadPoolServiece;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_lscs_main);
        Fresco.initialize(this);

        setBehindContentView(R.layout.sliding_menu);
        mThreadPoolServiece = AppThreadPoolService.getInstance();
        AppEnginePlugin.getInstance().init(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        PushAgent.getInstance(this).onAppStart();

        // Registration id from the push library, written only to the debug log.
        String device_token = UmengRegistrar.getRegistrationId(this);
        WLog.d("good", "device_token:" + device_token);

        init();
    }

    private void initSkinEngine() {
        SkinEngine skinEngine = SkinEngine.getInstance();
        skinEngine.setXmlResId(R.xml.skin_config);
        skinEngine.startAysn();
    }

    private void init() {
        handlePushInfo();
        AppEngine.getInstance().init(this, new COCAppConfig(this),
                new CommonHandler(Looper.getMainLooper()));

        initSkinEngine();

        // Takes its handler from the engine, so this must follow AppEngine.init above.
        HttpHelper.sendPlatStatistics(AppEngine.getInstance()
                .getCommonHandler(), StatisticsDataManager.getStatistics());

        Display dis = getWindowManager().getDefaultDisplay();
        Utils.setScreenSize(dis.getWidth(), dis.getHeight());

        // The side menu set in onCreate exists but cannot be opened by swiping.
        getSlidingMenu().setSlidingEnabled(false);

        // Placed into the container that getContianerViewId returns, R.id.root.
        replaceFragment(new SplashFragment(), null);

        // Outside dev builds the test-server type setting is set to 0 on every launch.
        if (!GlobalConfig.isDev()) {
            AppEngine.getInstance().getSettings().setTestServerUrlType(0);
        }

        versionUpgradDataMove();
    }

    /**
     * One-time data migration keyed on the app version in settings: 0 clears local feeds then
     * becomes 2, 1 just becomes 2, and 2 or higher leaves everything alone, so later launches skip
     * the block.
     */
    private void versionUpgradDataMove() {
        int oldVersion = AppEngine.getInstance().getSettings().getAppVersion();

        if (oldVersion < 2) {
            // 旧版本数据升级：版本号为0时清空本地动态
            if (oldVersion == 0) {
                FeedsDataManager.clearFeeds();
            }

            AppEngine.getInstance().getSettings().setAppVersion(2);
        }
    }

    @Override
    public int getContianerViewId() {
        return R.id.root;
    }

}
