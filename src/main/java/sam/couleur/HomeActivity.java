/*
 * Shows a two-column grid of images from one of six category folders under the app's external
 * files directory, with one chip per folder that highlights itself and reloads the grid. Loading
 * empties the shared list, shows a modal spinner dialog and starts an ImagesLoader, which decodes
 * small bitmaps on a worker thread and adds them to the list on the main thread when done.
 * ImageItemAdapter holds that same list instance, so every change here is followed by a notify
 * call. Tapping a cell opens MainActivity with request code 7, and the returned path replaces that
 * item's path in place.
 */
package sam.couleur;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class HomeActivity extends AppCompatActivity {

    /**
     * Log tag used by this class and by ImageItemAdapter.
     */
    static final String IMAGE_DUBUG = "IMAGE_DEBUG";
    RecyclerView recyclerView;
    CardView animalChip, mandalaChip, supeChip, fullwallChip, patternChip, customChip;
    TextView fbCustomRequestText;
    AdView adView;

    /**
     * This is the list instance ImageItemAdapter reads, so it is changed only on the main thread
     * and each change is followed by a notify call; that is why the loader fills a list of its
     * own.
     */
    ArrayList<ImageItem> listOfImageItems;
    ImageItemAdapter imageItemAdapter;

    File animalPath, mandalaPath, customPath, patternPath, fullwallPath, supePath;

    /**
     * Replaced on each startLoading call; ImagesLoader.onPostExecute dismisses whichever dialog
     * this field holds when it runs.
     */
    Dialog dialog;
    SpinKitView loadingHomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        listOfImageItems = new ArrayList<>();
        // Each category is a subfolder of the app-specific external files directory; these File
        // objects only name the folders and nothing is created on disk here.
        animalPath = new File(getExternalFilesDir(null), "Animal");
        mandalaPath = new File(getExternalFilesDir(null), "Mandala");
        fullwallPath = new File(getExternalFilesDir(null), "FullWall");
        patternPath = new File(getExternalFilesDir(null), "Pattern");
        supePath = new File(getExternalFilesDir(null), "Supe");
        customPath = new File(getExternalFilesDir(null), "Custom");

        recyclerView = findViewById(R.id.recycler_view);
        animalChip = findViewById(R.id.animal_chip);
        mandalaChip = findViewById(R.id.mandalas_chip);
        fullwallChip = findViewById(R.id.full_wall_chip);
        patternChip = findViewById(R.id.pattern_chip);
        supeChip = findViewById(R.id.supe_chip);
        customChip = findViewById(R.id.custom_chip);
        fbCustomRequestText = findViewById(R.id.fb_custom_request_text);
        adView = findViewById(R.id.banner_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Each chip highlights itself and then reloads the grid from its folder; the animal and
        // mandala chips also log the Animal folder's entries first.
        animalChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printLog();
                updateCardColors(animalChip);
                startLoading(animalPath);
            }
        });

        mandalaChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printLog();
                updateCardColors(mandalaChip);
                startLoading(mandalaPath);

            }
        });

        fullwallChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCardColors(fullwallChip);
                startLoading(fullwallPath);
            }
        });

        patternChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCardColors(patternChip);
                startLoading(patternPath);
            }
        });

        supeChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCardColors(supeChip);
                startLoading(supePath);
            }
        });

        customChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCardColors(customChip);
                startLoading(customPath);
            }
        });

        fbCustomRequestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacebookoPage();
            }
        });

        // initializeRecyclerView must run before performClick, because startLoading calls
        // notifyDataSetChanged on imageItemAdapter, which is null until the adapter is built.
        checkPermissions();
        initializeRecyclerView();

        // The first screen shows the Custom folder, selected exactly as if the user had tapped its
        // chip.
        customChip.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MainActivity returns the saved image path for the edited item
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // Request code 7 is the one ImageItemAdapter starts MainActivity with; results with
            // any other code, or without RESULT_OK, are ignored.
            String path = data.getStringExtra("return_path");
            // return_index falls back to 0 when the extra is absent, and it must be a valid
            // position in listOfImageItems or get throws IndexOutOfBoundsException.
            int index = data.getIntExtra("return_index", 0);
            listOfImageItems.get(index).setPathOfTheBitmap(path);
            // Rebinds only this cell, and binding decodes the file at the new path.
            imageItemAdapter.notifyItemChanged(index);

        }
    }


    /**
     * Opens the page in whatever app handles web links.
     */
    private void openFacebookoPage() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/SamplePage/")));
    }

    /**
     * Runs on the main thread. The list is emptied right away, and the new items are only added
     * once the background task has read them all.
     */
    private void startLoading(File rootPath) {
        listOfImageItems.clear();
        imageItemAdapter.notifyDataSetChanged();
        dialog = new Dialog(this);
        // A touch outside cannot close the spinner, but the back key still cancels it, which runs
        // the cancel listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.loading_home_view);
        // The transparent decor leaves only the spinner visible over the grid.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        loadingHomeView = dialog.findViewById(R.id.loading_home_view_id);
        loadingHomeView.setIndeterminateDrawable(new DoubleBounce());
        loadingHomeView.setVisibility(View.VISIBLE);
        dialog.show();

        // A new task is made on each call, and the listeners below capture this instance, so each
        // dialog controls only its own loader.
        final ImagesLoader imagesLoader = new ImagesLoader(rootPath);
        imagesLoader.execute();

        // Cancelling the dialog stops the loader. A cancelled AsyncTask calls onCancelled instead
        // of onPostExecute, so the items it read never reach the list.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // init never checks isCancelled, so the worker still reads the rest of the folder;
                // only the handoff to the list is skipped.
                imagesLoader.cancel(true);
            }
        });
        // Dismissal from onPostExecute also ends up here; the task has already finished by then,
        // and cancel on a finished task has no effect, so the items already added stay in the
        // list.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!imagesLoader.isCancelled()) {
                    imagesLoader.cancel(true);
                }
            }
        });
    }

    /**
     * Reads the files in rootPath on a worker thread into its own list. Once the whole folder has
     * been read, that list is added to listOfImageItems on the main thread and the adapter is told.
     */
    class ImagesLoader extends AsyncTask<Void, Void, Void> {
        File rootPath;
        /**
         * Owned by the worker thread until onPostExecute, so listOfImageItems is never touched off
         * the main thread.
         */
        ArrayList<ImageItem> items = new ArrayList<>();

        ImagesLoader(File rootPath) {
            this.rootPath = rootPath;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            init(rootPath, items);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
            // Appends to the list that startLoading emptied, so the grid shows only this folder's
            // items, in the order init found them.
            listOfImageItems.addAll(items);
            imageItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets all six chips to white and then colours the chosen one. The chosen card is one of the
     * six, so this order matters: highlighting it first would be undone by the reset.
     */
    private void updateCardColors(CardView cardView) {
        animalChip.setCardBackgroundColor(getResources().getColor(R.color.white));
        mandalaChip.setCardBackgroundColor(getResources().getColor(R.color.white));
        fullwallChip.setCardBackgroundColor(getResources().getColor(R.color.white));
        patternChip.setCardBackgroundColor(getResources().getColor(R.color.white));
        supeChip.setCardBackgroundColor(getResources().getColor(R.color.white));
        customChip.setCardBackgroundColor(getResources().getColor(R.color.white));
        cardView.setCardBackgroundColor(getResources().getColor(R.color.classy_reddish));
    }

    private void initializeRecyclerView() {
        // Two columns; the adapter gets listOfImageItems itself rather than a copy, so later clear
        // and addAll calls show up once a notify call is made.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        imageItemAdapter = new ImageItemAdapter(this, listOfImageItems);
        recyclerView.setAdapter(imageItemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    /**
     * Runs on the loader's worker thread and writes only to the list it is given. File.list
     * returns null when the folder does not exist or cannot be read, which leaves items empty;
     * otherwise each entry goes to addItem in File.list order, which is not sorted.
     */
    private void init(File rootFilePath, ArrayList<ImageItem> items) {
        String[] list = rootFilePath.list();
        Log.w(IMAGE_DUBUG, "root path selected: " + rootFilePath.getName());
        if (list == null) {
            return;
        }
        Log.w(IMAGE_DUBUG, "init list length: " + list.length);
        for (int i = 0; i < list.length; i++) {
            Log.w(IMAGE_DUBUG, "init I: " + list[i]);
            if (isFileBitmapValid(rootFilePath + "/" + list[i])) {
                Log.w(IMAGE_DUBUG, "writing file: " + list[i]);
                // The start and end times in milliseconds bracket the decode, so the log shows the
                // cost of each file.
                Log.w(IMAGE_DUBUG, "start: " + Calendar.getInstance().getTimeInMillis());
                addItem(rootFilePath + "/" + list[i], items);
                Log.w(IMAGE_DUBUG, "end: " + Calendar.getInstance().getTimeInMillis());
            } else {
                Log.w(IMAGE_DUBUG, "empty bitmap");
            }
        }

    }

    /**
     * Keeps the path for the adapter and MainActivity, plus a thumbnail decoded at about one
     * eighth of each side. decodeFile yields null for a file that is not an image, and the item is
     * still added with that null bitmap.
     */
    private void addItem(String pathOfTheBitmap, ArrayList<ImageItem> items) {
        ImageItem item = new ImageItem(pathOfTheBitmap);
        item.setImageBitmap(ImageItemAdapter.decodeScaledDownBitmap(pathOfTheBitmap, 150, 150));
        items.add(item);
    }

    private void populateCustomListFromFile(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ImageItem item = new ImageItem(bitmap);
        item.setPathOfTheBitmap(filePath);
        listOfImageItems.add(item);
        imageItemAdapter.notifyItemInserted(listOfImageItems.size() - 1);
    }

    private Bitmap getBitmapFromDrawables(int drawable) {
        return BitmapFactory.decodeResource(getResources(), drawable);
    }

    private boolean isFileBitmapValid(String file) {
        return true;
    }

    /**
     * Logs each entry name in the Animal folder, whichever chip was tapped; a missing folder logs
     * nothing.
     */
    private void printLog() {
        String[] list = animalPath.list();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                Log.w(IMAGE_DUBUG, "file: " + list[i]);
            }
        }
    }

    private void deleteAnimals() {
        String[] list = animalPath.list();
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                File file = new File(animalPath, list[i]);
                file.delete();
                Log.w(IMAGE_DUBUG, "file deleted " + list[i]);
            }
        }
    }

    private boolean isCustomImagePresent(String myImage) {
        String[] list = customPath.list();
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(myImage)) {
                Log.w(IMAGE_DUBUG, "part started");
                Bitmap bitmap = BitmapFactory.decodeFile(customPath + "/" + list[i]);
                if (bitmap == null) {
                    Log.w(IMAGE_DUBUG, "image null");
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    private void deleteDirectories() {
        deleteFromDir(animalPath);
        deleteFromDir(mandalaPath);
        deleteFromDir(fullwallPath);
        deleteFromDir(patternPath);
        deleteFromDir(supePath);

        animalPath.delete();
        mandalaPath.delete();
        fullwallPath.delete();
        patternPath.delete();
        supePath.delete();
    }

    private void deleteFromDir(File file) {
        File list[] = file.listFiles();
        for (int i = 0; i < list.length; i++) {
            Log.w(IMAGE_DUBUG, "deleted: " + list[i].getAbsolutePath());
            list[i].delete();
        }
    }

    /**
     * Runtime permission checks apply only from API 23 on. Only one request can be pending, so
     * write is asked for with read, or alone.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When read is missing, both permissions are asked for under the read code,
                // whatever the state of write.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SplashScreen.READ_REQUEST_CODE);
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SplashScreen.WRITE_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
