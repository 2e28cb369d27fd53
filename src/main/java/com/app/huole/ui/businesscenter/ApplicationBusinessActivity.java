/*
 * Collects a shop application form with up to three photos, then uploads the photos and submits
 * the application. Setup reads the saved location and the logged-in user, prefills the location
 * and address fields, and loads shop categories from a cache or the network. Taps open wheel
 * dialogs for category and hours, or a photo action sheet for the slot held in index. The picked
 * image is compressed into that slot's fixed file and the slot is marked in upload. Submitting
 * chains slot uploads from slot 0, storing each response in fileArray, and uploadFinish joins the
 * returned file names and posts the application.
 */
package com.app.huole.ui.businesscenter;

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
import com.app.huole.common.LocationPreference;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.SaveUtils;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.model.upload.UploadResponse;
import com.app.huole.dialog.FourWheelDialog;
import com.app.huole.dialog.OneWheelSelectDialog;
import com.app.huole.model.goods.GoodsCategoryResponse;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.modelparameter.address.ApplyBizBean;
import com.app.huole.net.NetRequestHelper;
import com.app.huole.utils.CameraUtil;
import com.app.huole.utils.FileUtils;
import com.app.huole.utils.ImageHelper;
import com.app.huole.utils.ImageUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.common.ServerUrl;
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

