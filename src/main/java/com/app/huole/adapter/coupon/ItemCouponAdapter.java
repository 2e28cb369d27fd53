/*
 * Lists coupons as RecyclerView rows built from the item_coupon layout, one per ItemCoupon in the
 * public couponList. onBindViewHolder writes the creation time, and shows sn and order_sn behind
 * fixed label prefixes. It also sets a status text and colour, both chosen by is_valid. The
 * Context passed to the constructor is kept only to look up those colours.
 */
package com.app.huole.adapter.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.coupon.CouponListResponse;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemCouponAdapter extends RecyclerView.Adapter<ItemCouponAdapter.ItemCouponViewHolder> {
    /**
     * Filled by callers directly; getItemCount reports its size, or zero when GenericUtil sees it
     * as empty.
     */
    public List<CouponListResponse.ItemCoupon> couponList = new ArrayList<>();
    /**
     * Reused across binds; holds the last bound coupon only.
     */
    CouponListResponse.ItemCoupon item;
    Context context;


    public ItemCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemCouponViewHolder(View.inflate(parent.getContext(), R.layout.item_coupon, null));
    }

    @Override
    public void onBindViewHolder(ItemCouponViewHolder holder, int position) {
        if (holder != null && !GenericUtil.isEmpty(couponList) && position <= couponList.size()) {
            item = couponList.get(position);
            if (item != null) {
                holder.tvCouponDate.setText(item.created_at);
                holder.tvCouponID.setText("验证码:" + item.sn);
                holder.tvCouponInfo.setText("订单号:" + item.order_sn);
                // is_valid equal to 1 picks the first label; any other value, such as 0 or 2,
                // picks the second.
                holder.tvCouponStatus.setText(item.is_valid == 1 ? "已验证" : "未验证");
                // Uses the same is_valid test as the label, so text and colour always agree: 1
                // gives bg_color, anything else gives green_black_text_selector.
                holder.tvCouponStatus.setTextColor(context.getResources().getColor(item.is_valid == 1?R.color.bg_color:R.color.green_black_text_selector));
            }
        }
    }

    @Override
    public int getItemCount() {
        return !GenericUtil.isEmpty(couponList) ? couponList.size() : 0;
    }

    public class ItemCouponViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCouponDate;
        private TextView tvCouponID;
        private TextView tvCouponStatus;
        private TextView tvCouponInfo;


        public ItemCouponViewHolder(View convertView) {
            super(convertView);
            tvCouponID = (TextView) convertView.findViewById(R.id.tvCouponID);
            tvCouponDate = (TextView) convertView.findViewById(R.id.tvCouponDate);
            tvCouponStatus = (TextView) convertView.findViewById(R.id.tvCouponStatus);
            tvCouponInfo = (TextView) convertView.findViewById(R.id.tvCouponInfo);

        }


    }
}
