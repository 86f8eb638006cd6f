/*
 * Shows the signed-in user's name and email beside a comment box and posts the typed comment for
 * the wallpaper passed in the intent. onCreate runs three steps in order: getIntentData stores the
 * wallpaper, initUI loads the stored profile, fills the header, picks the article id and wires
 * clicks, and initAD loads the banner. Tapping submit with text calls sendServerRequest, which
 * builds the body with getJson and hands it to Management with this activity as the callback.
 * onSuccess shows the server's message and closes the screen, while onError only shows the error.
 */
package io.talrivo.ActivityUtil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GDPRChecker;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.EditTextUtil.UbuntuRegularEditText;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.JsonUtil.CommentUtil.CommentJson;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.TextviewUtil.UbuntuMediumTextview;
import io.talrivo.TextviewUtil.UbuntuRegularTextview;
import io.talrivo.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class AddComment extends AppCompatActivity implements View.OnClickListener, ConnectionCallback {

    /**
     * Wallpaper from the launching intent; initUI reads its type and ids to decide which id the
     * comment is attached to.
     */
    private WallpaperObject wallpaperObject;

    //    ToolbarUtil
    private TextView txtMenu;
    private ImageView imageBack;
    private Management management;
    /**
     * Id posted as article_id; set once in initUI and read by getJson on every submit.
     */
    private String articleId;

    //    Comment
    private SharedPrefObject userData;

    private UbuntuRegularTextview txtName;
    private UbuntuRegularTextview txtEmail;
    private UbuntuRegularEditText txtComment;
    private UbuntuMediumTextview txtSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // getIntentData has to come first because initUI dereferences wallpaperObject straight
        // away.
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
        txtMenu.setText(Utility.getStringFromRes(this, R.string.add_comment));

        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

//        Objects
        management = new Management(this);
        // Stored profile of the signed-in user; it supplies the displayed name and email and the
        // user_id sent with the comment.
        userData = management.getPreference(new PrefObject(true));

        txtName = (UbuntuRegularTextview) findViewById(R.id.txt_name);
        txtEmail = (UbuntuRegularTextview) findViewById(R.id.txt_email);

        txtComment = (UbuntuRegularEditText) findViewById(R.id.txt_comment);
        txtSubmit = (UbuntuMediumTextview) findViewById(R.id.txt_submit);

        txtName.setText(userData.getFirstName() + " " + userData.getLastName());
        txtEmail.setText(userData.getEmail());

//        Getting Article Id
        if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
            // A type equal to Constant.ImportantMessages.FAVOURITE, ignoring case, takes
            // getArticleId(); every other type takes the entry's own getId().
            articleId = wallpaperObject.getArticleId();

        } else {
            articleId = wallpaperObject.getId();
        }

        imageBack.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
    }

    private void initAD() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        // Requests sent from the configured test device are marked as test ad requests.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addTestDevice(Constant.Credentials.ADMOB_TEST_DEVICE_ID);

        GDPRChecker.Request request = GDPRChecker.getRequest();
        // When consent allows only non-personalized ads, the npa=1 network extra asks AdMob not to
        // personalize them.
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
                // A failed load hides the banner so it takes no layout space.
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private void sendServerRequest() {
        // This activity receives the result, and null is passed where an internet-failure callback
        // could go.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.ADD_COMMENTS, getJson(), this, null)
                .setDialog(true));
    }

    /**
     * Each key is added once, so accumulate behaves like put and no value becomes an array. For
     * example, the comment "Nice" ends as "comment":"Nice" next to the user and article ids. A
     * JSONException is only printed, and whatever was built up to that point is still returned.
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "wallpaper_comment");
            jsonObject.accumulate("status", "true");
            jsonObject.accumulate("user_id", userData.getUserId());
            jsonObject.accumulate("article_id", articleId);
            jsonObject.accumulate("date", Utility.getCurrentTime());
            jsonObject.accumulate("comment", txtComment.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Utility.Logger("JSON", json);
        return json;
    }

    @Override
    public void onClick(View v) {
        if (v == imageBack) {
            finish();
        }

        if (v == txtSubmit) {
            // An empty comment only shows a toast, and no request is sent.
            if (Utility.isEmptyString(txtComment.getText().toString())){
                Utility.Toaster(this, Utility.getStringFromRes(this, R.string.write_comment), Toast.LENGTH_LONG);
            } else {
                sendServerRequest();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A null result does nothing and the screen stays open; otherwise the server's message is
        // toasted and finish() returns to the previous screen.
        if (result != null) {
            CommentJson commentJson = (CommentJson) result;
            Utility.Toaster(this, commentJson.getMessage(), Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    public void onError(String error) {
        // Only the error text is shown; the typed comment stays in place so the user can submit
        // again.
        Utility.Toaster(this, error, Toast.LENGTH_LONG);
    }
}
