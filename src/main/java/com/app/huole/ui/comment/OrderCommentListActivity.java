/*
 * Lists the goods in one order so the user can comment on each. initPageView reads a
 * ShopListEntity from the intent and requests that order's goods by its order_sn. The response
 * list becomes the adapter's data, and the adapter is attached only at that point. Each row shows
 * an image, the name, the price with its quantity, and a comment button that is disabled once that
 * good has been commented on. An enabled button opens AddCommentActivity for a result, and when
 * that returns RESULT_OK this activity passes RESULT_OK to its own caller and closes.
 */
package com.app.huole.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.goods.OrderGoodsListResponse;
import com.app.huole.model.order.UserOrderListResponse;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentListActivity extends BaseActivity {

    @Bind(R.id.lvOrderCommentList)
    ListView lvOrderCommentList;
    ItemOrderCommentAdapter adapter;
    public String order_sn;
    UserOrderListResponse.ShopListEntity shop;
    private List<UserOrderListResponse.GoodsInfoEntity> objects = new ArrayList<UserOrderListResponse.GoodsInfoEntity>();

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_order_comment_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.comment_order_list_title));
        // The intent must carry a "shopList" extra, because getOrderGoodsList dereferences shop
        // right after this.
        shop = (UserOrderListResponse.ShopListEntity) getIntent().getSerializableExtra("shopList");
        // The adapter is created before the request so that the response callback has an instance
        // to fill.
        adapter = new ItemOrderCommentAdapter(this);
        getOrderGoodsList();
    }

    public void getOrderGoodsList() {
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Goods.orderGoodsList, RequestParameter.OrderGoodsList(UserHelper.uid(this), UserHelper.sid(this), shop.order_sn)), null, new HttpListener<OrderGoodsListResponse>() {
            @Override
            public void onResponse(OrderGoodsListResponse response) {
                if (response == null) {
                    showErrorResponse();
                    return;
                }
                if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                    return;
                }
                // The adapter is attached only after a successful response, so after any failure
                // the list has no adapter and shows nothing.
                adapter.objects = response.lists;
                lvOrderCommentList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, false);
    }

    /**
     * Identifies the AddCommentActivity request in onActivityResult; it must be non-negative,
     * because a negative request code makes startActivityForResult return no result.
     */
    final int COMMENT_CODE = 19;

    public class ItemOrderCommentAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        /**
         * getView and the click listener read this list, not the activity's field of the same
         * name, because this inner field hides the outer one.
         */
        private List<UserOrderListResponse.GoodsInfoEntity> objects = new ArrayList<UserOrderListResponse.GoodsInfoEntity>();
        UserOrderListResponse.ShopGoodsEntity entity;
        /**
         * These are the two parts of the price text for setTextSizeColor. Part 0 is the rmb string
         * plus the price, at size 14 in the orange color. Part 1 is "x" plus the count, at size 12
         * in grey, the quantity of that good in the order.
         */
        String[] text = {"", ""};
        int[] textSize2 = {14, 12};
        /**
         * The colors are filled in the constructor, because resolving resources needs a Context.
         */
        int textColor2[] = {0, 0};

        public ItemOrderCommentAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            textColor2[0] = context.getResources().getColor(R.color.color_apporange);
            textColor2[1] = context.getResources().getColor(R.color.text_color_999999);
        }

        public int getCount() {
            return objects.size();
        }

        public UserOrderListResponse.GoodsInfoEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView,
                            final ViewGroup parent) {
            View contentView = convertView;
            ViewHolder viewHolder;
            // The holder pattern is the same as elsewhere: children are looked up once per
            // inflated row and reached later through the tag.
            if (contentView == null) {
                contentView = layoutInflater.inflate(R.layout.item_order_comment, null);
                viewHolder = new ViewHolder();
                viewHolder.ivOrderImg = (ImageView) contentView.findViewById(R.id.ivOrderImg);
                viewHolder.tvOrderGoodsName = (TextView) contentView.findViewById(R.id.tvOrderGoodsName);
                viewHolder.tvOrderPrice = (TextView) contentView.findViewById(R.id.tvOrderPrice);
                viewHolder.btnComment = (Button) contentView.findViewById(R.id.btnComment);
                contentView.setTag(viewHolder);
            }
            initializeViews(getItem(position), (ViewHolder) contentView.getTag(), position);
            return contentView;
        }

        private void initializeViews(UserOrderListResponse.GoodsInfoEntity object, ViewHolder holder, int position) {
            holder.tvOrderGoodsName.setText(object.name);
            holder.tvOrderPrice.setText(object.price);
            // The shared text array is rewritten for every row before setTextSizeColor, so one
            // row's values never reach another. For a price of 25.00 and a quantity of 2, the
            // parts are the rmb string followed by 25.00, then x2.
            text[0] = TextUtil.getString(context.getString(R.string.rmb), object.price);
            text[1] = TextUtil.getString("x", String.valueOf(object.quantity));
            AndroidUtil.setTextSizeColor(holder.tvOrderPrice, text, textColor2, textSize2);
            ImageLoaderUtil.displayNoCache(object.thumb, holder.ivOrderImg);
            // The position goes on the button's tag so the one shared listener can tell which row
            // was tapped; it is reset on every bind because rows are recycled.
            holder.btnComment.setTag(position);
            holder.btnComment.setOnClickListener(onClickListener);
            // Only an iscomment value of 1 disables the button, and any other value enables it;
            // both branches set the state because a recycled button keeps its previous state.
            if (object.iscomment == 1) {
                holder.btnComment.setEnabled(false);
            } else {
                holder.btnComment.setEnabled(true);
            }
        }

        /**
         * A single listener serves every row's button and finds the row through the view's tag.
         */
        View.OnClickListener onClickListener = new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Without a shop there is no order_sn to send, so the tap does nothing.
                if (shop == null) {
                    return;
                }
                // Unboxes the Integer position stored by initializeViews.
                int tag = (int) view.getTag();
                // Returns without starting anything when the list is empty, the tag is negative or
                // the entry is null.
                if (GenericUtil.isEmpty(objects) || tag < 0 || tag > objects.size() || objects.get(tag) == null) {
                    return;
                }
                // Passes the good's id as a string and the order's order_sn, and tags the request
                // with COMMENT_CODE.
                startActivityForResult(new Intent(OrderCommentListActivity.this,AddCommentActivity.class).putExtra("goodsId", String.valueOf(objects.get(tag).goods_id)).putExtra("OrderSn", shop.order_sn) ,COMMENT_CODE);
            }
        };

        protected class ViewHolder {
            private ImageView ivOrderImg;
            private TextView tvOrderGoodsName;
            private TextView tvOrderPrice;
            private Button btnComment;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; leaving AddCommentActivity with back gives RESULT_CANCELED,
        // so this list stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COMMENT_CODE:
                    // After one successful comment, this activity closes and reports RESULT_OK to
                    // its caller rather than refreshing its rows.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        }
    }
}
