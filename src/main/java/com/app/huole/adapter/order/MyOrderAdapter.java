/*
 * Binds a list of shop orders to RecyclerView rows. Each row shows the shop name, the status text,
 * a styled total and a nested ListView of that order's goods, plus action buttons chosen by the
 * order's status codes. Each clickable view is tagged with its row position and shares one click
 * listener. That listener maps the view ID to a callback on the OnOrderItemCheckListener given to
 * the constructor. The arrays text, textSize and textColor are shared scratch buffers, and both
 * this adapter and the nested goods adapter refill text right before each styled-text call.
 */
package com.app.huole.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.order.UserOrderListResponse;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.utils.ViewUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers fill the public orderListItemList directly, and getItemCount and onBindViewHolder read
 * from it.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyOrderViewHolder> {

    private Context context;

    public List<UserOrderListResponse.ShopListEntity> orderListItemList = new ArrayList<UserOrderListResponse.ShopListEntity>();

    /**
     * Two-segment scratch buffer handed to AndroidUtil.setTextSizeColor, with index 0 as the first
     * segment and index 1 as the second. The goods adapter writes to it as well.
     */
    String text[] = {"", ""};

    /**
     * Parallel size and color arrays for the two segments. textSize and textColor style the order
     * total, and textSize2 and textColor2 style the goods price line. Colors stay 0 until the
     * constructor resolves them from resources.
     */
    int textSize[] = {0, 0}, textColor[] = {0, 0}, textSize2[] = {14, 12}, textColor2[] = {0, 0};

    /**
     * Holds the order most recently bound; each onBindViewHolder call overwrites it.
     */
    UserOrderListResponse.ShopListEntity object = null;

    OnOrderItemCheckListener onOrderItemCheckListener;

    /**
     * Resolves sizes and colors once. The total label gets 12 in dark grey and the amount gets 14
     * in orange. The goods price gets 14 in orange and the quantity 12 in light grey.
     */
    public MyOrderAdapter(Context context, OnOrderItemCheckListener onOrderItemCheckListener) {
        this.context = context;

        textSize[0] = 12;
        textSize[1] = 14;

        textColor[0] = context.getResources().getColor(R.color.text_color_333333);
        textColor[1] = context.getResources().getColor(R.color.color_apporange);

        textColor2[0] = context.getResources().getColor(R.color.color_apporange);
        textColor2[1] = context.getResources().getColor(R.color.text_color_999999);

        this.onOrderItemCheckListener = onOrderItemCheckListener;
    }

    /**
     * Caches the order row's views from item_order so binding does no lookups; the six Buttons are
     * the status-dependent actions.
     */
    public class MyOrderViewHolder extends RecyclerView.ViewHolder {

        private  LinearLayout layoutOrderName;

        private RelativeLayout layoutOrderItem;

        private TextView tvOrderBusinessName, tvOrderStatus, tvOrderCount;

        private ListView lvUserOrderGoods;

        private Button tvOrderCheck, tvOrderPay, tvOrderPayBack, tvOrderRate, tvOrderShipped, tvOrderCancel;

        public MyOrderViewHolder(View view) {
            super(view);
            layoutOrderName = (LinearLayout) view.findViewById(R.id.layoutOrderName);
            layoutOrderItem = (RelativeLayout) view.findViewById(R.id.layoutOrderItem);

            tvOrderBusinessName = (TextView) view.findViewById(R.id.tvOrderBusinessName);
            tvOrderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
            lvUserOrderGoods = (ListView) view.findViewById(R.id.lvUserOrderGoods);
            tvOrderCount = (TextView) view.findViewById(R.id.tvOrderCount);

            tvOrderCheck = (Button) view.findViewById(R.id.tvOrderCheck);
            tvOrderPay = (Button) view.findViewById(R.id.tvOrderPay);
            tvOrderPayBack = (Button) view.findViewById(R.id.tvOrderPayBack);
            tvOrderRate = (Button) view.findViewById(R.id.tvOrderRate);
            tvOrderShipped = (Button) view.findViewById(R.id.tvOrderShipped);
            tvOrderCancel = (Button) view.findViewById(R.id.tvOrderCancel);
        }
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        MyOrderViewHolder viewHolder = new MyOrderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyOrderViewHolder holder, final int position) {
        if (holder != null) {
            object = orderListItemList.get(position);

            holder.tvOrderBusinessName.setText(object.shopname);
            holder.tvOrderStatus.setText(object.order_status_str);

            text[0] = String.format("      合计:", "");
            // Prefixes the amount with the rmb string resource, for example amount 99.5 becomes
            // that string followed by "99.5".
            text[1] = String.format("%s%s", context.getResources().getString(R.string.rmb), object.amount);
            AndroidUtil.setTextSizeColor(holder.tvOrderCount, text, textColor, textSize);

            // Rebuilds the nested goods list for this order on every bind.
            newGoodsItem(object.getGoodsInfos(), holder.lvUserOrderGoods, object.goods_list, position);

            // Each tag stores the adapter position so the shared onClickListener can tell which
            // order was tapped. The listener casts the tag to Integer, so every view it handles
            // needs this tag.
            holder.layoutOrderItem.setTag(position);
            holder.layoutOrderItem.setOnClickListener(onClickListener);

            holder.layoutOrderName.setTag(position);
            holder.layoutOrderName.setOnClickListener(onClickListener);

            holder.tvOrderCheck.setTag(position);
            holder.tvOrderCheck.setOnClickListener(onClickListener);

            holder.tvOrderPay.setTag(position);
            holder.tvOrderPay.setOnClickListener(onClickListener);

            holder.tvOrderPayBack.setTag(position);
            holder.tvOrderPayBack.setOnClickListener(onClickListener);

            holder.tvOrderRate.setTag(position);
            holder.tvOrderRate.setOnClickListener(onClickListener);

            holder.tvOrderShipped.setTag(position);
            holder.tvOrderShipped.setOnClickListener(onClickListener);

            holder.tvOrderCancel.setTag(position);
            holder.tvOrderCancel.setOnClickListener(onClickListener);

            // Hide all actions first so a recycled row never keeps buttons from its previous
            // order; the checks below only turn buttons on.
            holder.tvOrderPay.setVisibility(View.GONE);
            holder.tvOrderCheck.setVisibility(View.GONE);
            holder.tvOrderPayBack.setVisibility(View.GONE);
            holder.tvOrderRate.setVisibility(View.GONE);
            holder.tvOrderShipped.setVisibility(View.GONE);
            holder.tvOrderCancel.setVisibility(View.GONE);

            // Worked case: order_status 1 with delivery_status 1 shows Shipped here and Check in
            // the switch below. With delivery_status not 1, only Check shows.
            if (object.order_status == 1 && object.delivery_status == 1) {// 发货
                holder.tvOrderShipped.setVisibility(View.VISIBLE);
            }

            // Compares the string form of the status with "0", so status 0 shows Cancel here and
            // Pay in the switch. Any status other than 0, 1 or 2 leaves all six buttons hidden.
            if (("" + object.order_status).equals("0")) {// 取消
                holder.tvOrderCancel.setVisibility(View.VISIBLE);
            }

            switch (object.order_status) {
                case 0:// 等待买家付款
                    holder.tvOrderPay.setVisibility(View.VISIBLE);
                    break;
                case 1:// 查看物流
                    holder.tvOrderCheck.setVisibility(View.VISIBLE);
                    break;
                case 2:// 确认收货
                    holder.tvOrderPayBack.setVisibility(View.VISIBLE);
                    holder.tvOrderRate.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Installs a fresh ItemOrderGoodsAdapter and only then sizes the ListView from its children.
     * Measuring before setAdapter would find no children. Tapping any goods line opens the order
     * detail for the row, just like tapping layoutOrderItem. The index within the goods list is
     * ignored.
     */
    private void newGoodsItem(List<UserOrderListResponse.GoodsInfoEntity> list, ListView lvUserOrderGoods, UserOrderListResponse.ShopGoodsEntity entity, final int position) {
        ItemOrderGoodsAdapter adapter = new ItemOrderGoodsAdapter(context, entity);
        adapter.objects = list;
        lvUserOrderGoods.setAdapter(adapter);
        ViewUtil.setListViewHeightBasedOnChildren(lvUserOrderGoods);
        lvUserOrderGoods.setTag(position);
        lvUserOrderGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (onOrderItemCheckListener != null) {
                    onOrderItemCheckListener.onDetail(position);
                }
            }
        });
    }

    /**
     * Non-static inner class, so initializeViews writes through to the outer text array. entity is
     * stored but never read by the code shown.
     */
    class ItemOrderGoodsAdapter extends BaseAdapter {

        /**
         * Replaced wholesale by newGoodsItem through adapter.objects; getCount and getItem read
         * this list.
         */
        private List<UserOrderListResponse.GoodsInfoEntity> objects = new ArrayList<UserOrderListResponse.GoodsInfoEntity>();

        private Context context;

        private LayoutInflater layoutInflater;

        UserOrderListResponse.ShopGoodsEntity entity;

        public ItemOrderGoodsAdapter(Context context, UserOrderListResponse.ShopGoodsEntity entity) {
            this.context = context;
            this.entity = entity;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public UserOrderListResponse.GoodsInfoEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_order_goods, null);

                ViewHolder holder = new ViewHolder();
                holder.ivOrderImg = (ImageView) view.findViewById(R.id.ivOrderImg);

                holder.tvOrderGoodsName = (TextView) view.findViewById(R.id.tvOrderGoodsName);
                holder.tvOrderGoodsInfo = (TextView) view.findViewById(R.id.tvOrderGoodsInfo);
                holder.tvOrderPrice = (TextView) view.findViewById(R.id.tvOrderPrice);

                view.setTag(holder);
            }
            initializeViews(getItem(position), (ViewHolder) view.getTag());

            return view;
        }

        private void initializeViews(UserOrderListResponse.GoodsInfoEntity object, ViewHolder holder) {
            holder.tvOrderGoodsName.setText(object.name);
            holder.tvOrderGoodsInfo.setText(object.attribute);
            // The plain price set here is followed by the styled two-segment text built below.
            holder.tvOrderPrice.setText(object.price);

            // Segment 0 is the rmb string plus the price and segment 1 is "x" plus the quantity,
            // styled by textColor2 and textSize2. This refills the text buffer shared with the
            // order rows.
            text[0] = TextUtil.getString(context.getString(R.string.rmb), object.price);
            text[1] = TextUtil.getString("x", object.quantity + "");
            AndroidUtil.setTextSizeColor(holder.tvOrderPrice, text, textColor2, textSize2);

            ImageLoaderUtil.displayNoCache(object.thumb, holder.ivOrderImg);
        }

        protected class ViewHolder {
            private ImageView ivOrderImg;

            private TextView tvOrderGoodsName, tvOrderPrice, tvOrderGoodsInfo;
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 whenever GenericUtil.isEmpty says the list is empty, otherwise its size.
        return !GenericUtil.isEmpty(orderListItemList) ? orderListItemList.size() : 0;
    }

    /**
     * Each callback receives the adapter position of the order row, taken from the view tag or
     * from the goods list's captured position.
     */
    public interface OnOrderItemCheckListener {

        /**
         * 商家详情
         */
        void onShopDetail(int position);

        void onDetail(int position);

        void onCheck(int position);

        void onPay(int position);

        void onComment(int position);

        void onCanceled(int position);

        void onShipped(int position);

        void onPayBack(int position);
    }


    /**
     * Shared by all clickable views in every row. It reads the position from the view tag and
     * dispatches on the view ID. A null listener turns every tap into a no-op, and IDs not listed
     * here are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.tvOrderCheck://查看物流
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onCheck(position);
                    }
                    break;
                case R.id.layoutOrderItem:// 订单详情
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onDetail(position);
                    }
                    break;
                case R.id.layoutOrderName:// 商户详情
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onShopDetail(position);
                    }
                    break;
                case R.id.tvOrderPay:// 付款
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onPay(position);
                    }
                    break;
                case R.id.tvOrderRate:// 评价
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onComment(position);
                    }
                    break;
                case R.id.tvOrderCancel:// 取消
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onCanceled(position);
                    }
                    break;
                case R.id.tvOrderShipped:// 申请发货
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onShipped(position);
                    }
                    break;
                case R.id.tvOrderPayBack:// 收货
                    if (onOrderItemCheckListener != null) {
                        onOrderItemCheckListener.onPayBack(position);
                    }
                    break;
            }
        }
    };
}
