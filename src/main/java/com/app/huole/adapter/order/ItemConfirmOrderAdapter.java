/*
 * Lists checkout groups, one row per cart entry. Each row shows the entry's shopname, its chosen
 * delivery option and a nested ListView of its goods. Tapping the delivery text passes the row
 * position to the listener the constructor was given. Tapping a goods row opens
 * GoodsDetailActivity for that goods id. The nested ItemConfirmOrderGoodsAdapter draws each price
 * line through the outer adapter's shared text, size and color arrays, which it overwrites before
 * every AndroidUtil.setTextSizeColor call.
 */
package com.app.huole.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.checkout.CheckOutResponse;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.ui.order.ConfirmOrderActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.utils.ViewUtil;
import com.app.huole.widget.ViewListener;
import com.valroto.library.utils.AndroidUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemConfirmOrderAdapter extends BaseAdapter {

    public List<CheckOutResponse.CartListEntity> objects = new ArrayList<CheckOutResponse.CartListEntity>();
    private LayoutInflater layoutInflater;
    private Context context;
    ViewListener.OnIntClickListener onIntClickListener;
    /**
     * A scratch buffer for the three segments of one styled line. Its contents are only valid just
     * before each setTextSizeColor call.
     */
    String[] text = new String[]{"", "", ""};
    /**
     * Styles segment by index, label, amount, suffix. The constructor fills the colors so the
     * middle segment is orange and the outer two are grey.
     */
    int[] textSize2 = new int[]{12, 14, 12};
    int[] textColor2 = new int[]{0, 0, 0};
    private ConfirmOrderActivity activity;

    public ItemConfirmOrderAdapter(Context context, ViewListener.OnIntClickListener onIntClickListener, ConfirmOrderActivity activity) {
        this.context = context;
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(context);
        this.onIntClickListener = onIntClickListener;
        textColor2[0] = context.getResources().getColor(R.color.text_color_999999);
        textColor2[1] = context.getResources().getColor(R.color.color_apporange);
        textColor2[2] = context.getResources().getColor(R.color.text_color_999999);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show up at the next redraw.
     */
    public void setList(List<CheckOutResponse.CartListEntity> list) {
        this.objects = list;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public CheckOutResponse.CartListEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_confirm_order, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvOrderBusinessName = (TextView) convertView.findViewById(R.id.tvOrderBusinessName);
            viewHolder.layoutGoods = (LinearLayout) convertView.findViewById(R.id.layoutGoods);
            viewHolder.lvItemGoods = (ListView)convertView.findViewById(R.id.lvItemGoods);
            viewHolder.tvShipType = (TextView)convertView.findViewById(R.id.tvShipType);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(),position);
        return convertView;
    }

    /**
     * Stores the position in the delivery view's tag so the shared onClickListener can report
     * which row was tapped. A deliverysCheckedPositions of -1 or less shows the label with an
     * empty name. Otherwise that index selects from deliverys. A new goods adapter and a new
     * item-click listener are set on every bind, so a recycled row always shows this entry's
     * goods.
     */
    private void initializeViews(final CheckOutResponse.CartListEntity object, final ViewHolder holder, int position) {
        holder.tvOrderBusinessName.setText(object.shopname);
        holder.tvShipType.setTag(position);
        holder.tvShipType.setOnClickListener(onClickListener);
        holder.tvShipType.setText(String.format("配送方式:%s",object.deliverysCheckedPositions>-1?object.deliverys.get(object.deliverysCheckedPositions).name:""));
        newGoodsItem(object.list,holder.lvItemGoods);
        holder.lvItemGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckOutResponse.ListEntity listEntity = object.list.get(position);
                // Only goods_id is set, from the numeric id by string concatenation. The object
                // can go in the intent because putExtra takes it as Serializable or Parcelable.
                GoodsItem itemdata = new GoodsItem();
                itemdata.goods_id = "" + listEntity.id;
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("goodsItem", itemdata);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * One listener is shared by all rows. The row comes from the tag set in initializeViews, and
     * clicks are ignored when no callback was given.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onIntClickListener!=null){
                onIntClickListener.onClick((Integer)v.getTag());
            }
        }
    };

    /**
     * The inner adapter's private list is set directly, which nesting allows. Height adjustment
     * runs after setAdapter, so it works on the new goods.
     */
    private void newGoodsItem(List<CheckOutResponse.ListEntity> list,ListView listView){
        ItemConfirmOrderGoodsAdapter goodsAdapter = new ItemConfirmOrderGoodsAdapter(context);
        goodsAdapter.objects = list;
        listView.setAdapter(goodsAdapter);
        ViewUtil.setListViewHeightBasedOnChildren(listView);

    }
    /**
     * Inner class, so it reads the outer adapter's text, textColor2 and textSize2 arrays.
     */
    public class ItemConfirmOrderGoodsAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private Context context;
        private List<CheckOutResponse.ListEntity> objects = new ArrayList<CheckOutResponse.ListEntity>();

        public ItemConfirmOrderGoodsAdapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public CheckOutResponse.ListEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_confirm_order_goods, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivOrderImg = (ImageView) convertView.findViewById(R.id.ivOrderImg);
                viewHolder.tvOrderGoodsName = (TextView) convertView.findViewById(R.id.tvOrderGoodsName);
                viewHolder.tvOrderGoodsInfo = (TextView) convertView.findViewById(R.id.tvOrderGoodsInfo);
                viewHolder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                viewHolder.tvOrderTotalPrice = (TextView) convertView.findViewById(R.id.tvOrderTotalPrice);
                convertView.setTag(viewHolder);
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        /**
         * Builds two styled lines in turn, reusing the same text array. For example, with
         * unit_price 5 and number 3 the first line is the label, then the rmb string with 5, then
         * "x3". The second line's third segment is cleared so no quantity carries over.
         * DecimalFormat "######0.00" gives at least one integer digit and exactly two decimals, so
         * a total_price of 12.5 shows as 12.50 and 0.456 shows as 0.46.
         */
        private void initializeViews(final CheckOutResponse.ListEntity object, final ViewHolder holder) {
            holder.tvOrderGoodsName.setText(object.name);
            holder.tvOrderGoodsInfo.setText(object.sub_name);
            text[0] = "单价:  ";
            text[1] = TextUtil.getString(context.getResources().getString(R.string.rmb), object.unit_price);
            text[2] = String.format("x%s",object.number);
            AndroidUtil.setTextSizeColor(holder.tvOrderPrice,text,textColor2,textSize2);
            DecimalFormat df = new DecimalFormat("######0.00");
            text[0] = "总计:  ";
            text[1] = TextUtil.getString(context.getString(R.string.rmb), ""+df.format(object.total_price));
            text[2] = "";
            AndroidUtil.setTextSizeColor(holder.tvOrderTotalPrice,text,textColor2,textSize2);
            ImageLoaderUtil.displayNoCache(object.icon, holder.ivOrderImg);
        }


        /**
         * Holder for one goods row, kept in the inflated view's tag.
         */
        protected class ViewHolder {
            private TextView tvOrderGoodsName;
            private TextView tvOrderGoodsInfo;
            private ImageView ivOrderImg;
            private TextView tvOrderPrice;
            private TextView tvOrderTotalPrice;
        }
    }


    /**
     * Holder for one shop row, kept in the inflated view's tag.
     */
    protected class ViewHolder {
        private TextView tvOrderBusinessName;
        private LinearLayout layoutGoods;
        private ListView lvItemGoods;
        private TextView tvShipType;
    }
}
