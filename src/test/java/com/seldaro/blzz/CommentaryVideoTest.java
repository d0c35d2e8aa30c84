/*
 * Builds the commentary video screen after a full launch and checks its grid. The screen has seven
 * rows. The second tile of the last row is invisible and starts nothing when tapped. Tapping the
 * first tile hides its badge and opens its group's lib screen with the expected title and group
 * id.
 */
package com.seldaro.blzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.blzz.ui.GameCommentaryVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommentaryVideoTest extends AppTestBase {

    @Test
    public void thirteenTilesInSevenRowsOpenTheirGroups() throws Exception {
        // The launch sets up the app state the screen reads; the returned activity itself is not
        // needed.
        launch();
        GameCommentaryVideoActivity activity =
                Robolectric.buildActivity(GameCommentaryVideoActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.game_commentary_video_linear_container);
        // Thirteen tiles at two per row need seven rows, which leaves the last row's second slot
        // empty.
        assertEquals(7, rows.getChildCount());

        View last = rows.getChildAt(6).findViewById(R.id.game_commentary_video_item_linear_image_2);
        assertEquals(View.INVISIBLE, last.getVisibility());
        last.performClick();
        // performClick still runs the click handling of an invisible view, so this checks that the
        // empty tile starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        View first = rows.getChildAt(0);
        View badge = first.findViewById(R.id.game_commentary_video_item_text_1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        first.findViewById(R.id.game_commentary_video_item_linear_image_1).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        Bundle args = hostedArgs(activity);
        assertEquals("新手入门", args.getString("Title"));
        assertEquals(1445, args.getInt("GroupId"));
    }
}
