package unnamed;

import android.app.ProgressDialog;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seldaro.yxgl.communication.HttpHelper;
import com.seldaro.yxgl.lib.skin.SkinEngine;
import com.seldaro.yxgllib.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's fragments: responses reach handleHttpResponse, broadcasts handleBroadcast,
 * and pages named by mPageName are reported to the analytics while they show.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRoot;
    protected BaseHandler mHandler = new BaseHandler(this);
    protected String mPageName;
    private ProgressDialog mProgressDialog;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void applySkin() {
        SkinEngine.getInstance().applySkin(mRoot);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPageName != null) {
            MobclickAgent.onPageStart(mPageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPageName != null) {
            MobclickAgent.onPageEnd(mPageName);
        }
    }

    /**
     * Called when the page holding this fragment is left.
     */
    public void onFragmentPause() {
    }

    /**
     * Called when the page holding this fragment is shown.
     */
    public void onFragmentResume() {
    }

    public void handleHttpResponse(Message msg) {
    }

    public void handleBroadcast(Message msg) {
    }

    public void showProgressDialog(int messageId) {
        removeProgressDialog();
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(messageId));
    }

    public void removeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * True for a response, false for a failed request.
     */
    public boolean checkNetworkMsg(Message msg) {
        return msg.what == HttpHelper.MSG_SUCCESS;
    }
}
