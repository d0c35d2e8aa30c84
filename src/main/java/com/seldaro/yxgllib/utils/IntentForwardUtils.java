/*
 * Starts the fragment host activity on a group's article list or on the love account list, passing
 * the ids as arguments.
 */
package com.seldaro.yxgllib.utils;

import android.content.Context;
import android.os.Bundle;

import com.seldaro.yxgllib.ui.FragmentHostActivity;
import com.seldaro.yxgllib.ui.fragment.LoveAccountFragment;
import com.seldaro.yxgllib.ui.fragment.SpecialGroupFragment;

public class IntentForwardUtils {

    /**
     * Opens the screen listing a group's articles.
     */
    public static void gotoSplecialGroupActivity(Context context, String title, int gameId, int groupId) {
        FragmentHostActivity.start(context, SpecialGroupFragment.class,
                SpecialGroupFragment.newArguments(title, gameId, groupId));
    }

    public static void gotoLoveActivity(Context context, int gameId) {
        Bundle args = new Bundle();
        // LoveAccountFragment reads "GameId" through getGameId and sends it as the list id.
        args.putInt("GameId", gameId);
        FragmentHostActivity.start(context, LoveAccountFragment.class, args);
    }
}
