/*
 * Shows one category's wallpapers in a four-column grid, with objectArrayList as the single list
 * that feeds both the adapter and the span lookup. The category arrives as a parcelable argument
 * set by getCategoryInstance. Once the view exists, the fragment sends a CATEGORY_WALLPAPERS
 * request through Management. The reply replaces the list with wallpapers, an empty-result
 * placeholder or a no-internet placeholder. Pull-to-refresh and the adapter's try-again action
 * first show a progress placeholder and then send the same request again.
 */
package io.talrivo.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.talrivo.ActivityUtil.WallpaperViewer;
import io.talrivo.AdapterUtil.CategoryAdapter;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.InternetCallback;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.CategoryObject;
import io.talrivo.ObjectUtil.EmptyObject;
import io.talrivo.ObjectUtil.InternetObject;
import io.talrivo.ObjectUtil.ProgressObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends Fragment implements View.OnClickListener, ConnectionCallback, InternetCallback, SwipeRefreshLayout.OnRefreshListener
{
    //Instance Variable
    private CategoryObject categoryObject;

    //Widget
    private ImageView imageBack;
    private TextView txtMenu;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewCategory;

    //Management
    private Management management;

    //Adapter
    private CategoryAdapter categoryAdapter;
    /**
     * Changed in place with clear and add and never reassigned. The span lookup, the adapter
     * callbacks and the server callbacks all read this one field.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<Object>();
    private GridLayoutManager gridLayoutManager;

    /**
     * Packs the CategoryObject into the argument Bundle under CATEGORY_WALLPAPER. getIntentData
     * reads it back with the same key, so the fragment has to be created through this method.
     */
    public static Fragment getCategoryInstance(CategoryObject categoryObject)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constant.IntentKey.CATEGORY_WALLPAPER, categoryObject);

        Fragment fragment = new Category();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.activity_category, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // getIntentData must run before initUI, because initUI sends the request and getJson reads
        // categoryObject.
        getIntentData();
        initUI(view);
    }

    private void getIntentData()
    {
        categoryObject = getArguments().getParcelable(Constant.IntentKey.CATEGORY_WALLPAPER);
    }

    private void initUI(View view)
    {
        management = new Management(getActivity());

        //Swipe Container
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        //Grid Layout Manager
        gridLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        // Placeholders (empty, no-internet and progress) take all 4 spans, so each fills a row
        // alone, while each wallpaper takes 1. Nine wallpapers therefore lay out as rows of 4, 4
        // and 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                if (objectArrayList.get(position) instanceof EmptyObject)
                {
                    return 4;
                } else if (objectArrayList.get(position) instanceof InternetObject)
                {
                    return 4;
                } else if (objectArrayList.get(position) instanceof ProgressObject)
                {
                    return 4;
                }
                return 1;
            }
        });

        //Recycler View
        recyclerViewCategory = (RecyclerView) view.findViewById(R.id.recycler_view_category);
        recyclerViewCategory.setLayoutManager(gridLayoutManager);

        //Category Adapter
        categoryAdapter = new CategoryAdapter(getActivity(), objectArrayList)
        {
            @Override
            public void onTryAgain()
            {
                // Swapping the content for a single ProgressObject shows a full-width loader until
                // onSuccess, onError or onInternetFailure replaces it.
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                categoryAdapter.notifyDataSetChanged();
                sendServerRequest();
            }

            @Override
            public void selectWallpaper(int position)
            {
                // The cast requires the tapped position to hold a WallpaperObject, not a
                // placeholder.
                WallpaperObject object = (WallpaperObject) objectArrayList.get(position);
                // The wallpaper goes to WallpaperViewer as a Parcelable extra under the WALLPAPER
                // key.
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, object);
            }

            @Override
            public void deleteWallpaper(int position)
            {

            }
        };
        recyclerViewCategory.setAdapter(categoryAdapter);

        //Sending Request
        sendServerRequest();

        //Set On Refresh Listener
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void sendServerRequest()
    {
        // The fragment serves as both callbacks: ConnectionCallback for success and error, and
        // InternetCallback for connectivity failure.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.CATEGORY_WALLPAPERS, false, getJson(), this, this));
    }

    public String getJson()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.accumulate("functionality", "category");
            // The category title set by BaseFragment becomes wallpaper_title, so a tab named
            // Nature sends {"functionality":"category","wallpaper_title":"Nature"}.
            jsonObject.accumulate("wallpaper_title", categoryObject.getRequestType());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        Utility.Logger("JSON", data);
        return data;
    }

    private void startNewActivity(Class c, String key, Parcelable object)
    {
        Intent intent = new Intent(getActivity(), c);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onSuccess(Object response)
    {
        // A null reply leaves both the list and the refresh indicator as they are.
        if (response != null)
        {
            if (swipeRefreshLayout.isRefreshing())
            {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Clearing first drops the ProgressObject or any earlier placeholder before the
            // wallpapers are added.
            objectArrayList.clear();
            WallpaperObject object = (WallpaperObject) response;
            // The cast and getCategoryArraylist require the CATEGORY_WALLPAPERS reply to be a
            // WallpaperObject.
            objectArrayList.addAll(object.getCategoryArraylist());
            categoryAdapter.notifyDataSetChanged();
            Utility.Logger("Size", String.valueOf(objectArrayList.size()));
        }
    }

    @Override
    public void onError(String error)
    {
        if (swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }
        objectArrayList.clear();
        // Every server error, whatever its text, is shown as the same no-wallpaper placeholder;
        // the error string itself is not displayed.
        objectArrayList.add(new EmptyObject().setTitle(Utility.getStringFromRes(getActivity(), R.string.no_wallpaper_available)).setTagline(Utility.getStringFromRes(getActivity(), R.string.no_wallpaper_tagline)));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure()
    {
        if (swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }
        objectArrayList.clear();
        // Replaces the content with one full-width InternetObject whose title and description come
        // from string resources. The adapter's onTryAgain starts a new request from this state.
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(getActivity(), R.string.no_internet), Utility.getStringFromRes(getActivity(), R.string.no_internet_description)));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh()
    {
        // Follows the same steps as onTryAgain: show one ProgressObject, then send a fresh
        // request. Whichever callback answers turns the spinner off.
        objectArrayList.clear();
        objectArrayList.add(new ProgressObject());
        categoryAdapter.notifyDataSetChanged();
        sendServerRequest();
    }
}
