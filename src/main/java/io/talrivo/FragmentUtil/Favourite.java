/*
 * Shows the signed-in user's favourite wallpapers, fetched from the server, in a four-column grid.
 * initUI reads the stored user id, shows a ProgressObject row, sends a FAVOURITES request and
 * registers this fragment with Constant as the FavouriteCallback. Management answers through
 * onSuccess, onError or onInternetFailure, and each of these replaces the whole shared list and
 * refreshes the adapter. updateFavourite and the adapter's onTryAgain both reset the list to a
 * progress row and ask again. If the stored user id is empty, no request goes out and the progress
 * row stays.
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
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.FavouriteCallback;
import io.talrivo.InterfaceUtil.InternetCallback;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.EmptyObject;
import io.talrivo.ObjectUtil.InternetObject;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.ProgressObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to confirm favourite activity is dependent on Android Fragment
 *
 */
public class Favourite extends Fragment implements ConnectionCallback, InternetCallback,
        FavouriteCallback {

    //Declaration
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    /**
     * Four spans per row. Full-width rows are used for the placeholder objects, and wallpaper
     * tiles use one span.
     */
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerViewFavourite;
    private Management management;
    /**
     * Read once in initUI, so every later request reuses the user id captured at that point.
     */
    private SharedPrefObject userData;
    private TextView txtMenu;
    private CategoryAdapter categoryAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_favourite, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initAD(view);
    }

    /**
     * Method to initialize user interface
     * @param view
     */
    private void initUI(View view) {
        management = new Management(getActivity());
        userData = management.getPreference(new PrefObject(true));

        txtMenu = (TextView) view.findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(getActivity(), R.string.favourites));

        // The progress row is added before the adapter is attached, so the first layout already
        // shows the loader.
        objectArrayList.add(new ProgressObject());

        gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a list of [ProgressObject] fills one row with span 4. Six favourites
                // fill one row of four and one row of two.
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

        recyclerViewFavourite = (RecyclerView) view.findViewById(R.id.recycler_view_favourite);
        recyclerViewFavourite.setLayoutManager(gridLayoutManager);

        //Initiate category adapter
        categoryAdapter = new CategoryAdapter(getActivity(), objectArrayList) {
            @Override
            public void selectWallpaper(int position) {
                // The cast assumes the tapped item is a wallpaper tile, not one of the placeholder
                // rows.
                WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
                wallpaperObject.setType(Constant.ImportantMessages.FAVOURITE);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            // Does nothing, so no favourite is removed from this grid.
            @Override
            public void deleteWallpaper(int position) {

            }

            @Override
            public void onTryAgain() {
                // Resets the list to a single progress row before re-sending, so the user sees
                // loading instead of the old error row.
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                categoryAdapter.notifyDataSetChanged();
                sendServerRequest(userData.getUserId());
            }
        };

        recyclerViewFavourite.setAdapter(categoryAdapter);
        // This is the first request. Its result arrives later through the callbacks below.
        sendServerRequest(userData.getUserId());
        // Constant holds this fragment as the FavouriteCallback, so updateFavourite can be
        // triggered from outside it.
        Constant.setFavouriteCallback(this);
    }

    /**
     * Method to initialize and load advert
     * @param view
     */
    private void initAD(View view) {
        final AdView mAdView = (AdView) view.findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice(Constant.Credentials.ADMOB_TEST_DEVICE_ID);
        // With non-personalized consent, npa=1 is added as an AdMob network extra.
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
                // Hides a banner that failed to load.
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Method to send server request
     * @param id
     */
    private void sendServerRequest(String id) {
        // An empty id sends nothing, and none of the callbacks fire, so whatever the list holds
        // (the progress row at start) stays as it is.
        if (!Utility.isEmptyString(id)) {
            // This fragment is passed as both callback arguments, since it implements both
            // interfaces the results come back through.
            management.sendServerRequest(
                    new RequestObject(Constant.OPERATION.FAVOURITES, false,
                            getJson(id), this, this));
        }
    }

    /**
     * Method to get json object
     * @param id
     * @return
     */
    public String getJson(String id) {
        // Example: id "42" gives {"functionality":"favourites","user_id":"42"}. accumulate on a
        // fresh key behaves like put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "favourites");
            jsonObject.accumulate("user_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonToServer = jsonObject.toString();
        Utility.Logger("JSON", jsonToServer);
        return jsonToServer;
    }

    /**
     * Method to start a new activity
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
    public void onSuccess(Object object) {
        // A null result is ignored, so the list keeps its current rows, such as the progress row.
        if (object != null) {
            objectArrayList.clear();

            WallpaperObject wallpaperObject = (WallpaperObject) object;
            // If the returned favourite list is empty, the grid ends up with no rows at all rather
            // than an EmptyObject.
            objectArrayList.addAll(wallpaperObject.getFavouriteArraylist());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        // Any error is shown as the "no favourites" placeholder, and the server message itself is
        // not displayed.
        objectArrayList.clear();
        objectArrayList.add(new EmptyObject()
                .setTitle(Utility.getStringFromRes(getActivity(), R.string.no_favourite_available))
                .setTagline(Utility.getStringFromRes(getActivity(), R.string.no_favourite_tagline))
                .setIcon(R.drawable.place_holder_favourite));

        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        // Replaces all content with a single full-width no-internet row.
        objectArrayList.clear();
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(getActivity(),
                R.string.no_internet), Utility.getStringFromRes(getActivity(),
                R.string.no_internet_description)));
        categoryAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateFavourite() {
        // Same reset-and-request sequence as onTryAgain, run when Constant's callback is invoked.
        objectArrayList.clear();
        objectArrayList.add(new ProgressObject());
        categoryAdapter.notifyDataSetChanged();
        sendServerRequest(userData.getUserId());
    }
}
