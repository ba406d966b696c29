/*
 * Robolectric checks of the smaller parts, each called directly. They cover the shared palette
 * list, undo and redo on HistoryEngine, thumbnail sample sizes and decoding, and Algorithms.fill
 * stopping at black.
 */
package sam.couleur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void palettesAreOneSharedListFilledOnce() {
        // Repeated calls return the same list, and it stays at 70, so a later call does not fill
        // it again.
        assertEquals(70, ColorData.getListOfPalletes().size());
        assertSame(ColorData.getListOfPalletes(), ColorData.getListOfPalletes());
        assertEquals(70, ColorData.getListOfPalletes().size());
    }

    @Test
    public void historyUndoesAndRedoes() {
        // Both stacks are emptied first, so the null results below depend only on the steps this
        // test adds.
        HistoryEngine engine = new HistoryEngine();
        while (engine.undo() != null) {
        }
        engine.clearRedo();
        assertNull(engine.redo());

        History first = new History(), second = new History();
        engine.addToUndo(first);
        engine.addToUndo(second);
        // Undo returns the newest step and makes it the one redo gives back. After clearRedo, that
        // step is gone for good and only first remains to undo.
        assertSame(second, engine.undo());
        assertSame(second, engine.redo());
        assertSame(second, engine.undo());
        engine.clearRedo();
        assertNull(engine.redo());
        assertSame(first, engine.undo());
        assertNull(engine.undo());
    }

    @Test
    public void thumbnailsAreSampledDown() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1000;
        options.outHeight = 800;
        // A sample size of 4 turns 1000 by 800 into 250 by 200, still at least 150 each way. A
        // picture already at or under the requested size keeps 1.
        assertEquals(4, ImageItemAdapter.calculateSampleSize(options, 150, 150));
        options.outWidth = 150;
        options.outHeight = 100;
        assertEquals(1, ImageItemAdapter.calculateSampleSize(options, 150, 150));

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.png");
        // The decoded 80 by 48 picture comes out one eighth as wide and high: 10 by 6.
        Bitmap thumbnail = ImageItemAdapter.decodeScaledDownBitmap(Host.writePicture(file, 80, 48), 150, 150);
        assertEquals(10, thumbnail.getWidth());
        assertEquals(6, thumbnail.getHeight());
    }

    @Test
    public void fillStopsAtBlack() {
        // The picture is a 5 by 3 white bitmap with a black column at x = 2. The fill starts at
        // (0, 2), so it can only reach columns 0 and 1.
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 3; y++) {
            bitmap.setPixel(2, y, Color.BLACK);
        }
        Algorithms.fill(bitmap, 0, 2, Color.WHITE, Color.RED);

        // The fill leaves the bitmap it changed in Algorithms.b; it is the same object, not a
        // copy.
        assertSame(bitmap, Algorithms.b);
        for (int y = 0; y < 3; y++) {
            assertEquals(Color.RED, bitmap.getPixel(0, y));
            assertEquals(Color.RED, bitmap.getPixel(1, y));
            assertEquals(Color.BLACK, bitmap.getPixel(2, y));
            assertEquals(Color.WHITE, bitmap.getPixel(3, y));
            assertEquals(Color.WHITE, bitmap.getPixel(4, y));
        }
    }
}