public class ApplicationBusinessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.etShopName)
    CleanableEditText etShopName;
    @Bind(R.id.etShopAddress)
    CleanableEditText etShopAddress;
    @Bind(R.id.etShopPhone)
    CleanableEditText etShopPhone;
    @Bind(R.id.etShopLocation)
    CleanableEditText etShopLocation;
    @Bind(R.id.tvShopType)
    TextView tvShopType;
    @Bind(R.id.tvShopHours)
    TextView tvShopHours;
    @Bind(R.id.tvImg1)
    ImageView tvImg1;
    @Bind(R.id.tvImg2)
    ImageView tvImg2;
    @Bind(R.id.tvImg3)
    ImageView tvImg3;
    @Bind(R.id.etShopConnectMan)
    CleanableEditText etShopConnectMan;
    @Bind(R.id.etShopConnectPhone)
    CleanableEditText etShopConnectPhone;
    /**
     * Parallel to types and built in the same order, so a wheel position is also an index into
     * types.
     */
    List<String> typeNames;
    /**
     * Last chosen wheel position, passed back to the dialog as its starting position. It starts at
     * 0.
     */
    int selectTypePosition = 0;
    /**
     * Null when no location is saved. The application then sends empty strings for the coordinates
     * and the city.
     */
    LocationInfo info;
    /**
     * uid stays 0 and sid stays null when no user is logged in. Both still go into the upload and
     * application parameters.
     */
    int uid;
    String sid;
    /**
     * Null until a category is chosen, and sent as cate_id as it stands.
     */
    String typeId;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_application_business;
    }


    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.application_business));
        etShopName.isNeedToHidden = true;
        etShopPhone.isNeedToHidden = true;
        etShopConnectMan.isNeedToHidden = true;
        etShopLocation.isNeedToHidden = true;
        etShopAddress.isNeedToHidden = true;
        // The submit button has no bound field, so it is looked up directly. Every listener set
        // here routes to the single onClick switch.
        findViewById(R.id.btnAppBusSubmit).setOnClickListener(this);
        tvImg1.setOnClickListener(this);
        tvImg2.setOnClickListener(this);
        tvImg3.setOnClickListener(this);
        tvShopType.setOnClickListener(this);
        tvShopHours.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // The same full address fills both the location field and the editable address field.
        info = LocationPreference.getLocationInfo(this);
        if (info != null) {
            etShopLocation.setText(info.getFullAddress());
            etShopAddress.setText(info.getFullAddress());
        }
        LoginResponse response = UserHelper.getUser(this);
        if (response != null) {
            uid = response.uid;
            sid = response.sid;
        }
        getList();
    }

    public void getList() {
        // A cached category list is used when it is present and non-empty. Otherwise the list is
        // fetched and, on success, saved to the cache so later visits skip the network.
        GoodsCategoryResponse resp = SaveUtils.getInstance().getCateList(this);
        if (resp == null || GenericUtil.isEmpty(resp.lists)) {
            VolleyUtil.getIntance().httpGet(ApplicationBusinessActivity.this, RequestParameter.getUrl(ServerUrl.Biz.bizCateList, RequestParameter.getGoodsDetail("")), null, new HttpListener<GoodsCategoryResponse>() {
                @Override
                public void onResponse(GoodsCategoryResponse response) {
                    if (response == null) {
                        showErrorResponse();
                    } else if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        // types must be assigned before parserTypes runs, because parserTypes
                        // iterates over it.
                        types = response.lists;
                        SaveUtils.getInstance().saveCateList(response, ApplicationBusinessActivity.this);
                        parserTypes();
                    }
                }

                @Override
                public void onError() {
                    showErrorResponse();
                }
            }, false);
        } else {
            types = resp.lists;
            parserTypes();
        }
    }

    /**
     * Null until getList succeeds. The category click checks it, so the dialog never opens before
     * the list exists.
     */
    List<GoodsCategoryResponse.GoodBigCategoryEntity> types;

    /**
     * Rebuilds typeNames in the same order as types, so a wheel position is also an index into
     * types.
     */
    private void parserTypes() {

        // A fresh list is created on each call, so reloading replaces the names instead of
        // appending duplicates.
        typeNames = new ArrayList<String>();
        for (GoodsCategoryResponse.GoodBigCategoryEntity item : types) {
            typeNames.add(item.cate_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShopType:
                // While categories are not loaded, the tap does nothing.
                if (!GenericUtil.isEmpty(types)) {
                    OneWheelSelectDialog houseDialog = new OneWheelSelectDialog().instance(new OneWheelSelectDialog.OnSelectCityListener() {
                        @Override
                        public void onSelect(int provincePosition, String provinceEntity) {
                            if (!GenericUtil.isEmpty(typeNames) && provincePosition <= typeNames.size()) {
                                tvShopType.setText(provinceEntity);
                                selectTypePosition = provincePosition;
                                // The wheel position indexes types directly. For example, position
                                // 2 yields types.get(2).cate_id.
                                typeId = types.get(provincePosition).cate_id;
                            }

                        }
                    }, typeNames, selectTypePosition);
                    houseDialog.show(getSupportFragmentManager(), "houseDialog");
                }
                break;
            case R.id.tvShopHours:
                FourWheelDialog dialog = new FourWheelDialog().instance(new FourWheelDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(String startHour, String startMinute, String endHour, String endMinute) {
                        // For example, 09, 00, 21 and 30 become "09:00--21:30". This text is sent
                        // as open_time.
                        tvShopHours.setText(String.format("%s:%s--%s:%s", startHour, startMinute, endHour, endMinute));
                    }
                });
                dialog.show(getSupportFragmentManager(), "fourDialog");
                break;
            case R.id.tvImg1:
                // index picks the slot. Both uploadPhoto and uploadPhotoTask read it to choose the
                // file and the image view.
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
            case R.id.btnAppBusSubmit:
                // Starts the upload chain at slot 0. The application request is sent only when the
                // chain reaches uploadFinish.
                requestUploadPhoto(0);
                break;
            default:
                break;
        }
    }


    /**
     * 申请商家
     */
    private void applicationBiz(String imageString) {
        ApplyBizBean bizBean = new ApplyBizBean();
        bizBean.bizname = etShopName.getText().toString();
        bizBean.address = etShopAddress.getText().toString();
        bizBean.tel = etShopPhone.getText().toString();
        bizBean.cate_id = typeId;
        bizBean.open_time = tvShopHours.getText().toString();
        bizBean.biz_license = imageString;
        // Latitude goes into xpoint and longitude into ypoint.
        bizBean.xpoint = info != null ? String.valueOf(info.latitude) : "";
        bizBean.ypoint = info != null ? String.valueOf(info.longitude) : "";
        bizBean.contact = etShopConnectMan.getText().toString();
        bizBean.city_id = info != null ? info.city : "";
        bizBean.uid = String.valueOf(uid);
        bizBean.sid = sid;
        // The progress dialog is dismissed in both callbacks below.
        showCircleProgressDialog();
        VolleyUtil.getIntance().httpPost(this, ServerUrl.Biz.bizApplay, RequestParameter.applyBiz(bizBean), new HttpListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                dismissCircleProgressDialog();
                // When the response is null, only the dialog is dismissed.
                if (response != null) {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        showShortToast(response.retmsg);
                        // On success the toast is shown and the screen closes.
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onError() {
                dismissCircleProgressDialog();
                showErrorResponse();
            }
        }, false);
    }

    /**
     * Each slot has one fixed file path. Camera output and compressed album picks overwrite it,
     * and the upload later reads the same path.
     */
    String[] img = {FileUtils.imageFolderPath + "biz_1.jpg", FileUtils.imageFolderPath + "biz_2.jpg", FileUtils.imageFolderPath + "biz_3.jpg"};
    int index = 0;
    /**
     * Reassigned from index each time uploadPhoto runs.
     */
    private String tempFilePath = img[0];
    /**
     * A slot is flagged once its photo has been compressed. requestUploadPhoto checks these flags
     * to decide whether to upload or stop.
     */
    boolean[] upload = {false, false, false};

    private void uploadPhoto() {
        // Set before the sheet opens, so both options write to the current slot's file.
        tempFilePath = img[index];
        final CameraUtil cameraUtil = CameraUtil.getInstance();
        ActionSheetDialog photoUpload = new ActionSheetDialog(ApplicationBusinessActivity.this)
                .builder();
        photoUpload.setWhiteTitleColor();
        photoUpload.setTitle("上传照片");
        photoUpload.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.GREEN,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // Request id 10023 lets onActivityResult recognise the camera result. The
                        // camera writes straight to tempFilePath.
                        cameraUtil.setRequestId(10023).setOutImageUri(Uri.fromFile(new File(tempFilePath)))
                                .takePhotoFromActivity(ApplicationBusinessActivity.this);
                    }
                });
        photoUpload.addSheetItem("从相册选择照片", ActionSheetDialog.SheetItemColor.GREEN,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Request id 10024 marks an album pick. The chosen image is resolved and
                        // compressed in onActivityResult.
                        cameraUtil
                                .setRequestId(10024).setOutImageUri(Uri.fromFile(new File(tempFilePath)))
                                .goAlbumViewActivity(ApplicationBusinessActivity.this);
                    }
                });

        photoUpload.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10023:
                // Compresses the camera file in place. An empty result counts as failure and
                // leaves the slot unmarked.
                if (TextUtils.isEmpty(ImageUtil.compressImage(tempFilePath, tempFilePath))) {
                    showShortToast("获取照片失败，请重试");
                    return;
                }
                uploadPhotoTask();
                break;
            case 10024:
                // no data when the album picker was cancelled
                if (data == null) {
                    break;
                }
                Uri selectedImage = data.getData();
                // The picked content Uri is resolved to a file path before it is compressed into
                // the slot's file.
                String imagePath = CameraUtil.getSelectPicPath(this, selectedImage);
                if (TextUtils.isEmpty(ImageUtil.compressImage(imagePath, tempFilePath))) {
                    showShortToast("获取照片失败，请重试");
                    return;
                }
                uploadPhotoTask();
                break;
            default:
                break;
        }
    }

    private void uploadPhotoTask() {
        // Marks the slot, shows its image and reveals the next slot's view, so photos are added in
        // order from slot 1 to slot 3.
        switch (index) {
            case 0:
                upload[0] = true;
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
            default:
                break;
        }
    }

    /**
     * The parameter index shadows the field and names the slot being uploaded in this step.
     */
    private void requestUploadPhoto(final int index) {
        showCircleProgressDialog();
        // 照片上传
        item = index;
        Map<String, Object> map = RequestParameter.uploadPhoto(String.valueOf(uid), sid);
        logger.d("___________" + JsonUtil.toJson(map));
        // An unmarked slot ends the chain and submits with whatever fileArray holds. For example,
        // with photos only in slots 0 and 1, both upload, then slot 2 is unmarked and uploadFinish
        // runs.
        if (upload[index]) {
            logger.debug("__________imglist= img" + index + "=" + img[index]);
            map.put("upfile", new File(img[index]));
            NetRequestHelper.getInstance().uploadPhoto(map, ServerUrl.Common.UploadPhoto, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    dismissCircleProgressDialog();
                    if (responseInfo != null && responseInfo.result != null) {
                        // A failed parse or an unsuccessful status shows the server message or a
                        // default. That stops the chain, and no application is sent.
                        fileArray[index] = JsonUtil.fromJson((String) responseInfo.result, UploadResponse.class);
                        if (fileArray[index] == null || !fileArray[index].isSuccess()) {
                            showShortToast(fileArray[index] == null || TextUtils.isEmpty(fileArray[index].retmsg) ? "上传照片失败,请重试" : fileArray[index].retmsg);
                        } else {
                            logger.debug("__________imglist= file Array" + index + "=" + fileArray[index].tmp);
                            // Slots 0 and 1 schedule the next slot after one second on mHandler.
                            // Slot 2 finishes the chain.
                            if (index < 2) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestUploadPhoto(item + 1);
                                    }
                                }, 1 * 1000);
                            } else {
                                uploadFinish();
                            }
                        }
                    }
                    logger.d("_________success;" + JsonUtil.toJson(responseInfo));
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure stops the chain. Pressing submit again restarts it from
                    // slot 0.
                    dismissCircleProgressDialog();
                    showShortToast("上传照片失败,请重试");
                    logger.d("_________fail");
                }
            });
        } else {
            uploadFinish();
        }
    }

    /**
     * Upload responses indexed by slot. Entries from an earlier attempt remain until that slot
     * uploads again.
     */
    UploadResponse[] fileArray = new UploadResponse[3];
    int item;

    private void uploadFinish() {
        showShortToast("上传照片成功");
        StringBuffer buffer = new StringBuffer();
        // For example, file names a.jpg and b.jpg with slot 2 empty give "a.jpg,b.jpg,".
        for (int i = 0; i < fileArray.length; i++) {
            UploadResponse resp = fileArray[i];
            if (resp != null && !TextUtils.isEmpty(resp.file)) {
                buffer.append(resp.file).append(",");
            }
        }
        String imageString = buffer.toString();
        // Trims the trailing comma. When no slot returned a file name, the string is empty and is
        // sent as it stands.
        if (imageString.length() > 1) {
            imageString = imageString.substring(0, imageString.length() - 1);
        }
        logger.debug("______imglist=" + imageString);
        // The joined names become biz_license in the application.
        applicationBiz(imageString);
    }

}
