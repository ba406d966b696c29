package sam.couleur;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * The flood fill behind the colouring screen.
 */
public class Algorithms {

    /**
     * The bitmap of the last fill, holding its result.
     */
    static Bitmap b;
    /**
     * How many pixels the last fill took from its queue.
     */
    static int loop;

    /**
     * Every pixel 4-connected to (x, y) that has prevColor takes newColor, in bm itself.
     */
    public static void fill(Bitmap bm, int x, int y, int prevColor, int newColor) {
        b = bm;
        loop = 0;
        if (prevColor == newColor) {
            return;
        }
        int width = bm.getWidth(), height = bm.getHeight();
        int[] pixels = new int[width * height];
        bm.getPixels(pixels, 0, width, 0, 0, width, height);

        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * width + x);
        while (!queue.isEmpty()) {
            int i = queue.poll();
            loop++;
            if (pixels[i] != prevColor) {
                continue;
            }
            pixels[i] = newColor;
            if (i % width > 0) queue.add(i - 1);
            if (i % width < width - 1) queue.add(i + 1);
            if (i >= width) queue.add(i - width);
            if (i < width * (height - 1)) queue.add(i + width);
        }
        bm.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
