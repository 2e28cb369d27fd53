/*
 * Lets the user file a complaint with a title, description, order number and up to three photos,
 * each taken with the camera or picked from the album. Each photo is compressed into a fixed local
 * file for its slot, and a per-slot flag records that the slot now holds a photo. On submit the
 * form is validated, then the photos go to the upload endpoint one at a time, each success
 * scheduling the next slot. When the chain ends, the server file names are joined and posted with
 * the text fields as the complaint. The shared index and tempFilePath fields tie a tapped slot to
 * its picker result, so they must not change between opening the picker and handling its result.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.model.upload.UploadResponse;
import com.app.huole.modelparameter.complain.ComplainBean;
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
import com.valroto.library.utils.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Map;

public class ComplainActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.etComplainTitle)
    CleanableEditText etComplainTitle;
    @Bind(R.id.etComplainContent)
    CleanableEditText etComplainContent;
    @Bind(R.id.etOrderId)
    CleanableEditText etOrderId;
    @Bind(R.id.tvImg1)
    ImageView tvImg1;
    @Bind(R.id.tvImg2)
    ImageView tvImg2;
    @Bind(R.id.tvImg3)
    ImageView tvImg3;
    /**
     * Slot 0 to 2 of the photo being chosen; onClick sets it before opening the picker, and
     * uploadPhotoTask reads it again once the result arrives.
     */
    int index = 0;
    /**
     * One fixed output path per slot, so picking again for a slot overwrites its file; the upload
     * step reads from these paths, not from tempFilePath.
     */
    String[] img = {FileUtils.imageFolderPath + "Complain_1.jpg", FileUtils.imageFolderPath + "Complain_2.jpg", FileUtils.imageFolderPath + "Complain_3.jpg"};
    /**
     * Starts at slot 0's path; uploadPhoto points it at the tapped slot's path before each pick.
     */
    private String tempFilePath = img[index];
    @Bind(R.id.etDate)
    CleanableEditText etDate;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_complain;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("我要投诉");
        title_bar.showLeftNavBack();
        // The three image views get this activity as click listener; the submit button has no
        // bound field and is only looked up here.
        tvImg1 = (ImageView) findViewById(R.id.tvImg1);
        tvImg2 = (ImageView) findViewById(R.id.tvImg2);
        tvImg3 = (ImageView) findViewById(R.id.tvImg3);
        tvImg1.setOnClickListener(this);
        tvImg2.setOnClickListener(this);
        tvImg3.setOnClickListener(this);

        findViewById(R.id.btnPropertySubmit).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each image tap records its slot in index before opening the picker, so the result
            // lands in that slot's file and preview.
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
            case R.id.btnPropertySubmit:
                // Checks run in order: title, description, order number, then at least one photo;
                // the first failure shows a toast and stops. The title and description checks show
                // the field's own hint as the message.
                if (TextUtils.isEmpty(etComplainTitle.getText().toString())) {
                    showShortToast(etComplainTitle.getHint().toString());
                } else if (TextUtils.isEmpty(etComplainContent.getText().toString())) {
                    showShortToast(etComplainContent.getHint().toString());
                } else if (TextUtils.isEmpty(etOrderId.getText().toString())) {
                    showShortToast("请输入清单号");
                } else if (!upload[0] && !upload[1] && !upload[2]) {
                    showShortToast("请上传图片");
                } else {
                    // Starts the sequential upload chain at slot 0; the complaint itself is posted
                    // only once the chain ends.
                    requestUploadPhoto(0);
                }
                break;
        }
    }

    private void uploadPhoto() {
        // Set before the dialog opens so both options write into the tapped slot's file. Request
        // code 10023 means camera and 10024 means album; onActivityResult switches on these two
        // codes.
        tempFilePath = img[index];
        final CameraUtil cameraUtil = CameraUtil.getInstance();
        ActionSheetDialog photoUpload = new ActionSheetDialog(this).builder();
        photoUpload.setWhiteTitleColor();
        photoUpload.setTitle("上传照片");
        photoUpload.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.GREEN,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cameraUtil.setRequestId(10023)
                                .setOutImageUri(Uri.fromFile(new File(tempFilePath)))
                                .takePhotoFromActivity(ComplainActivity.this);
                    }
                });
        photoUpload.addSheetItem("从相册选择照片", ActionSheetDialog.SheetItemColor.GREEN,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cameraUtil.setRequestId(10024)
                                .setOutImageUri(Uri.fromFile(new File(tempFilePath)))
                                .goAlbumViewActivity(ComplainActivity.this);
                    }
                });
        photoUpload.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the slot's flag and preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 10023:
                    // Compresses the camera file in place; an empty return is treated as failure,
                    // and the slot is not marked.
                    if (TextUtils.isEmpty(ImageUtil.compressImage(tempFilePath, tempFilePath))) {
                        showShortToast("获取照片失败，请重试");
                    } else {
                        uploadPhotoTask();
                    }
                    break;
                // photo picked from the album
                case 10024:
                    Uri selectedImage = data.getData();
                    // The album image's path is resolved from its content URI, and a compressed
                    // copy is written into the slot's own file so the upload later finds it at
                    // img[index].
                    String imagePath = CameraUtil.getSelectPicPath(this, selectedImage);
                    if (TextUtils.isEmpty(ImageUtil.compressImage(imagePath, tempFilePath))) {
                        showShortToast("获取照片失败，请重试");
                    } else {
                        uploadPhotoTask();
                    }
                    break;
            }
        }
    }

    /**
     * Marks the slot as holding a photo, shows the preview from the slot's file, and makes the
     * next slot's view visible; slot 2 has no next view.
     */
    private void uploadPhotoTask() {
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
        }
    }

    /**
     * A true flag means a local photo exists for the slot, not that it has been sent. fileArray
     * holds each slot's parsed upload response, written by requestUploadPhoto.
     */
    boolean[] upload = new boolean[]{false, false, false};
    UploadResponse[] fileArray = new UploadResponse[3];

    /**
     * Position of the upload in progress; the delayed runnable reads it to choose the next slot.
     */
    int item;

    /**
     * Uploads the photo for one slot, then on success moves on to the next. Example: with slots 0
     * and 1 filled, slot 0 is sent, one second later slot 1, then slot 2's flag is false, so
     * uploadFinish runs at once. The chain stops at the first slot without a photo; with all three
     * filled, slot 2's success calls uploadFinish directly.
     */
    private void requestUploadPhoto(final int position) {
        showCircleProgressDialog();
        this.item = position;
        Map<String, Object> params = RequestParameter.uploadPhoto(UserHelper.uid(this), UserHelper.sid(this));
        logger.d("___________" + params.keySet());
        if (upload[position]) {
            logger.debug("__________imglist= img" + position + "=" + img[position]);
            // The file comes from the slot's fixed path, where onActivityResult wrote the
            // compressed image.
            params.put("upfile", new File(img[position]));
            NetRequestHelper.getInstance().uploadPhoto(params, ServerUrl.Common.UploadPhoto, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissCircleProgressDialog();
                    if (responseInfo != null && responseInfo.result != null) {
                        fileArray[position] = JsonUtil.fromJson(responseInfo.result, UploadResponse.class);
                        // A response that won't parse or reports failure shows the server's retmsg
                        // if present, else a generic message, and the chain stops without posting
                        // the complaint.
                        if (fileArray[position] == null || !fileArray[position].isSuccess()) {
                            showShortToast(fileArray[position] == null || TextUtils.isEmpty(fileArray[position].retmsg) ? "上传照片失败,请重试" : fileArray[position].retmsg);
                        } else {
                            logger.debug("__________imglist= file Array" + position + "=" + fileArray[position].tmp);
                            // The next upload is posted on mHandler with a one-second delay; it
                            // shows the progress dialog again that this callback just dismissed.
                            if (position < 2) {
                                // 上传下一张
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestUploadPhoto(item + 1);
                                    }
                                }, 1000);
                            } else {
                                // 上传完成
                                uploadFinish();
                            }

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
        } else {
            // Reached when the current slot has no photo, which ends the chain and posts the
            // complaint with the names gathered so far.
            dismissCircleProgressDialog();
            uploadFinish();
        }
    }

    /**
     * Joins the server file names of all slots in order, skipping null or empty ones, and keeps a
     * trailing comma. Example: "a.jpg", "b.jpg" and null give "a.jpg,b.jpg,". It then posts the
     * complaint with the form text.
     */
    private void uploadFinish() {
        showShortToast("上传照片成功");

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fileArray.length; i++) {
            UploadResponse response = fileArray[i];
            if (response != null && !TextUtils.isEmpty(response.file)) {
                buffer.append(response.file).append(",");
            }
        }
        String imageString = buffer.toString();
        logger.debug("______imglist=" + imageString);

        ComplainBean bean = new ComplainBean();
        // User ID and session ID come from the stored login, and the remaining fields copy the
        // form; meo is sent as an empty string.
        bean.uid = UserHelper.uid(this);
        bean.sid = UserHelper.sid(this);
        bean.order_sn = etOrderId.getText().toString();
        bean.title = etComplainTitle.getText().toString();
        bean.desc = etComplainContent.getText().toString();
        bean.imglist = imageString;
        bean.meo = "";
        VolleyUtil.getIntance().httpPost(this, ServerUrl.Order.addComplain,
                RequestParameter.addComplain(bean),
                new HttpListener<BaseBean>() {
                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(BaseBean resp) {
                        // A null response shows the generic error. Otherwise the server message is
                        // shown either way, and only a successful response closes the screen; a
                        // failure keeps the form so the user can submit again.
                        if (resp == null) {
                            showErrorResponse();
                        } else {
                            if (!resp.isSuccess()) {
                                showShortToast(resp.retmsg);
                            } else {
                                showShortToast(resp.retmsg);
                                finish();
                            }
                        }
                    }
                }, true);
    }
}
