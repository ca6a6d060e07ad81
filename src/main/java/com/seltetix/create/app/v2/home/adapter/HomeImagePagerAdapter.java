package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;

/**
 * Pages of the home gallery, one image each; a tap opens the module the image is linked to.
 */
public class HomeImagePagerAdapter extends GenericPagerAdapter {

    public HomeImagePagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The count and the pages both read the shared gallery list live. If that list changes,
        // notifyDataSetChanged must run before the pager asks again.
        return globalSingleton.getGalleryList().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so each page's key object is its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GalleryWrapper image = globalSingleton.getGalleryList().get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setImageOnImageView(imageView, image.getImage());

        AppModuleModel module = new AppModuleModel();
        module.setIdentifier(image.getImageLinkedModuleIdentifier());
        module.setAppAccess(image.getImageLinkedModuleIdentifierAppAccess());
        module.setRelationId(image.getImageLinkedModuleRelationId());
        // The child id is set only when the image names one. Otherwise the module keeps its
        // default.
        if (!TextUtils.isEmpty(image.getImageLinkedModuleChildId()))
            module.setChildViewId(image.getImageLinkedModuleChildId());
        // An image linked to no module opens nothing.
        if (!TextUtils.isEmpty(image.getImageLinkedModuleIdentifier())) {
            imageView.setTag(module);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).moduleItemClick(v);
            }
        });
        // The page must join the container here. destroyItem later removes this same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
