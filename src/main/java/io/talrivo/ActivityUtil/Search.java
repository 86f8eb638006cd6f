/*
 * Search screen that shows wallpaper results in a four-column grid backed by `objectArrayList`.
 * The list holds either one full-width status item (`EmptyObject` prompt, `ProgressObject` or
 * `InternetObject`) or the result items. The keyboard search action replaces the list with a
 * progress item and sends a SEARCH request. `onSuccess` swaps in the results, `onError` shows a
 * no-results item and `onInternetFailure` shows a no-internet item. The close button restores the
 * starting prompt, tapping a result opens `WallpaperViewer`, and the banner ad hides itself if it
 * fails to load.
 */
package io.talrivo.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.talrivo.AdapterUtil.CategoryAdapter;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.EditTextUtil.UbuntuRegularEditText;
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

public class Search extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener,TextWatcher, ConnectionCallback, InternetCallback {

    private ImageView imageBack, imageClose;
    private UbuntuRegularEditText editSearch;
    /**
     * Shared by the adapter and the span lookup; each change here is followed by
     * `notifyDataSetChanged` so the grid redraws from the new contents.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private RecyclerView recyclerViewSearch;
    private GridLayoutManager gridLayoutManager;
    private Management management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initUI();
        initAD();
    }

    private void initUI() {
        imageBack = (ImageView) findViewById(R.id.image_back);
        editSearch = (UbuntuRegularEditText) findViewById(R.id.edit_search);
        imageClose = (ImageView) findViewById(R.id.image_close);
        management = new Management(this);

        // The prompt is added before the adapter exists, so the first layout already shows it.
        objectArrayList.add(new EmptyObject()
            .setTitle(Utility.getStringFromRes(this, R.string.start_searching))
            .setTagline(Utility.getStringFromRes(this, R.string.searching_tagline))
            .setIcon(R.drawable.place_holder_search));

        // Four columns; the span lookup below decides how many of them each item uses.
        gridLayoutManager = new GridLayoutManager(Search.this, 4, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Status items take all 4 spans and each result takes 1. For example, 8 results
                // fill 2 rows of 4, while a single progress item fills a whole row.
                if (objectArrayList.get(position) instanceof EmptyObject) {
                    return 4;
                } else if (objectArrayList.get(position) instanceof InternetObject) {
                    return 4;
                } else if (objectArrayList.get(position)instanceof ProgressObject) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerViewSearch = (RecyclerView) findViewById(R.id.recycler_view_search);
        recyclerViewSearch.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoryAdapter(this, objectArrayList) {
            @Override
            public void selectWallpaper(int position) {
                // Assumes the tapped position holds a `WallpaperObject`, which then travels to the
                // viewer as the Parcelable extra under the WALLPAPER key.
                WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            @Override
            public void deleteWallpaper(int position) {

            }

            @Override
            public void onTryAgain() {
                // Shows progress before resending. With empty search text no request is sent, so
                // the progress item remains.
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                categoryAdapter.notifyDataSetChanged();

                if (!Utility.isEmptyString(editSearch.getText().toString())) {
                    sendServerRequest(editSearch.getText().toString());
                }
            }
        };
        recyclerViewSearch.setAdapter(categoryAdapter);
        // Hides the keyboard once setup is done.
        Utility.hideKeyboard(this, editSearch);
        imageBack.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        editSearch.addTextChangedListener(this);
        editSearch.setOnEditorActionListener(this);

    }

    private void initAD() {
        // Declared final so the listener below can hide this same view.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Constant.Credentials.ADMOB_TEST_DEVICE_ID)
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hiding the banner on load failure stops it from keeping empty space on screen.
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private void performSearch(String searchText) {
        // The argument is only logged; both the emptiness check and the query sent are read again
        // from `editSearch`.
        Utility.Logger("Search Text", searchText + " ");
        if (!Utility.isEmptyString(editSearch.getText().toString())) {
            objectArrayList.clear();
            objectArrayList.add(new ProgressObject());
            categoryAdapter.notifyDataSetChanged();
            // The keyboard is hidden only when a search actually starts; empty text leaves the
            // screen untouched.
            Utility.hideKeyboard(Search.this, editSearch);
            sendServerRequest(editSearch.getText().toString());
        }
    }

    private void sendServerRequest(String searchText) {
        if (!Utility.isEmptyString(searchText)) {
            // This activity fills both callback slots, receiving result and error calls as well as
            // `onInternetFailure`.
            management.sendServerRequest(new RequestObject(Constant.OPERATION.SEARCH, false, getJson(searchText), this, this));
        }
    }

    public String getJson(String searchText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "search");
            jsonObject.accumulate("search_item", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String searchJson = jsonObject.toString();
        Utility.Logger("JSON", searchJson);
        return searchJson;
    }

    private void startNewActivity(Class classToStart, String intentKey, Parcelable parcelableExtra) {
        // Generic launcher that attaches one Parcelable extra under the given key.
        Intent intent = new Intent(Search.this, classToStart);
        intent.putExtra(intentKey, parcelableExtra);
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object outPut) {
        if (outPut!=null){
            objectArrayList.clear();
            // Casts the result to `WallpaperObject`; its category list replaces everything,
            // including the progress item.
            WallpaperObject wallpaperObject = (WallpaperObject) outPut;
            objectArrayList.addAll(wallpaperObject.getCategoryArraylist());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String error) {
        // Any server error, such as no matches, is shown as the no-results item.
        objectArrayList.clear();
        objectArrayList.add(new EmptyObject()
            .setTitle(Utility.getStringFromRes(this, R.string.no_search_found))
            .setTagline(Utility.getStringFromRes(this, R.string.no_search_tagline))
            .setIcon(R.drawable.place_holder_favourite));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        objectArrayList.clear();
        // Shows the no-internet item in place of the list.
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(this, R.string.no_internet), Utility.getStringFromRes(this, R.string.no_internet_description)));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled and consumed by returning true; other
        // actions return false so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(textView.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == imageBack) {
            finish();
        }
        if (view == imageClose) {
            // Resets to the same state `initUI` builds. Clearing the text then triggers
            // `onTextChanged` with empty text, which leaves the close button hidden.
            imageClose.setVisibility(View.GONE);
            objectArrayList.clear();
            objectArrayList.add(new EmptyObject()
                    .setTitle(Utility.getStringFromRes(this, R.string.start_searching))
                    .setTagline(Utility.getStringFromRes(this, R.string.searching_tagline))
                    .setIcon(R.drawable.place_holder_search));
            categoryAdapter.notifyDataSetChanged();
            editSearch.setText(null);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // This only shows the close button; it is hidden again only by tapping it in `onClick`.
        if (!Utility.isEmptyString(charSequence.toString())) {
            imageClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
