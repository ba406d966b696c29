/*
 * Robolectric tests of the home screen. Each test writes half-black, half-white PNGs into category
 * folders under the app's external files directory and starts HomeActivity through startHome.
 * Because loading runs off the main thread, the tests wait on the loading dialog or on thumbnails
 * through Host.waitFor before checking the grid, chip colours, outgoing intents or the banner. The
 * last test carries a picture through the colouring screen and back, so it checks both activities
 * together.
 */
package sam.couleur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The folder the category folders are written under; the tests expect the home screen to list
     * pictures from its subfolders.
     */
    final File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);

    /**
     * Storage is granted before the activity is built. The activity is then run through setup, and
     * the method returns only once the loading dialog has closed, so every caller starts with a
     * loaded grid.
     */
    static HomeActivity startHome() throws Exception {
        Host.allowStorage();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.waitFor(() -> !home.dialog.isShowing());
        return home;
    }

    /**
     * The row's item view is itself the ImageView, so the cast takes the thumbnail view directly.
     */
    static ImageView row(HomeActivity home, int position) {
        return (ImageView) home.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row counts as loaded only once its drawable is a BitmapDrawable; any other drawable, or
     * none, means the thumbnail is still pending.
     */
    static boolean showsThumbnail(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void chipsShowTheirCategoryInTheGrid() throws Exception {
        // Custom is the category shown at start: one Custom picture against two Animal pictures
        // gives a grid of 1, with the Custom chip highlighted.
        Host.writePicture(new File(root, "Custom/a.png"), 16, 16);
        Host.writePicture(new File(root, "Animal/a.png"), 16, 16);
        Host.writePicture(new File(root, "Animal/b.png"), 16, 16);
        HomeActivity home = startHome();
        assertEquals(1, home.recyclerView.getAdapter().getItemCount());
        assertEquals(home.getColor(R.color.classy_reddish), home.customChip.getCardBackgroundColor().getDefaultColor());

        // The click shows the loading dialog at once, before the looper has run, and the new list
        // is only there once the dialog has closed.
        home.animalChip.performClick();
        assertTrue(home.dialog.isShowing());
        Host.waitFor(() -> !home.dialog.isShowing());
        assertEquals(2, home.recyclerView.getAdapter().getItemCount());
        // Only the selected chip is reddish; each of the other five goes back to white.
        for (CardView chip : new CardView[]{home.mandalaChip, home.fullwallChip, home.patternChip,
                home.supeChip, home.customChip}) {
            assertEquals(home.getColor(R.color.white), chip.getCardBackgroundColor().getDefaultColor());
        }
        assertEquals(home.getColor(R.color.classy_reddish), home.animalChip.getCardBackgroundColor().getDefaultColor());
        // Thumbnails arrive after the item count is known, so they are waited for on their own.
        Host.waitFor(() -> showsThumbnail(row(home, 0)) && showsThumbnail(row(home, 1)));

        // Mandala's folder is missing: an empty grid.
        home.mandalaChip.performClick();
        Host.waitFor(() -> !home.dialog.isShowing());
        assertEquals(0, home.recyclerView.getAdapter().getItemCount());
    }

    /**
     * The hundred 64 by 64 pictures keep the Animal load running long enough to cancel it. Back on
     * the dialog cancels it, and idling the looper runs what the cancel posted. The Pattern grid
     * must then hold exactly its one picture, which fails if the cancelled Animal load still fills
     * the list.
     */
    @Test
    public void aCancelledLoadLeavesTheNextCategoryAlone() throws Exception {
        for (int i = 0; i < 100; i++) {
            Host.writePicture(new File(root, "Animal/" + i + ".png"), 64, 64);
        }
        Host.writePicture(new File(root, "Pattern/a.png"), 16, 16);
        HomeActivity home = startHome();

        home.animalChip.performClick();
        home.dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        home.patternChip.performClick();
        Host.waitFor(() -> !home.dialog.isShowing());
        assertEquals(1, home.recyclerView.getAdapter().getItemCount());
    }

    /**
     * The custom-request text starts an ACTION_VIEW intent whose data is the page URL, checked
     * exactly.
     */
    @Test
    public void customRequestOpensTheFacebookPage() throws Exception {
        HomeActivity home = startHome();
        home.fbCustomRequestText.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/SamplePage/"), intent.getData());
    }

    /**
     * The AdView stub keeps the last request as its tag, so an AdRequest tag shows that loadAd was
     * called.
     */
    @Test
    public void bannerAdIsLoaded() throws Exception {
        HomeActivity home = startHome();
        assertTrue(home.adView.getTag() instanceof AdRequest);
    }

    /**
     * The picture opens for result with request code 7, its path as bitmap_path and its grid
     * position as index_item.
     */
    @Test
    public void aPictureIsOpenedColouredAndGivenBack() throws Exception {
        String path = Host.writePicture(new File(root, "Custom/a.png"), 40, 40);
        HomeActivity home = startHome();
        Host.waitFor(() -> showsThumbnail(row(home, 0)));
        Drawable before = row(home, 0).getDrawable();

        row(home, 0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(7, opened.requestCode);
        assertEquals(path, opened.intent.getStringExtra("bitmap_path"));
        assertEquals(0, opened.intent.getIntExtra("index_item", -1));

        MainActivity colouring = Robolectric.buildActivity(MainActivity.class, opened.intent).setup().get();
        colouring.redButton.performClick();
        // On the 40 by 40 picture, 0.75 and 0.5 land at pixel (30, 20), inside the white right
        // half, so the fill has something to change.
        Host.tap(colouring.imageView, 0.75f, 0.5f);
        Host.waitFor(() -> shadowOf(colouring).getResultCode() == Activity.RESULT_OK);

        // The file on disk is checked, so the colouring screen must save before it reports
        // RESULT_OK: the tapped region now holds the red button's colour, and the black half is
        // untouched.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(Color.rgb(240, 40, 90), saved.getPixel(30, 20));
        assertEquals(Color.BLACK, saved.getPixel(10, 20));

        Intent result = shadowOf(colouring).getResultIntent();
        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals(path, home.listOfImageItems.get(0).getPathOfTheBitmap());
        // The comparison is by identity, so the wait ends only when a new drawable replaces the
        // old thumbnail, not when the old one is merely shown again.
        Host.waitFor(() -> showsThumbnail(row(home, 0)) && row(home, 0).getDrawable() != before);
    }
}
