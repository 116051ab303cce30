/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reference images, recognised by comparing a 16 by 16 thumbnail of each with one of the camera
 * frame. A serialized database here is a text file, a line per image: its name and a colour
 * ("poster #3366cc"); such an image is a solid square of that colour.
 */
public class AugmentedImageDatabase {
    private static final int THUMB = 16;
    private static final int MAX_MEAN_DIFFERENCE = 24;

    final List<AugmentedImage> images = new ArrayList<>();
    private final List<int[]> thumbnails = new ArrayList<>();

    public AugmentedImageDatabase(Session session) {
    }

    public static AugmentedImageDatabase deserialize(Session session, InputStream inputStream) throws IOException {
        AugmentedImageDatabase database = new AugmentedImageDatabase(session);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            int space = line.lastIndexOf(' ');
            if (line.isEmpty() || line.startsWith("#") || space < 0) {
                continue;
            }
            int[] thumb = new int[THUMB * THUMB];
            try {
                java.util.Arrays.fill(thumb, Color.parseColor(line.substring(space + 1)));
            } catch (IllegalArgumentException e) {
                throw new IOException("Bad image line: " + line, e);
            }
            database.add(line.substring(0, space).trim(), thumb, 0f);
        }
        return database;
    }

    public int addImage(String name, Bitmap bitmap) {
        return add(name, thumbnail(bitmap), 0f);
    }

    public int addImage(String name, Bitmap bitmap, float widthInMeters) {
        return add(name, thumbnail(bitmap), widthInMeters);
    }

    public int getNumImages() { return images.size(); }

    private int add(String name, int[] thumb, float width) {
        images.add(new AugmentedImage(images.size(), name, width));
        thumbnails.add(thumb);
        return images.size() - 1;
    }

    /** The index of the image the frame shows, or -1. */
    int match(Bitmap frame) {
        if (frame == null) {
            return -1;
        }
        int[] seen = thumbnail(frame);
        int best = -1;
        long bestDifference = Long.MAX_VALUE;
        for (int i = 0; i < thumbnails.size(); i++) {
            long difference = difference(seen, thumbnails.get(i));
            if (difference < bestDifference) {
                bestDifference = difference;
                best = i;
            }
        }
        return bestDifference <= (long) MAX_MEAN_DIFFERENCE * 3 * THUMB * THUMB ? best : -1;
    }

    static int[] thumbnail(Bitmap bitmap) {
        int[] pixels = new int[THUMB * THUMB];
        for (int y = 0; y < THUMB; y++) {
            for (int x = 0; x < THUMB; x++) {
                pixels[y * THUMB + x] = bitmap.getPixel((2 * x + 1) * bitmap.getWidth() / (2 * THUMB),
                        (2 * y + 1) * bitmap.getHeight() / (2 * THUMB));
            }
        }
        return pixels;
    }

    private static long difference(int[] a, int[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(Color.red(a[i]) - Color.red(b[i]))
                    + Math.abs(Color.green(a[i]) - Color.green(b[i]))
                    + Math.abs(Color.blue(a[i]) - Color.blue(b[i]));
        }
        return sum;
    }
}
