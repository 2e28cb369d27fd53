/*
 * ListView adapter that shows withdrawal records from the public list field. getView reuses the
 * convertView it is given, or inflates item_withdraw and tags the new view with a CashViewHolder.
 * initializeViews then copies price, status, trace number and time into the holder's TextViews.
 * The status text is colored from a two-entry color array that the constructor loads once.
 */
package com.app.huole.adapter.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.wallet.WalletCashListResponse;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class CashAdapter extends BaseAdapter {

    public List<WalletCashListResponse.WalletCashItemEntity> list = new ArrayList<>();

    private LayoutInflater layoutInflater;
    /**
     * Index 0 receives text_color_333333 and index 1 receives bg_color; the constructor overwrites
     * both zeros before any row is built.
     */
    int[] textColor = {0, 0};

    public CashAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        textColor[0] = context.getResources().getColor(R.color.text_color_333333);
        textColor[1] = context.getResources().getColor(R.color.bg_color);
    }

    @Override
    public int getCount() {
        return GenericUtil.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public WalletCashListResponse.WalletCashItemEntity getItem(int position) {
        // There is no bounds check, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled convertView already carries its holder in the tag, so view lookups run only
        // for newly inflated rows.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_withdraw, null);
            CashViewHolder viewHolder = new CashViewHolder(convertView);
            viewHolder.tvWithdrawMoney = (TextView) convertView.findViewById(R.id.tvWithdrawMoney);
            viewHolder.tvWithdrawContent = (TextView) convertView.findViewById(R.id.tvWithdrawContent);
            viewHolder.tvWithdrawStatus = (TextView) convertView.findViewById(R.id.tvWithdrawStatus);
            viewHolder.tvWithdrawTime = (TextView) convertView.findViewById(R.id.tvWithdrawTime);
            convertView.setTag(viewHolder);
        }
        // A recycled view is one this method returned earlier, and it got its tag when it was
        // inflated, so this cast holds in both branches.
        final CashViewHolder holder = (CashViewHolder) convertView.getTag();
        WalletCashListResponse.WalletCashItemEntity object = getItem(position);
        initializeViews(object, holder);
        return convertView;
    }

    private void initializeViews(WalletCashListResponse.WalletCashItemEntity object,
                                 CashViewHolder holder) {
        holder.tvWithdrawMoney.setText(object.price);
        holder.tvWithdrawStatus.setText(object.status);
        holder.tvWithdrawContent.setText(object.trace_no);
        holder.tvWithdrawTime.setText(object.datetime);
        // A status equal to the literal gets textColor[0]; any other status, including null, gets
        // textColor[1].
        holder.tvWithdrawStatus.setTextColor(TextUtils.equals("审核中", object.status) ? textColor[0] :
                textColor[1]);
    }

    /**
     * Used here only as an object stored in the view tag; its constructor already looks up the
     * four TextViews.
     */
    public class CashViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWithdrawMoney;
        private TextView tvWithdrawContent;
        private TextView tvWithdrawStatus;
        private TextView tvWithdrawTime;

        public CashViewHolder(View itemView) {
            super(itemView);
            tvWithdrawMoney = (TextView) itemView.findViewById(R.id.tvWithdrawMoney);
            tvWithdrawContent = (TextView) itemView.findViewById(R.id.tvWithdrawContent);
            tvWithdrawStatus = (TextView) itemView.findViewById(R.id.tvWithdrawStatus);
            tvWithdrawTime = (TextView) itemView.findViewById(R.id.tvWithdrawTime);
        }
    }
}
