/*
 * Registers a new account and then logs it in on this device. A tap on sign-up checks first name,
 * email and password for emptiness, getJson builds a register body from all five fields, and
 * Management sends it with this activity as the callback. On success the first user in the answer
 * is copied into preferences, the login flags are set, BaseActivity opens and this screen
 * finishes. On error the message is toasted and the form stays filled in.
 */
package io.talrivo.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.EditTextUtil.UbuntuRegularEditText;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.JsonUtil.UserUtil.User;
import io.talrivo.JsonUtil.UserUtil.UserJson;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.R;
import io.talrivo.TextviewUtil.UbuntuMediumTextview;
import io.talrivo.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity implements View.OnClickListener, ConnectionCallback {

    private TextView txtMenu;
    private ImageView imageBack;
    private UbuntuRegularEditText editFName, editLName, editEmail, editPhone, editPassword;
    private UbuntuMediumTextview txtSignUp;
    private Management management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initUI();
    }

    private void initUI() {
        txtMenu=(TextView)findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(SignUp.this,R.string.sign_up));
        imageBack=(ImageView)findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

        editFName=(UbuntuRegularEditText)findViewById(R.id.edit_fName);
        editLName=(UbuntuRegularEditText)findViewById(R.id.edit_lName);
        editEmail=(UbuntuRegularEditText)findViewById(R.id.edit_email);
        editPhone=(UbuntuRegularEditText)findViewById(R.id.edit_phone);
        editPassword=(UbuntuRegularEditText)findViewById(R.id.edit_password);

        txtSignUp=(UbuntuMediumTextview)findViewById(R.id.txt_sign_up);

        management=new Management(this);

        txtSignUp.setOnClickListener(this);
        imageBack.setOnClickListener(this);
    }

    private void sendServerRequest() {
        // This activity is the ConnectionCallback, so the server's answer arrives in onSuccess or
        // onError below.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.REGISTER,getJson(),this,null).setDialog(true));
    }

    public String getJson() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.accumulate("functionality", "register");
            jsonObject.accumulate("first_name",editFName.getText().toString());
            jsonObject.accumulate("last_name",editLName.getText().toString());
            jsonObject.accumulate("email", editEmail.getText().toString());
            jsonObject.accumulate("phone",editPhone.getText().toString());
            jsonObject.accumulate("password",editPassword.getText().toString());
            // Status goes out as the string "true", not a JSON boolean; the status that comes back
            // is parsed from a string in onSuccess.
            jsonObject.accumulate("status","true");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is serialized before the removal below, so the returned request string still
        // carries the password and only the logged copy drops it.
        String json=jsonObject.toString();
        // Keep the password out of the log
        jsonObject.remove("password");
        Utility.Logger("JSON",jsonObject.toString());

        return json;
    }

    @Override
    public void onClick(View view) {
        if (view==txtSignUp){
            // Checks run in the order first name, email, password, and the first empty field
            // toasts and returns, so only one message shows per tap. Last name and phone are not
            // checked and may be sent empty.
            if (Utility.isEmptyString(editFName.getText().toString())){
                Utility.Toaster(SignUp.this,Utility.getStringFromRes(SignUp.this, R.string.first_name_empty), Toast.LENGTH_LONG);
                return;
            }
            if (Utility.isEmptyString(editEmail.getText().toString())){
                Utility.Toaster(SignUp.this,Utility.getStringFromRes(SignUp.this, R.string.email_empty), Toast.LENGTH_LONG);
                return;
            }
            if (Utility.isEmptyString(editPassword.getText().toString())){
                Utility.Toaster(SignUp.this,Utility.getStringFromRes(SignUp.this, R.string.password_empty), Toast.LENGTH_LONG);
                return;
            }

            sendServerRequest();
        }
        if (view==imageBack){
            finish();
        }
    }

    @Override
    public void onSuccess(Object outPut) {
        // A new account is logged in at once, as Login does
        if (outPut!=null){
            UserJson userJson=(UserJson)outPut;
            // Only the first user in the answer is used; an empty user list would make get(0)
            // throw IndexOutOfBoundsException.
            User user=userJson.getUser().get(0);

            // The numeric id is stored as text via String.valueOf, and Boolean.parseBoolean turns
            // any status other than "true" (in any case) into false.
            management.savePreference(new SharedPrefObject().setUserId(String.valueOf(user.getId()))
            .setEmail(user.getEmail())
            .setPass(user.getPassword())
            .setFirstName(user.getFirstName())
            .setLastName(user.getLastName())
            .setUserData(true)
            .setPicture(user.getPicture())
            .setPhone(user.getPhone())
            .setUserStatus(Boolean.parseBoolean(user.getStatus())));

            // The login flags are saved in a second call. BaseActivity reads the login flag when
            // Profile is tapped, so after this the user reaches Profile instead of Login.
            management.savePreference(new SharedPrefObject().setUserLogin(true).setSaveUserLogin(true));

            startActivity(new Intent(SignUp.this,BaseActivity.class));
            // Finishing here keeps Back in BaseActivity from returning to the sign-up form.
            finish();
        }
    }

    @Override
    public void onError(String error) {
        // The form keeps its input, so the user can correct it and tap sign-up again.
        Utility.Toaster(SignUp.this,error,Toast.LENGTH_LONG);
    }
}
