/*
 * Adapter that shows withdrawal records in a list, one item_withdraw row per record with amount,
 * description, status and time. Rows are recycled through a ViewHolder kept in the row's tag, and
 * the status text is colored by the record's numeric status.
 */
package com.app.huole.ui.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.cash.ItemWithdraw;

import java.util.ArrayList;
import java.util.List;

public class ItemWithdrawAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Empty by default, so the one-argument constructor yields an adapter with zero rows.
	 */
	private List<ItemWithdraw> objects = new ArrayList<ItemWithdraw>();
	public ItemWithdrawAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	/**
	 * Status colors: index 0 for statusInt 1, index 1 for every other value; only the two-argument
	 * constructor fills them.
	 */
	int[] textColor = new int[]{0,0};
	public ItemWithdrawAdapter(Context context,List<ItemWithdraw> objects){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, not copied.
		this.objects = objects;
		//状态为1时用第一种颜色,其余用第二种
		textColor[0] = context.getResources().getColor(R.color.text_color_333333);
		textColor[1] = context.getResources().getColor(R.color.bg_color);
	}
	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public ItemWithdraw getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the position rather than the record when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up only when a new row is inflated; a recycled row reuses the
		// holder stored in its tag.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.item_withdraw, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvWithdrawMoney = (TextView) convertView.findViewById(R.id.tvWithdrawMoney);
			viewHolder.tvWithdrawContent = (TextView) convertView.findViewById(R.id.tvWithdrawContent);
			viewHolder.tvWithdrawStatus = (TextView) convertView.findViewById(R.id.tvWithdrawStatus);
			viewHolder.tvWithdrawTime = (TextView) convertView.findViewById(R.id.tvWithdrawTime);
			convertView.setTag(viewHolder);
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}
	
	private void initializeViews(ItemWithdraw object,ViewHolder holder) {
		holder.tvWithdrawMoney.setText(object.price);
		holder.tvWithdrawStatus.setText(object.status);
		holder.tvWithdrawContent.setText(object.content);
		holder.tvWithdrawTime.setText(object.date);
		// Set on every bind, so a recycled row never keeps the previous record's color; for
		// example statusInt 2 gets bg_color.
		holder.tvWithdrawStatus.setTextColor(object.statusInt == 1 ? textColor[0] : textColor[1]);
	}
	protected class ViewHolder{
		private TextView tvWithdrawMoney;
		private TextView tvWithdrawContent;
		private TextView tvWithdrawStatus;
		private TextView tvWithdrawTime;
	}
}
