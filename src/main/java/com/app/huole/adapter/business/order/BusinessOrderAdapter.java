/*
 * Binds a list of business orders to RecyclerView cards, each showing the order number, the
 * status, a goods count with the total amount, and a nested ListView of the order's goods.
 * onBindViewHolder fills a card, builds a new ItemOrderGoodsAdapter for that order's goods, and
 * then sizes the nested ListView to fit all its rows. The outer adapter and the nested one write
 * into the same text array. The card summary is therefore rendered before the nested adapter is
 * attached, because the nested rows overwrite that array whenever they bind. Taps on the pay and
 * detail buttons go through one shared click listener, which passes the row position, stored in
 * each button's tag, to an OnOrderItemCheckListener.
 */
package com.app.huole.adapter.business.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.biz.BizOrderListResponse;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.utils.ViewUtil;
import com.app.huole.common.ServerUrl;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BusinessOrderAdapter extends RecyclerView.Adapter<BusinessOrderAdapter.MyOrderViewHolder> {

    /**
     * Public backing list; getItemCount treats an empty list, as reported by GenericUtil.isEmpty,
     * as zero cards.
     */
    public List<BizOrderListResponse.BizOrderItemEntity> orderListItemList = new ArrayList<BizOrderListResponse.BizOrderItemEntity>();
    private Context context;

    /**
     * Parallel arrays for the card summary: index 0 holds the count text (size 12, color 333333),
     * and index 1 holds the amount (size 14, app orange).
     */
    String[] text = { "", "" };
    int[] textSize = { 0, 0 };
    int[] textColor = { 0, 0 };

    /**
     * Style arrays for each goods row's price line: index 0 is the price (size 14, app orange),
     * and index 1 is the quantity (size 12, color 999999).
     */
    int[] textSize2 = { 14, 12 };
    int[] textColor2 = { 0, 0 };

    public BusinessOrderAdapter(Context context, OnOrderItemCheckListener onOrderItemCheckListener) {
        this.context = context;
        textSize[0] = 12;
        textSize[1] = 14;
        textColor[0] = context.getResources().getColor(R.color.text_color_333333);
        textColor[1] = context.getResources().getColor(R.color.color_apporange);

        textColor2[0] = context.getResources().getColor(R.color.color_apporange);
        textColor2[1] = context.getResources().getColor(R.color.text_color_999999);
        this.onOrderItemCheckListener = onOrderItemCheckListener;
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_order, null));
    }

    /**
     * Holds the most recently bound order; it is overwritten on every bind.
     */
    BizOrderListResponse.BizOrderItemEntity object = null;

    @Override
    public void onBindViewHolder(MyOrderViewHolder holder, int position) {

        if (holder != null) {
            object = orderListItemList.get(position);
            holder.tvOrderBusinessName.setText(object.order_sn);
            holder.tvOrderStatus.setText(object.order_status);

            // For example, getNum() returning 3 gives "共3件商品   合计:", and an amount of 25.00 gives
            // the rmb string followed by 25.00.
            this.text[0] = String.format("共%s件商品   合计:", object.getNum());
            this.text[1] = String.format("%s%s", context.getResources().getString(R.string.rmb), object.amount);
            AndroidUtil.setTextSizeColor(holder.tvOrderCount, text, textColor, textSize);

            // Called after the summary is rendered, because the nested rows reuse and overwrite
            // the shared text array.
            newGoodsItem(object.goods_list, object.getList(), holder.lvGoods);

            // The position is saved in each button's tag so the shared onClickListener can tell
            // which card was tapped.
            holder.tvOrderDetail.setTag(position);
            holder.tvOrderDetail.setOnClickListener(onClickListener);
            holder.tvOrderPay.setTag(position);
            holder.tvOrderPay.setOnClickListener(onClickListener);
            // The pay button keeps its listener but is hidden on every bind, so onPay cannot be
            // reached from these cards while it stays hidden.
            holder.tvOrderPay.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if (!GenericUtil.isEmpty(orderListItemList)) {
            return orderListItemList.size();
        }
        return 0;
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderBusinessName;
        private TextView tvOrderStatus;
        private ListView lvGoods;
        private TextView tvOrderCount;
        private Button tvOrderPay;
        private Button tvOrderDetail;

        public MyOrderViewHolder(View convertView) {
            super(convertView);
            tvOrderBusinessName = (TextView) convertView.findViewById(R.id.tvOrderBusinessName);
            tvOrderStatus = (TextView) convertView.findViewById(R.id.tvOrderStatus);
            lvGoods = (ListView) convertView.findViewById(R.id.lvGoods);
            tvOrderCount = (TextView) convertView.findViewById(R.id.tvOrderCount);
            tvOrderPay = (Button) convertView.findViewById(R.id.tvOrderPay);
            tvOrderDetail = (Button) convertView.findViewById(R.id.tvOrderDetail);

        }

    }

    //orderItem goods 
    private void newGoodsItem(BizOrderListResponse.BizGoodsListEntity object, List<BizOrderListResponse.BizGoodsItemEntity> list,
            ListView lvUserOrderGoods) {
        // A new nested adapter is created for each bind, and its list is set directly from the
        // order's getList().
        ItemOrderGoodsAdapter adapter = new ItemOrderGoodsAdapter(context, object);
        adapter.objects = list;
        lvUserOrderGoods.setAdapter(adapter);

        ////自适应item高度
        ViewUtil.setListViewHeightBasedOnChildren(lvUserOrderGoods);
    }

    /**
     * Adapter for one order's goods rows. It reads the outer adapter's style arrays and writes the
     * outer adapter's text array.
     */
    public class ItemOrderGoodsAdapter extends BaseAdapter {

        private List<BizOrderListResponse.BizGoodsItemEntity> objects = new ArrayList<BizOrderListResponse.BizGoodsItemEntity>();
        private LayoutInflater layoutInflater;
        private Context context;
        /**
         * The goods-list entity passed in by the outer adapter; it is stored here and not read by
         * any method of this class.
         */
        BizOrderListResponse.BizGoodsListEntity object;

        public ItemOrderGoodsAdapter(Context context, BizOrderListResponse.BizGoodsListEntity object) {
            this.context = context;
            this.object = object;
            layoutInflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public BizOrderListResponse.BizGoodsItemEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the same recycle pattern as the cards: a row is inflated once, and its holder
            // is kept in the view tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_order_goods, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivOrderImg = (ImageView) convertView.findViewById(R.id.ivOrderImg);
                viewHolder.tvOrderGoodsName = (TextView) convertView.findViewById(R.id.tvOrderGoodsName);
                viewHolder.tvOrderGoodsInfo = (TextView) convertView.findViewById(R.id.tvOrderGoodsInfo);
                viewHolder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                convertView.setTag(viewHolder);
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(BizOrderListResponse.BizGoodsItemEntity object, ViewHolder holder) {
            holder.tvOrderGoodsName.setText(object.name);
            holder.tvOrderGoodsInfo.setText(object.attribute);

            // Writes the price into the outer adapter's text array, which replaces whatever the
            // card summary last put there.
            BusinessOrderAdapter.this.text[0] = String.format("%s%s  ", context.getResources().getString(R.string.rmb), object.price);
            // If quantity is 2, this gives "x2".
            BusinessOrderAdapter.this.text[1] = String.format("x%s", object.quantity);
            AndroidUtil.setTextSizeColor(holder.tvOrderPrice, BusinessOrderAdapter.this.text, BusinessOrderAdapter.this.textColor2, BusinessOrderAdapter.this.textSize2);
            // Unlike the shop list, the thumbnail address is built with ServerUrl.BaseUrl as the
            // first argument.
            ImageLoaderUtil.displayCache(TextUtil.getString(ServerUrl.BaseUrl, object.thumb), holder.ivOrderImg);
        }

        protected class ViewHolder {
            private ImageView ivOrderImg;
            private TextView tvOrderGoodsName;
            private TextView tvOrderGoodsInfo;
            private TextView tvOrderPrice;
        }

    }

    OnOrderItemCheckListener onOrderItemCheckListener;

    public interface OnOrderItemCheckListener {
        void onPay(int position);

        void onDetail(int position);

    }

    /**
     * One listener serves both buttons on every card and chooses the callback by the view id.
     */
    Button.OnClickListener onClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {

                case R.id.tvOrderPay:
                    if (onOrderItemCheckListener != null) {
                        // The tag is cast to Integer, which relies on onBindViewHolder having
                        // stored the position as an int. A listener left null makes the tap do
                        // nothing.
                        onOrderItemCheckListener.onPay((Integer) view.getTag());
                    }
                    break;
                case R.id.tvOrderDetail:
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onDetail((Integer) view.getTag());
                    }
                    break;
                default:
                    break;
            }

        }
    };

}
