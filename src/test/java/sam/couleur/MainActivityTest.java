package sam.couleur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the bitmap shown in the view rather than the file, so it sees the fill before anything
     * is saved.
     */
    static int shownPixel(MainActivity colouring, int x, int y) {
        return ((BitmapDrawable) colouring.imageView.getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void aTapFillsItsRegionButNotOnBlackOrTheSelectedColour() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Custom/a.png");
        Intent intent = new Intent().putExtra("bitmap_path", Host.writePicture(file, 40, 40));
        MainActivity colouring = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(Color.WHITE, shownPixel(colouring, 30, 20));

        // This tap lands in the black left half; no dialog at all means no fill was started.
        Host.tap(colouring.imageView, 0.25f, 0.5f);
        assertNull(ShadowDialog.getLatestDialog());

        colouring.yellowButton.performClick();
        // The white region is filled with the yellow button's colour; the test waits on the dialog
        // shown for the fill.
        Host.tap(colouring.imageView, 0.75f, 0.5f);
        Dialog wait = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !wait.isShowing());
        assertEquals(Color.rgb(240, 0, 240), shownPixel(colouring, 30, 20));
        assertEquals(Color.BLACK, shownPixel(colouring, 10, 20));

        // The region already has the selected colour, so no new dialog appears and the latest one
        // is still the earlier one.
        Host.tap(colouring.imageView, 0.75f, 0.5f);
        assertSame(wait, ShadowDialog.getLatestDialog());

        colouring.greenButton.performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(colouring).getNextStartedActivity().getComponent().getClassName());
    }
}
