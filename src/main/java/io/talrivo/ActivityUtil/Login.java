/*
 * Runs the login screen. It prefills the form from remembered credentials and checks that both
 * fields are non-empty. It then stores or clears the remember-me preference before sending a LOGIN
 * request through `Management`, with this activity as the `ConnectionCallback`. A successful reply
 * with an active status saves the returned user profile and a logged-in flag to preferences, then
 * swaps to `BaseActivity`. Errors and banned accounts only show a toast and leave the screen open.
 */
package io.talrivo.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.EditTextUtil.UbuntuRegularEditText;
import io.talrivo.FontUtil.Font;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.JsonUtil.UserUtil.User;
import io.talrivo.JsonUtil.UserUtil.UserJson;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.R;
import io.talrivo.TextviewUtil.UbuntuMediumTextview;
import io.talrivo.TextviewUtil.UbuntuRegularTextview;
import io.talrivo.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ConnectionCallback {

    private TextView txtMenu;
    private ImageView imageBack;
    private UbuntuRegularEditText editEmail, editPassword;
    private AppCompatCheckBox checkboxRemember;
    private UbuntuRegularTextview txtForgot;
    private UbuntuMediumTextview txtLogin, txtSignUp;
    private LinearLayout layoutMenu;
    /**
     * Serves two jobs: reading and writing shared preferences, and sending the server request.
     */
    private Management management;
    /**
     * Snapshot of the remember-me preference group, read once in `initUI`; later clicks write new
     * preferences but never refresh this field.
     */
    private SharedPrefObject userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after `setContentView`, because every `findViewById` in `initUI` resolves
        // against the inflated `activity_login` layout.
        initUI();
    }

    private void initUI() {
        txtMenu=(TextView)findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(Login.this,R.string.login));
        imageBack=(ImageView)findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

        editEmail=(UbuntuRegularEditText)findViewById(R.id.edit_email);
        editPassword=(UbuntuRegularEditText)findViewById(R.id.edit_password);
        checkboxRemember=(AppCompatCheckBox)findViewById(R.id.checkbox_remember);

        checkboxRemember.setTypeface(Font.ubuntu_regular_font(Login.this));

        txtForgot=(UbuntuRegularTextview)findViewById(R.id.txt_forgot);

        txtLogin=(UbuntuMediumTextview)findViewById(R.id.txt_login);
        txtSignUp=(UbuntuMediumTextview)findViewById(R.id.txt_sign_up);

        management=new Management(this);

        // `setSaveRemember(true)` on the query object picks the remember-me preference group, the
        // same group written by the login click below.
        userData=management.getPreference(new PrefObject().setSaveRemember(true));

        // Only when the stored flag is true are the saved email and password copied into the
        // fields.
        if (userData.isRemember()){
            checkboxRemember.setChecked(userData.isRemember());
            editEmail.setText(userData.getEmail());
            editPassword.setText(userData.getPass());
        }
        else {
            checkboxRemember.setChecked(false);
        }

        txtLogin.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
        txtForgot.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        // The check-change callback is empty, so the checkbox state only matters when it is read
        // during the login click.
        checkboxRemember.setOnCheckedChangeListener(this);
    }

    private void sendServerRequest() {
        // This activity is passed as the callback, so the server result returns through
        // `onSuccess` or `onError` below.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.LOGIN,getJson(),this,null).setDialog(true));
    }

    public String getJson() {
        JSONObject jsonObject=new JSONObject();
        try {
            // `accumulate` on a fresh object with distinct keys behaves like `put`, giving one
            // value per key.
            jsonObject.accumulate("functionality", "user");
            jsonObject.accumulate("email", editEmail.getText().toString());
            jsonObject.accumulate("password",editPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body string is taken before the password is removed, so the returned request still
        // carries the password while the logged copy does not.
        String json=jsonObject.toString();
        // Keep the password out of the log
        jsonObject.remove("password");
        Utility.Logger("JSON",jsonObject.toString());

        return json;
    }

    @Override
    public void onClick(View view) {
        if (view==txtLogin){
            // Email is checked first, so with both fields empty only the email toast is shown and
            // nothing is sent.
            if (Utility.isEmptyString(editEmail.getText().toString())){
                Utility.Toaster(Login.this,Utility.getStringFromRes(Login.this, R.string.email_empty), Toast.LENGTH_LONG);
                return;
            }
            if (Utility.isEmptyString(editPassword.getText().toString())){
                Utility.Toaster(Login.this,Utility.getStringFromRes(Login.this, R.string.password_empty), Toast.LENGTH_LONG);
                return;
            }

            // The remember choice is saved before the request goes out, so it persists even if the
            // login later fails.
            if (checkboxRemember.isChecked()){
                management.savePreference(new SharedPrefObject().setSaveRemember(true)
                        .setRemember(true)
                        .setEmail(editEmail.getText().toString())
                        .setPass(editPassword.getText().toString()));
            }
            else {
                // Unchecking clears the stored email and password by saving nulls with the
                // remember flag false.
                management.savePreference(new SharedPrefObject().setSaveRemember(true)
                        .setRemember(false)
                        .setEmail(null)
                        .setPass(null));
            }

            sendServerRequest();
        }
        if (view==txtSignUp){
            // Sign-up replaces this screen via `finish`, while forgot-password keeps Login on the
            // back stack.
            startActivity(new Intent(Login.this, SignUp.class));
            finish();
        }
        if (view==txtForgot){
            startActivity(new Intent(Login.this, ForgotPassword.class));
        }
        if (view==imageBack){
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    @Override
    public void onSuccess(Object outPut) {
        if (outPut!=null){
            UserJson userJson=(UserJson)outPut;
            User user=userJson.getUser().get(0);

            // `parseBoolean` is true only for "true" (any case), so a status of "false", "1" or
            // null is treated as banned and nothing is saved.
            if (!Boolean.parseBoolean(user.getStatus())) {
                Utility.Toaster(Login.this, Utility.getStringFromRes(this, R.string.account_banned), Toast.LENGTH_LONG);
                return;
            }

            // Writes the full profile with `setUserData(true)`, the same group `Profile` reads
            // through `PrefObject().setUserData(true)`.
            management.savePreference(new SharedPrefObject().setUserId(String.valueOf(user.getId()))
            .setEmail(user.getEmail())
            .setPass(user.getPassword())
            .setFirstName(user.getFirstName())
            .setLastName(user.getLastName())
            .setUserData(true)
            .setPicture(user.getPicture())
            .setPhone(user.getPhone())
            .setUserStatus(Boolean.parseBoolean(user.getStatus())));

            // The logged-in flag is written in a separate save from the profile data.
            management.savePreference(new SharedPrefObject().setUserLogin(true).setSaveUserLogin(true));

            startActivity(new Intent(Login.this,BaseActivity.class));
            // Finishing removes Login from the back stack, so Back from `BaseActivity` does not
            // return here.
            finish();
        }
    }

    @Override
    public void onError(String error) {
        Utility.Toaster(Login.this,error,Toast.LENGTH_LONG);
    }
}
