/*
 * Shows the home feed returned by a HOME server request in a single-column list, with
 * pull-to-refresh and links to the full premium and trending lists. A ProgressObject row fills the
 * list until Management answers through onSuccess, onError or onInternetFailure. Each of these
 * stops the refresh spinner and replaces the shared list. onRefresh and the adapter's onTryAgain
 * both reset the list to a progress row and request again. On success the same WallpaperObject is
 * added three times, so the adapter gets three rows backed by one response, and the object is kept
 * in a field for the "more" buttons.
 */
package io.talrivo.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.talrivo.ActivityUtil.ListOfWallpapers;
import io.talrivo.ActivityUtil.WallpaperViewer;
import io.talrivo.AdapterUtil.HomeAdapter;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.InternetCallback;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.CategoryObject;
import io.talrivo.ObjectUtil.InternetObject;
import io.talrivo.ObjectUtil.ProgressObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to confirm that home is dependent on Android fragment
 *
 */
public class Home extends Fragment implements View.OnClickListener, ConnectionCallback, InternetCallback, SwipeRefreshLayout.OnRefreshListener {

    //Declaration
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerViewHome;
    private ImageView imageBack;
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private Management management;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtMenu;
    private HomeAdapter homeAdapter;
    /**
     * Last successful response, assigned in onSuccess. It is null until the first success.
     */
    private WallpaperObject wallpaperObject;

    /**
     * Method to get home instance
     * @param categoryObject
     * @return
     */
    public static Fragment getHomeInstance(CategoryObject categoryObject) {
        // The category is stored in the arguments under CATEGORY_WALLPAPER.
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constant.IntentKey.CATEGORY_WALLPAPER, categoryObject);

        Fragment fragment = new Home();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    /**
     * Method to initialize user interface
     * @param view
     */
    private void initUI(View view) {
        management = new Management(getActivity());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        //Add progress object
        objectArrayList.add(new ProgressObject());

        // One column, so every entry takes a full row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);

        recyclerViewHome = (RecyclerView) view.findViewById(R.id.recycler_view_home);
        recyclerViewHome.setLayoutManager(gridLayoutManager);
        homeAdapter = new HomeAdapter(getActivity(), objectArrayList, getChildFragmentManager()) {

            @Override
            public void onMorePremium() {
                //Start a new list of wallpaper
                startNewActivity(ListOfWallpapers.class, Constant.IntentKey.LIST_OF_WALLPAPER,
                        wallpaperObject.setType(Constant.ImportantMessages.PREMIUM));
            }

            @Override
            public void onMoreTrending() {
                //Start a new list of wallpaper
                startNewActivity(ListOfWallpapers.class, Constant.IntentKey.LIST_OF_WALLPAPER,
                        wallpaperObject.setType(Constant.ImportantMessages.TRENDING));
            }

            @Override
            public void onTryAgain() {
                // Resets to a progress row, then asks the server again.
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                homeAdapter.notifyDataSetChanged();
                sendServerRequest();
            }

            @Override
            public void selectPremium(int position) {
                // The list needs at least two entries. A progress or no-internet row (size 1) or
                // the empty list after onError (size 0) makes the tap do nothing.
                if (objectArrayList.size() <= 1)
                    return;

                // After success, indexes 0 to 2 all hold the same response, so index 1 is that
                // response. position indexes its premium list.
                WallpaperObject wallpaperObject = ((WallpaperObject)objectArrayList.get(1)).getPremiumArrayList().get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            @Override
            public void selectTrending(int position) {
                if (objectArrayList.size() <= 1)
                    return;

                // Same as selectPremium, but position indexes the trending list.
                WallpaperObject wallpaperObject = ((WallpaperObject)objectArrayList.get(1)).getTrendingArrayList().get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }
        };
        recyclerViewHome.setAdapter(homeAdapter);
        // Initial load. The refresh listener is attached only after the adapter and the first
        // request are in place.
        sendServerRequest();

        //Add refresh listener
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Method to send server request
     */
    private void sendServerRequest() {
        // The home request carries no user data, only the functionality name.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.HOME, false, getJson(), this, this));
    }

    /**
     * Method to get json object
     * @return
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Produces {"functionality":"home"}. A JSONException here is printed, and the object
            // is still sent.
            jsonObject.accumulate("functionality", "home");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonToServer = jsonObject.toString();
        Utility.Logger("JSON", jsonToServer);
        return jsonToServer;
    }

    /**
     * Does nothing, and no view is registered with it here.
     */
    @Override
    public void onClick(View view) {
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
        if (object != null) {
            // Stops the pull-to-refresh spinner only if a refresh is running.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            objectArrayList.clear();
            wallpaperObject = (WallpaperObject) object;

            // The same response object is added three times, giving three rows that all read from
            // it.
            objectArrayList.add(object);
            objectArrayList.add(object);
            objectArrayList.add(object);

            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // After an error the list is left empty, with only a toast showing the message. A
        // pull-to-refresh is then the way to ask again.
        objectArrayList.clear();
        homeAdapter.notifyDataSetChanged();
        Utility.Toaster(getActivity(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onInternetFailure() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        objectArrayList.clear();
        // Replaces all content with a no-internet row that the adapter can offer a retry from.
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(getActivity(),
                R.string.no_internet), Utility.getStringFromRes(getActivity(),
                R.string.no_internet_description)));
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Shows a progress row during the refresh, and the callbacks above clear the spinner when
        // the answer arrives.
        objectArrayList.clear();
        objectArrayList.add(new ProgressObject());
        homeAdapter.notifyDataSetChanged();
        sendServerRequest();
    }
}
