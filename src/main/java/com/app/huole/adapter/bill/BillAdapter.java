/*
 * Renders bill records in a ListView, one row per BillResponse.BillItemEntity in lists. getView
 * inflates a row only when no recycled view is given, caches its TextViews in a ViewHolder kept in
 * the view tag, and then has initializeViews fill them from the item at that position. Each
 * amount's sign is chosen from the record's act field.
 */
package com.app.huole.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.bill.BillResponse;
import com.app.huole.widget.listener.AdapterViewListener;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {
    /**
     * Filled by the caller; getCount and getItem read it directly, so the adapter has to be
     * notified after the list changes.
     */
    public List<BillResponse.BillItemEntity> lists = new ArrayList<BillResponse.BillItemEntity>();
    private LayoutInflater layoutInflater;
    AdapterViewListener adapterViewListener;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adapterViewListener != null) {
                adapterViewListener.onItemClick((Integer)v.getTag());
            }
        }
    };

    public BillAdapter(AdapterViewListener adapterViewListener, Context context){
        this.adapterViewListener = adapterViewListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the ListView never calls getItem for it.
        return GenericUtil.isEmpty(lists)?0:lists.size();
    }

    @Override
    public BillResponse.BillItemEntity getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder in its tag, so the findViewById
        // lookups run once per inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_bill, null);
            final ViewHolder holder = new ViewHolder();
            holder.layoutBill = (RelativeLayout) convertView.findViewById(R.id.layoutBill);
            holder.tvBillTime = (TextView) convertView.findViewById(R.id.tvBillTime);
            holder.tvBillFee = (TextView) convertView.findViewById(R.id.tvBillFee);
            holder.tvBillContent = (TextView) convertView.findViewById(R.id.tvBillContent);
            convertView.setTag(holder);
        }
        initializeViews(getItem(position),
                (ViewHolder)convertView.getTag(), position);
        return convertView;
    }

    /**
     * object.act must be non-null, since equals is called on it.
     */
    private void initializeViews(final BillResponse.BillItemEntity object, ViewHolder holder, final int position) {
        holder.tvBillContent.setText(object.msg);
        // Only "S" gets a minus sign, and any other act value is shown as income: act "S" with
        // money 12.5 gives "-12.5元", while act "R" gives "+12.5元".
        if (object.act.equals("S")) {
            holder.tvBillFee.setText("-" + object.money + "元");
        } else {
            holder.tvBillFee.setText("+" + object.money + "元");
        }

        holder.tvBillTime.setText(object.datatime);
    }

    protected class ViewHolder {
        private TextView tvBillTime;
        private TextView tvBillFee;
        private TextView tvBillContent;
        private RelativeLayout layoutBill;
    }
}
