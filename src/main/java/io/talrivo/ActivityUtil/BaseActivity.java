package io.talrivo.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import io.talrivo.FragmentUtil.BaseFragment;
import io.talrivo.FragmentUtil.Download;
import io.talrivo.FragmentUtil.Favourite;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.R;
import io.talrivo.TextviewUtil.UbuntuMediumTextview;
import io.talrivo.Utility.Utility;

/**
 * The launcher. Home, Favourite and Download swap the fragment above the bottom bar; Search and
 * Profile open their screens, Profile only for a logged-in user and Login otherwise.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private UbuntuMediumTextview txtHome, txtFavourite, txtDownload, txtSearch, txtProfile;
    private Management management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        initUI();

        // The viewer shows the interstitial loaded here before it loads the next one
        Utility.showInterstitialAd(getApplicationContext());

        // A recreated activity gets its fragment back from the fragment manager
        if (savedInstanceState == null) {
            replaceFragment(new BaseFragment());
        }
    }

    private void initUI() {
        management = new Management(this);

        txtHome = (UbuntuMediumTextview) findViewById(R.id.txt_home);
        txtFavourite = (UbuntuMediumTextview) findViewById(R.id.txt_favourite);
        txtDownload = (UbuntuMediumTextview) findViewById(R.id.txt_download);
        txtSearch = (UbuntuMediumTextview) findViewById(R.id.txt_search);
        txtProfile = (UbuntuMediumTextview) findViewById(R.id.txt_profile);

        txtHome.setOnClickListener(this);
        txtFavourite.setOnClickListener(this);
        txtDownload.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        txtProfile.setOnClickListener(this);
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        if (view == txtHome) {
            replaceFragment(new BaseFragment());
        }
        if (view == txtFavourite) {
            replaceFragment(new Favourite());
        }
        if (view == txtDownload) {
            replaceFragment(new Download());
        }
        if (view == txtSearch) {
            startActivity(new Intent(BaseActivity.this, Search.class));
        }
        if (view == txtProfile) {
            // The login flag is read on each click, so a login made meanwhile counts
            if (management.getPreference(new PrefObject().setUserLogin(true)).isUserLogin()) {
                startActivity(new Intent(BaseActivity.this, Profile.class));
            } else {
                startActivity(new Intent(BaseActivity.this, Login.class));
            }
        }
    }
}
