/*
 * Forwards the home feed's row actions (video comments, video user actions, follows and article
 * opens) to the static helpers of the home fragment it was built with.
 */
package unnamed;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;

/**
 * The actions of the home page's feed rows.
 */
public class AdapterCallback {

    private final COCHomeFragment fragment;

    public AdapterCallback(COCHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onVideoComment(int videoId) {
        COCHomeFragment.startVideoComment(fragment, videoId);
    }

    public void onVideoAction(int videoId, int value) {
        COCHomeFragment.postVideoUserAction(fragment, videoId, value);
    }

    public void onFollow(int userId, int groupId) {
        COCHomeFragment.postAction(fragment, userId, groupId);
    }

    public void onArticle(int articleId) {
        COCHomeFragment.startArticleDetail(fragment, articleId);
    }
}
