/*
 * Binds a list of orders to list rows: each row shows the shop name, the status, a two-part
 * count-and-total line, one nested row per goods item and a detail button. getView inflates or
 * reuses a row through ViewHolder, then initializeViews fills it and rebuilds the goods rows by
 * calling getView2 for every ItemOrder. Both fill methods write into the shared text array just
 * before handing it to AndroidUtil.setTextSizeColor, so each call must use the array before the
 * next one overwrites it. The detail button reports only the row position to the listener given at
 * construction.
 */
package com.app.huole.ui.businesscenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.order.ItemOrder;
import com.app.huole.common.model.order.ItemOrderListBean;
import com.app.huole.widget.ViewListener;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.JsonUtil;
import com.valroto.library.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderAdapter extends BaseAdapter {

    private List<ItemOrderListBean> objects = new ArrayList<ItemOrderListBean>();
    private ViewListener.OnIntClickListener onDetail;

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Scratch segments shared by every row and goods row; they are overwritten on each bind and
     * hold no lasting state.
     */
    String[] text = {"", ""};
    int[] textSize = {0, 0};
    int[] textColor = {0, 0};
    int[] textSize2 = {14, 12};
    int[] textColor2 = {0, 0};

    MyLogger logger = MyLogger.getLogger("______");

    public BusinessOrderAdapter(Context context, ViewListener.OnIntClickListener onDetail) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // Index 0 styles the item-count label and index 1 styles the amount: size 12 in 333333,
        // then size 14 in orange.
        textSize[0] = 12;
        textSize[1] = 14;
        textColor[0] = context.getResources().getColor(R.color.text_color_333333);
        textColor[1] = context.getResources().getColor(R.color.color_apporange);
        // Goods price line: the price segment is orange at size 14 and the quantity segment is
        // 999999 gray at size 12, with sizes from textSize2.
        textColor2[0] = context.getResources().getColor(R.color.color_apporange);
        textColor2[1] = context.getResources().getColor(R.color.text_color_999999);
        this.onDetail = onDetail;
    }

    /**
     * Replaces the list of orders.
     */
    public void setList(List<ItemOrderListBean> list) {
        // Keeps the given list itself, not a copy, and does not call notifyDataSetChanged; the
        // caller must do that for the change to show.
        this.objects = list;
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public ItemOrderListBean getItem(int position) {
        return this.objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        // Only a freshly inflated row needs its views looked up; a recycled row already carries
        // its ViewHolder in the tag.
        if (v == null) {
            ViewHolder holder;
            v = layoutInflater.inflate(R.layout.item_business_order, null);
            holder = new ViewHolder();
            holder.tvOrderBusinessName = (TextView) v.findViewById(R.id.tvOrderBusinessName);
            holder.tvOrderStatus = (TextView) v.findViewById(R.id.tvOrderStatus);
            holder.layoutGoods = (LinearLayout) v.findViewById(R.id.layoutGoods);
            holder.tvOrderCount = (TextView) v.findViewById(R.id.tvOrderCount);
            holder.tvOrderDetail = (Button) v.findViewById(R.id.tvOrderDetail);
            v.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) v.getTag();
        final ItemOrderListBean orderCollectListBean = getItem(position);
        initializeViews(orderCollectListBean, holder, position);
        return v;
    }

    private void initializeViews(final ItemOrderListBean object, ViewHolder holder, final int position) {
        holder.tvOrderBusinessName.setText(object.orderShopName);
        holder.tvOrderStatus.setText(object.orderStatus);
        // For totalCount 3 and totalPrice 25.00 this gives the label "共3件商品   合计:" and, in index
        // 1, the rmb string followed by 25.00.
        text[0] = String.format("共%s件商品   合计:", object.totalCount);
        text[1] = String.format("%s%s", context.getResources().getString(R.string.rmb), object.totalPrice);
        AndroidUtil.setTextSizeColor(holder.tvOrderCount, text, textColor, textSize);
        newGoodsItem(object.list, holder.layoutGoods);
        // A new listener is set on every bind, so a recycled button reports the current position
        // rather than the one it was first inflated for.
        holder.tvOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDetail != null) {
                    onDetail.onClick(position);
                }
            }
        });
    }

    private void newGoodsItem(List<ItemOrder> list, LinearLayout layoutGoods) {
        // Clearing first keeps a recycled row from stacking goods rows left over from an earlier
        // order.
        layoutGoods.removeAllViews();
        View v = null;
        for (ItemOrder object : list) {
            // each goods row needs its own view; a view can have only one parent
            v = getView2(null, object);
            layoutGoods.addView(v);
            logger.debug("________" + JsonUtil.toJson(object));
        }
    }

    protected class ViewHolder {
        private TextView tvOrderBusinessName;
        private TextView tvOrderStatus;
        private LinearLayout layoutGoods;
        private TextView tvOrderCount;
        private Button tvOrderDetail;
    }

    protected class ViewHolder2 {
        private ImageView ivOrderImg;
        private TextView tvOrderGoodsName;
        private TextView tvOrderGoodsInfo;
        private TextView tvOrderPrice;

    }

    /**
     * Always called here with null, so each call inflates a new goods row; the reuse branch
     * applies only when a caller passes a view built by this method.
     */
    public View getView2(View v, ItemOrder object2) {
        if (v == null) {
            ViewHolder2 holder;
            v = layoutInflater.inflate(R.layout.item_order_goods, null);
            holder = new ViewHolder2();
            holder.ivOrderImg = (ImageView) v.findViewById(R.id.ivOrderImg);
            holder.tvOrderGoodsName = (TextView) v.findViewById(R.id.tvOrderGoodsName);
            holder.tvOrderGoodsInfo = (TextView) v.findViewById(R.id.tvOrderGoodsInfo);
            holder.tvOrderPrice = (TextView) v.findViewById(R.id.tvOrderPrice);
            v.setTag(holder);
        }
        final ViewHolder2 holder = (ViewHolder2) v.getTag();
        final ItemOrder object = object2;
        initializeViews2(object, holder);
        return v;
    }

    private void initializeViews2(final ItemOrder object, ViewHolder2 holder) {
        holder.tvOrderGoodsName.setText(object.goodsName);
        holder.tvOrderGoodsInfo.setText(object.goodsInfo);
        // For goodsPrice 9.90 and goodsCount 2 the segments are the rmb string plus "9.90  " and
        // then "x2".
        text[0] = String.format("%s%s  ", context.getResources().getString(R.string.rmb), object.goodsPrice);
        text[1] = String.format("x%s", object.goodsCount);
        AndroidUtil.setTextSizeColor(holder.tvOrderPrice, text, textColor2, textSize2);
    }
}
