/*
 * Click handler bound to one recommend struct when it is built. Each click opens that recommend's
 * article through the home fragment, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.seldaro.blzz.ui.fragment.COCHomeFragment;

import CSProtocol.CSProto;

/**
 * Opens the article of a recommended guide.
 */
public class RecommendClickListener implements View.OnClickListener {

    private final COCHomeFragment fragment;
    private final CSProto.RecommendStruct recommend;

    public RecommendClickListener(COCHomeFragment fragment, CSProto.RecommendStruct recommend) {
        this.fragment = fragment;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        COCHomeFragment.startArticleDetail(fragment, recommend.getArticleId());
    }
}
