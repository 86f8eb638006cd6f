/*
 * Lists the downloaded wallpapers kept in the local database in a four-column grid, and lets the
 * user open or delete each one, with an advert banner loaded once. onViewCreated builds the grid,
 * the adapter and the advert. onResume then reloads the list from the database each time the
 * fragment returns to the foreground. When the database has no wallpapers, the list holds a single
 * EmptyObject placeholder instead. The span lookup and the adapter both read the same
 * objectArrayList, so every change to that list is followed by notifyDataSetChanged.
 */
package io.talrivo.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GDPRChecker;

import io.talrivo.ActivityUtil.WallpaperViewer;
import io.talrivo.AdapterUtil.CategoryAdapter;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.DatabaseObject;
import io.talrivo.ObjectUtil.EmptyObject;
import io.talrivo.ObjectUtil.InternetObject;
import io.talrivo.ObjectUtil.ProgressObject;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

/**
 * Class to confirm download activity is dependent on Android Fragment
 *
 */
public class Download extends Fragment {

    //Declaration
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    /**
     * Four spans per row. Placeholder rows (empty, no-internet, progress) take all four spans, and
     * wallpaper tiles take one each.
     */
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerViewDownload;
    private TextView txtMenu;
    private Management management;
    private CategoryAdapter categoryAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.activity_download, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI creates management and categoryAdapter, which onResume uses later. onViewCreated
        // runs before onResume, so both exist by then.
        initUI(view);
        initAD(view);
    }

    /**
     * Method to initialize user interface
     * @param view
     */
    private void initUI(View view) {
        txtMenu = (TextView) view.findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(getActivity(), R.string.download));

        management = new Management(getActivity());

        gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a list holding only an EmptyObject gives one full-width row. A list of
                // five WallpaperObjects gives a row of four tiles and a row of one.
                if (objectArrayList.get(position) instanceof EmptyObject) {
                    return 4;
                } else if (objectArrayList.get(position) instanceof InternetObject) {
                    return 4;
                } else if (objectArrayList.get(position) instanceof ProgressObject) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });

        recyclerViewDownload = (RecyclerView) view.findViewById(R.id.recycler_view_download);
        recyclerViewDownload.setLayoutManager(gridLayoutManager);

        //Initiate category adapter
        categoryAdapter = new CategoryAdapter(getActivity(), objectArrayList, true) {
            @Override
            public void selectWallpaper(int position) {
                // The cast relies on the tapped item being a wallpaper tile. Placeholder rows hold
                // other object types.
                WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
                // The object is tagged DOWNLOAD before it is handed to WallpaperViewer as a
                // Parcelable extra.
                wallpaperObject.setType(Constant.ImportantMessages.DOWNLOAD);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            @Override
            public void deleteWallpaper(int position) {
                WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
                // Builds a DELETE request keyed by the wallpaper's id. The value returned by
                // getDataFromDB is not used for a delete.
                DatabaseObject databaseObject = new DatabaseObject()
                        .setDb_operation(Constant.DB_OPERATION.DELETE)
                        .setId(wallpaperObject.getId());

                //Delete data
                management.getDataFromDB(databaseObject);
                // The list is changed only after the database call. Removing position 2 of 5
                // shifts the later tiles up by one. Deleting the last wallpaper leaves an empty
                // list, and the EmptyObject only returns on the next onResume.
                objectArrayList.remove(position);
                categoryAdapter.notifyDataSetChanged();
            }

            // Does nothing, because this list comes from the local database and sends no request
            // that could be retried.
            @Override
            public void onTryAgain() {

            }
        };

        recyclerViewDownload.setAdapter(categoryAdapter);
    }

    /**
     * Method to initialize and load advert
     * @param view
     */
    private void initAD(View view) {
        final AdView mAdView = (AdView) view.findViewById(R.id.adView);

        // Every request carries the test device id.
        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice(Constant.Credentials.ADMOB_TEST_DEVICE_ID);
        // When consent is non-personalized, the AdMob adapter gets the extra npa=1, which asks for
        // non-personalized ads.
        if (GDPRChecker.getRequest() == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        //Request for ad
        mAdView.loadAd(builder.build());

        //Set Advert listener
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // GONE removes the failed banner from the layout, so it takes no space.
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Method to start a new activity
     * @param activity
     * @param key
     * @param object
     */
    private void startNewActivity(Class activity, String key, Parcelable object) {
        // The object is passed as a Parcelable extra under the given key.
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Utility.Logger("OnResume", "Working");

        //Initialization
        objectArrayList.clear();
        objectArrayList.addAll(management.getDataFromDB(new DatabaseObject()
                .setDb_operation(Constant.DB_OPERATION.RETRIEVE)));

        // An empty result becomes one full-width EmptyObject row, so the grid never shows a blank
        // screen.
        if (objectArrayList.size() <= 0) {
            objectArrayList.add(new EmptyObject()
                    .setTitle(Utility.getStringFromRes(getActivity(), R.string.no_wallpaper_available))
                    .setTagline(Utility.getStringFromRes(getActivity(), R.string.no_download_tagline))
                    .setIcon(R.drawable.place_holder_favourite));
        }

        // Redraws the whole grid after the list is replaced.
        categoryAdapter.notifyDataSetChanged();
    }
}
