/*
 * Feeds a ListView with one of two row kinds chosen by the viewType flag: goods rows built from
 * GoodsCollection and business rows built from BusinessBean. Each list has its own setter.
 * setGoodsType and setBusinessType flip the flag and call notifyDataSetChanged. getCount, getItem,
 * getItemViewType and getView all branch on that same flag, so only the active list is shown.
 * getView inflates a row once, keeps its child views in a holder stored as the view's tag, and
 * rebinds that holder on every later call.
 */
package com.app.huole.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.business.BusinessBean;
import com.app.huole.common.model.collection.GoodsCollection;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.RatingBarRelativeLayout;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class ItemGoodsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    private List<GoodsCollection> goodsCollectionList = new ArrayList<>();
    /**
     * Shared two-part text for a goods row, overwritten on every bind: slot 0 takes the title with
     * a line break added, slot 1 the content.
     */
    String[] goodsText = {"", ""};
    /**
     * Slot 0 is set once in the constructor to the R.string.rmb text; slot 1 receives each row's
     * price.
     */
    String[] goodsTextPrice = {"", ""};
    /**
     * Sizes by index matching goodsText: the title at 14 and the content at 12.
     */
    int[] textSize = {14, 12};
    /**
     * Sizes by index matching goodsTextPrice: the currency text at 12 and the price at 14.
     */
    int[] textPriceSize = {12, 14};
    /**
     * Zero placeholders, replaced in the constructor with resource colors because reading them
     * needs the Context.
     */
    int[] textColor = {0, 0};
    int[] textPriceColor = {0, 0};

    public ItemGoodsAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        textColor[0] = context.getResources().getColor(R.color.text_color_666666);
        textColor[1] = context.getResources().getColor(R.color.text_color_999999);
        textPriceColor[0] = context.getResources().getColor(R.color.color_apporange);
        textPriceColor[1] = context.getResources().getColor(R.color.color_apporange);
        goodsTextPrice[0] = context.getString(R.string.rmb);
    }

    /**
     * 0 selects goods rows and 1 selects business rows; any other value falls into the goods
     * branches everywhere.
     */
    int viewType = 0;

    @Override
    public int getCount() {
        int count = 0;
        // Counts only the list of the active mode, so a filled list of the other mode adds
        // nothing.
        switch (viewType) {
            case 1:
                count = GenericUtil.isEmpty(businessBeans) ? 0 : businessBeans.size();
                break;
            default:
                count = GenericUtil.isEmpty(goodsCollectionList) ? 0 : goodsCollectionList.size();
                break;
        }
        return count;
    }

    /**
     * Swaps the list reference without notifying the view; the list redraws once a notify runs,
     * such as the one in setGoodsType.
     */
    public void setGoodsCollectionList(List<GoodsCollection> goodsCollectionList) {
        this.goodsCollectionList = goodsCollectionList;
    }


    private List<BusinessBean> businessBeans = new ArrayList<>();

    public void setShopCoolectionList(List<BusinessBean> objects) {
        this.businessBeans = objects;

    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycle pools, one per layout, so a recycled convertView comes from a row of the
        // same type; getItemViewType must keep to 0 or 1.
        return 2;
    }

    public void setBusinessType() {
        viewType = 1;
        notifyDataSetChanged();
    }

    public void setGoodsType() {
        viewType = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode, not on position, so every row shown at one time
        // shares one layout.
        int type = 0;
        switch (viewType) {
            case 1://businessBeans
                type = 1;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public Object getItem(int position) {
        // Stays null when GenericUtil.isEmpty reports the active list as empty.
        Object object = null;
        switch (viewType) {
            case 1:
                if (!GenericUtil.isEmpty(businessBeans)) {
                    object = businessBeans.get(position);
                }
                break;
            default:
                if (!GenericUtil.isEmpty(goodsCollectionList)) {
                    object = goodsCollectionList.get(position);
                }
                break;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row's position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyLogger.getLogger("______getView").debug("________>>>>===" + getItemViewType(position) + "==" + viewType);
        int type = getItemViewType(position);
        // A non-null convertView already carries the holder of this type because of the separate
        // recycle pools, so the tag casts below match.
        View view = convertView;
        switch (type) {
            case 1:
                if (view == null) {
                    // Child views are looked up once here and cached in the holder set as the tag,
                    // so recycled rows skip findViewById.
                    view = layoutInflater.inflate(R.layout.item_near_business, null);//item_near_business
                    ViewHolder viewHolder = new ViewHolder();
                    viewHolder.ivBusinessImg = view.findViewById(R.id.ivBusinessImg);
                    viewHolder.tvDiscount = view.findViewById(R.id.tvDiscount);
                    viewHolder.tvBusinessName = view.findViewById(R.id.tvBusinessName);
                    viewHolder.tvGrade = view.findViewById(R.id.tvGrade);
                    viewHolder.tvDetail = view.findViewById(R.id.tvDetail);
                    viewHolder.layoutRate = view.findViewById(R.id.layoutRate);
                    view.setTag(viewHolder);
                }
                BusinessBean object = (BusinessBean) getItem(position);
                initializeViews(object, (ViewHolder) view.getTag());
                break;
            default:
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.item_collection_goods, null);
                    GoodsViewHolder viewHolder = new GoodsViewHolder();
                    viewHolder.ivGoodsCollectionImg = view.findViewById(R.id.ivGoodsCollectionImg);
                    viewHolder.tvArrowRight = view.findViewById(R.id.tvArrowRight);
                    viewHolder.tvGoodsInfo = view.findViewById(R.id.tvGoodsInfo);
                    viewHolder.tvGoodsPrice = view.findViewById(R.id.tvGoodsPrice);
                    view.setTag(viewHolder);
                }
                GoodsCollection item = (GoodsCollection) getItem(position);
                initializeGoodsViews(item, (GoodsViewHolder) view.getTag());
                break;
        }
        return view;
    }

    private void initializeViews(BusinessBean object, ViewHolder holder) {
        holder.tvBusinessName.setText(object.name);
        holder.tvDetail.setText(object.content);
        // The rating layout gets statsCount and a label built by String.format, e.g. a count of 12
        // gives "人气12".
        holder.layoutRate.initData(object.statsCount, String.format("人气%s", object.count));
        holder.tvGrade.setText(object.grade);
    }

    void initializeGoodsViews(GoodsCollection object, GoodsViewHolder holder) {
        // Title and content go into a single TextView as two segments, styled by the entries at
        // the same index in textColor and textSize.
        goodsText[0] = TextUtil.getString(object.title, "\n");
        goodsText[1] = object.content;
        AndroidUtil.setTextSizeColor(holder.tvGoodsInfo, goodsText, textColor, textSize);
        // The price becomes its String.valueOf form after the fixed currency text in slot 0.
        goodsTextPrice[1] = String.valueOf(object.price);
        AndroidUtil.setTextSizeColor(holder.tvGoodsPrice, goodsTextPrice, textPriceColor, textPriceSize);
    }

    protected class ViewHolder {
        private ImageView ivBusinessImg;
        private TextView tvDiscount;
        private TextView tvBusinessName;
        private TextView tvGrade;
        private TextView tvDetail;
        private RatingBarRelativeLayout layoutRate;
    }

    protected class GoodsViewHolder {
        ImageView ivGoodsCollectionImg;
        TextView tvGoodsInfo;
        TextView tvGoodsPrice;
        TextView tvArrowRight;
    }
}
