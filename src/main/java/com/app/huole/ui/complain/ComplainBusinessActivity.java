/*
 * Lets the user file a complaint against a house: it loads the owner's houses for a picker and
 * collects a title, content, phone, a note and up to three photos. Each photo slot has its own
 * fixed local file; a taken or picked image is compressed into that file, marked in upload[] and
 * shown, and the next slot is made visible. On submit, once the form checks pass,
 * requestUploadPhoto uploads the slots in order from 0, one second apart, and keeps each reply in
 * fileArray. uploadFinish then joins the returned file names and posts the complaint, opening a
 * success screen when the reply succeeds. The shared index field decides which slot the dialog,
 * the camera result and the display all act on.
 */
package com.app.huole.ui.complain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.FeeItem;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.model.upload.UploadResponse;
import com.app.huole.dialog.OneWheelSelectDialog;
import com.app.huole.model.property.GetOwnerResponse;
import com.app.huole.modelparameter.complain.ComplainBean;
import com.app.huole.net.NetRequestHelper;
import com.app.huole.ui.home.SuccessActivity;
import com.app.huole.utils.CameraUtil;
import com.app.huole.utils.FileUtils;
import com.app.huole.utils.ImageHelper;
import com.app.huole.utils.ImageUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.widget.CleanableEditText;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投诉商户
 */
