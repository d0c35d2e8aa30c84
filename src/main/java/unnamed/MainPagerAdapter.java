package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.seldaro.blzz.ui.fragment.COCMainFragment;
import com.seldaro.blzz.ui.fragment.COCSocialFragment;
import com.seldaro.yxgl.engine.AppEngine;
import com.seldaro.yxgllib.ui.fragment.MessageFragment;
import com.seldaro.yxgllib.ui.fragment.MineFragment;
import com.seldaro.yxgllib.ui.fragment.SpecialAreaFragment;

/**
 * The main tabs in order: home, the game's special area, messages, mine. The main fragment's
 * handler becomes the app's main handler.
 */
public class MainPagerAdapter extends TabPagerAdapter {

    public MainPagerAdapter(COCMainFragment fragment, FragmentManager manager) {
        super(manager);
        AppManager.getInstance().setMainHandler(fragment.mHandler);
        Fragment specialArea = AppEngine.getInstance().getAppConfig().getSpecialAreaFragment();
        pages.add(new COCSocialFragment());
        pages.add(specialArea != null ? specialArea : new SpecialAreaFragment());
        pages.add(new MessageFragment());
        pages.add(new MineFragment());
    }
}
