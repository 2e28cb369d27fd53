/*
 * Shows a shop's goods as list rows, each with an image, a price, and a two-part title and
 * subtitle text, and reacts to two taps per row. Tapping the row opens the goods detail screen.
 * Tapping the buy button posts an add-to-cart request and, if the server reports success, opens
 * the shopping cart with the response. getView recycles rows through a tagged ViewHolder, and
 * initializeViews rebinds text and listeners on every call. One text array, shared by all rows, is
 * refilled for each row just before it is rendered.
 */
package com.app.huole.adapter.business;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.near.ShopDetailResponse;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.ui.account.ShoppingCartActivity;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.ui.business.ShopDetailActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.T;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemShopItemAdapter extends BaseAdapter {

    /**
     * Backing list for getCount and getItem; public, so it can also be assigned directly instead
     * of through setList.
     */
    public List<ShopDetailResponse.BusinessGoodsItemEntity> objects = new ArrayList<ShopDetailResponse.BusinessGoodsItemEntity>();
    private LayoutInflater layoutInflater;
    private Context context;
    ShopDetailActivity activity;
    /**
     * Parallel style arrays read together by setTextSizeColor: index 0 styles the title part, and
     * index 1 styles sub_name.
     */
    String[] text = { "", "" };
    int[] size = { 0, 0 };
    int[] color = { 0, 0 };

    /**
     * Fills the style arrays once: 14 for the title and 12 for the subtitle, colored from the
     * 666666 and 999999 color resources.
     */
    public ItemShopItemAdapter(Context context, ShopDetailActivity activity) {
        this.context = context;
        this.activity = activity;
        layoutInflater = LayoutInflater.from(this.context);
        size[0] = 14;
        size[1] = 12;
        color[0] = context.getResources().getColor(R.color.text_color_666666);
        color[1] = context.getResources().getColor(R.color.text_color_999999);
    }

    /**
     * Only swaps the list reference; nothing here calls notifyDataSetChanged, so the rows keep
     * showing the old data until the adapter is refreshed.
     */
    public void setList(List<ShopDetailResponse.BusinessGoodsItemEntity> objects) {
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ShopDetailResponse.BusinessGoodsItemEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row and its holder are built only when there is no recycled view; recycled views reuse
        // the holder stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_shop_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.layoutGoods = (RelativeLayout) convertView.findViewById(R.id.layoutGoods);
            viewHolder.ivGoodsImg = (ImageView) convertView.findViewById(R.id.ivGoodsImg);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.btnBuy = (Button) convertView.findViewById(R.id.btnBuy);
            viewHolder.tvGoodsinfo = (TextView) convertView.findViewById(R.id.tvGoodsinfo);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Runs on every bind, so the listeners are replaced each time and always capture the current
     * row's item.
     */
    private void initializeViews(final ShopDetailResponse.BusinessGoodsItemEntity object, ViewHolder holder) {
        holder.layoutGoods.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GoodsItem itemdata = new GoodsItem();
                // The detail screen receives a GoodsItem in which only goods_id is set, turned
                // into a string.
                itemdata.goods_id = "" + object.goods_id;
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("goodsItem", itemdata);
                activity.startActivity(intent);
            }
        });

        holder.tvPrice.setText("" + object.shop_price);
        // This shared array is overwritten for each row, so it must be filled right before
        // setTextSizeColor for the same row.
        this.text[0] = TextUtil.getString(object.title, "\n");
        this.text[1] = object.sub_name;

        holder.btnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                addToCart(object.goods_id + "");
            }
        });

        // The image address is built from object.image through TextUtil.getString with an empty
        // first argument.
        ImageLoaderUtil.displayCache(TextUtil.getString("", object.image), holder.ivGoodsImg);

        AndroidUtil.setTextSizeColor(holder.tvGoodsinfo, text, color, size);

    }

    protected class ViewHolder {
        private RelativeLayout layoutGoods;
        private ImageView ivGoodsImg;
        private TextView tvPrice;
        private TextView tvGoodsinfo;
        private Button btnBuy;

    }

    /**
     * Posts to the cart endpoint with the goods id, the logged-in user's uid and a fixed "1"
     * argument.
     */
    private void addToCart(String goodid) {
        VolleyUtil.getIntance().httpPost(context,
                RequestParameter.getUrl(ServerUrl.Goods.cart,
                        RequestParameter.addCart(goodid,
                                UserHelper.uid(context), "1")), null, new HttpListener<CartListResponse>() {

                    @Override
                    public void onResponse(CartListResponse data) {
                        // A null response is ignored without any message; a non-success response
                        // shows the same network-error toast as onError.
                        if (data != null) {
                            if (data.isSuccess()) {
                                // On success the cart screen is started from the adapter's
                                // context, flagged with isAddedAfter and given the whole response.
                                Intent intent = new Intent(context, ShoppingCartActivity.class);
                                intent.putExtra("isAddedAfter", true);
                                intent.putExtra("cartResponse", data);
                                context.startActivity(intent);
                            } else {
                                T.showShort(context, AndroidUtil.getNetWornExceptionString(context));
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        T.showShort(context, AndroidUtil.getNetWornExceptionString(context));
                    }
                }, false);

    }

}
