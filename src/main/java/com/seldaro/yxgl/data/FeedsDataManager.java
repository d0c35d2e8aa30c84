/*
 * Stores lists of feed records on the device, one file per integer key, as a sequence of
 * length-delimited protobuf messages. addFeeds reads the file back, merges the new page by feed
 * id, and rewrites the file sorted by id from highest to lowest, so no id appears twice. All three
 * public methods are synchronized on the class, so reads and rewrites made through them never
 * interleave.
 */
package com.seldaro.yxgl.data;

import com.seldaro.yxgllib.WBApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import CSProtocol.CSProto;

/**
 * The feeds kept on the device, one file per list key, newest first.
 */
public class FeedsDataManager {

    private static File getFile(int key) {
        return new File(WBApplication.getInstance().getFilesDir(), "feeds_" + key);
    }

    public static synchronized List<CSProto.FeedStruct> getFeeds(int key) {
        List<CSProto.FeedStruct> feeds = new ArrayList<>();
        File file = getFile(key);
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                CSProto.FeedStruct feed;
                // parseDelimitedFrom returns null at a clean end of stream, which ends the loop. A
                // damaged file throws instead, and the feeds read before that point are still
                // returned.
                while ((feed = CSProto.FeedStruct.parseDelimitedFrom(in)) != null) {
                    feeds.add(feed);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return feeds;
    }

    /**
     * Merges a page into the kept feeds; a feed already kept is replaced by the newer copy.
     */
    public static synchronized void addFeeds(int key, List<CSProto.FeedStruct> page) {
        // A TreeMap keyed on getIntVal drops duplicate ids and sorts them at the same time. The
        // page entries go in last, so they win over the stored copies.
        TreeMap<Integer, CSProto.FeedStruct> byId = new TreeMap<>();
        for (CSProto.FeedStruct feed : getFeeds(key)) {
            byId.put(feed.getIntVal(), feed);
        }
        for (CSProto.FeedStruct feed : page) {
            byId.put(feed.getIntVal(), feed);
        }
        // Opening the stream truncates the file, so the full merged list must be written here.
        try (FileOutputStream out = new FileOutputStream(getFile(key))) {
            // The highest id is written first; for example, ids 5, 9 and 7 are written as 9, 7, 5.
            for (CSProto.FeedStruct feed : byId.descendingMap().values()) {
                feed.writeDelimitedTo(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void clearFeeds() {
        File[] files = WBApplication.getInstance().getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files with the feeds_ prefix from getFile are removed, across every key.
                if (file.getName().startsWith("feeds_")) {
                    file.delete();
                }
            }
        }
    }
}
