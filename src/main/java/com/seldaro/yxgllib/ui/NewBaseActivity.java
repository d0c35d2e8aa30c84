/*
 * Activity base that routes every message on its main-thread handler to handleHttpResponse and
 * paints the skin onto one chosen view. setConvertView must run after the content view is set,
 * because findViewById searches it. If applySkin runs before that, it does nothing, because the
 * view is still null.
 */
package com.seldaro.yxgllib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.seldaro.yxgl.lib.skin.SkinEngine;

/**
 * Plain activity whose responses reach handleHttpResponse and whose convert view takes the skin.
 */
public abstract class NewBaseActivity extends Activity {

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleHttpResponse(msg);
        }
    };

    private View mConvertView;

    protected abstract void handleHttpResponse(Message msg);

    public void setConvertView(int viewId) {
        mConvertView = findViewById(viewId);
    }

    public void applySkin() {
        SkinEngine.getInstance().applySkin(mConvertView);
    }

    public Context getContext() {
        return this;
    }
}
