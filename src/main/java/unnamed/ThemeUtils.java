package unnamed;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Pauses and resumes image loading.
 */
public class ThemeUtils {

    private static final ThemeUtils sInstance = new ThemeUtils();

    public static ThemeUtils getInstance() {
        return sInstance;
    }

    public void pauseImageLoading() {
        Fresco.getImagePipeline().pause();
    }

    public void resumeImageLoading() {
        Fresco.getImagePipeline().resume();
    }
}
