package com.seldaro.blzz.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

//广播接收者
public class BroadcastReceve extends BroadcastReceiver {

    //接收信息
    @Override
    public void onReceive(Context context, Intent intent) {
      //弹出提示框
        Toast.makeText(context, "\ufffd\ufffd\u00bd\ufffd\u0279\ufffd", Toast.LENGTH_SHORT).show();
    }

}
