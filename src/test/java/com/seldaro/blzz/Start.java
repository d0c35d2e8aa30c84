package com.seldaro.blzz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.seldaro.blzz.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


/**
 * The app's start (not a test): starts the server stand-in, runs MainActivity through the splash
 * to the main screen, prints the texts on screen and saves it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        final View home = activity.findViewById(R.id.lscs_messagepage);
        waitFor(() -> home != null && ((android.widget.ListView) home).getCount() > 3);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("On screen: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
