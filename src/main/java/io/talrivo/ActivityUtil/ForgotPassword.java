/*
 * Asks the server to start a password reset for the typed email address. A tap on submit checks
 * that the field is not empty, getJson builds the request body, and Management sends it with this
 * activity as the ConnectionCallback. The answer comes back through onSuccess, which toasts the
 * server's message and closes the screen, or through onError, which toasts the error and leaves
 * the screen open for another try.
 */
package io.talrivo.ActivityUtil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.EditTextUtil.UbuntuRegularEditText;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.JsonUtil.UserUtil.UserJson;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.R;
import io.talrivo.TextviewUtil.UbuntuMediumTextview;
import io.talrivo.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements View.OnClickListener, ConnectionCallback {

    private TextView txtMenu;
    private ImageView imageBack;
    private UbuntuRegularEditText editEmail;
    private UbuntuMediumTextview txtSubmit;
    private Management management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initUI();
    }

    private void initUI() {
        txtMenu=(TextView)findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(ForgotPassword.this,R.string.forgot_password));
        imageBack=(ImageView)findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

        editEmail=(UbuntuRegularEditText)findViewById(R.id.edit_email);
        txtSubmit=(UbuntuMediumTextview)findViewById(R.id.txt_submit);

        management=new Management(this);

        txtSubmit.setOnClickListener(this);
        imageBack.setOnClickListener(this);
    }

    private void sendServerRequest() {
        // Passing this activity as the callback is what routes the answer to onSuccess or onError
        // below.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.FORGOT,getJson(),this,null).setDialog(true));
    }

    public String getJson() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.accumulate("functionality", "forgot_password");
            jsonObject.accumulate("email", editEmail.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json=jsonObject.toString();
        Utility.Logger("JSON",json);
        return json;
    }

    @Override
    public void onClick(View view) {
        if (view==txtSubmit){
            // Whatever Utility.isEmptyString rejects gets a toast and an early return, so no
            // request is sent; any other text goes to the server as typed.
            if (Utility.isEmptyString(editEmail.getText().toString())){
                Utility.Toaster(ForgotPassword.this,Utility.getStringFromRes(ForgotPassword.this, R.string.email_empty), Toast.LENGTH_LONG);
                return;
            }

            sendServerRequest();
        }
        // The two checks are separate ifs, but a view can match at most one of the two fields.
        if (view==imageBack){
            finish();
        }
    }

    @Override
    public void onSuccess(Object outPut) {
        // The server's message tells where the reset instructions went
        if (outPut!=null){
            // The output is cast to UserJson; a null output leaves the screen open with no
            // message.
            UserJson userJson=(UserJson)outPut;
            Utility.Toaster(ForgotPassword.this,userJson.getMessage(),Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    public void onError(String error) {
        // The error text is shown as given, and the activity stays open so the user can submit
        // again.
        Utility.Toaster(ForgotPassword.this,error,Toast.LENGTH_LONG);
    }
}
