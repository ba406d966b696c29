package sam.couleur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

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
     * A finger down and up at the place given as fractions of the picture shown.
     */
    static void tap(PhotoView view, float x, float y) {
        RectF rect = view.getDisplayRect();
        float viewX = rect.left + rect.width() * x, viewY = rect.top + rect.height() * y;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, viewX, viewY, 0));
    }

    static int shownPixel(MainActivity colouring, int x, int y) {
        return ((BitmapDrawable) colouring.imageView.getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void aTapFillsItsRegionButNotOnBlackOrTheSelectedColour() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Custom/a.png");
        Intent intent = new Intent().putExtra("bitmap_path", Host.writePicture(file, 40, 40));
        MainActivity colouring = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(Color.WHITE, shownPixel(colouring, 30, 20));

        tap(colouring.imageView, 0.25f, 0.5f);
        assertNull(ShadowDialog.getLatestDialog());

        colouring.yellowButton.performClick();
        tap(colouring.imageView, 0.75f, 0.5f);
        Dialog wait = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !wait.isShowing());
        assertEquals(Color.rgb(240, 0, 240), shownPixel(colouring, 30, 20));
        assertEquals(Color.BLACK, shownPixel(colouring, 10, 20));

        tap(colouring.imageView, 0.75f, 0.5f);
        assertSame(wait, ShadowDialog.getLatestDialog());

        colouring.greenButton.performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(colouring).getNextStartedActivity().getComponent().getClassName());
    }
}
