/*
 * Shows a four-column grid of wallpapers belonging to the category named by the featured wallpaper
 * passed in the intent. initUI seeds the shared list with a progress row, attaches a
 * CategoryAdapter and sends one request with the category title. onSuccess, onError or
 * onInternetFailure then replace the list with the category's wallpapers, an empty-state row or a
 * no-internet row. The grid's span lookup reads the same list, so placeholder rows stretch across
 * the full width. Tapping a wallpaper opens it in WallpaperViewer, and the adapter's retry hook
 * repeats the request.
 */
package io.talrivo.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GDPRChecker;

import io.talrivo.AdapterUtil.CategoryAdapter;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.InternetCallback;
import io.talrivo.ManagementUtil.Management;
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

public class ListOfFeatureWallpapers extends AppCompatActivity implements View.OnClickListener, ConnectionCallback, InternetCallback {

    private Management management;

    //    Toolbar
    private TextView txtMenu;
    private ImageView imageBack;

    //    Objects
    private WallpaperObject wallpaperObject;

    //    RecylerView
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list shared by the adapter and the span lookup; it starts with one ProgressObject
     * before the request is sent.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private RecyclerView recyclerViewWallpaper;
    private CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_wallpapers);
        getIntentData();
        initUI();
        initAD();
    }

    private void getIntentData() {
        // The object is read under the FEATURE_WALLPAPER key; its title is used as the toolbar
        // text and as the category sent to the server.
        wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.FEATURE_WALLPAPER);
    }

    private void initUI() {
        //        Toolbar
        txtMenu = (TextView) findViewById(R.id.txt_menu);
        txtMenu.setText(wallpaperObject.getTitle());

        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setImageResource(R.drawable.back_icon);
        imageBack.setVisibility(View.VISIBLE);

        management = new Management(this);

        // The progress row is added before the adapter is attached, so the first layout already
        // shows loading.
        objectArrayList.add(new ProgressObject());

        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Placeholders span all 4 columns and fill a whole row, while each wallpaper takes one
        // cell. For example, [ProgressObject] draws one full-width row, and 10 wallpapers form
        // rows of 4, 4 and 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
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

        recyclerViewWallpaper = (RecyclerView) findViewById(R.id.recycler_view_wallpaper);
        recyclerViewWallpaper.setLayoutManager(gridLayoutManager);

        categoryAdapter = new CategoryAdapter(this, objectArrayList) {
            @Override
            public void onTryAgain() {
                ListOfFeatureWallpapers.this.objectArrayList.clear();
                ListOfFeatureWallpapers.this.objectArrayList.add(new ProgressObject());
                ListOfFeatureWallpapers.this.categoryAdapter.notifyDataSetChanged();
                ListOfFeatureWallpapers.this.sendServerRequest();
            }

            @Override
            public void selectWallpaper(int position) {
                // The position indexes the same shared list, and the tapped item is cast back to a
                // wallpaper and opened in WallpaperViewer under the WALLPAPER key.
                WallpaperObject wallpaperObject = (WallpaperObject) ListOfFeatureWallpapers.this.objectArrayList.get(position);
                ListOfFeatureWallpapers.this.startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            @Override
            public void deleteWallpaper(int position) {

            }
        };
        recyclerViewWallpaper.setAdapter(categoryAdapter);

        // The request is sent once, here during onCreate; unlike the comment list, nothing reloads
        // on resume.
        sendServerRequest();

        imageBack.setOnClickListener(this);
    }

    private void initAD() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        // Requests sent from the configured test device are marked as test ad requests; under
        // non-personalized consent, npa=1 is added below.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addTestDevice(Constant.Credentials.ADMOB_TEST_DEVICE_ID);

        GDPRChecker.Request request = GDPRChecker.getRequest();
        if (request == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private void sendServerRequest() {
        // This activity is passed as both the result callback and the internet-failure callback.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.CATEGORY_WALLPAPERS, false, getJson(), this, this));
    }

    /**
     * A featured wallpaper titled "Nature" produces
     * {"functionality":"category","wallpaper_title":"Nature"}. A JSONException is only printed,
     * and the partial object is still returned.
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "category");
            jsonObject.accumulate("wallpaper_title", wallpaperObject.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Utility.Logger("JSON", json);
        return json;
    }

    private void startNewActivity(Class className, String key, Parcelable value) {
        Intent intent = new Intent(this, className);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == imageBack) {
            finish();
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            objectArrayList.clear();
            // The reply is read as a WallpaperObject whose category list supplies the grid items.
            WallpaperObject wallpaperObject = (WallpaperObject) result;
            objectArrayList.addAll(wallpaperObject.getCategoryArraylist());
            categoryAdapter.notifyDataSetChanged();

            Utility.Logger("Size", String.valueOf(objectArrayList.size()));
        }
    }

    @Override
    public void onError(String error) {
        // Any error becomes an empty-state row with a title and tagline but no icon; the error
        // text is not shown.
        objectArrayList.clear();
        objectArrayList.add(new EmptyObject()
                .setTitle(Utility.getStringFromRes(this, R.string.no_wallpaper_available))
                .setTagline(Utility.getStringFromRes(this, R.string.no_wallpaper_tagline)));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        objectArrayList.clear();
        // A connectivity failure leaves a single no-internet row, which the span lookup stretches
        // across the full width.
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(this, R.string.no_internet), Utility.getStringFromRes(this, R.string.no_internet_description)));
        categoryAdapter.notifyDataSetChanged();
    }
}
