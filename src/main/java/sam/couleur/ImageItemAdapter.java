/*
 * Binds ImageItem entries to grid cells. Each cell shows the item's file, decoded from its path
 * and handed to Glide with a placeholder and a centre crop. A tap opens MainActivity for that item
 * with request code 7, through the HomeActivity that owns the adapter. The list is the caller's
 * own instance, so the adapter sees changes only after the caller's notify calls. Two static
 * helpers handle bitmap sampling, and HomeActivity uses decodeScaledDownBitmap for thumbnails.
 */
package sam.couleur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageItemAdapter extends RecyclerView.Adapter<ImageItemAdapter.ImageItemViewHolder> {

    /**
     * Must be a HomeActivity, because the click handler casts it in order to start the activity
     * for a result.
     */
    Context context;
    ArrayList<ImageItem> listOfImageItems;
    ImageView imageView;

    public ImageItemAdapter(Context context, ArrayList<ImageItem> listOfImageItems) {
        this.context = context;
        this.listOfImageItems = listOfImageItems;
    }


    @NonNull
    @Override
    public ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item, null);

        return new ImageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageItemViewHolder holder, int position) {
        imageView = holder.imageView;
        try {
            // The file is decoded at full size on the main thread before Glide sees it; when
            // decodeFile returns null, Glide falls back to the placeholder here.
            Glide
                    .with(context)
                    .load(BitmapFactory.decodeFile(listOfImageItems.get(holder.getLayoutPosition()).getPathOfTheBitmap()))
                    .placeholder(R.drawable.img_download)
                    .centerCrop()
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getLayoutPosition at click time, so a cell that
                    // moved after binding still opens its current item.
                    Intent intent = new Intent(context, MainActivity.class);
                    // MainActivity receives the item's file path and its list position under these
                    // extra keys.
                    intent.putExtra("bitmap_path", listOfImageItems.get(holder.getLayoutPosition()).getPathOfTheBitmap());
                    intent.putExtra("index_item", holder.getLayoutPosition());
                    ((HomeActivity) context).startActivityForResult(intent, 7);
                }
            });
        } catch (Exception e) {
            // A failure while binding is logged with the item's path, and the cell is left as it
            // was.
            Log.w(HomeActivity.IMAGE_DUBUG, "bitmap path: " + listOfImageItems.get(position).getPathOfTheBitmap());
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return listOfImageItems.size();
    }

    /**
     * Returns the largest power of two that keeps both sides at or above the requested size after
     * sampling. For a 1000x800 image and a 150x150 request, the halves are 500 and 400; both reach
     * 150 at 1, giving 2, and again at 2 (250, 200), giving 4; at 4, 125 falls short, so 4 is
     * returned and the image decodes to 250x200. An image no larger than requested on either side
     * gets 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        final int height = opt.outHeight;
        final int width = opt.outWidth;

        if (height > reqHeight || width > reqWidth) {

            // calculate the largest inSampleSize value that is power of 2 and keeps both
            // height and width larger than the requested
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / sampleSize) >= reqHeight && (halfWidth / sampleSize) >= reqWidth) {
                sampleSize *= 2;
            }
        }

        Log.w(HomeActivity.IMAGE_DUBUG, "sample size: " + sampleSize);

        return sampleSize;
    }

    /**
     * Reads the bounds first, then decodes with an inSampleSize of 8, so each side shrinks by
     * about eight: 1600x1200 comes out near 200x150. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeScaledDownBitmap(String pathOfTheBitmap, int oldHeight, int oldWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathOfTheBitmap, options);
        options.inSampleSize = 8;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathOfTheBitmap, options);
    }

    private int getScaledDownHeight(int initialHeight) {
        return (int) (initialHeight * 0.15);
    }

    private int getScaledDownWidth(int initialWidth) {
        return (int) (initialWidth * 0.15);
    }

    /**
     * Looks up the cell's ImageView once, so binding does not search the view tree again.
     */
    class ImageItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view_item);
        }
    }
}
