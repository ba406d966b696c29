/*
 * Shows a picture loaded from the file path in the launching intent and, on each tap, flood-fills
 * the tapped area with the chosen colour on a background task. The tap listener reads the tapped
 * pixel from a fresh copy of the displayed bitmap and rejects black and same-colour taps. For
 * other taps it shows a wait dialog, saves the current zoom matrix, then starts FillTask. FillTask
 * calls Algorithms.fill off the UI thread; its onPostExecute dismisses the dialog, shows the new
 * bitmap, reapplies the saved matrix and writes the image back over the source file. The colour
 * buttons only change selected_color, and the green button opens HomeActivity.
 */
package sam.couleur;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    PhotoView imageView;
    Button redButton,yellowButton,greenButton,eraseButton;
    /**
     * Pixels of the loaded image in row-major order, as getPixels fills them: pixel (x, y) sits at
     * index y*width + x.
     */
    int[] array;
    /**
     * The same pixels split into rows, so twodarray[y][x] is pixel (x, y); alsoChangeColor edits
     * it and writes it back into bitmap.
     */
    int[][] twodarray;

    /**
     * Colour for the next fill; doInBackground reads this field itself when it reaches
     * Algorithms.fill, so a button pressed before that point sets the colour of a fill already
     * started.
     */
    int selected_color=Color.rgb(240,0,0);

    /**
     * imageBitmap is a mutable copy of the view's bitmap taken in onCreate; bitmap is a second
     * copy of it that changeColor and alsoChangeColor draw on and show.
     */
    Bitmap bitmap,imageBitmap;
    int applied_color;

    final static String IMAGE_DUBUG ="IMAGE_DEBUG";

    /**
     * Set by the tap listener and cancelled from the wait dialog's cancel listener.
     */
    FillTask fillTask;

    SpinKitView progressBar;
    Dialog dialog;

    /**
     * Snapshot of the PhotoView support matrix taken on each tap and applied again in
     * onPostExecute.
     */
    Matrix matrix;
    float zoom;

    Handler handler;
    RectF rectF;

    int white_color=Color.rgb(255,255,255);

    static final int ANIMAL_LENGTH=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        handler=new Handler();
        redButton=findViewById(R.id.red_color_button);
        greenButton=findViewById(R.id.green_color_button);
        yellowButton=findViewById(R.id.yellow_color_button);
        imageView=findViewById(R.id.image_view);
        eraseButton=findViewById(R.id.erase_button);

        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache(true);
        // The same extra names the file that saveAndReturn overwrites after a fill.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("bitmap_path")));

        // Reads the bitmap back from the view rather than the file, so both copies and the pixel
        // arrays share the view bitmap's size.
        imageBitmap=getBitmap();
        bitmap = imageBitmap.copy(imageBitmap.getConfig(), true);

        array = new int[imageBitmap.getWidth() * imageBitmap.getHeight()];
        // Stride equals the width, so rows are packed without gaps and array.length is
        // width*height.
        imageBitmap.getPixels(array,0,imageBitmap.getWidth(),0,0,imageBitmap.getWidth(),imageBitmap.getHeight());

        twodarray=conver1dTo2d(array,imageBitmap.getWidth(),imageBitmap.getHeight());
        Log.w(IMAGE_DUBUG,"size: "+array.length+" width: "+imageBitmap.getWidth()+" height: "+imageBitmap.getHeight());
        Log.w(IMAGE_DUBUG,"rows: "+twodarray.length+" columns: "+twodarray[0].length);

        redButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_color=Color.rgb(240,40,90);

            }
        });

        // Unlike the other buttons, this one leaves selected_color alone and opens HomeActivity.
        greenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        yellowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_color=Color.rgb(240,0,240);
            }
        });

        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four channels are zero; isAllowedToFillColor then refuses taps on pixels
                // that already hold (0,0,0,0).
                selected_color=Color.argb(0,0,0,0);
            }
        });


        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {

                // Copies the bitmap shown right now, which after an earlier fill is the one
                // onPostExecute set, so fills build on each other.
                Bitmap image=getBitmap();

                Log.w(IMAGE_DUBUG,"width: "+image.getWidth()+" height: "+image.getHeight());
                Log.w(IMAGE_DUBUG,"x*: "+(int)(image.getWidth()*x)+" y*: "+(int)(bitmap.getHeight()*y));
                // PhotoView passes x and y as fractions of the image from 0 to 1, so multiplying
                // by the size gives the pixel: on an 800 by 600 image, x 0.5 and y 0.25 pick
                // column 400, row 150.
                int pixel=image.getPixel((int)(image.getWidth()*x),(int)(bitmap.getHeight()*y));

                // Refused taps return before any dialog or task is created.
                if(!isAllowedToFillColor(image,pixel)){
                    return;
                }

                Log.w(IMAGE_DUBUG,"red: "+getRed(pixel)+" green: "+getGreen(pixel)+" blue: "+getBlue(pixel)+" alpha: "+Color.alpha(pixel));

                dialog=new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.paint_wait_dialog);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                progressBar=dialog.findViewById(R.id.dialog_progress_view);
                progressBar.setIndeterminateDrawable(new ThreeBounce());
                // Outside touches cannot dismiss the dialog; the back key still cancels it, which
                // runs the listener below.
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // fillTask is assigned later in this same handler, and the dialog can only
                        // be cancelled after the handler returns, so it is set by then.
                        fillTask.cancel(true);
                    }
                });
                dialog.show();

                // Remember the current zoom/pan so it can be restored after the fill
                matrix = new Matrix();
                imageView.getAttacher().getSuppMatrix(matrix);
                zoom=imageView.getScale();
                rectF=imageView.getDisplayRect();
                progressBar.setVisibility(View.VISIBLE);
                // The tapped colour is passed both as color and as prevC; doInBackground hands
                // color and selected_color to Algorithms.fill with the tap converted to pixels.
                fillTask=new FillTask(twodarray,pixel,x,y,pixel,selected_color,image,imageView.getScale());
                fillTask.execute();

            }
        });



    }

    /**
     * Each instance can be executed only once, so every tap builds a new task.
     */
    class FillTask extends AsyncTask<Void,Void,Void>{
        int[][] arr;
        float x,y;
        int color;
        int prevC,newC;
        Bitmap tapBitmap;
        float imageScale;
        FillTask(int[][] arr, int color, float x, float y, int prevC,int newC,Bitmap tapBitmap,float imageScale){
            this.arr=arr;
            this.x=x;
            this.y=y;
            this.prevC=prevC;
            this.newC=newC;
            this.tapBitmap=tapBitmap;
            this.imageScale=imageScale;
            this.color=color;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Returns early only if cancel came before the task began; once Algorithms.fill is
            // running, this method does not check again.
            if(isCancelled()){
                Log.w(IMAGE_DUBUG,"cancelled");
                return null;
            }

            // Converts the tap fractions to pixel coordinates of tapBitmap, the same way the tap
            // listener did.
            Algorithms.fill(tapBitmap,(int)(tapBitmap.getWidth()*x),(int)(tapBitmap.getHeight()*y),color,selected_color);

            return null;
        }

        /**
         * A cancelled task gets onCancelled instead of onPostExecute, so a cancelled fill is
         * neither shown nor saved.
         */
        @Override
        protected void onCancelled() {
            cancel(true);
            Log.w(IMAGE_DUBUG,"TASK CANCELLED");
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Void aVoid) {
            cancel(true);
            Log.w(IMAGE_DUBUG,"TASK CANCELLED 2");
            super.onCancelled(aVoid);
        }

        /**
         * The new bitmap is set first and the saved matrix applied after it, so the zoom and pan
         * from before the tap hold after the image change; the file is written last.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            applied_color=selected_color;
            dialog.dismiss();
            Log.w(IMAGE_DUBUG,"ended with loop value: "+Algorithms.loop);
            imageView.setImageBitmap(Algorithms.b);
            imageView.getAttacher().setDisplayMatrix(matrix);
            saveAndReturn(Algorithms.b);
        }
    }

    /**
     * Writes the coloured picture over the file it came from and hands it back to the home screen.
     */
    private void saveAndReturn(Bitmap bm){
        String path=getIntent().getStringExtra("bitmap_path");
        try{
            // Truncates and rewrites the source file; PNG is lossless, so the quality value of 100
            // has no effect.
            FileOutputStream fos=new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.close();
        }
        catch (IOException e){
            // On a write error the trace is printed and the result below is still set with the
            // same path.
            e.printStackTrace();
        }
        Intent data=new Intent();
        data.putExtra("return_path",path);
        // Falls back to index 0 when the launching intent has no index_item extra.
        data.putExtra("return_index",getIntent().getIntExtra("index_item",0));
        // setResult only stores the result; the caller receives it when this activity finishes.
        setResult(RESULT_OK,data);
    }

    /**
     * Flattens twodd row by row into bm and shows it; bm must be mutable and the same size as
     * twodd, or setPixels throws.
     */
    private void setImageBitmap(int[][] twodd,Bitmap bm){

        bm.setPixels(convert2dTo1d(twodd),0,bm.getWidth(),0,0,bm.getWidth(),bm.getHeight());
        imageView.setImageBitmap(bm);

    }

    /**
     * Paints rows start to start+2 of twodarray green across their full width, keeps that change
     * in twodarray and shows it through bitmap; start+2 must be a valid row index.
     */
    private void alsoChangeColor(int start){

        for(int j=0;j<twodarray[0].length;j++){
            twodarray[start][j]=Color.rgb(0,255,0);
            twodarray[start+1][j]=Color.rgb(0,255,0);
            twodarray[start+2][j]=Color.rgb(0,255,0);
        }
        int[] newcolors=convert2dTo1d(twodarray);

        bitmap.setPixels(newcolors,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Paints rows 401 to 403 of bitmap red across its full width and shows it; setPixel throws
     * unless the bitmap is more than 403 pixels tall.
     */
    private void changeColor(){

        for(int i=0;i<bitmap.getWidth();i++){
            bitmap.setPixel(i,401,Color.rgb(255,0,0));
            bitmap.setPixel(i,402,Color.rgb(255,0,0));
            bitmap.setPixel(i,403,Color.rgb(255,0,0));
        }

        imageView.setImageBitmap(bitmap);
    }

    /**
     * Requires the view's drawable to be a BitmapDrawable; returns a mutable copy so callers can
     * change pixels without touching the bitmap the view draws.
     */
    private Bitmap getBitmap(){
        Bitmap imageBitmap=((BitmapDrawable) imageView.getDrawable()).getBitmap();
        return imageBitmap.copy(imageBitmap.getConfig(),true);
    }

    // Rows are indexed by y (height), columns by x (width)
    private int[][] conver1dTo2d(int[] oneD,int width,int height){

        int[][] twoD=new int[height][width];

        for(int i=0;i<oneD.length;i++){

            // Index i lands at row i / width, column i % width: with width 4, index 9 goes to row
            // 2, column 1.
            twoD[i/width][i%width]=oneD[i];
        }

        return twoD;
    }

    /**
     * Reverses conver1dTo2d, taking the first row's length for every row, so all rows must be the
     * same length.
     */
    private int[] convert2dTo1d(int[][] twoD){
        int[] oneD=new int[twoD.length*twoD[0].length];

        int number=0,k=0;

        for(int i=0;i<twoD.length;i++){
            for(int j=0;j<twoD[0].length;j++){
                oneD[k]=twoD[i][j];
                k++;
            }
        }
        Log.w(IMAGE_DUBUG,"number of whites: "+number);
        Log.w(IMAGE_DUBUG,"white color: "+Color.rgb(255,255,255));
        return oneD;
    }

    /**
     * Refuses opaque black, and any pixel whose four channels all match selected_color, which is
     * the same as the two ints being equal; black with alpha below 255 passes the first test.
     */
    private boolean isAllowedToFillColor(Bitmap bm,int pixel){

        if(Color.red(pixel)==0&&Color.green(pixel)==0&&Color.blue(pixel)==0&&Color.alpha(pixel)==255){
            Log.w(IMAGE_DUBUG,"BLACK clicked");
            return false;
        }
        else if(Color.red(pixel)==Color.red(selected_color)&&Color.green(pixel)==Color.green(selected_color)
                &&Color.blue(pixel)==Color.blue(selected_color)&&Color.alpha(pixel)==Color.alpha(selected_color)){
            Log.w(IMAGE_DUBUG,"SAME color clicked");
            return false;
        }
        return true;
    }

    private void printColorLog(Bitmap bitmap){

        // Scans columns 600 to 749 and rows 990 to 1099, so the bitmap must be at least 750 by
        // 1100; fully transparent pixels, whose int value is 0, are skipped.
        for(int i=600;i<750;i++){
            for(int j=990;j<1100;j++){
                int pixel=bitmap.getPixel(i,j);
                if(pixel==Color.argb(0,0,0,0)){
                    continue;
                }
                Log.w(IMAGE_DUBUG,"argb: "+Color.argb(0,0,0,0));
                Log.w(IMAGE_DUBUG,"pixel: "+pixel);
                Log.w(IMAGE_DUBUG,"red: "+getRed(pixel)+" green: "+getGreen(pixel)+" blue: "+getBlue(pixel)+" alpha: "+getAlpha(pixel));
                Log.w(IMAGE_DUBUG,"RED: "+Color.red(pixel)+" GREEN: "+Color.green(pixel)+" BLUE: "+Color.blue(pixel)+" ALPHA: "+Color.alpha(pixel));
            }
        }
    }

    /**
     * Masks the red byte and shifts it down: for 0xFF3366CC this gives 0x33 (51), and getGreen and
     * getBlue give 0x66 (102) and 0xCC (204) the same way.
     */
    private int getRed(int pix){
        return (pix & 0x00ff0000)>>16;
    }
    private int getGreen(int pix){
        return (pix & 0x0000ff00)>>8;
    }
    private int getBlue(int pix){
        return (pix & 0x000000ff);
    }
    private int getAlpha(int pix){

        return (pix & 0xff000000)>>24;
    }

}
