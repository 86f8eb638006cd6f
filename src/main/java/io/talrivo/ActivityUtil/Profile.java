/*
 * Lets the signed-in user view and edit their stored profile. `initUI` fills the form from the
 * user-data preference group and loads the picture with Glide from `PICTURE_URL` plus the stored
 * picture name; the email field is disabled. Tapping the picture opens a dialog that starts the
 * camera or gallery. `onActivityResult` shows the chosen image and converts it to a base64 string
 * kept in `userPicture`. The update button sends an UPDATE_PROFILE request built from the form and
 * `userPicture`. A successful reply for an active account overwrites the stored profile and shows
 * the server's message.
 */
package io.talrivo.ActivityUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.EditTextUtil.UbuntuRegularEditText;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.JsonUtil.UserUtil.User;
import io.talrivo.JsonUtil.UserUtil.UserJson;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.Base64Object;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.SharedPrefObject;
import io.talrivo.R;
import io.talrivo.TextviewUtil.UbuntuMediumTextview;
import io.talrivo.Utility.Utility;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity implements View.OnClickListener, ConnectionCallback{

    private TextView txtMenu;
    private ImageView imageBack;
    private RoundedImageView imageProfile;
    private UbuntuRegularEditText editEmail,editFName,editLName,editPassword,editPhone;
    private UbuntuMediumTextview txtUpdate;
    private Management management;
    private SharedPrefObject userData;
    /**
     * Sent as the picture value on update; it stays the literal string "null" until a camera or
     * gallery result replaces it with the base64 text of the chosen bitmap.
     */
    private String userPicture="null";
    /**
     * Set to true once a camera or gallery result with `RESULT_OK` arrives.
     */
    private boolean isPictureSelected;
    private boolean isPictureUpdated=false;
    /**
     * Last chosen image; it is null when the gallery image cannot be decoded.
     */
    private Bitmap selectedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initUI();
    }

    private void initUI() {
        txtMenu=(TextView)findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(this,R.string.profile));
        imageBack=(ImageView)findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

        management=new Management(this);

        imageProfile=(RoundedImageView)findViewById(R.id.image_profile);
        editFName=(UbuntuRegularEditText)findViewById(R.id.edit_fName);
        editLName=(UbuntuRegularEditText)findViewById(R.id.edit_lName);
        editEmail=(UbuntuRegularEditText)findViewById(R.id.edit_email);
        editPhone=(UbuntuRegularEditText)findViewById(R.id.edit_phone);
        editPassword=(UbuntuRegularEditText)findViewById(R.id.edit_password);

        txtUpdate=(UbuntuMediumTextview)findViewById(R.id.txt_update);

        // Reads the group that `Login.onSuccess` and this class's `onSuccess` write, so the form
        // shows the most recently saved server values.
        userData=management.getPreference(new PrefObject().setUserData(true));
        editFName.setText(userData.getFirstName());
        editLName.setText(userData.getLastName());
        editEmail.setText(userData.getEmail());
        editPassword.setText(userData.getPass());
        editPhone.setText(userData.getPhone());

        Utility.Logger("Picture Url", Constant.ServerInformation.PICTURE_URL+userData.getPicture());

        // Glide shows the `profile_picture` drawable while loading and also if the load fails, for
        // example when the URL built from the stored name returns no image.
        Glide.with(this)
                .load(Constant.ServerInformation.PICTURE_URL+userData.getPicture())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.profile_picture)
                        .error(R.drawable.profile_picture))
                .into(imageProfile);

        // With the field disabled, the email sent on update is always the value loaded from
        // preferences.
        editEmail.setEnabled(false);

        txtUpdate.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        imageProfile.setOnClickListener(this);
    }

    private void sendServerRequest() {
        management.sendServerRequest(new RequestObject(Constant.OPERATION.UPDATE_PROFILE,getJson(),this,null).setDialog(true));
    }

    /**
     * `status` is always sent as "true". `picture` is whatever `userPicture` holds at click time,
     * so an update without choosing an image sends "null".
     */
    public String getJson() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.accumulate("functionality", "update_profile");
            jsonObject.accumulate("user_id",userData.getUserId());
            jsonObject.accumulate("first_name",editFName.getText().toString());
            jsonObject.accumulate("last_name",editLName.getText().toString());
            jsonObject.accumulate("email", editEmail.getText().toString());
            jsonObject.accumulate("phone",editPhone.getText().toString());
            jsonObject.accumulate("password",editPassword.getText().toString());
            jsonObject.accumulate("picture",userPicture);
            jsonObject.accumulate("status","true");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The string is captured before the password is removed, so the request keeps it while the
        // log line omits it.
        String json=jsonObject.toString();
        // Keep the password out of the log
        jsonObject.remove("password");
        Utility.Logger("JSON",jsonObject.toString());

        return json;
    }

    @Override
    public void onClick(View view) {
        if (view==imageBack){
            finish();
        }

        // Sends the current form immediately, with no empty-field checks of the kind Login
        // performs.
        if (view==txtUpdate){
            sendServerRequest();
        }

        if (view==imageProfile){
            onPictureSelector(Profile.this);
        }
    }

    private void onPictureSelector(Context context){
        // Each option starts its intent and then dismisses the dialog, so the dialog never stays
        // open behind the camera or gallery screen.
        final Dialog uploadDialog=new Dialog(context);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the custom layout's own drawing is visible
        // around the two options.
        uploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        uploadDialog.setContentView(R.layout.custom_dialog_layout);

        LinearLayout layoutCamera=(LinearLayout) uploadDialog.findViewById(R.id.layout_camera);
        LinearLayout layoutGallery=(LinearLayout) uploadDialog.findViewById(R.id.layout_gallery);

        layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectCamera();
                uploadDialog.dismiss();
            }
        });

        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectGallery();
                uploadDialog.dismiss();
            }
        });
        uploadDialog.show();
    }

    private void onSelectCamera(){
        // No output file is given, so the camera returns its image as a `Bitmap` under the "data"
        // extra, which `onActivityResult` reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constant.RequestCode.REQUEST_CODE_CAMERA);
    }

    private void onSelectGallery(){
        // The picked image comes back as a content `Uri` in `data.getData()`, not as a bitmap.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Constant.RequestCode.REQUEST_CODE_GALLERY);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and `RESULT_OK` must match, so a cancelled pick leaves the shown
        // picture and `userPicture` unchanged.
        if (requestCode== Constant.RequestCode.REQUEST_CODE_CAMERA && resultCode== Activity.RESULT_OK){
            selectedBitmap=(Bitmap)data.getExtras().get("data");
            imageProfile.setImageBitmap(selectedBitmap);
            isPictureSelected=true;
            // The converted string becomes the picture field of the next update request, not an
            // immediate upload.
            userPicture=Utility.base64Converter(new Base64Object(true,false,selectedBitmap));
        }

        if (requestCode==Constant.RequestCode.REQUEST_CODE_GALLERY && resultCode== Activity.RESULT_OK){
            Uri pictureUri=data.getData();
            // The preview is set from the `Uri` before decoding, so it appears even if the bitmap
            // read below throws.
            imageProfile.setImageURI(pictureUri);
            try {
                selectedBitmap= MediaStore.Images.Media.getBitmap(getContentResolver(),pictureUri);
            } catch (IOException e) {
                e.printStackTrace();
                selectedBitmap=null;
            }
            // Conversion runs even after a decode failure, with `selectedBitmap` null at that
            // point.
            userPicture=Utility.base64Converter(new Base64Object(true,false,selectedBitmap));
            isPictureSelected=true;
        }
    }

    @Override
    public void onSuccess(Object outPut) {
        if (outPut!=null){
            UserJson userJson=(UserJson)outPut;
            User user=userJson.getUser().get(0);

            // The same status rule as Login applies: anything not parsing to true stops before
            // preferences change.
            if (!Boolean.parseBoolean(user.getStatus())){
                Utility.Toaster(Profile.this,Utility.getStringFromRes(Profile.this,R.string.account_banned),Toast.LENGTH_LONG);
                return;
            }

            // Stores the server's copy of every field, including the picture name, so the next
            // visit to this screen loads the updated picture.
            management.savePreference(new SharedPrefObject().setUserId(String.valueOf(user.getId()))
                    .setEmail(user.getEmail())
                    .setPass(user.getPassword())
                    .setFirstName(user.getFirstName())
                    .setLastName(user.getLastName())
                    .setUserData(true)
                    .setPhone(user.getPhone())
                    .setUserStatus(Boolean.parseBoolean(user.getStatus()))
                    .setPicture(user.getPicture()));

            // Shows the server's message instead of a local string resource.
            Utility.Toaster(Profile.this,userJson.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(String error) {
        Utility.Toaster(Profile.this,error,Toast.LENGTH_LONG);
    }
}
