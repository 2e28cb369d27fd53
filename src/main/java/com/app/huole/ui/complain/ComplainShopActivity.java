/*
 * Screen for filing a complaint against a shop: the user fills in text fields, attaches up to
 * three photos and submits. Tapping an image slot sets index and opens a camera-or-album sheet.
 * The picked photo is compressed into that slot's fixed file, marked in upload and shown, which
 * also reveals the next slot. Submitting checks the fields, then requestUploadPhoto walks the
 * slots from 0, storing each server reply in fileArray, and uploadFinish joins the returned names
 * and posts the complaint.
 */
package com.app.huole.ui.complain;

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
import com.app.huole.ui.home.SuccessActivity;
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

public class ComplainShopActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.etComplainShopTitle)
	CleanableEditText etComplainShopTitle;
	@Bind(R.id.etComplainShopContent)
	CleanableEditText etComplainShopContent;
	@Bind(R.id.etComplainShopOrderId)
	CleanableEditText etComplainShopOrderId;
	@Bind(R.id.tvImg1)
	ImageView tvImg1;
	@Bind(R.id.tvImg2)
	ImageView tvImg2;
	@Bind(R.id.tvImg3)
	ImageView tvImg3;
	@Bind(R.id.etComplainShopDate)
	CleanableEditText etComplainShopDate;
	@Bind(R.id.etComplainShopMark)
	CleanableEditText etComplainShopMark;

	/**
	 * Slot (0 to 2) that the current photo pick belongs to; set by onClick and read by
	 * uploadPhoto, uploadPhotoTask and onActivityResult.
	 */
	int index = 0;

	/**
	 * One fixed local file per slot, so picking again for a slot overwrites its earlier photo.
	 */
	String[] img = { FileUtils.imageFolderPath + "Complain_1.jpg", FileUtils.imageFolderPath + "Complain_2.jpg", FileUtils.imageFolderPath + "Complain_3.jpg" };
	private String tempFilePath = img[0];

	/**
	 * Per-slot flags set once a photo has been saved; submit needs at least one true.
	 */
	boolean[] upload = { false, false, false };
	/**
	 * Server replies per slot; uploadFinish only uses entries whose file is non-empty.
	 */
	UploadResponse[] fileArray = new UploadResponse[3];

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_complain_shop;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		title_bar.showLeftNavBack();
		title_bar.setTitle(R.string.complain_shop_title);
		tvImg1.setOnClickListener(this);
		tvImg2.setOnClickListener(this);
		tvImg3.setOnClickListener(this);
		findViewById(R.id.btnComplainShopSubmit).setOnClickListener(this);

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
		case R.id.btnComplainShopSubmit:
			// Checks run in order and stop at the first empty field; the toast reuses the field's
			// hint text as its label.
			if (TextUtils.isEmpty(etComplainShopTitle.getText().toString())) {
				showShortToast("请填写" + etComplainShopTitle.getHint().toString());
			} else if (TextUtils.isEmpty(etComplainShopContent.getText().toString())) {
				showShortToast("请填写" + etComplainShopContent.getHint().toString());
			} else if (TextUtils.isEmpty(etComplainShopOrderId.getText().toString())) {
				showShortToast("请输入订单号");
			} else if (!(upload[0] || upload[1] || upload[2])) {
				showShortToast("请上传图片");
			} else {
				// Uploads always start at slot 0 and proceed upward.
				requestUploadPhoto(0);
			}

			break;
		default:
			break;
		}
	}

	private void uploadPhoto() {
		// The camera or album result is written to this slot's file, which onActivityResult reads
		// back.
		tempFilePath = img[index];
		final CameraUtil cameraUtil = CameraUtil.getInstance();
		ActionSheetDialog photoUpload = new ActionSheetDialog(this).builder();
		photoUpload.setWhiteTitleColor();
		photoUpload.setTitle("上传照片");
		photoUpload.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				cameraUtil.setRequestId(10023).setOutImageUri(Uri.fromFile(new File(tempFilePath))).takePhotoFromActivity(ComplainShopActivity.this);
			}
		});
		photoUpload.addSheetItem("从相册选择照片", ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				cameraUtil.setRequestId(10024).setOutImageUri(Uri.fromFile(new File(tempFilePath))).goAlbumViewActivity(ComplainShopActivity.this);
			}
		});
		photoUpload.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the slot's flag and image unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10023:
				// The camera already wrote to tempFilePath, so it is compressed in place; an empty
				// return counts as failure.
				if (TextUtils.isEmpty(ImageUtil.compressImage(tempFilePath, tempFilePath))) {
					showShortToast("获取照片失败，请重试");
				} else {
					uploadPhotoTask();
				}
				break;
			case 10024:
				// Album picks come from elsewhere on the device, so the resolved path is
				// compressed into the slot's own file.
				Uri selectedImage = data.getData();
				String imagePath = CameraUtil.getSelectPicPath(this, selectedImage);
				if (TextUtils.isEmpty(ImageUtil.compressImage(imagePath, tempFilePath))) {
					showShortToast("获取照片失败，请重试");
				} else {
					uploadPhotoTask();
				}
				break;
			default:
				break;
			}
		}
	}

	private void uploadPhotoTask() {
		// Showing slot 0's photo makes slot 1 visible, and slot 1 makes slot 2 visible, so slots
		// fill in order.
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
	 * Copy of the current position read by the delayed runnable to start the next upload.
	 */
	int item;

	// Uploads the chosen images one after another, then submits the complaint.
	private void requestUploadPhoto(final int position) {
		showCircleProgressDialog();
		item = position;
		Map<String, Object> params = RequestParameter.uploadPhoto(UserHelper.uid(this), UserHelper.sid(this));
		logger.d("___________" + JsonUtil.toJson(params));
		// A slot that was never marked ends the chain here and submits with what was gathered so
		// far; for example with only slot 0 chosen, slot 1 jumps straight to uploadFinish.
		if (upload[position]) {
			logger.debug("__________imglist= img" + position + "=" + img[position]);
			params.put("upfile", new File(img[position]));
			NetRequestHelper.getInstance().uploadPhoto(params, ServerUrl.Common.UploadPhoto, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo responseInfo) {
					dismissCircleProgressDialog();
					if (responseInfo != null && responseInfo.result != null) {
						// A null response or result leaves the dialog dismissed and the chain
						// stopped without a toast.
						fileArray[position] = JsonUtil.fromJson((String) responseInfo.result, UploadResponse.class);
						if (fileArray[position] == null || !fileArray[position].isSuccess()) {
							showShortToast(fileArray[position] == null || TextUtils.isEmpty(fileArray[position].retmsg) ? "上传照片失败,请重试" : fileArray[position].retmsg);
						} else {
							logger.debug("__________imglist= file Array" + position + "=" + fileArray[position].tmp);
							// Slots 0 and 1 hand on to the next slot one second later; slot 2 is
							// last and submits.
							if (position < 2) {
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										requestUploadPhoto(item + 1);
									}
								}, 1000);
							} else {
								uploadFinish();
							}
						}
					}

					logger.d("_________success;" + JsonUtil.toJson(responseInfo));
				}

				@Override
				public void onFailure(HttpException e, String s) {
					dismissCircleProgressDialog();
					// A failed upload stops the chain; the user must submit again, which restarts
					// from slot 0.
					showShortToast("上传照片失败,请重试");
					logger.d("_________fail");
				}
			});
		} else {
			dismissCircleProgressDialog();
			uploadFinish();
		}
	}

	private void uploadFinish() {
		// Each name gets a trailing comma, so two uploaded files a and b give "a,b,".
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
		bean.uid = UserHelper.uid(this);
		bean.sid = UserHelper.sid(this);
		bean.order_sn = etComplainShopOrderId.getText().toString();
		bean.title = etComplainShopTitle.getText().toString();
		bean.desc = etComplainShopContent.getText().toString();
		bean.imglist = imageString;
		bean.meo = etComplainShopMark.getText().toString();

		// The last argument is passed as true; the response is read as a BaseBean.
		VolleyUtil.getIntance().httpPost(this, ServerUrl.Order.addComplain, RequestParameter.addComplain(bean), new HttpListener<BaseBean>() {
			@Override
			public void onError() {
				showErrorResponse();
			}

			@Override
			public void onResponse(BaseBean resp) {
				if (resp == null) {
					showErrorResponse();
				} else if (!resp.isSuccess()) {
					showShortToast(resp.retmsg);
				} else {
					// Only a successful reply opens the success screen, with its title passed as
					// an extra.
					startActivity(new Intent(ComplainShopActivity.this, SuccessActivity.class).putExtra("successTitle", "投诉成功"));
				}
			}
		}, true);
	}

}
