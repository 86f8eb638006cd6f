/*
 * Displays one featured wallpaper as a tappable card with its title and server image, and opens
 * ListOfFeatureWallpapers with the same object when tapped. getFeaturedInstance stores the
 * WallpaperObject in the fragment's arguments. onViewCreated reads it back in getIntentData before
 * initUI binds the views, and that order is required because initUI depends on the field. If no
 * object is found, initUI returns early, leaving the card unbound and without a click listener.
 */
package io.talrivo.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.talrivo.ActivityUtil.ListOfFeatureWallpapers;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;

/**
 * Class to confirm feature wallpaper is dependent on Android Fragment
 *
 */
public class FeatureWallpaper extends Fragment implements View.OnClickListener {

    //Declaration
    private TextView txtTitle, txtTag;
    private ImageView imageFeature;
    private RelativeLayout layoutFeatured;
    /**
     * Filled from the arguments in getIntentData. It is null if the bundle has no entry under
     * FEATURE_WALLPAPER.
     */
    private WallpaperObject wallpaperObject;


    /**
     * Method to get feature instance
     * @param wallpaperObject
     * @return
     */
    public static Fragment getFeaturedInstance(WallpaperObject wallpaperObject) {
        // Arguments set before the fragment is attached are kept by the framework when the
        // fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constant.IntentKey.FEATURE_WALLPAPER, wallpaperObject);

        Fragment fragment = new FeatureWallpaper();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_feature_wallpaper, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getIntentData();
        initUI(view);
    }

    /**
     * Method to get intent data
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        wallpaperObject = bundle.getParcelable(Constant.IntentKey.FEATURE_WALLPAPER);
    }

    /**
     * Method to initialize user interface
     * @param view
     */
    private void initUI(View view) {
        // Without a wallpaper there is nothing to show or open, so no views are bound and no
        // listener is set.
        if (wallpaperObject == null)
            return;

        layoutFeatured = (RelativeLayout) view.findViewById(R.id.layout_featured);

        imageFeature = (ImageView) view.findViewById(R.id.image_feature);

        txtTag = (TextView) view.findViewById(R.id.txt_tag);

        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(wallpaperObject.getTitle());

        // Plain concatenation of the picture base and the image name, with no separator inserted
        // between them.
        String url = Constant.ServerInformation.PICTURE_URL + wallpaperObject.getImage();
        // The same placeholder drawable is shown while loading and if the load fails.
        Glide.with(getActivity())
                .load(url)
                .apply(new RequestOptions()
                .placeholder(R.drawable.place_holder_feature)
                .error(R.drawable.place_holder_feature))
                .into(imageFeature);

        layoutFeatured.setOnClickListener(this);
    }

    /**
     * Method to start new activity
     * @param activity
     * @param key
     * @param object
     */
    private void startNewActivity(Class activity, String key, Parcelable object) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the featured layout starts the list screen, passing the same WallpaperObject under
        // the same key it arrived with.
        if (view == layoutFeatured) {
            startNewActivity(ListOfFeatureWallpapers.class, Constant.IntentKey.FEATURE_WALLPAPER, wallpaperObject);
        }
    }
}
