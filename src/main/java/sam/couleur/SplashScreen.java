/*
 * On first launch, copies the app's bundled drawables into six category folders under app-specific
 * external storage while a progress dialog shows, then opens HomeActivity and finishes. onCreate
 * builds the folder paths and the next intent, then checkPermissions either calls startSaving at
 * once or requests a storage permission. onRequestPermissionsResult calls startSaving when that
 * permission is granted. startSaving shows the dialog and runs DataSaver, whose background step
 * calls createDirectories, and each written image updates the progress text through the UI thread.
 * A folder that already exists counts as done, so later launches skip it.
 */
package sam.couleur;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.DoubleBounce;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SplashScreen extends AppCompatActivity {

    final static String IMAGE_DUBUG ="IMAGE_DEBUG";

    SpinKitView loadingSplashView;
    TextView homeText,progressText;

    /**
     * Request codes that tell the two permission requests apart; onRequestPermissionsResult
     * handles both the same way.
     */
    static final int WRITE_REQUEST_CODE=2;
    static final int READ_REQUEST_CODE=1;

    static final int animalType=1;
    static final int mandalaType=2;
    static final int fullwallType=3;
    static final int patternType=4;
    static final int supeType=5;

    File animalPath,mandalaPath,fullwallPath,patternPath,supePath,customPath;
    Dialog dialog;
    /**
     * Static, so it is shared by every instance in the process and starts at 0 when the process
     * starts.
     */
    static int savedImageCount;

    boolean checkedOnce=false;

    Handler handler=new Handler();

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        Log.w(IMAGE_DUBUG,"entered activity");

        // These File objects only name the paths; createDirectories creates the folders.
        animalPath=new File(getExternalFilesDir(null),"Animal");
        mandalaPath=new File(getExternalFilesDir(null),"Mandala");
        fullwallPath=new File(getExternalFilesDir(null),"FullWall");
        patternPath=new File(getExternalFilesDir(null),"Pattern");
        supePath=new File(getExternalFilesDir(null),"Supe");
        customPath=new File(getExternalFilesDir(null),"Custom");

        try{
            Thread.sleep(1500);
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.w(IMAGE_DUBUG,"passed the thread");

        // Built here and started by DataSaver.onPostExecute once copying ends.
        intent=new Intent(SplashScreen.this, HomeActivity.class);

        checkPermissions();
    }

    private void checkPermissions(){

        // Storage permissions are requested at run time only from API 23 (M); on older versions
        // they are granted at install, so saving starts at once.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int readPermission=checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if(readPermission==PackageManager.PERMISSION_GRANTED){
                int writePermission=checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // If read is granted but write is not, write is requested.
                if(writePermission==PackageManager.PERMISSION_GRANTED){
                    startSaving();
                }
                else {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_REQUEST_CODE);
                }
            }
            else {
                // Only read permission is requested here.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},READ_REQUEST_CODE);
                Log.w(IMAGE_DUBUG,"Loop 1");
            }
        }
        else {
            startSaving();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Each request asks for one permission, so only the first grant result is checked; on
        // denial a toast is shown and no new request is made here.
        if(requestCode==READ_REQUEST_CODE||requestCode==WRITE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSaving();
            }
            else {
                Toast.makeText(this, "You need to allow permissions to get started", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isWritingAllowed(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // Always false below M.
            int permission=checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permission==PackageManager.PERMISSION_GRANTED;
        }
        else {
            return false;
        }
    }

    private boolean isReadingAllowed(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // Always false below M.
            int permission=checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            return permission==PackageManager.PERMISSION_GRANTED;
        }
        else {
            return false;

        }
    }


    /**
     * Builds a dialog that an outside touch cannot dismiss and shows the one-time-process note and
     * a progress line that incrementCountOfSavedImages fills in; then it starts the copy.
     */
    private void startSaving(){

        dialog=new Dialog(SplashScreen.this);
        dialog.setContentView(R.layout.loading_home_view);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);

        homeText=dialog.findViewById(R.id.home_text);
        progressText=dialog.findViewById(R.id.progress_text);
        progressText.setVisibility(View.VISIBLE);
        homeText.setVisibility(View.VISIBLE);
        homeText.setText("Preparing your images...");

        loadingSplashView=dialog.findViewById(R.id.loading_home_view_id);
        TextView oneTimeProcess=dialog.findViewById(R.id.one_time_process_text);
        oneTimeProcess.setVisibility(View.VISIBLE);
        loadingSplashView.setIndeterminateDrawable(new DoubleBounce());

        dialog.show();



        // A new DataSaver each time, since an AsyncTask instance can run only once.
        DataSaver dataSaver=new DataSaver();
        dataSaver.execute();

    }

    private void incrementCountOfSavedImages(){

        // writeBitmap runs on DataSaver's background thread, and views may only be changed on the
        // UI thread, so the update is posted there; the count is also changed only on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.w(IMAGE_DUBUG,"count: "+savedImageCount);
                // The total is 20+30+30+23+30+22 = 155 images. The percentage counts the image
                // being saved, so the last image shows 100 %. After 77 images it shows
                // 77*100/155 = 49 %.
                progressText.setText(((savedImageCount+1)*100/155)+" % done");
                savedImageCount++;

            }
        });
    }

    /**
     * Copies the images in the background, then on the UI thread closes the dialog and moves to
     * HomeActivity.
     */
    class DataSaver extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            createDirectories();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismisses only a dialog that is still on screen.
            if(dialog.isShowing()){
                dialog.dismiss();
            }

            Log.w(IMAGE_DUBUG,"left activity");
            startActivity(intent);
            // Finishing removes the splash screen, so going back from HomeActivity does not return
            // here.
            finish();
        }
    }

    private void saveAnimalDrawablesInMemory(File animalPath){

        if(animalPath.exists()){
            Log.w(IMAGE_DUBUG,"it does exist");
        }
        else {
            Log.w(IMAGE_DUBUG,"still doesn't exist");
        }
        Log.w(IMAGE_DUBUG,"save animal drawables");
        // Drawables named animal0 to animal19 are found by name, and each is saved as a PNG of the
        // same name; getIdentifier returns 0 for a name with no resource, so these counts must
        // match the bundled drawables.
        for(int i=0;i<20;i++){
            int resId=getResources().getIdentifier("animal"+i,"drawable",getPackageName());
            Bitmap b=getBitmapFromDrawables(resId);
            writeBitmap(new File(animalPath,"animal"+i+".png"),b);
        }
    }

    private void saveMandalaDrawablesInMemory(File mandalaPath){
        Log.w(IMAGE_DUBUG,"save mandalas drawables");
        for(int i=0;i<30;i++){
            int resId=getResources().getIdentifier("mandala"+i,"drawable",getPackageName());
            Bitmap b=getBitmapFromDrawables(resId);
            writeBitmap(new File(mandalaPath,"mandala"+i+".png"),b);
        }
    }

    private void saveFullWallDrawablesInMemory(File fullwallPath){
        Log.w(IMAGE_DUBUG,"save fullwall drawables");
        for(int i=0;i<30;i++){
            int resId=getResources().getIdentifier("fullwall"+i,"drawable",getPackageName());
            Bitmap b=getBitmapFromDrawables(resId);
            writeBitmap(new File(fullwallPath,"fullwall"+i+".png"),b);
        }
    }

    private void savePatternDrawablesInMemory(File patternPath){
        Log.w(IMAGE_DUBUG,"save pattern drawables");
        for(int i=0;i<23;i++){
            int resId=getResources().getIdentifier("pattern"+i,"drawable",getPackageName());
            Bitmap b=getBitmapFromDrawables(resId);
            writeBitmap(new File(patternPath,"pattern"+i+".png"),b);
        }
    }

    private void saveSupeDrawablesInMemory(File supePath){
        Log.w(IMAGE_DUBUG,"save supe drawables");
        for(int i=0;i<30;i++){
            int resId=getResources().getIdentifier("supe"+i,"drawable",getPackageName());
            Bitmap b=getBitmapFromDrawables(resId);
            writeBitmap(new File(supePath,"supe"+i+".png"),b);
        }
    }

    private void saveCustomDrawablesInMemory(File customPath){
        Log.w(IMAGE_DUBUG,"save custom drawables");
        // Same pattern for custom0 to custom21.
        for(int i=0;i<22;i++){
            int resId=getResources().getIdentifier("custom"+i,"drawable",getPackageName());
            Bitmap b=getBitmapFromDrawables(resId);
            writeBitmap(new File(customPath,"custom"+i+".png"),b);
        }
    }

    /**
     * Each folder is created and filled only if it is missing, so its presence alone marks a
     * category as copied: an existing folder is skipped even if it holds fewer images, and the
     * progress then ends below 100 %.
     */
    private void createDirectories(){

        if(!animalPath.exists()){
            // mkdirs also creates any missing parent folders; the other categories use mkdir,
            // which creates only the last folder.
            animalPath.mkdirs();
            Log.w(IMAGE_DUBUG,"animal path doesn't exist");
            saveAnimalDrawablesInMemory(animalPath);
        }
        Log.w(IMAGE_DUBUG,"done");

        if(!mandalaPath.exists()){
            mandalaPath.mkdir();
            Log.w(IMAGE_DUBUG,"madala path doesn't exist");
            saveMandalaDrawablesInMemory(mandalaPath);
        }

        if(!fullwallPath.exists()){
            fullwallPath.mkdir();
            Log.w(IMAGE_DUBUG,"full wall path doesn't exist");
            saveFullWallDrawablesInMemory(fullwallPath);
        }

        if(!patternPath.exists()){
            patternPath.mkdir();
            Log.w(IMAGE_DUBUG,"pattern path doesn't exist");
            savePatternDrawablesInMemory(patternPath);
        }

        if(!supePath.exists()){
            supePath.mkdir();
            Log.w(IMAGE_DUBUG,"supe path doesn't exist");
            saveSupeDrawablesInMemory(supePath);
        }

        if(!customPath.exists()){
            customPath.mkdirs();
            Log.w(IMAGE_DUBUG,"custom path doesn't exist");
            saveCustomDrawablesInMemory(customPath);
        }

    }

    /**
     * An exception is logged and skipped, and the progress count rises either way, so every
     * attempted image advances the percentage.
     */
    private void writeBitmap(File path,Bitmap bm){

        try{
            FileOutputStream fos=new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.flush();
            fos.close();

        }
        catch (FileNotFoundException e){
            Log.w(IMAGE_DUBUG,"file not found exception");
            e.printStackTrace();
        }
        catch (IOException ie){
            Log.w(IMAGE_DUBUG,"IO exception");
            ie.printStackTrace();
        }
        incrementCountOfSavedImages();
    }

    private Bitmap getBitmapFromDrawables(int resId){
        // BitmapFactory returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(getResources(),resId);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
