/*
 * Static helpers: one scales a bitmap to a target width, and one copies the pictures of a group
 * found in a family.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import CSProtocol.CSProto;

public class ImageUtils {

    /**
     * Scales the bitmap to the width, keeping its aspect.
     */
    public static Bitmap fitToWidth(int width, Bitmap bitmap) {
        // A width of 0 or less, or the bitmap's own width, returns the same bitmap rather than a
        // copy.
        if (width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        // Integer math, e.g. 200x100 at width 50 gives height 25; the max keeps at least 1 pixel
        // for very flat images.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The pictures of the family's group, or none.
     */
    public static List getPictures(CSProto.FamilyStruct family, int groupId) {
        if (family != null) {
            for (CSProto.GroupStruct group : family.getGroupsList()) {
                if (group.getGroupId() == groupId) {
                    return new ArrayList<>(group.getPicturesList());
                }
            }
        }
        // Reached for a null family or when no group has the id; when a group matches, the first
        // match is used.
        return new ArrayList();
    }
}
