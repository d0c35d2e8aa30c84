/*
 * Loads a map from view id names to background colours off the main thread, then paints the
 * matching views on request. setXmlResId must be called before startAysn, which parses on a new
 * thread. applySkin may run before that thread finishes; it then colours only the entries read so
 * far, which the concurrent map allows without locking.
 */
package com.seldaro.yxgl.lib.skin;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.View;

import com.seldaro.yxgl.engine.AppEngine;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the skin, a list of &lt;view id="..." background="#colour"/&gt; entries, from an XML
 * resource on a worker thread; applySkin gives each named view of a root its colour.
 */
public class SkinEngine {

    private static final SkinEngine sInstance = new SkinEngine();

    /**
     * Keyed by the view's id name as text. The name is resolved to a resource id only when the
     * skin is applied.
     */
    private final Map<String, Integer> mBackgrounds = new ConcurrentHashMap<>();
    private int mXmlResId;

    public static SkinEngine getInstance() {
        return sInstance;
    }

    public void setXmlResId(int xmlResId) {
        mXmlResId = xmlResId;
    }

    /**
     * Each call starts a fresh thread and parses again; entries with the same id overwrite the
     * earlier ones.
     */
    public void startAysn() {
        final Context context = AppEngine.getInstance().getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    XmlResourceParser parser = context.getResources().getXml(mXmlResId);
                    for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                        if (type == XmlPullParser.START_TAG && "view".equals(parser.getName())) {
                            // A missing id or a missing or malformed colour throws and stops the
                            // parse. Entries stored before it stay in the map.
                            mBackgrounds.put(parser.getAttributeValue(null, "id"),
                                    Color.parseColor(parser.getAttributeValue(null, "background")));
                        }
                    }
                    parser.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "skin").start();
    }

    public void applySkin(View root) {
        if (root == null) {
            return;
        }
        Context context = root.getContext();
        for (Map.Entry<String, Integer> entry : mBackgrounds.entrySet()) {
            // Names are resolved in the root's own package each time, and a view is painted only
            // if the root's tree contains it.
            View view = root.findViewById(context.getResources().getIdentifier(entry.getKey(), "id",
                    context.getPackageName()));
            if (view != null) {
                view.setBackgroundColor(entry.getValue());
            }
        }
    }
}
