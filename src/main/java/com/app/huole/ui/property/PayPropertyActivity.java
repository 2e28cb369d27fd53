/*
 * Pays a property fee (type 6) or a parking fee (type 7), chosen by the intent's type extra.
 * initPageLayoutID reads the type and picks the layout. initPageView binds the read-only fields,
 * reads the ids from the intent, relabels the rows and fetches the owner or car details for that
 * type. The fetch fills the fields and stores price or point, which the submit path later sends
 * with the uid and sid. A successful pay request opens WXPayEntryActivity with the returned order
 * number; for any other type nothing is fetched and submit does nothing.
 */
package com.app.huole.ui.property;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.property.GetOwnerResponse;
import com.app.huole.modelparameter.property.HousePayBean;
import com.app.huole.ui.dialog.SelectTimeDialog;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.util.List;

public class PayPropertyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Defaults to 1 and is replaced by the intent's type extra in initPageLayoutID; initPageView
	 * and onClick branch on it.
	 */
	int type = 1;
	CheckBox checkIsChosed;
	CleanableEditText tvWuyeName;
	CleanableEditText tvyezhuname;
	CleanableEditText tvyezhuphone;
	String cart_id;
	String house_name;
	String house_id;
	String name;
	Button submitButton;

	String owner_id;
	/**
	 * price is set by the property fetch and point by the parking fetch; each is read by the
	 * matching pay request.
	 */
	String price;
	/**
	 * Sent as the point value by housePay; nothing in this class changes it from 1000.
	 */
	int points = 1000;
	SelectTimeDialog dialog;
	SelectTimeDialog dialog3;
	String kaishishijian;
	String jieshushijian;
	int selectDatePosition = 0;
	int selectTimePosition = 0;
	List<String> citys = null;
	TextView tvSavechezhu;
	TextView tvSavewuye;
	TextView tvSavephone;
	String point;

	@Override
	protected int initPageLayoutID() {
		// type is stored here so that initPageView and onClick, which branch on it, see the same
		// value. Types 6 and 7 choose their own layouts, and any other value keeps
		// activity_pay_property.
		type = getIntent().getIntExtra("type", 1);
		int layoutType = R.layout.activity_pay_property;
		switch (type) {
			case 6:
				layoutType = R.layout.activity_propert_newdetail;
				break;

			case 7:
				layoutType = R.layout.activity_propert_newparking;
				break;
		}

		return layoutType;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		tvWuyeName = (CleanableEditText) findViewById(R.id.tvWuyeName);
		// These three fields only display fetched data, so they are disabled for input.
		tvWuyeName.setEnabled(false);
		tvWuyeName.isNeedToHidden = true;
		tvyezhuname = (CleanableEditText) findViewById(R.id.tvyezhuname);
		tvyezhuname.setEnabled(false);
		tvyezhuname.isNeedToHidden = true;
		tvyezhuphone = (CleanableEditText) findViewById(R.id.tvyezhuphone);
		tvyezhuphone.setEnabled(false);
		tvyezhuphone.isNeedToHidden = true;
		submitButton = (Button) findViewById(R.id.btnPropertySubmit);
		tvSavechezhu = (TextView) findViewById(R.id.tvSavechezhu);
		tvSavewuye = (TextView) findViewById(R.id.tvSavewuye);
		tvSavephone = (TextView) findViewById(R.id.tvSavephone);

		title_bar.showLeftNavBack();
		title_bar.setTitle(getString(R.string.pay_property_title));
		name = getIntent().getStringExtra("name");
		house_name = getIntent().getStringExtra("house_name");
		// Int extras are turned into text for the request parameters, and a missing extra becomes
		// "1": with no house_id extra, house_id is "1".
		house_id = getIntent().getIntExtra("house_id", 1) + "";
		owner_id = getIntent().getIntExtra("id", 1) + "";
		cart_id = getIntent().getIntExtra("cartid", 1) + "";

		switch (type) {
		case 6:
			getPropertyData();
			// Rows are relabeled per type; the row bound to tvyezhuphone shows the fee for both
			// types.
			title_bar.setTitle("缴物业费");

			tvSavechezhu.setText("物业");
			tvSavewuye.setText("业主");
			tvSavephone.setText("费用");
			break;
		case 7:
			getPropertyCartData();
			title_bar.setTitle("缴停车费");
			tvSavechezhu.setText("物业");
			tvSavewuye.setText("车牌号");
			tvSavephone.setText("费用");
			// The points checkbox is looked up only for type 7, the only type whose submit reads
			// it.
			checkIsChosed = (CheckBox) findViewById(R.id.tvAddressChecked);

			break;

		default:
			break;
		}

		submitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Submit dispatches on type the same way initPageView did, so each type pays with the
		// details it fetched.
		case R.id.btnPropertySubmit:
			switch (type) {

			case 6:
				payPropertyData();
				break;
			case 7:
				payPropertyCartData();
				break;

			default:
				break;
			}

			break;
		case R.id.tvChoseStart:
			dialog.show(getSupportFragmentManager(), "selectTimeDialog");
			break;
		case R.id.tvChoseEnd:
			dialog3.show(getSupportFragmentManager(), "selectTimeDialog");
			break;
		}

	}

	/**
	 * Builds a HousePayBean from the selected start and end times, theid and points, with type
	 * fixed to "1"; the server reply is only shown as a toast.
	 */
	private void housePay() {
		String kaishi = kaishishijian;

		String jieshu = jieshushijian;
		HousePayBean housePayBean = new HousePayBean();
		housePayBean.house_id = house_id;
		housePayBean.owner_id = theid;
		housePayBean.point = String.valueOf(points);
		housePayBean.begin_ts = String.valueOf(kaishi);
		housePayBean.end_ts = String.valueOf(jieshu);
		housePayBean.type = "1";

		VolleyUtil.getIntance().httpPost(this, ServerUrl.house.housePay,
				RequestParameter.housePay(housePayBean),
				new HttpListener<BaseBean>() {

					@Override
					public void onError() {
						showErrorResponse();
					}

					@Override
					public void onResponse(BaseBean response) {
						if (null == response) {
							showErrorResponse();
							return;
						}
						if (!response.isSuccess()) {
							showShortToast(response.retmsg);
							return;
						}
						showShortToast(response.retmsg);
					}
				}, true);

	}

	String theid;

	private void getPropertyData() {
		VolleyUtil.getIntance().httpGet(
				PayPropertyActivity.this,
				ServerUrl.house.getOwnerInfo,
				RequestParameter.houseOwnerInfo(
						UserHelper
								.uid(PayPropertyActivity.this),
						UserHelper
								.sid(PayPropertyActivity.this),
						owner_id),
				new HttpListener<GetOwnerResponse>() {

					@Override
					public void onResponse(GetOwnerResponse response) {
						if (null == response) {
							showErrorResponse();
							return;
						}
						if (!response.isSuccess()) {
							showShortToast(response.retmsg);
							return;
						}
						// npay_amount is shown as the fee and kept in price, which payPropertyData
						// sends.
						tvyezhuphone.setText("" + response.npay_amount + "");
						price = response.npay_amount + "";
						tvyezhuname.setText("" + response.ownername + "");
						tvWuyeName.setText("" + response.property_name + "");

					}

					@Override
					public void onError() {
						showErrorResponse();
					}

				}, true);
	}

	private void getPropertyCartData() {
		VolleyUtil.getIntance().httpGet(
				PayPropertyActivity.this,
				ServerUrl.house.getCartInfo,
				RequestParameter.cartOwnerInfo(
						UserHelper
								.uid(PayPropertyActivity.this),
						UserHelper
								.sid(PayPropertyActivity.this),
						cart_id),
				new HttpListener<GetOwnerResponse>() {

					@Override
					public void onResponse(GetOwnerResponse response) {
						if (null == response) {
							showErrorResponse();
							return;
						}
						if (!response.isSuccess()) {
							showShortToast(response.retmsg);
							return;
						}
						// Unlike the property fetch, price is not set here; npay_point is kept in
						// point for payPropertyCartData.
						tvyezhuphone.setText("" + response.npay_amount + "");

						point = response.npay_point + "";
						tvyezhuname.setText("" + response.ownername + "");
						tvWuyeName.setText("" + response.property_name + "");

					}

					@Override
					public void onError() {
						showErrorResponse();
					}

				}, true);
	}

	// 停车费，勾选时使用积分
	private void payPropertyCartData() {
		// Both branches overwrite the first assignment: a checked box sends the fetched point, an
		// unchecked one sends an empty string. If the parking fetch has not succeeded, point is
		// still null.
		String usepoint = point;
		if (checkIsChosed.isChecked())
			usepoint = point;
		else
			usepoint = "";
		VolleyUtil.getIntance().httpPost(
				PayPropertyActivity.this,
				ServerUrl.house.getCartPay,
				RequestParameter.cartOwnerPay(
						UserHelper
								.uid(PayPropertyActivity.this),
						UserHelper
								.sid(PayPropertyActivity.this),
						cart_id, house_id, usepoint),
				new HttpListener<GetOwnerResponse>() {

					@Override
					public void onResponse(GetOwnerResponse response) {
						if (null == response) {
							showErrorResponse();
							return;
						}
						if (!response.isSuccess()) {
							showShortToast(response.retmsg);
							return;
						}
						// The payment screen receives the order number, isHLOrder false and m_type
						// house; request code 10 identifies its result.
						Intent intent = new Intent(PayPropertyActivity.this,
								WXPayEntryActivity.class);

						intent.putExtra("OrderSn", response.order_sn);
						intent.putExtra("isHLOrder", false);
						intent.putExtra("m_type", "house");

						startActivityForResult(intent, 10);

					}

					@Override
					public void onError() {
						showErrorResponse();
					}

				}, true);
	}

	/**
	 * price is still null until getPropertyData succeeds, so a submit before then carries no
	 * fetched amount.
	 */
	private void payPropertyData() {
		// The property fee posts to the same getCartPay URL as the parking fee, but builds its
		// parameters with propertyOwnerPay, the owner id and the fetched price.
		VolleyUtil.getIntance().httpPost(
				PayPropertyActivity.this,
				ServerUrl.house.getCartPay,
				RequestParameter.propertyOwnerPay(
						UserHelper
								.uid(PayPropertyActivity.this),
						UserHelper
								.sid(PayPropertyActivity.this),
						owner_id, house_id, price),
				new HttpListener<GetOwnerResponse>() {

					@Override
					public void onResponse(GetOwnerResponse response) {
						if (null == response) {
							showErrorResponse();
							return;
						}
						if (!response.isSuccess()) {
							showShortToast(response.retmsg);
							return;
						}
						// Same hand-off as the parking fee: order number, isHLOrder false, m_type
						// house and request code 10.
						Intent intent = new Intent(PayPropertyActivity.this,
								WXPayEntryActivity.class);

						intent.putExtra("OrderSn", response.order_sn);
						intent.putExtra("isHLOrder", false);
						intent.putExtra("m_type", "house");

						startActivityForResult(intent, 10);

					}

					@Override
					public void onError() {
						showErrorResponse();
					}

				}, true);
	}
}
