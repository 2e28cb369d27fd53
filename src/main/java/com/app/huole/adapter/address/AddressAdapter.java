/*
 * Shows a list of saved addresses in a RecyclerView and lets the user either open an entry or pick
 * one to hand back to the host activity. Callers fill addressItemList, set isNeedToAppearPoints
 * and optionally itemdataid, then let the RecyclerView bind rows. Tapping a row body forwards its
 * position to the AdapterViewListener. Tapping the check box, when it is shown, returns that
 * address to whoever started the activity and closes it.
 */
package com.app.huole.adapter.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.address.AddressItem;
import com.app.huole.model.local.CityListUtils;
import com.app.huole.model.local.ProvinceJson;
import com.app.huole.ui.city.AddressListActivity;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.listener.AdapterViewListener;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

	public List<AddressItem> addressItemList = new ArrayList<AddressItem>();
	/**
	 * Compared with "1" on every bind: "1" hides the pick check box and any other value shows it.
	 * It must be set before the first bind, because equals is called on it directly.
	 */
	public String isNeedToAppearPoints;
	/**
	 * Id of the address to show as checked; each row's item id is compared against it.
	 */
	public String itemdataid;
	/**
	 * Receives the picked address as its result and is finished right after.
	 */
	AddressListActivity activity;
	AddressItem item;
	ArrayList<ProvinceJson> provinceJsons;
	/**
	 * One listener is shared by all rows; the row position is read back from the view tag set in
	 * onBindViewHolder, so that tag must hold an Integer.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (adapterViewListener != null) {
				adapterViewListener.onItemClick((Integer)v.getTag());
			}
		}
	};
	AdapterViewListener adapterViewListener;
	public AddressAdapter(AdapterViewListener adapterViewListener, Context context,AddressListActivity activity){
		this.adapterViewListener = adapterViewListener;
		this.provinceJsons = CityListUtils.getInstance().provinceJsons;
		this.activity = activity;
	}


	@Override
	public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = View.inflate(parent.getContext(), R.layout.item_home_address, null);
		return new AddressViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final AddressViewHolder holder, final int position) {
		if (holder == null || GenericUtil.isEmpty(addressItemList) || position > addressItemList.size())
			return;
		// Held in a field only for this bind; the check box click reads the list again by
		// position.
		item = addressItemList.get(position);
		if (item != null) {
			holder.tvUserName.setText(item.address_name);
			holder.tvUserPhone.setText(item.mobile);
			holder.tvAddressName.setText(TextUtil.getString(item.isDefault() ? "" :"" , item.address));
			holder.layoutAddress.setTag(position);
			holder.layoutAddress.setOnClickListener(onClickListener);

			// Default addresses (isdefault == 1) get the "[默认]" prefix, replacing the text set
			// just above.
			if (item.isdefault == 1) {
				holder.tvAddressName.setText(TextUtil.getString(item.isDefault() ? "[默认]  " :"[默认]  " , item.address));
			}

			if (isNeedToAppearPoints.equals("1")){
				holder.tvAddressChecked.setVisibility(View.INVISIBLE);
			} else {
				// The check state changes only when both ids are present: a row whose item id
				// equals itemdataid is checked, and every other row with an id is unchecked.
				if (null != itemdataid && null != item.id) {
					if (item.id.equals(itemdataid)){
						holder.tvAddressChecked.setChecked(true);
					} else {
						holder.tvAddressChecked.setChecked(false);
					}
				}
				holder.tvAddressChecked.setVisibility(View.VISIBLE);
				// Sends the address at this position back as the "addressItem" extra with
				// RESULT_OK, then finishes the activity so the caller's result handler receives
				// it.
				holder.tvAddressChecked.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AddressItem itemdata = addressItemList.get(position);
						activity.setResult(Activity.RESULT_OK, new Intent().putExtra("addressItem",itemdata));
						activity.finish();
					}
				});
			}

		}
	}



	@Override
	public int getItemCount() {
		// A null or empty list counts as zero rows.
		return !GenericUtil.isEmpty(addressItemList)?addressItemList.size():0;
	}
	
	public class AddressViewHolder extends RecyclerView.ViewHolder {

		private TextView tvUserName;
		private TextView tvUserPhone;
		private TextView tvAddressName;
		private RelativeLayout layoutAddress;
		private CheckBox tvAddressChecked;
		public AddressViewHolder(View convertView) {
			super(convertView);
			layoutAddress = (RelativeLayout) convertView.findViewById(R.id.layoutAddress);
			tvAddressChecked = (CheckBox) convertView.findViewById(R.id.tvAddressChecked);
			tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			tvUserPhone = (TextView) convertView.findViewById(R.id.tvUserPhone);
			tvAddressName = (TextView) convertView.findViewById(R.id.tvAddressName);
		}
	}
}
