/*
 * Lists the comments for the wallpaper passed in the intent and offers an add button that opens
 * AddComment for logged-in users. A single list, objectArrayList, backs the CommentAdapter and
 * holds either one placeholder row (progress, empty or no-internet) or the fetched comments. Each
 * load clears the list, shows a ProgressObject and calls sendServerRequest. The reply then comes
 * back through onSuccess, onError or onInternetFailure, and each of these replaces the list
 * contents and notifies the adapter. Loading starts in onResume, so the list is fetched again
 * every time the screen returns to the front, including after a comment is added.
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
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GDPRChecker;

import io.talrivo.AdapterUtil.CommentAdapter;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.InternetCallback;
import io.talrivo.JsonUtil.CommentUtil.CommentJson;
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

public class ListOfComments extends AppCompatActivity implements View.OnClickListener, ConnectionCallback, InternetCallback {

    private Management management;

    private WallpaperObject wallpaperObject;

    //    Toolbar
    private TextView txtMenu;
    private ImageView imageBack;
    private ImageView imageShare;

    //    RecyclerView
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerViewComment;
    /**
     * Every path that changes this list clears it first, so it never mixes a placeholder with
     * comments.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_comments);
        getIntentData();
        initUI();
        initAD();
    }

    private void getIntentData() {
        wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.WALLPAPER);
    }

    private void initUI() {
//        Toolbar
        txtMenu = (TextView) findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(this, R.string.comment));

        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

        imageShare = (ImageView) findViewById(R.id.image_share);
        imageShare.setVisibility(View.VISIBLE);
        // The toolbar's share slot is reused with an add icon; onClick treats a tap on it as a
        // request to add a comment.
        imageShare.setImageResource(R.drawable.add_icon);

//        Getting Object
        Utility.Logger("Wallpaper Object", wallpaperObject.toString());

        management = new Management(this);

        // One span in a vertical grid gives a plain single-column list.
        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerViewComment = (RecyclerView) findViewById(R.id.recycler_view_comment);
        recyclerViewComment.setLayoutManager(gridLayoutManager);
        // Retry hook exposed by the adapter: it swaps the content for a single progress row and
        // fetches again, the same steps onResume takes.
        commentAdapter = new CommentAdapter(this, objectArrayList) {
            @Override
            public void TryAgain() {
                ListOfComments.this.objectArrayList.clear();
                ListOfComments.this.objectArrayList.add(new ProgressObject());
                ListOfComments.this.commentAdapter.notifyDataSetChanged();
                ListOfComments.this.sendServerRequest();
            }
        };
        recyclerViewComment.setAdapter(commentAdapter);

        imageBack.setOnClickListener(this);
        imageShare.setOnClickListener(this);
    }

    private void initAD() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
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
        // This activity is passed as both the result callback and the internet-failure callback,
        // so every outcome lands in one of the three handlers below.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.COMMENTS, getJson(), this, this));
    }

    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "comment");
            // If the wallpaper has no article id, its own id is used instead. For example, an
            // empty article id with id "42" sends "article_id":"42".
            jsonObject.accumulate("article_id", Utility.isEmptyString(wallpaperObject.getArticleId()) ? wallpaperObject.getId() : wallpaperObject.getArticleId());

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
        if (v == imageBack){
            finish();
        }

        if (v == imageShare) {
            // Login state is read from preferences on each tap, so a login made elsewhere takes
            // effect without reopening this screen.
            SharedPrefObject prefObject = management.getPreference(new PrefObject(false, true));
            if (prefObject.isUserLogin()) {
                // The same wallpaper object is forwarded so AddComment can work out the article id
                // by itself.
                startNewActivity(AddComment.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            } else {
                Utility.Toaster(this, Utility.getStringFromRes(this, R.string.login_required), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A null result leaves the progress row that onResume placed.
        if (result != null) {
            objectArrayList.clear();
            CommentJson commentJson = (CommentJson) result;
            // The server's comments replace the progress row.
            objectArrayList.addAll(commentJson.getComment());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String error) {
        // Any error shows the no-comments placeholder with its icon; the error text itself is not
        // displayed.
        objectArrayList.clear();
        objectArrayList.add(new EmptyObject()
                .setTitle(Utility.getStringFromRes(this, R.string.no_comment_title))
                .setTagline(Utility.getStringFromRes(this, R.string.no_comment_tagline))
                .setIcon(R.drawable.place_holder_comments));
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        objectArrayList.clear();
        // A connectivity failure replaces the list with a single no-internet row.
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(this, R.string.no_internet), Utility.getStringFromRes(this, R.string.no_internet_description)));
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again when the user comes back from AddComment, so it
        // serves both as the first load and as the refresh that shows a newly added comment.
        super.onResume();
        objectArrayList.clear();
        objectArrayList.add(new ProgressObject());
        commentAdapter.notifyDataSetChanged();
        sendServerRequest();
    }
}
