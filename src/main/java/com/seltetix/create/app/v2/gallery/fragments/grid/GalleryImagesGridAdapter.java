/*
 * Binds each ZoomImageModel to a grid cell that shows one image. The layout id chosen by the
 * fragment sets the size of each holder's ImageView once, when the holder is created.
 * onBindViewHolder only swaps the picture, so a cell keeps its sizing when it is recycled for
 * another position.
 */
package com.seltetix.create.app.v2.gallery.fragments.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class GalleryImagesGridAdapter extends RecyclerView.Adapter<GalleryImagesGridAdapter.GridViewHolder> {

    private Context mContext;
    private ArrayList<ZoomImageModel> mImageUrls;
    private String mGalleryLayoutId;

    public GalleryImagesGridAdapter(Context context, ArrayList<ZoomImageModel> urls, String galleryLayoutId) {
        this.mContext = context;
        this.mImageUrls = urls;
        this.mGalleryLayoutId = galleryLayoutId;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.images_grid, parent, false);
        return new GridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        ZoomImageModel urlList = mImageUrls.get(position);
        // TextUtils.isEmpty treats both null and "" as empty. Either case shows the bundled
        // default drawable instead of loading a picture.
        if (!TextUtils.isEmpty(urlList.getImage())) {
            Utility.setImageOnImageView(holder.galleryImagesIMG, urlList.getImage());
        } else {
            holder.galleryImagesIMG.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_image));
        }
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the list reference it was given, so the count always follows that
        // list's current size.
        return mImageUrls.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView galleryImagesIMG;

        public GridViewHolder(View view) {
            super(view);
            galleryImagesIMG = (ImageView) view
                    .findViewById(R.id.img_gallery_image);
            // mGalleryLayoutId must be non-null here, because a switch on a null String throws a
            // NullPointerException. Any value other than "2" or "3" leaves the ImageView sized by
            // the images_grid layout.
            switch (mGalleryLayoutId) {
                case "2":
                    // Full width with a wrapped height, so each cell is as tall as its scaled
                    // image and the cells in the staggered grid vary in height.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    galleryImagesIMG.setLayoutParams(param);
                    break;

                case "3":
                    // The height is fixed at half the device width, for example 1080 / 2 = 540 px.
                    // CENTER_CROP fills that box and trims the overflowing edges, so in the
                    // two-column grid the cells come out roughly square.
                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (HomeSelectorActivity.deviceWidth / 2));
                    galleryImagesIMG.setLayoutParams(parms);
                    galleryImagesIMG.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }
        }
    }

}
