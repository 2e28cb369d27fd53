/*
 * Business info screen: on each resume it loads the logged-in business's details into six text
 * views and an avatar, and keeps the reply in bizInfoData. Tapping a text entry opens
 * EditInfoActivity with a code for that entry plus every current value. Tapping the avatar row
 * offers camera or album, compresses the chosen picture into tempFilePath and uploads that file.
 * It then posts a business update that resends the cached fields with the uploaded icon path.
 * bizInfoData is the shared state that gates the edit taps and supplies the other fields of that
 * update.
 */
package com.app.huole.ui.businesscenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.model.upload.UploadResponse;
import com.app.huole.model.biz.BizInfoResponse;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.net.NetRequestHelper;
import com.app.huole.ui.account.EditInfoActivity;
import com.app.huole.utils.CameraUtil;
import com.app.huole.utils.FileUtils;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.ImageUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BusinessInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvArrowRight;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvNickName;
    private TextView tvPhoneNumber;
    private TextView tvUserAddress;
    private TextView tvUserHobby;
    private TextView tvUserIDCard;

    /**
     * Last successful info reply; null until the first fetch succeeds, and read by the edit
     * handlers and by updateBizInfo.
     */
    BizInfoResponse bizInfoData; //获取商家信息
    /**
     * tmp path from the latest successful upload, later rewritten into ico.
     */
    String files; //上传后的文件地址
    String ico; //图片上传图

    /**
     * Codes go in the code extra to tell EditInfoActivity which entry was tapped; this screen
     * sends SHOPNAME, CONTACT, PHONE and ADDRESS.
     */
    final int CODE_AVATAR = 198; //UserAvatar
    final int NICK_NAME = 188;
    final int USER_NAME = 181;
    final int EMAIL = 182;
    final int PHONE = 183;
    final int ID = 184;
    final int ID_IMG = 185;
    final int HOBBY = 186;
    final int ADDRESS = 187;
    final int CONTACT = 189;
    final  int SHOPNAME = 190;//商家名称
    /**
     * Cached in process and passed as the upload request's parameters.
     */
    String uid, sid;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_business_info;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.business_info));

        tvArrowRight = (TextView) findViewById(R.id.tvArrowRight);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);
        tvUserHobby = (TextView) findViewById(R.id.tvUserHobby);
        tvUserIDCard = (TextView) findViewById(R.id.tvUserIDCard);

        tvName.setOnClickListener(onClickListener);
        tvNickName.setOnClickListener(onClickListener);
        tvPhoneNumber.setOnClickListener(onClickListener);
        tvUserAddress.setOnClickListener(onClickListener);
        tvUserHobby.setOnClickListener(onClickListener);
        tvUserIDCard.setOnClickListener(onClickListener);
        findViewById(R.id.layoutAvatar).setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows values saved in EditInfoActivity once it closes, and
        // refreshes the bizInfoData that the next edit copies.
        getShopInfo();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // updateBizInfo reads uid and sid from UserHelper again rather than from these fields.
        uid = UserHelper.uid(this);
        sid = UserHelper.sid(this);
    }

    @Override
    public void onClick(View v) {

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent editIntent = null;
            // Until bizInfoData is loaded, every tap except the avatar row is dropped, because the
            // edit cases dereference bizInfoData; the avatar upload runs without it, and
            // updateBizInfo then falls back to empty strings.
            if (v.getId() != R.id.layoutAvatar && bizInfoData == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.layoutAvatar: {
                    uploadPhoto();
                }
                break;
                case R.id.tvName: {
                    // All four edit cases send the same extras: category 100, the whole reply
                    // under shopInfoKey, and each field singly. They differ only in code; here
                    // SHOPNAME marks the name entry.
                    editIntent = new Intent(BusinessInfoActivity.this, EditInfoActivity.class);
                    editIntent.putExtra("code", SHOPNAME);
                    editIntent.putExtra("category",100);
                    editIntent.putExtra("shopInfoKey",bizInfoData);
                    editIntent.putExtra("bizname",bizInfoData.bizname);
                    editIntent.putExtra("address",bizInfoData.address);
                    editIntent.putExtra("level",bizInfoData.level);
                    editIntent.putExtra("open_time",bizInfoData.open_time);
                    editIntent.putExtra("tel",bizInfoData.tel);
                    editIntent.putExtra("contact",bizInfoData.contact);
                    startActivity(editIntent);
                }
                break;

                case R.id.tvUserAddress://商家联系人
                {
                    editIntent = new Intent(BusinessInfoActivity.this, EditInfoActivity.class);
                    editIntent.putExtra("code", CONTACT);
                    editIntent.putExtra("category",100);
                    editIntent.putExtra("shopInfoKey",bizInfoData);
                    editIntent.putExtra("bizname",bizInfoData.bizname);
                    editIntent.putExtra("address",bizInfoData.address);
                    editIntent.putExtra("level",bizInfoData.level);
                    editIntent.putExtra("open_time",bizInfoData.open_time);
                    editIntent.putExtra("tel",bizInfoData.tel);
                    editIntent.putExtra("contact",bizInfoData.contact);
                    startActivity(editIntent);
                }
                break;


                case R.id.tvUserHobby://商家电话
                {
                    editIntent = new Intent(BusinessInfoActivity.this, EditInfoActivity.class);
                    editIntent.putExtra("code", PHONE);
                    editIntent.putExtra("category",100);
                    editIntent.putExtra("shopInfoKey",bizInfoData);
                    editIntent.putExtra("bizname",bizInfoData.bizname);
                    editIntent.putExtra("address",bizInfoData.address);
                    editIntent.putExtra("level",bizInfoData.level);
                    editIntent.putExtra("open_time",bizInfoData.open_time);
                    editIntent.putExtra("tel",bizInfoData.tel);
                    editIntent.putExtra("contact",bizInfoData.contact);
                    startActivity(editIntent);
                }
                break;

                case R.id.tvUserIDCard://商家地址
                {
                    editIntent = new Intent(BusinessInfoActivity.this, EditInfoActivity.class);
                    editIntent.putExtra("code", ADDRESS);
                    editIntent.putExtra("category",100);
                    editIntent.putExtra("shopInfoKey",bizInfoData);
                    editIntent.putExtra("bizname",bizInfoData.bizname);
                    editIntent.putExtra("address",bizInfoData.address);
                    editIntent.putExtra("level",bizInfoData.level);
                    editIntent.putExtra("open_time",bizInfoData.open_time);
                    editIntent.putExtra("tel",bizInfoData.tel);
                    editIntent.putExtra("contact",bizInfoData.contact);
                    startActivity(editIntent);
                }
                break;
            }
        }
    };

    //获取商家信息
    void getShopInfo(){
        // Parameters go in a map built from uid and sid rather than into a prebuilt URL; an
        // unsuccessful reply shows retmsg, and a null reply is ignored, leaving bizInfoData as it
        // was.
        VolleyUtil.getIntance().httpGet(this, ServerUrl.Biz.bizInfo, RequestParameter.houseOwner(UserHelper.uid(this), UserHelper.sid(this)), new HttpListener<BizInfoResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(BizInfoResponse response) {
                if (response != null){
                    if (!response.isSuccess()){
                        showShortToast(response.retmsg);
                    }else {
                        initShopInfo(response);
                    }
                }
            }
        },true);
    }

    /**
     * Stores the reply before filling the views, which unlocks the edit taps. The mapping is
     * bizname, level and open_time into the first three text views, tel into tvUserHobby, contact
     * into tvUserAddress and address into tvUserIDCard.
     */
    void initShopInfo(BizInfoResponse bizInfo){
        bizInfoData = bizInfo;
        tvName.setText(bizInfo.bizname);
        tvNickName.setText(bizInfo.level);
        tvPhoneNumber.setText(bizInfo.open_time);
        tvUserHobby.setText(bizInfo.tel);
        tvUserAddress.setText(bizInfo.contact);
        tvUserIDCard.setText(bizInfo.address);
        ImageLoaderUtil.displayNoCache(bizInfo.ico, ivAvatar, R.drawable.ic_default_avatar);
    }

    //上传照片

    private String tempFilePath = FileUtils.imageFolderPath + "biz_ico.jpg";

    /**
     * Both choices point at the same tempFilePath, and both result paths compress into it before
     * upload. The request ids 10023 and 10024 are how onActivityResult tells camera from album.
     */
    private void uploadPhoto() {
        final CameraUtil cameraUtil = CameraUtil.getInstance();
        ActionSheetDialog photoUpload = new ActionSheetDialog(this).builder();
        photoUpload.setWhiteTitleColor();
        photoUpload.setTitle("上传照片");
        photoUpload.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The camera is given tempFilePath as its output URI.
                        cameraUtil.setRequestId(10023)
                                .setOutImageUri(Uri.fromFile(new File(tempFilePath)))
                                .takePhotoFromActivity(BusinessInfoActivity.this);
                    }
                }
        );
        photoUpload.addSheetItem("从相册选择照片", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The album path also sets the output URI, but onActivityResult takes the
                        // chosen picture from the result data instead.
                        cameraUtil.setRequestId(10024)
                                .setOutImageUri(Uri.fromFile(new File(tempFilePath)))
                                .goAlbumViewActivity(BusinessInfoActivity.this);
                    }
                }
        );
        photoUpload.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored: no toast and no upload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10023: {
                    // The captured file is compressed in place, with source and target both
                    // tempFilePath; an empty returned path counts as failure, and nothing is
                    // uploaded.
                    String imagePath = ImageUtil.compressImage(tempFilePath, tempFilePath);
                    if (TextUtils.isEmpty(imagePath)) {
                        showShortToast("获取照片失败，请重试");
                    } else {
                        requestUploadPhoto();
                    }
                }
                break;
                case 10024: {
                    // The data URI from the album is resolved to a file path and compressed into
                    // tempFilePath, so the upload sends the compressed copy.
                    Uri selectedImage = data.getData();
                    String path = CameraUtil.getSelectPicPath(this, selectedImage);
                    String imagePath = ImageUtil.compressImage(path, tempFilePath);
                    if (TextUtils.isEmpty(imagePath)) {
                        showShortToast("获取照片失败，请重试");
                    } else {
                        requestUploadPhoto();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    private void requestUploadPhoto() {
        // The progress dialog is dismissed in both onSuccess and onFailure.
        showCircleProgressDialog();
        Map<String, Object> params = RequestParameter.uploadPhoto(String.valueOf(uid), sid);
        logger.d("___________" + JsonUtil.toJson(params));
        // The file is added after logging, so the JSON log holds only the text parameters; the
        // file travels under the key upfile.
        params.put("upfile", new File(tempFilePath));
        NetRequestHelper.getInstance().uploadPhoto(params, ServerUrl.Common.UploadPhoto, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                dismissCircleProgressDialog();
                // With no result body, the dialog closes and nothing else happens except the log
                // line.
                if (responseInfo != null && responseInfo.result != null) {
                    UploadResponse resp = JsonUtil.fromJson((String) responseInfo.result, UploadResponse.class);
                    // Success needs a parsed reply with isSuccess true and a non-empty file.
                    // Otherwise the toast shows the server's retmsg, or the generic failure text
                    // when the reply is null or retmsg is empty.
                    if (resp == null || !resp.isSuccess() || TextUtils.isEmpty(resp.file)) {
                        showShortToast(resp == null || TextUtils.isEmpty(resp.retmsg) ? "上传照片失败,请重试" : resp.retmsg);
                        return;
                    }
                    // The tmp field is what gets kept and handed to updateBizInfo.
                    files = resp.tmp;
                    updateBizInfo(files);
                }
                logger.d("_________success;" + JsonUtil.toJson(responseInfo));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissCircleProgressDialog();
                showShortToast("上传照片失败,请重试");
                logger.d("_________fail");
            }
        });
    }

    //商家基本信息修改
    private void updateBizInfo(String file) {
        // Each text field is resent from bizInfoData; null or empty values, and a missing
        // bizInfoData, all become empty strings.
        HashMap<String, String> datas = new HashMap<>();
        datas.put("bizname",bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.bizname) ? "" : bizInfoData.bizname);
        datas.put("contact",bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.contact) ? "" : bizInfoData.contact);
        datas.put("address",bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.address) ? "" : bizInfoData.address);
        datas.put("open_time",bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.open_time) ? "" : bizInfoData.open_time);
        datas.put("tel",bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.tel) ? "" : bizInfoData.tel);
        datas.put("uid", UserHelper.uid(this));
        datas.put("sid", UserHelper.sid(this));
        // ico is built from the files field, with every occurrence of ServerUrl.BaseUrl replaced
        // by a slash, so BaseUrl followed by up/a.jpg becomes /up/a.jpg.
        ico = files;
        ico = ico.replace(ServerUrl.BaseUrl,"/");
        datas.put("ico", ico);

        // The reply is parsed as UserInfoResponse; only its success flag and retmsg are read, and
        // success shows a toast for the avatar change.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.Biz.bizInfoupdate, datas, new HttpListener<UserInfoResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(UserInfoResponse response) {
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else {
                    showShortToast("头像修改成功");

                }
            }
        }, true);
        // The avatar view is updated from the file argument as soon as the post is issued, without
        // waiting for its reply.
        ImageLoaderUtil.displayNoCache(file, ivAvatar, R.drawable.ic_default_avatar);
    }
}
