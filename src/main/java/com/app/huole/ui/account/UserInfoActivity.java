/*
 * Shows the signed-in user's profile and lets the user edit single fields or upload an avatar or
 * ID-card photo. Every onResume fetches the profile with getuserInfo, and initUserInfo copies it
 * into the views and into userInfoData, which the click listener needs before it reacts. Text
 * fields are edited in EditInfoActivity under request codes 181 to 188 and written back in
 * onActivityResult. A photo goes through uploadPhoto, a camera or album result, compression into
 * tempFilePath, a clip step for the avatar, requestUploadPhoto and updateUserInfo, with index
 * choosing avatar or ID card throughout.
 */
package com.app.huole.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.model.upload.UploadResponse;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.modelparameter.user.UpdateUserBean;
import com.app.huole.net.NetRequestHelper;
import com.app.huole.ui.ClipPictureActivity;
import com.app.huole.ui.MainActivity;
import com.app.huole.utils.CameraUtil;
import com.app.huole.utils.FileUtils;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.ImageUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.ActivityManagerTool;
import com.valroto.library.utils.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

    LinearLayout lineridcardpic;
    RelativeLayout layoutAvatar;
    TextView tvArrowRight;
    ImageView ivAvatar;
    TextView tvName;
    TextView tvNickName;
    TextView tvPhoneNumber;
    TextView tvUserAddress;
    TextView tvUserHobby;
    TextView tvUserIDCard;
    TextView tvUserIDCardImg;
    TextView tvUserEmail;
    @Bind(R.id.ivID)
    ImageView ivID;

    /**
     * Set from the isfromResigt extra; when true, the title bar back button is rebound to return
     * to MainActivity.
     */
    boolean isFromRegist;
    /**
     * Session ids are read once in initPageView; requestUploadPhoto sends these cached values,
     * while getuserInfo reads UserHelper afresh on each call.
     */
    String uid;
    String sid;
    /**
     * Request code for ClipPictureActivity; its result starts the avatar upload.
     */
    private final int CODE_CLIP_PICTURE = 101;
    /**
     * Last profile loaded by initUserInfo, and null until the first successful fetch, so clicks
     * are ignored before then; onActivityResult changes single fields of it and updateUserInfo
     * sends all its fields back.
     */
    UserInfoResponse userInfoData;

    /**
     * Set only after a successful avatar update, just before the result intent is set.
     */
    boolean isSuccess = false;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.account_info));

        lineridcardpic = (LinearLayout) findViewById(R.id.lineridcardpic);
        layoutAvatar = (RelativeLayout) findViewById(R.id.layoutAvatar);
        tvArrowRight = (TextView) findViewById(R.id.tvArrowRight);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);
        tvUserHobby = (TextView) findViewById(R.id.tvUserHobby);
        tvUserIDCard = (TextView) findViewById(R.id.tvUserIDCard);
        tvUserIDCardImg = (TextView) findViewById(R.id.tvUserIDCardImg);
        tvUserEmail = (TextView) findViewById(R.id.tvUserEmail);

        lineridcardpic.setOnClickListener(onClickListener);
        layoutAvatar.setOnClickListener(onClickListener);
        tvNickName.setOnClickListener(onClickListener);
        tvUserAddress.setOnClickListener(onClickListener);
        tvUserHobby.setOnClickListener(onClickListener);
        tvUserIDCard.setOnClickListener(onClickListener);
        tvUserEmail.setOnClickListener(onClickListener);
        tvUserIDCardImg.setOnClickListener(onClickListener);
        uid = UserHelper.uid(this);
        sid = UserHelper.sid(this);
        tvName.setOnClickListener(onClickListener);
        tvPhoneNumber.setOnClickListener(onClickListener);
        isFromRegist = getIntent().getBooleanExtra("isfromResigt",
                false);
        if (isFromRegist) {
            title_bar.btn_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityManagerTool.getActivityManager().backToActivity(
                            MainActivity.class);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so any field copied in there is followed by this
        // fetch, which fills the views again from the server's copy.
        getuserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode == RESULT_OK) {
            // The edited profile is read from getIntent(), the intent that started this activity,
            // and each text case below does nothing when that extra is absent.
            UserInfoResponse resp = (UserInfoResponse) getIntent()
                    .getSerializableExtra("userInfoResp");
            switch (requestCode) {
                // Codes 181 to 188 match the ones the click listener passes to EditInfoActivity;
                // each copies one field into userInfoData and one view, e.g. 187 updates address
                // and tvUserAddress.
                case 181:
                    if (resp != null) {
                        // 姓名
                        userInfoData.username = resp.username;
                        tvName.setText(userInfoData.username);
                    }
                    break;
                case 182:
                    if (resp != null) {
                        // 邮箱
                        userInfoData.email = resp.email;
                        tvUserEmail.setText(userInfoData.email);
                    }
                    break;
                case 183:
                    if (resp != null) {
                        // 电话
                        userInfoData.phone = resp.phone;
                        tvPhoneNumber.setText(userInfoData.phone);
                    }
                    break;
                case 184:
                    if (resp != null) {
                        // 身份证
                        userInfoData.cert_id = resp.cert_id;
                        tvUserIDCard.setText(userInfoData.cert_id);
                    }
                    break;
                case 186:
                    if (resp != null) {
                        // 爱好
                        userInfoData.hobby = resp.hobby;
                        tvUserHobby.setText(userInfoData.hobby);
                    }
                    break;
                case 187:
                    if (resp != null) {
                        // 地址
                        userInfoData.address = resp.address;
                        tvUserAddress.setText(userInfoData.address);
                    }
                    break;
                case 188:
                    if (resp != null) {
                        //昵称
                        userInfoData.nickname = resp.nickname;
                        tvNickName.setText(userInfoData.nickname);
                    }
                    break;
                // Only the avatar path (index 0) starts ClipPictureActivity, so the upload follows
                // the clip.
                case CODE_CLIP_PICTURE:

                    requestUploadPhoto();
                    break;

                // The camera wrote to tempFilePath; compressing it in place and getting an empty
                // path back means there is no usable image, so the flow stops with a toast.
                case 10023: // 拍照
                    if (TextUtils.isEmpty(ImageUtil.compressImage(tempFilePath, tempFilePath))) {
                        showShortToast("获取照片失败，请重试");
                        return;
                    }
                    uploadPhotoTask();
                    break;
                case 10024: // 从相册选择
                    // For an album pick, the chosen image's path is resolved from the returned Uri
                    // and compressed into tempFilePath, so both sources leave the file at the same
                    // place.
                    Uri selectedImage = data.getData();
                    String imagePath = CameraUtil.getSelectPicPath(this, selectedImage);
                    if (TextUtils.isEmpty(ImageUtil.compressImage(imagePath, tempFilePath))) {
                        showShortToast("获取照片失败，请重试");
                        return;
                    }
                    uploadPhotoTask();
                    break;
            }
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every branch reads or passes userInfoData, so nothing responds until a profile has
            // loaded.
            if (userInfoData == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tvName:
                    // Each text row opens EditInfoActivity with the same value as code and request
                    // code, category 200 and the current profile; onActivityResult routes the
                    // result by that code.
                    Intent intent = new Intent(
                            UserInfoActivity.this,
                            EditInfoActivity.class);
                    intent.putExtra("code", 181);
                    intent.putExtra("category", 200);
                    intent.putExtra("userInfoResp", userInfoData);
                    startActivityForResult(intent, 181);
                    break;
                case R.id.tvUserEmail:
                    intent = new Intent(UserInfoActivity.this,
                            EditInfoActivity.class);
                    intent.putExtra("code", 182);
                    intent.putExtra("category", 200);
                    intent.putExtra("userInfoResp", userInfoData);
                    startActivityForResult(intent, 182);
                    break;
                case R.id.tvPhoneNumber:
                    intent = new Intent(UserInfoActivity.this,
                            EditInfoActivity.class);
                    intent.putExtra("code", 183);
                    intent.putExtra("category", 200);
                    intent.putExtra("userInfoResp", userInfoData);
                    startActivityForResult(intent, 183);
                    break;
                case R.id.tvUserIDCard:
                    // The ID number may be set only once: any non-null value, even an empty
                    // string, blocks editing with a toast.
                    if (userInfoData.cert_id != null) {
                        showShortToast("身份证号码需要修改请联系管理员");
                        break;
                    }
                    // Only the right button continues to the editor; the left button does nothing
                    // here.
                    TipsDialog.showTwoButtonDialog(UserInfoActivity.this, "身份证号码只能修改一次，请您输入正确的身份证号码", new ViewListener.OnConfirmListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            Intent intent = new Intent(UserInfoActivity.this,
                                    EditInfoActivity.class);
                            intent.putExtra("code", 184);
                            intent.putExtra("category", 200);
                            intent.putExtra("userInfoResp", userInfoData);
                            startActivityForResult(intent, 184);
                        }
                    });
                    break;
                case R.id.tvUserHobby:
                    intent = new Intent(UserInfoActivity.this,
                            EditInfoActivity.class);
                    intent.putExtra("code", 186);
                    intent.putExtra("category", 200);
                    intent.putExtra("userInfoResp", userInfoData);
                    startActivityForResult(intent, 186);
                    break;
                case R.id.tvUserAddress:
                    intent = new Intent(UserInfoActivity.this,
                            EditInfoActivity.class);
                    intent.putExtra("code", 187);
                    intent.putExtra("category", 200);
                    intent.putExtra("userInfoResp", userInfoData);
                    startActivityForResult(intent, 187);
                    break;
                case R.id.tvNickName:
                    intent = new Intent(UserInfoActivity.this,
                            EditInfoActivity.class);
                    intent.putExtra("code", 188);
                    intent.putExtra("category", 200);
                    intent.putExtra("userInfoResp", userInfoData);
                    startActivityForResult(intent, 188);
                    break;
                case R.id.layoutAvatar:
                    // index 0 marks the avatar, so uploadPhoto writes to img[0] and the result
                    // goes through the clip screen.
                    index = 0;
                    uploadPhoto();
                    break;
                case R.id.lineridcardpic:
                    // Unlike the ID number, the ID photo is blocked only when its URL is
                    // non-empty.
                    if (!TextUtils.isEmpty(userInfoData.cert_pic)) {
                        showShortToast("身份证照片需要修改请联系管理员");
                        return;
                    }
                    TipsDialog.showTwoButtonDialog(UserInfoActivity.this, "身份证号码只能修改一次，请您输入正确的身份证号码", new ViewListener.OnConfirmListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // index is set only after confirmation, so dismissing the dialog
                            // leaves the previous value in place.
                            index = 1;
                            uploadPhoto();
                        }
                    });

                    break;
            }
        }
    };

    /**
     * 获取用户信息
     */
    void getuserInfo() {


        // Fetches with the current uid and sid. A null response is ignored without a message, a
        // response failing isSuccess shows its retmsg, and only a success reaches initUserInfo.
        VolleyUtil.getIntance().httpGet(
                this,
                ServerUrl.User.userInfo,
                RequestParameter.houseOwner(UserHelper.uid(this),
                        UserHelper.sid(this)),
                new HttpListener<UserInfoResponse>() {

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(UserInfoResponse response) {
                        if (response != null) {
                            if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                                return;
                            }
                            initUserInfo(response);
                        }
                    }
                }, true);
    }

    private void uploadPhotoTask() {
        // The avatar goes to ClipPictureActivity with the compressed file first; the ID photo is
        // uploaded directly.
        if (index == 0) {
            Intent intent = new Intent(UserInfoActivity.this, ClipPictureActivity.class);
            intent.putExtra("pic", tempFilePath);
            startActivityForResult(intent, CODE_CLIP_PICTURE);
        } else {
            requestUploadPhoto();
        }

    }

    /**
     * 用户信息成功后 解析
     */
    void initUserInfo(UserInfoResponse userInfo) {
        // A null argument leaves the previous userInfoData and views untouched.
        if (userInfo != null) {
            userInfoData = userInfo;
            // The name row shows truename, while the 181 edit result writes username into the same
            // view.
            tvName
                    .setText(userInfo.truename);
            tvNickName
                    .setText(userInfo.nickname);
            tvPhoneNumber
                    .setText(userInfo.phone);
            tvUserHobby
                    .setText(userInfo.hobby);
            tvUserAddress
                    .setText(userInfo.address);
            tvUserEmail
                    .setText(userInfo.email);
            tvUserIDCard
                    .setText(userInfo.cert_id);
            // The avatar falls back to the default drawable; the ID image gets no placeholder.
            ImageLoaderUtil.displayCache(userInfo.ico, ivAvatar, R.drawable.ic_default_avatar);
            ImageLoaderUtil.displayCache(userInfo.cert_pic, ivID);
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUser() {

        UpdateUserBean bean = new UpdateUserBean();

        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.updateUserInfo, RequestParameter.updateUserInfo(bean), new HttpListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {

            }

            @Override
            public void onError() {

            }
        }, true);
    }

    //上传照片（头像、身份证照片）

    String[]
            img = {FileUtils.imageFolderPath + "ico.jpg",
            FileUtils.imageFolderPath + "cert_pic.jpg"};

    /**
     * Shared by the whole photo flow: uploadPhoto picks img[index], requestUploadPhoto uploads it
     * and stores the result in files[index], and updateUserInfo chooses which URL to replace.
     */
    int index = 0;// 头像是0，身份证是1
    /**
     * Path the camera writes to and compression writes into; each uploadPhoto call resets it to
     * img[index].
     */
    private String tempFilePath = img[0];

    private void uploadPhoto() {
        // Set before either sheet item runs, so the camera output Uri and the later compression
        // target both match the file requestUploadPhoto sends.
        tempFilePath = img[index];
        final CameraUtil cameraUtil = CameraUtil.getInstance();
        ActionSheetDialog photoUpload = new ActionSheetDialog(UserInfoActivity.this).builder();
        photoUpload.setWhiteTitleColor();
        photoUpload.setTitle("上传照片");
        photoUpload.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Request code 10023 brings the camera result back to onActivityResult.
                cameraUtil.setRequestId(10023).setOutImageUri(Uri.fromFile(new File(tempFilePath))).takePhotoFromActivity(UserInfoActivity.this);
            }
        });
        photoUpload.addSheetItem("从相册选择照片", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Request code 10024 marks the album result; the output Uri is still set, but
                // onActivityResult reads the chosen image from the returned data.
                cameraUtil.setRequestId(10024).setOutImageUri(Uri.fromFile(new File(tempFilePath))).goAlbumViewActivity(UserInfoActivity.this);
            }
        });
        photoUpload.show();
    }

    private void requestUploadPhoto() {
        // The progress dialog is dismissed in both onSuccess and onFailure.
        showCircleProgressDialog();


        // Uses the uid and sid cached in initPageView.
        Map<String, Object> params = RequestParameter.uploadPhoto(
                String.valueOf(uid), sid);
        logger.d("___________" + params.keySet());
        // Sends img[index], the same file tempFilePath points to after uploadPhoto.
        params.put("upfile", new File(img[index]));
        NetRequestHelper.getInstance().uploadPhoto(
                params,
                ServerUrl.Common.UploadPhoto,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        dismissCircleProgressDialog();
                        // A null response or body skips parsing and only logs, with no toast.
                        if (responseInfo != null && responseInfo.result != null) {
                            UploadResponse resp = JsonUtil.fromJson(
                                    (String) responseInfo.result,
                                    UploadResponse.class);
                            // Success requires a non-empty file field, but the tmp field is what
                            // gets stored for the profile update.
                            if (resp != null && resp.isSuccess() && !TextUtils.isEmpty(resp.file)) {
                                files[index] = resp.tmp;
                                // The whole current profile is sent again so that only the photo
                                // field changes; updateUserInfo takes the new path from
                                // files[index].
                                updateUserInfo(userInfoData);
                            } else {
                                // Shows the server message when present, otherwise a generic retry
                                // message.
                                showShortToast(resp == null || TextUtils.isEmpty(resp.retmsg) ? "上传照片失败,请重试" : resp.retmsg);
                                return;
                            }
                        }
                        logger.d("_________success;"
                                + JsonUtil.toJson(responseInfo));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissCircleProgressDialog();
                        showShortToast("上传照片失败,请重试");
                        logger.d("_________fail");
                    }
                });
    }

    private void updateUserInfo(UserInfoResponse userInfoResponse) {
        // Builds a full update form. Every text field is sent, mapped to an empty string when the
        // profile or the field is null or empty, so a null profile sends blanks for all of them.
        HashMap<String, String> datas = new HashMap<>();
        String nickname = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.nickname) ? ""
                : userInfoResponse.nickname);
        datas.put("nickname", nickname);

        String email = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.email) ? ""
                : userInfoResponse.email);

        datas.put("email", email);
        String phone = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.phone) ? ""
                : userInfoResponse.phone);

        datas.put("phone", phone);
        String cert_id = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.cert_id) ? ""
                : userInfoResponse.cert_id);

        datas.put("cert_id", cert_id);
        String hobby = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.hobby) ? ""
                : userInfoResponse.hobby);
        datas.put("hobby", hobby);

        String address = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.address) ? ""
                : userInfoResponse.address);
        datas.put("address", address);
        // uid comes from UserHelper at send time, not from the cached field.
        datas.put("uid", UserHelper.uid(this));

        // The server's default avatar URL counts as no avatar and is sent as an empty string.
        ico = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.ico) ? ""
                : userInfoResponse.ico.equals(ServerUrl.BaseUrl + "statics/images/nopic_app.jpg") ? ""
                : userInfoResponse.ico);
        // Strips BaseUrl to a root-relative path: BaseUrl + uploads/a.jpg becomes /uploads/a.jpg;
        // values not containing it pass through unchanged.
        ico = ico.replace(ServerUrl.BaseUrl, "/");

        String cert_pic = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.cert_pic) ? ""
                : userInfoResponse.cert_pic);
        cert_pic = cert_pic.replace(ServerUrl.BaseUrl, "/");

        datas.put("ico", ico);
        datas.put("cert_pic", cert_pic);
        // Only the photo just uploaded replaces its stored path; the other image keeps the value
        // from the profile.
        if (index == 0) {
            ico = files[0];
            ico = ico.replace(ServerUrl.BaseUrl, "/");
            datas.put("ico", ico);
        } else if (index == 1) {
            cert_pic = files[1];
            cert_pic = cert_pic.replace(ServerUrl.BaseUrl, "/");
            datas.put("cert_pic", cert_pic);
        }


        // On success the profile is fetched again so the views show the new image.
        VolleyUtil.getIntance().httpPost(
                this,
                ServerUrl.User.updateUserInfo,
                datas,
                new HttpListener<UserInfoResponse>() {

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(UserInfoResponse response) {
                        // A null response and a failed isSuccess both stop before the refresh,
                        // with different messages.
                        if (response == null) {
                            showErrorResponse();
                            return;
                        }
                        if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                            return;
                        }
                        if (index == 0) {
                            isSuccess = true;
                            if (isSuccess) {

                                // Gives the caller the local avatar file path; an ID-photo upload
                                // sets no result.
                                setResult(RESULT_OK, new Intent().putExtra("path", tempFilePath));
                            }
                        } else if (index == 1) {

                        }
                        getuserInfo();
                        showShortToast("上传成功");
                    }
                }, true);
    }

    boolean[] upload = {false, false};
    /**
     * Server paths from the latest upload, indexed like img; only updateUserInfo reads them.
     */
    String[] files = {"", ""}; //刚传完上来的东西
    /**
     * Avatar path last computed by updateUserInfo, overwritten on each call.
     */
    String ico;


}