public class ComplainBusinessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Not bound by annotation; initPageView looks it up with findViewById once the layout exists.
     */
    TextView etComplainPropertyWuye;

    @Bind(R.id.etComplainPropertyTitle)
    CleanableEditText etComplainPropertyTitle;
    @Bind(R.id.etComplainPropertyContent)
    CleanableEditText etComplainPropertyContent;
    @Bind(R.id.etComplainPropertyPhone)
    CleanableEditText etComplainPropertyPhone;
    @Bind(R.id.tvImg1)
    ImageView tvImg1;
    @Bind(R.id.tvImg2)
    ImageView tvImg2;
    @Bind(R.id.tvImg3)
    ImageView tvImg3;

    @Bind(R.id.etComplainPropertyDate)
    CleanableEditText etComplainPropertyDate;
    @Bind(R.id.etComplainPropertyMark)
    CleanableEditText etComplainPropertyMark;

    /**
     * Set only when a row is chosen in the house picker; it is sent as the complaint's property
     * id.
     */
    String house_id;

    /**
     * Kept index-aligned with houseList so a picker position maps to both a name and an entity.
     */
    List<String> houseNames = new ArrayList<>();
    List<GetOwnerResponse.HouseInfoEntity> houseList = new ArrayList<>();

    /**
     * Slot (0 to 2) currently being filled; uploadPhoto and uploadPhotoTask both read it.
     */
    int index = 0;
    /**
     * One file per slot, so a retaken photo overwrites that slot's earlier image.
     */
    String[] img = new String[]{FileUtils.imageFolderPath + "Complain_1.jpg",
            FileUtils.imageFolderPath + "Complain_2.jpg",
            FileUtils.imageFolderPath + "Complain_3.jpg"};
    private String tempFilePath = img[0];

    /**
     * True once a slot holds a compressed image; the submit check and the upload chain both read
     * it.
     */
    boolean[] upload = new boolean[]{false, false, false};
    /**
     * Server replies per slot; uploadFinish reads the file name from each non-null entry.
     */
    UploadResponse[] fileArray = new UploadResponse[3];
    /**
     * Position of the upload in flight; the delayed runnable reads it to pick the next slot.
     */
    int item;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_complain_business;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.showLeftNavBack();
        title_bar.setTitle(R.string.complain_shop_title);

        tvImg1.setOnClickListener(this);
        tvImg2.setOnClickListener(this);
        tvImg3.setOnClickListener(this);

        etComplainPropertyWuye = (TextView) findViewById(R.id.etComplainPropertyWuye);
        etComplainPropertyWuye.setOnClickListener(this);

        findViewById(R.id.btnComplainProperty).setOnClickListener(this);

        // Started here so the house picker has data by the time the user opens it.
        getWuyeFeiArray();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvImg1:
                index = 0;
                uploadPhoto();
                break;
            case R.id.tvImg2:
                index = 1;
                uploadPhoto();
                break;
            case R.id.tvImg3:
                index = 2;
                uploadPhoto();
                break;
            case R.id.etComplainPropertyWuye: {
                // The dialog lists houseNames, so it shows nothing useful until getWuyeFeiArray
                // has replied.
                OneWheelSelectDialog cartDialog = new OneWheelSelectDialog().instance(new OneWheelSelectDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(int provincePosition, String provinceEntity) {
                        // houseNames and houseList share indexes, so the picked row gives both the
                        // shown name and the house id.
                        if (!GenericUtil.isEmpty(houseNames) && provincePosition <= houseNames.size()) {
                            GetOwnerResponse.HouseInfoEntity entity = houseList.get(provincePosition);
                            house_id = entity.house_id + "";
                            etComplainPropertyWuye.setText(houseNames.get(provincePosition));
                        }
                    }
                }, houseNames, 0);
                cartDialog.show(getSupportFragmentManager(), "cartDialog");
            }
            break;
            // The checks run in order, and the first empty field stops the submit with a toast. At
            // least one photo slot must be filled before any upload starts.
            case R.id.btnComplainProperty:
                if (TextUtils.isEmpty(etComplainPropertyTitle.getText().toString())) {
                    showShortToast("请填写" + etComplainPropertyTitle.getHint().toString());
                } else if (TextUtils.isEmpty(etComplainPropertyContent.getText().toString())) {
                    showShortToast("请填写" + etComplainPropertyContent.getHint().toString());
                } else if (TextUtils.isEmpty(etComplainPropertyPhone.getText().toString())) {
                    showShortToast("请输入手机号");
                } else if (!upload[0] && !upload[1] && !upload[2]) {
                    showShortToast( "请上传图片");
                } else {
                    // The chain always starts at slot 0 and moves upward from there.
                    requestUploadPhoto(0);
                }
                break;
        }
    }

    private void uploadPhoto() {
        // Points the camera or album output at the current slot's fixed file.
        tempFilePath = img[index];
        final CameraUtil cameraUtil = CameraUtil.getInstance();
        ActionSheetDialog photoUpload = new ActionSheetDialog(this).builder();
        photoUpload.setWhiteTitleColor();
        photoUpload.setTitle("上传照片");
        photoUpload.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.GREEN,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 10023 must match the camera case in onActivityResult.
                        cameraUtil.setRequestId(10023).setOutImageUri(Uri.fromFile(new File(tempFilePath))).takePhotoFromActivity(ComplainBusinessActivity.this);
                    }
                });
        photoUpload.addSheetItem("从相册选择照片", ActionSheetDialog.SheetItemColor.GREEN,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 10024 must match the album case, which copies the picked image into
                        // tempFilePath.
                        cameraUtil.setRequestId(10024).setOutImageUri(Uri.fromFile(new File(tempFilePath))).goAlbumViewActivity(ComplainBusinessActivity.this);
                    }
                });
        photoUpload.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick leaves the slot unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10023:
                // Compresses the photo in place; an empty result is treated as failure, and the
                // slot stays unmarked.
                if (TextUtils.isEmpty(ImageUtil.compressImage(tempFilePath, tempFilePath))) {
                    showShortToast("获取照片失败，请重试");
                    return;
                }
                uploadPhotoTask();
                break;
            case 10024:
                Uri selectedImage = intent.getData();
                String imagePath = CameraUtil.getSelectPicPath(this, selectedImage);
                // The picked image stays where it is; only its compressed copy in the slot's file
                // is shown and uploaded.
                if (TextUtils.isEmpty(ImageUtil.compressImage(imagePath, tempFilePath))) {
                    showShortToast( "获取照片失败，请重试");
                    return;
                }
                uploadPhotoTask();
                break;
            default:
                break;
        }
    }

    //获取物业费数据
    void getWuyeFeiArray() {
        // The request returns the owner's houses for the picker. A null reply or an error shows
        // the generic error, and a failed reply shows the server message.
        VolleyUtil.getIntance().httpGet(this, ServerUrl.house.getOwner, RequestParameter.houseOwner(UserHelper.uid(this), UserHelper.sid(this)), new HttpListener<GetOwnerResponse>() {
            @Override
            public void onResponse(GetOwnerResponse response) {
                if (response == null) {
                    showErrorResponse();
                    return;
                }
                if (!response.isSuccess()) {
                    showShortToast( response.retmsg);
                    return;
                }
                List<FeeItem> list = new ArrayList<>();
                if (response.houseInfo != null) {
                    for (int i = 0; i < response.houseInfo.size(); i++) {
                        GetOwnerResponse.HouseInfoEntity ent = response.houseInfo.get(i);
                        FeeItem itemn = new FeeItem();
                        itemn.name = ent.ownername;
                        itemn.house_id = ent.house_id;
                        itemn.owner_id = ent.owner_id;
                        itemn.typename = "物业费";
                        itemn.typeInt = 6;
                        list.add(itemn);
                    }
                    // houseList is replaced only when the reply has house data. parseHouseType
                    // rebuilds houseNames in the same order.
                    houseList = response.houseInfo;
                    parseHouseType(response.houseInfo);
                }
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, true);
    }

    /**
     * Rebuilds houseNames from scratch so its entries stay aligned with houseList by index.
     */
    private void parseHouseType(List<GetOwnerResponse.HouseInfoEntity> houseTypeList) {
        // Clearing first stops names from an earlier load from piling up on a repeat call.
        houseNames.clear();
        for (GetOwnerResponse.HouseInfoEntity item : houseTypeList) {
            houseNames.add(item.house_name);
        }
    }

    /**
     * Uses the index set by the click that opened the dialog, and tempFilePath still names that
     * slot's file.
     */
    private void uploadPhotoTask() {
        switch (index) {
            case 0:
                upload[0] = true;
                // Choosing an image for one slot reveals the next, so slots fill from first to
                // last.
                tvImg2.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().display(tvImg1, tempFilePath);
                break;
            case 1:
                upload[1] = true;
                tvImg3.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().display(tvImg2, tempFilePath);
                break;
            case 2:
                upload[2] = true;
                ImageHelper.getInstance().display(tvImg3, tempFilePath);
                break;
        }
    }

    /**
     * Each call uploads one slot and schedules the next. Example: with slots 0 and 1 filled,
     * request(0) uploads, then request(1) runs a second later and uploads, then request(2) finds
     * upload[2] false and calls uploadFinish.
     */
    private void requestUploadPhoto(final int position) {
        showCircleProgressDialog();
        // Saved so the delayed callback knows which slot just finished.
        item = position;
        Map<String, Object> params = RequestParameter.uploadPhoto(UserHelper.uid(this), UserHelper.sid(this));
        logger.d("___________"+ params.keySet() );
        if (upload[position]) {
            logger.debug("__________imglist=" + "img" + position + "=" + img[position]);
            // Always sends the slot's fixed file path, which holds the compressed image.
            params.put("upfile", new File(img[position]));
            NetRequestHelper.getInstance().uploadPhoto(params, ServerUrl.Common.UploadPhoto, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissCircleProgressDialog();
                    if (responseInfo != null && responseInfo.result != null) {
                        fileArray[position] = JsonUtil.fromJson(responseInfo.result, UploadResponse.class);
                        // A reply that cannot be parsed, or one that reports failure, ends the
                        // chain here with a toast, and nothing is submitted.
                        if (fileArray[position] == null || !fileArray[position].isSuccess()) {
                            showShortToast(fileArray[position] == null || TextUtils.isEmpty(fileArray[position].retmsg) ? "上传照片失败,请重试" : fileArray[position].retmsg);
                            return;
                        } else {
                            logger.debug("__________imglist= file Array" + position + "=" + fileArray[position].tmp);
                            // Slots 0 and 1 go on to the next slot after one second; slot 2 is the
                            // last, so it submits straight away.
                            if (position < 2)
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestUploadPhoto(item + 1);
                                    }
                                }, 1000);
                            else
                                uploadFinish();
                        }
                    }
                    logger.d("_________success;" + JsonUtil.toJson(responseInfo));
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissCircleProgressDialog();
                    showShortToast("上传照片失败,请重试");
                    logger.d("_________fail");
                }
            });
        }else {
            // An empty slot ends the chain, and the complaint is submitted with the files uploaded
            // so far.
            dismissCircleProgressDialog();
            uploadFinish();
        }
    }

    /**
     * Builds the comma-joined image list from fileArray and posts the complaint with the form
     * fields and the chosen house id.
     */
    private void uploadFinish() {
        StringBuffer buffer = new StringBuffer();
        // Skips empty slots and replies with no file name, so only real uploads are listed.
        for (int i = 0; i < fileArray.length; i++) {
            UploadResponse response = fileArray[i];
            if (response != null && !TextUtils.isEmpty(response.file)) {
                buffer.append(response.file).append(",");
            }
        }
        String imageString = buffer.toString();
        // Drops the trailing comma. For example, "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
        imageString = imageString.substring(0, imageString.length() - 1);
        logger.debug("______imglist=" + imageString);
        ComplainBean bean = new ComplainBean();
        bean.uid = UserHelper.uid(this);
        bean.sid = UserHelper.sid(this);
        // This is null if the user never chose a house in the picker.
        bean.property_id = house_id;
        bean.title = etComplainPropertyTitle.getText().toString();
        bean.desc = etComplainPropertyContent.getText().toString();
        bean.imglist = imageString;
        bean.meo = etComplainPropertyMark.getText().toString();
        bean.phone = etComplainPropertyPhone.getText().toString();
        //提交投诉建议
        VolleyUtil.getIntance().httpPost(this, ServerUrl.house.addcomplain, RequestParameter.addHouseComplain(bean), new HttpListener<BaseBean>() {

            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(BaseBean resp) {
                if (resp == null) {
                    showErrorResponse();
                    return;
                }
                if (!resp.isSuccess()) {
                    showShortToast(resp.retmsg);
                    return;
                }
                // The success screen opens only when the server accepts the complaint; otherwise a
                // toast is shown and the user stays on this screen.
                startActivity(new Intent(ComplainBusinessActivity.this, SuccessActivity.class).putExtra("successTitle", "投诉成功"));
            }
        }, true);
    }
}
