/*
 * Static helpers: one checks through the package manager whether a package is installed, and one
 * passes on the screen width.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.seldaro.common.Utils;

public class GameUtils {

    /**
     * The game's package when it is installed, else null.
     */
    public static String findInstalledPackage(Context context, String identifier) {
        try {
            // The returned info is not used; the method relies only on whether the lookup throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(identifier, 0);
            return identifier;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getScreenWidth() {
        return Utils.getScreenWidth();
    }
}
