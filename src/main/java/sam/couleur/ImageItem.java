/*
 * Holds one grid entry: the path of an image file and an optional decoded bitmap, either of which
 * stays null unless a constructor or setter fills it; HomeActivity sets both, and the adapter
 * draws from the path.
 */
package sam.couleur;

import android.graphics.Bitmap;

public class ImageItem {
    private String pathOfTheBitmap;
    private Bitmap imageBitmap;

    public ImageItem() {
    }

    public ImageItem(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public ImageItem(String pathOfTheBitmap) {
        this.pathOfTheBitmap = pathOfTheBitmap;
    }

    public String getPathOfTheBitmap() {
        return pathOfTheBitmap;
    }

    public void setPathOfTheBitmap(String pathOfTheBitmap) {
        this.pathOfTheBitmap = pathOfTheBitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
