/*
 * Displays, without any network request, a four-column grid of wallpapers that arrive inside the
 * object passed in the intent. initUI picks the trending or premium list from that object
 * according to its type, copies it into the list behind a CategoryAdapter, and wires the back
 * button. Tapping a wallpaper opens it in WallpaperViewer. initAD then loads a banner ad.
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
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

public class ListOfWallpapers extends AppCompatActivity implements View.OnClickListener {

    //    Toolbar
    private TextView txtMenu;
    private ImageView imageBack;

    private Management management;

    //    Objects
    private WallpaperObject wallpaperObject;

    //    RecylerView
    private GridLayoutManager gridLayoutManager;
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private RecyclerView recyclerViewWallpaper;
    private CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_wallpapers);
        getIntentData();
        initUI();
        initAD();
    }

    private void getIntentData() {
        // The object is read under the LIST_OF_WALLPAPER key and carries the wallpapers to show.
        wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.LIST_OF_WALLPAPER);
    }

    private void initUI() {
        //        Toolbar
        txtMenu = (TextView) findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(this, R.string.list_of_wallpaper));

        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setImageResource(R.drawable.back_icon);
        imageBack.setVisibility(View.VISIBLE);

        // The type is compared ignoring case. Trending copies getTrendingArrayList(), premium
        // copies getPremiumArrayList(), and any other type leaves the grid empty.
        if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.TRENDING)) {
            objectArrayList.addAll(wallpaperObject.getTrendingArrayList());
        } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.PREMIUM)) {
            objectArrayList.addAll(wallpaperObject.getPremiumArrayList());
        }

        // Four columns with no span lookup, so every item takes exactly one cell.
        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        recyclerViewWallpaper = (RecyclerView) findViewById(R.id.recycler_view_wallpaper);
        recyclerViewWallpaper.setLayoutManager(gridLayoutManager);

        categoryAdapter = new CategoryAdapter(this, objectArrayList) {
            // Nothing to retry, because the items come from the intent rather than from a request.
            @Override
            public void onTryAgain() {
            }

            @Override
            public void selectWallpaper(int position) {
                // The item at the tapped position is cast back to a wallpaper and opened in
                // WallpaperViewer under the WALLPAPER key.
                WallpaperObject wallpaperObject = (WallpaperObject) ListOfWallpapers.this.objectArrayList.get(position);
                ListOfWallpapers.this.startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            @Override
            public void deleteWallpaper(int position) {

            }
        };
        recyclerViewWallpaper.setAdapter(categoryAdapter);

        imageBack.setOnClickListener(this);
    }

    private void initAD() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        // Requests sent from the configured test device are marked as test ad requests; npa=1 asks
        // for non-personalized ads when consent requires it.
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
}
