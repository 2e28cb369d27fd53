/*
 * Screen with two modes, chosen by the "order_type" intent extra. When it equals "appear", the
 * form is locked, the order for the "order_id" extra is fetched by getServerData and shown, and
 * any click opens WXPayEntryActivity to pay. Otherwise the user fills title, price and content and
 * may attach up to three pictures from the camera or album. On submit, requestUploadPhoto uploads
 * the flagged pictures one after another, uploadFinish joins the returned file names, and genCode
 * posts the order; on success it opens AppearErweimaActivity and closes this screen. The index,
 * tempFilePath, upload and fileArray fields carry the current slot and its state between the
 * picker, onActivityResult and the upload chain.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.model.order.GenResponse;
import com.app.huole.common.model.order.OrderInfo;
import com.app.huole.common.model.upload.UploadResponse;
import com.app.huole.net.NetRequestHelper;
import com.app.huole.utils.CameraUtil;
import com.app.huole.utils.FileUtils;
import com.app.huole.utils.ImageHelper;
import com.app.huole.utils.ImageUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.JsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Map;

/**
 * 二维码生成 ,支付页面
 */
public class ErWeiMaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form fields; the name field is always disabled, and the other three are disabled only in pay
     * mode, where they show the server's order.
     */
    private CleanableEditText activityErweimaName;
    private CleanableEditText activityErweimaTitle;
    private CleanableEditText activityErweimaPrice;
    private CleanableEditText activityErweimaContent;
    /**
     * Picture slots: in create mode, clicking one picks a picture into the matching img path; in
     * pay mode they show server images and are disabled once the images load.
     */
    private ImageView tvImg1;
    private ImageView tvImg2;
    private ImageView tvImg3;
    private TextView tvpaizhao;
    private Button btnPaySubmit;
    /**
     * 是否生成成功
     */
    boolean isAppearMa;//有可能已经生成二维码
    /**
     * Sent with the OrderInfo request and passed on as "OrderSn" to the payment screen.
     */
    String orderNumber;//订单号，支付类型二维码是要带入的参数
    /**
     * The value "appear" switches on pay mode; it is checked both in initPageView and on every
     * click.
     */
    String saotype;//订单类型，是否是支付类型二维码
    /**
     * Target file of the current camera or album pick; uploadPhoto sets it to img[index], and
     * onActivityResult and uploadPhotoTask read it back.
     */
    private String tempFilePath;
    /**
     * 保存上传图片的图片名
     */
    UploadResponse[] fileArray = new UploadResponse[3];
    /**
     * 保存原始图片
     */
    String[] img = {FileUtils.imageFolderPath + "ER_1.jpg", FileUtils.imageFolderPath + "ER_2.jpg", FileUtils.imageFolderPath + "ER_3.jpg"};
    /**
     * 记录拍照的是第几张图片
     */
    int index = 0;
    /**
     * 是否上传，如果没有点击拍照按钮，是不用上传的，
     */
    boolean[] upload = {false, false, false};
    /**
     * Copied from the stored login in initPageView; if no user is stored they stay 0 and null.
     * getServerData and requestUploadPhoto use them, while genCode reads UserHelper.uid and sid
     * directly.
     */
    int uid;
    String sid;
    /**
     * 保存上传图片的下标
     */
    int item;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_erweima;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // Defaults to the first slot's file so the path is never null before the first pick.
        tempFilePath = img[0];
        // Set true only after genCode gets a successful response.
        isAppearMa = false;
        activityErweimaName = (CleanableEditText) findViewById(R.id.activity_erweima_name);
        activityErweimaName.isNeedToHidden = true;

        activityErweimaTitle = (CleanableEditText) findViewById(R.id.activity_erweima_title);
        activityErweimaTitle.isNeedToHidden = true;

        activityErweimaPrice = (CleanableEditText) findViewById(R.id.activity_erweima_price);
        activityErweimaPrice.isNeedToHidden = true;

        activityErweimaContent = (CleanableEditText) findViewById(R.id.activity_erweima_content);
        activityErweimaContent.isNeedToHidden = true;

        tvImg1 = (ImageView) findViewById(R.id.tvImg1);
        tvImg2 = (ImageView) findViewById(R.id.tvImg2);
        tvImg3 = (ImageView) findViewById(R.id.tvImg3);
        tvpaizhao = (TextView) findViewById(R.id.tvpaizhao);
        btnPaySubmit = (Button) findViewById(R.id.btnPaySubmit);

        tvImg1.setOnClickListener(this);
        tvImg2.setOnClickListener(this);
        tvImg3.setOnClickListener(this);
        btnPaySubmit.setOnClickListener(this);
        title_bar.setTitle("二维码");
        title_bar.showLeftNavBack();
        // Read-only in both modes; pay mode later replaces the code name with the phone number.
        activityErweimaName.setEnabled(false);
        activityErweimaName.setText(UserHelper.codename(this));

        // With no stored user, uid stays 0 and sid stays null, and both are still sent in
        // requests.
        LoginResponse user = UserHelper.getUser(this);
        if (user != null) {
            uid = user.uid;
            sid = user.sid;
        }
        // 如果扫描的是个支付二维码，要传入一个参数orderNumber。
        orderNumber = getIntent().getStringExtra("order_id");
        saotype = getIntent().getStringExtra("order_type");
        //判断是否是 支付二维码
        if (saotype != null && saotype.equals("appear")) {
            activityErweimaName.setEnabled(false);//添加属性 取消点击效果
            activityErweimaTitle.setEnabled(false);//添加属性 取消点击效果
            activityErweimaPrice.setEnabled(false);//添加属性 取消点击效果
            activityErweimaContent.setEnabled(false);//添加属性 取消点击效果
            // Must run after uid, sid and orderNumber are set above, because the request is built
            // from them.
            getServerData();
            btnPaySubmit.setBackgroundColor(getResources().getColor(R.color.color_apporange));//btn 背景
            btnPaySubmit.setText("确认支付");//btn 文本
            title_bar.setTitle("二维码支付");
            tvpaizhao.setText("图片");
            // In pay mode the name field shows the phone number instead of the code name.
            activityErweimaName.setText(UserHelper.phoneNum(this));
        }
    }

    /**
     * 获取商家二维码信息
     */
    private void getServerData() {
        String useridString = uid + "";
        // GET of the order info for orderNumber; the form is filled only when a successful
        // OrderInfo arrives.
        VolleyUtil.getIntance().httpGet(this, ServerUrl.QCCode.OrderInfo, RequestParameter.OrderInfo(useridString, sid, orderNumber), new HttpListener<OrderInfo>() {
            @Override
            public void onResponse(OrderInfo resp) {
                if (resp != null) {
                    if (resp.isSuccess()) {
                        activityErweimaTitle.setText(resp.title);
                        activityErweimaPrice.setText(resp.price);
                        activityErweimaPrice.setTextColor(getResources().getColor(R.color.text_color_orange));
                        activityErweimaContent.setText(resp.content);
                        // The image list is comma-separated; "a,b" gives two URLs and fills the
                        // first two slots. More than three entries match no case, so nothing is
                        // shown, though the slots are still disabled below.
                        String[] url1 = resp.imglist.split(",");
                        logger.debug("________url1=" + url1);
                        if (!GenericUtil.isEmpty(url1)) {
                            switch (url1.length) {
                                case 1:
                                    ImageHelper.getInstance().display(tvImg1, url1[0]);
                                    tvImg1.setVisibility(View.VISIBLE);
                                    tvImg2.setVisibility(View.INVISIBLE);
                                    tvImg3.setVisibility(View.INVISIBLE);
                                    break;
                                case 2:
                                    ImageHelper.getInstance().display(tvImg1, url1[0]);
                                    ImageHelper.getInstance().display(tvImg2, url1[1]);
                                    tvImg1.setVisibility(View.VISIBLE);
                                    tvImg2.setVisibility(View.VISIBLE);
                                    tvImg3.setVisibility(View.INVISIBLE);
                                    break;
                                case 3:
                                    ImageHelper.getInstance().display(tvImg1, url1[0]);
                                    ImageHelper.getInstance().display(tvImg2, url1[1]);
                                    ImageHelper.getInstance().display(tvImg3, url1[2]);
                                    tvImg1.setVisibility(View.VISIBLE);
                                    tvImg2.setVisibility(View.VISIBLE);
                                    tvImg3.setVisibility(View.VISIBLE);
                                    break;
                            }
                            logger.debug("________url2=" + url1[0]);
                            // Disables the slots so they cannot start a picture pick in pay mode.
                            tvImg3.setEnabled(false);
                            tvImg2.setEnabled(false);
                            tvImg1.setEnabled(false);
                        }

                    } else {
                        // A failed result shows the server's message and closes the screen; a null
                        // response changes nothing.
                        showShortToast(resp.retmsg);
                        finish();
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
                logger.d("____error");
            }
        }, false);

    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

        // In pay mode the clicked view is ignored: every click starts payment with request code
        // 10, which onActivityResult has no case for.
        if (saotype != null && saotype.equals("appear")) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra("OrderSn", orderNumber);
            intent.putExtra("isHLOrder", false);//代表跳转到钱包支付
            intent.putExtra("m_type", "code");
            startActivityForResult(intent, 10);
        } else {
            switch (v.getId()) {
                // Each slot sets index before uploadPhoto, so the picked file, its upload flag and
                // its displayed image all land in the same slot.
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
                case R.id.btnPaySubmit:
                    // Fields are checked in the order title, price, content, and the first empty
                    // one gets a toast. Only when all are filled does any picture flag start the
                    // upload chain at slot 0; otherwise genCode runs with an empty image list.
                    if (TextUtils.isEmpty(activityErweimaTitle.getText().toString())) {
                        showShortToast("请输入标题");
                    } else if (TextUtils.isEmpty(activityErweimaPrice.getText().toString())) {
                        showShortToast("请输入价格");
                    } else if (TextUtils.isEmpty(activityErweimaContent.getText().toString())) {
                        showShortToast("请输入内容");
                    } else if (upload[0] || upload[1] || upload[2]) {
                        //如果还没有上传照片，应该上传
                        requestUploadPhoto(0);
                    } else {
                        //没有选择照片，直接生成二维码
                        genCode("");
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10023://照相
                    // The camera wrote straight into tempFilePath, so the picture is compressed in
                    // place; an empty returned path means failure, and the slot is not marked.
                    String path = ImageUtil.compressImage(tempFilePath, tempFilePath);
                    if (TextUtils.isEmpty(path)) {
                        showShortToast("获取照片失败，请重试");
                    } else {
                        uploadPhotoTask();
                    }
                    break;
                case 10024://相册
                    // The album result carries the chosen image's URI, which is resolved to a file
                    // path and then compressed into the slot's own file.
                    Uri outUri = data.getData();
                    String photoPath = CameraUtil.getSelectPicPath(this, outUri);
                    String path2 = ImageUtil.compressImage(photoPath, tempFilePath);
                    if (TextUtils.isEmpty(path2)) {
                        showShortToast("获取照片失败，请重试");
                    } else {
                        uploadPhotoTask();
                    }
                    break;
            }
        }
    }

    private void uploadPhotoTask() {
        // Marks the slot for upload and shows the local file in it. Each pick reveals the next
        // slot, so picking slot 0 shows slot 1 and picking slot 1 shows slot 2. Because
        // tempFilePath equals img[index], the picture shown is the same file that is later
        // uploaded.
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
     * 上传 文件 ： 首先判断是否有图片，有图片上传图片，没有直接生成二维码
     *
     * @param position 保存文件的下标
     */
    private void requestUploadPhoto(final int position) {
        // Each step shows the progress dialog, and every response dismisses it; item keeps the
        // position so the delayed runnable can continue from it.
        showCircleProgressDialog();
        item = position;
        //1 获取传输参数
        Map<String, Object> param = RequestParameter.uploadPhoto(String.valueOf(uid), sid);
        logger.d("___________" + JsonUtil.toJson(param));
        // The chain ends at the first slot whose flag is false. With flags {true, true, false},
        // slots 0 and 1 are uploaded and slot 2 goes straight to uploadFinish.
        if (upload[position]) {
            logger.debug("__________imglist= img" + position + "=" + img[position]);
            //2 上传图片文件
            param.put("upfile", new File(img[position]));
            NetRequestHelper.getInstance().uploadPhoto(param, ServerUrl.Common.UploadPhoto, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissCircleProgressDialog();
                    // A null response or result only closes the dialog; the chain neither
                    // continues nor finishes.
                    if (responseInfo != null && responseInfo.result != null) {
                        //获取到上传图片返回的响应
                        fileArray[position] = JsonUtil.fromJson(responseInfo.result, UploadResponse.class);
                        //判断上传成功
                        if (fileArray[position] == null || !fileArray[position].isSuccess()) {
                            String msg = "上传照片失败,请重试";
                            showShortToast(fileArray[position] == null || TextUtils.isEmpty(fileArray[position].retmsg) ? msg : fileArray[position].retmsg);
                        } else {
                            //上传成功就要往下执行，保存服务端返回的图片名，以待之后生成二维码需要的参数
                            logger.debug("__________imglist= file Array" + position + "=" + fileArray[position].tmp);
                            //直到执行完需要执行的次数为止。
                            if (position < 2) {
                                // After a one-second delay on mHandler, the next slot is uploaded;
                                // slot 2 is the last and calls uploadFinish instead.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //执行下一最张、直到最后一张
                                        requestUploadPhoto(item + 1);
                                    }
                                }, 1000);//这里做延迟处理
                            } else {
                                uploadFinish();
                            }
                        }

                    }
                    logger.d("_________success;" + JsonUtil.toJson(responseInfo));
                }

                // A network failure stops the chain with a toast, leaving the form and flags as
                // they were.
                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissCircleProgressDialog();
                    showShortToast("上传照片失败,请重试");
                    logger.d("_________fail");
                }
            });
        } else {
            dismissCircleProgressDialog();
            uploadFinish();
        }

    }

    /**
     * 上传完成后方法，获取图片名，生成二维码
     */
    private void uploadFinish() {
        // Reached either after slot 2 uploads or from the first unflagged slot.
        showShortToast("上传照片成功");
        StringBuffer buffer = new StringBuffer();
        // Joins the non-empty file names with a trailing comma, so uploads returning "a.jpg" and
        // "b.jpg" give "a.jpg,b.jpg,". Slots that were never uploaded are null and are skipped.
        for (int i = 0; i < fileArray.length; i++) {
            if (fileArray[i] != null && !TextUtils.isEmpty(fileArray[i].file)) {
                buffer.append(fileArray[i].file).append(",");
            }
        }
        String imglist = buffer.toString();
        logger.debug("______imglist=" + imglist);
        //此处获得图片名，生成二维码
        /**
         * 1 title 标题（必传）
         *
         * 2 price 价格（必传）
         *
         * 3 content 内容（必传）
         *
         * 4 imglist 图片（可不传，如果是多张图，逗号分隔）
         *
         5 uid(必传)
         6 sid（必传）
         */
        genCode(imglist);

    }


    /**
     * 生成二维码方法
     */
    private void genCode(String imglist) {
        // POST of title, price, content and the image list, with uid and sid taken from
        // UserHelper; the response carries the order number and expiry passed to the next screen.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.QCCode.gen, RequestParameter.gen(activityErweimaTitle.getText().toString(), activityErweimaPrice.getText().toString(), activityErweimaContent.getText().toString(), imglist, UserHelper.uid(this), UserHelper.sid(this)), new HttpListener<GenResponse>() {
            @Override
            public void onError() {
                // A network error and a failed or null response show the same toast and keep the
                // form, so the user can submit again.
                showShortToast("生成订单失败");
            }

            @Override
            public void onResponse(GenResponse resp) {
                if (resp != null && resp.isSuccess()) {
                    isAppearMa = true;
                    showShortToast("生成订单成功");
                    //此处跳转到 带有二维码的页面
                    startActivity(new Intent(ErWeiMaActivity.this, AppearErweimaActivity.class).putExtra("expire_ts", resp.expire_ts).putExtra("ordersn", resp.ordersn));
                    // Closes this screen so going back does not return to a form that was already
                    // submitted.
                    finish();
                } else {
                    showShortToast("生成订单失败");
                }

            }
        }, true);

    }

    private void uploadPhoto() {
        // Each slot has a fixed file, so picking the same slot again overwrites the earlier
        // picture.
        tempFilePath = img[index];
        final CameraUtil cameraUtil = CameraUtil.getInstance();
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder();
        dialog.setWhiteTitleColor();
        dialog.setTitle("上传照片");
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Camera request 10023, with output written to the slot's file, which matches the
                // camera case in onActivityResult.
                cameraUtil.setRequestId(10023).setOutImageUri(Uri.fromFile(new File(tempFilePath))).takePhotoFromActivity(ErWeiMaActivity.this);

            }
        });
        dialog.addSheetItem("从相册选择照片", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Album request 10024 matches the album case in onActivityResult, which copies the
                // choice into tempFilePath.
                cameraUtil.setRequestId(10024).setOutImageUri(Uri.fromFile(new File(tempFilePath))).goAlbumViewActivity(ErWeiMaActivity.this);
            }
        });
        dialog.show();
    }

}
