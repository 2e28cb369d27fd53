/*
 * Feeds a ListView with either collected goods or collected shops, switched by the viewType flag
 * (0 goods, 1 shops). Each list is stored through its own setter, while setGoodsType and
 * setShopType change the flag and call notifyDataSetChanged. getCount and getItem read only the
 * list of the active mode, and getItemViewType returns the flag itself, so getView's switch picks
 * the layout and holder that match. Rows are inflated once, their child views are cached in a
 * holder kept as the tag, and the holder is refilled on each call.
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
import com.app.huole.common.model.collection.GoodsCollection;
import com.app.huole.common.model.collection.ShopCollection;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.RatingBarRelativeLayout;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemGoodsCollectionAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    private List<GoodsCollection> goodsCollectionList = new ArrayList<>();
    /**
     * Shared buffer for a goods row, overwritten on each bind: index 0 is the title with a line
     * break, index 1 the content.
     */
    String[] goodsText = {"", ""};
    /**
     * Index 0 holds the currency text set in the constructor; index 1 takes each row's price.
     */
    String[] goodsTextPrice = {"", ""};
    /**
     * Sizes matching goodsText by index: 14 for the title, 12 for the content.
     */
    int[] textSize = {14, 12};
    /**
     * Sizes matching goodsTextPrice by index: 12 for the currency text, 14 for the price.
     */
    int[] textPriceSize = {12, 14};
    /**
     * Placeholders filled with resource colors in the constructor, where the Context is available.
     */
    int[] textColor = {0, 0};
    int[] textPriceColor = {0, 0};

    public ItemGoodsCollectionAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        textColor[0] = context.getResources().getColor(R.color.text_color_666666);
        textColor[1] = context.getResources().getColor(R.color.text_color_999999);
        textPriceColor[0] = context.getResources().getColor(R.color.color_apporange);
        textPriceColor[1] = context.getResources().getColor(R.color.color_apporange);
        goodsTextPrice[0] = context.getString(R.string.rmb);
    }

    /**
     * Mode flag read by every list callback; only the two switch methods change it inside this
     * class.
     */
    int viewType = 0;

    @Override
    public int getCount() {
        int count = 0;
        switch (viewType) {
            case 1:
                // Counts only the shop list in shop mode; the goods list is ignored then, and the
                // reverse holds in goods mode.
                count = GenericUtil.isEmpty(objects) ? 0 : objects.size();
                break;
            default:
                count = GenericUtil.isEmpty(goodsCollectionList) ? 0 : goodsCollectionList.size();
                break;
        }
        return count;
    }

    /**
     * Replaces the goods list without a notify; the screen updates at the next
     * notifyDataSetChanged, e.g. from setGoodsType.
     */
    public void setGoodsCollectionList(List<GoodsCollection> goodsCollectionList) {
        this.goodsCollectionList = goodsCollectionList;
    }


    private List<ShopCollection> objects = new ArrayList<>();

    public void setShopCoolectionList(List<ShopCollection> objects) {
        this.objects = objects;

    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycle pools keep goods and shop rows apart, so a recycled view reaching getView
        // has the matching layout and holder.
        return 2;
    }

    public void setShopType() {
        viewType = 1;
        notifyDataSetChanged();
    }

    public void setGoodsType() {
        viewType = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the mode directly, so it must stay 0 or 1 to fit within getViewTypeCount.
        return viewType;
    }

    @Override
    public Object getItem(int position) {
        // Null when GenericUtil.isEmpty reports the active list as empty.
        Object object = null;
        switch (viewType) {
            case 1:
                if (!GenericUtil.isEmpty(objects)) {
                    object = objects.get(position);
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        switch (type) {
            case 0://商品
                // Inflate and cache views only for a fresh row; a recycled one already has its
                // GoodsViewHolder as tag.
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
            case 1://商家
                if (view == null) {
                    // Shop rows use their own layout and holder, whose fields differ from
                    // GoodsViewHolder, which is why the two pools must not mix.
                    view = layoutInflater.inflate(R.layout.item_collection_shop, null);
                    ViewHolder viewHolder = new ViewHolder();
                    viewHolder.ivGoodsCollectionImg = view.findViewById(R.id.ivGoodsCollectionImg);
                    viewHolder.tvArrowRight = view.findViewById(R.id.tvArrowRight);
                    viewHolder.tvShopName = view.findViewById(R.id.tvShopName);
                    viewHolder.tvShopType = view.findViewById(R.id.tvShopType);
                    viewHolder.tvShopKey = view.findViewById(R.id.tvShopKey);
                    viewHolder.layoutRate = view.findViewById(R.id.layoutRate);
                    viewHolder.tvShopLevel = view.findViewById(R.id.tvShopLevel);
                    view.setTag(viewHolder);
                }
                ShopCollection object = (ShopCollection) getItem(position);
                initializeViews(object, (ViewHolder) view.getTag());
                break;
            // Only reached for a flag outside 0 and 1; convertView is returned as given, without
            // binding.
            default:
                break;
        }
        return view;
    }

    private void initializeViews(ShopCollection object, ViewHolder holder) {
        // Rating layout receives startsCount and a popularity label made by TextUtil.getString
        // from "人气" and collectionCount.
        holder.layoutRate.initData(object.startsCount, TextUtil.getString("人气", String.valueOf(object.collectionCount)));
        holder.tvShopKey.setText(object.key);
        holder.tvShopName.setText(object.shopName);
        // Type 1 shows "商" on the app-orange background; every other type shows "个" on bg_color,
        // both set below.
        holder.tvShopType.setText(object.type == 1 ? "商" : "个");
        // The level number goes through String.valueOf, then TextUtil.getString with "级".
        holder.tvShopLevel.setText(TextUtil.getString(String.valueOf(object.level), "级"));
        holder.tvShopType.setBackgroundResource(object.type == 1 ? R.color.color_apporange : R.color.bg_color);
    }

    void initializeGoodsViews(GoodsCollection object, GoodsViewHolder holder) {
        // Title and content are drawn in one TextView as two segments, each styled by the same
        // index in textColor and textSize.
        goodsText[0] = TextUtil.getString(object.title, "\n");
        goodsText[1] = object.content;
        AndroidUtil.setTextSizeColor(holder.tvGoodsInfo, goodsText, textColor, textSize);
        // Price is turned into text with String.valueOf and shown after the currency text.
        goodsTextPrice[1] = String.valueOf(object.price);
        AndroidUtil.setTextSizeColor(holder.tvGoodsPrice, goodsTextPrice, textPriceColor, textPriceSize);

    }

    protected class ViewHolder {
        private ImageView ivGoodsCollectionImg;
        private TextView tvArrowRight;
        private TextView tvShopKey, tvShopName, tvShopType, tvShopLevel;
        private RatingBarRelativeLayout layoutRate;
    }

    protected class GoodsViewHolder {
        ImageView ivGoodsCollectionImg;
        TextView tvGoodsInfo;
        TextView tvGoodsPrice;
        TextView tvArrowRight;
    }
}
