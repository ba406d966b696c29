/*
 * Robolectric tests of the first launch. The launcher activity is resolved from the package
 * manager and started, and each test checks the storage permissions it asks for. They then check
 * the pictures it copies into the six category folders and the HomeActivity it starts when done. A
 * test that grants storage waits for the launcher to finish before checking the folders, since
 * copying runs while the main looper is idled.
 */
package sam.couleur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * The count arrays in the asserts follow this order.
     */
    static final String[] FOLDERS = {"Animal", "Mandala", "FullWall", "Pattern", "Supe", "Custom"};

    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("sam.couleur");
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /**
     * A folder that does not exist makes File.list return null, counted as -1, so a missing folder
     * is told apart from an empty one.
     */
    static int[] pictureCounts(File root) {
        int[] counts = new int[FOLDERS.length];
        for (int i = 0; i < FOLDERS.length; i++) {
            String[] names = new File(root, FOLDERS[i]).list();
            counts[i] = names == null ? -1 : names.length;
        }
        return counts;
    }

    /**
     * The start, as README runs it: the launcher's first run with storage allowed, then the home
     * screen that it opens.
     */
    @Test
    public void start() throws Exception {
        // With storage allowed beforehand, the launcher goes straight to copying and finishes by
        // itself.
        Host.allowStorage();
        Activity splash = launch();
        Host.waitFor(splash::isFinishing);

        // The dialog has closed by now, so its texts are read from its last state: a fixed heading
        // and a percentage such as "100 % done".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Preparing your images...",
                ((TextView) dialog.findViewById(R.id.home_text)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.progress_text)).getText().toString()
                .matches("\\d+ % done"));
        assertFalse(dialog.isShowing());
        // These are pictures per folder, in the order of FOLDERS: Animal 20, Mandala 30, FullWall
        // 30, Pattern 23, Supe 30, Custom 22.
        assertArrayEquals(new int[]{20, 30, 30, 23, 30, 22},
                pictureCounts(splash.getExternalFilesDir(null)));

        // The home screen is built from the intent the launcher started. Its grid shows Custom,
        // the category shown first, so it holds Custom's 22 pictures.
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Host.waitFor(() -> !home.dialog.isShowing());
        int pictures = home.recyclerView.getAdapter().getItemCount();
        System.out.println("Screen shown: " + home.getClass().getSimpleName()
                + ", pictures in its grid: " + pictures);
        assertEquals(22, pictures);
    }

    /**
     * A category folder that already exists is not filled: Animal keeps its single picture, while
     * the five missing folders are created and filled as usual.
     */
    @Test
    public void aFolderThatExistsIsLeftAsItIs() throws Exception {
        Host.allowStorage();
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Host.writePicture(new File(root, "Animal/mine.png"), 8, 8);

        Activity splash = launch();
        Host.waitFor(splash::isFinishing);

        assertArrayEquals(new int[]{1, 30, 30, 23, 30, 22}, pictureCounts(root));
    }

    @Test
    public void storageIsAskedForThenDeniedOrAllowed() throws Exception {
        // With nothing granted, only read access is asked for first.
        Activity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // A denial shows a toast and copies nothing; the Custom folder does not even exist.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You need to allow permissions to get started", ShadowToast.getTextOfLatestToast());
        assertNull(new File(splash.getExternalFilesDir(null), "Custom").list());

        // Both permissions are granted in the shadow before the grant is reported, so the app's
        // permission state matches the result it is told. Copying then fills Custom and the home
        // screen is started.
        Host.allowStorage();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Host.waitFor(splash::isFinishing);
        assertEquals(22, new File(splash.getExternalFilesDir(null), "Custom").list().length);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void writeIsAskedForWhenOnlyReadIsAllowed() throws Exception {
        // With only read already granted, the request asks for write alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        Host.allowStorage();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Host.waitFor(splash::isFinishing);
    }
}
