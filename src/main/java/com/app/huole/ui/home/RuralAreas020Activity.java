/*
 * Shows country-area goods in a grid, switches between booking and sale listings with two radio
 * buttons, and ticks a countdown on each card once per second. initPageView sets the query flags,
 * wires the grid and buttons, loads page 1 and starts the ticker. Each radio click changes
 * isBooking and reloads. A successful load swaps in the response list and resets jian, the shared
 * tick count that every card subtracts from its own countdown. Card buttons either open a booking
 * page or post a cart add, which opens the cart on success. onDestroy removes the pending tick so
 * it stops reposting.
 */
package com.app.huole.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.goods.GoodsListResponse;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.ui.account.ShoppingCartActivity;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 农村020
 */

public class RuralAreas020Activity extends BaseActivity implements View.OnClickListener {


    /**
     * These views are filled by the matching view binder, which requires each id to be in the
     * layout, and they are nulled again on unbind.
     */
    @Bind(R.id.gvRuralArea)
    GridView gvRuralArea;
    @Bind(R.id.rbOrdering)
    RadioButton rbOrdering;
    @Bind(R.id.rbSale)
    RadioButton rbSale;

    /**
     * Each successful load replaces this reference, and adapter.objects is then pointed at the
     * same list, so both hold the latest response.
     */
    List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    ItemRuralAdapter adapter;
    String isCountry;//isCountry=1为农村
    String isBooking;//isBooking=1为预约,=0为销售


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_rural_areas;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle("农村一对一");
        title_bar.showLeftNavBack();
        // Start in sale mode, which matches the initial type 0 and isHiddenBottom false. These
        // strings go straight into the request parameters.
        isCountry = "1";
        isBooking = "0";

        rbOrdering.setOnClickListener(this);
        rbSale.setOnClickListener(this);

        adapter = new ItemRuralAdapter(this);
        gvRuralArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap does nothing unless isLogined(1) passes. A row whose goods_id is empty is
                // also ignored.
                if (isLogined(1)) {
                    GoodsItem item = adapter.getItem(i);
                    if (item != null && !TextUtils.isEmpty(item.goods_id)) {
                        Intent intent = new Intent(RuralAreas020Activity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsItem", item);
                        // isHiddenBottom is true only after the booking button was pressed, so the
                        // detail page learns which mode the grid is in.
                        intent.putExtra("isHidden", true);
                        intent.putExtra("isHiddenBottom", isHiddenBottom);
                        startActivity(intent);
                    }
                }
            }
        });
        // The adapter is attached before the first request, so the grid stays empty until the
        // response arrives.
        gvRuralArea.setAdapter(adapter);
        getGoodsList(1);
        // This single post starts the one-second refresh. The runnable reposts itself, so it keeps
        // running until onDestroy removes it.
        delayHandler.postDelayed(runnable, TIME);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    /**
     * Requests one page filtered by isCountry and isBooking as they are when the call is made.
     * Results replace the list rather than append to it, and every caller here passes page 1.
     */
    protected void getGoodsList(int page) {
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(
                ServerUrl.Goods.goodsList,
                RequestParameter.goodsListBook(page, isCountry,isBooking)),
                null, new HttpListener<GoodsListResponse>() {
                    @Override
                    public void onResponse(GoodsListResponse response) {
                        // A null response shows the generic error and leaves the grid as it was.
                        if (response == null) {
                            showErrorResponse();
                            return;
                        }
                        // A failed response only shows its message and keeps the current list.
                        if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                            return;
                        }
                        // From the second load on, goodsList and adapter.objects are the same
                        // list, so this clear also empties the adapter's data just before both are
                        // pointed at response.lists.
                        goodsList.clear();
                        goodsList = response.lists;
                        adapter.objects = goodsList;
                        // Each card shows its countdown minus jian. Resetting jian makes fresh
                        // server countdowns count down from their own value, not from time that
                        // passed since an earlier load.
                        jian = 0;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }
                }, false);
    }

    /**
     * Chooses the card button label: 1 shows the booking text and 0 the buy text.
     */
    int type = 0;
     /**
      * This is passed to the detail page as isHiddenBottom when a grid item is opened.
      */
     boolean isHiddenBottom=false;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbOrdering://预约
                type = 1;
                isBooking="1";
                isHiddenBottom=true;
                break;

            case R.id.rbSale: //销售
                isBooking="0";
                type = 0;
                isHiddenBottom=false;
                break;

            default:
                break;
        }
        getGoodsList(1);
    }


    /**
     * Renders goods cards for the grid. When each card is drawn it reads the activity's type,
     * isBooking and jian at that moment, so notifyDataSetChanged is how mode and timer changes
     * reach the screen.
     */
    public class ItemRuralAdapter extends BaseAdapter {
        private List<GoodsItem> objects = new ArrayList<GoodsItem>();
        private Context context;
        private LayoutInflater layoutInflater;
        /**
         * These price buffers are shared by all rows and overwritten for each card: index 0 holds
         * the shop price and index 1 the market price, sized 14 and 12.
         */
        String[] text = new String[]{"", ""};
        int[] textSize = new int[]{14, 12};
        int[] textColor = new int[]{0, 0};


        public ItemRuralAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            // Colors are resolved once here. Index 0 is used for the shop price and index 1 for
            // the market price.
            this.textColor[0] = context.getResources().getColor(R.color.color_apporange);
            this.textColor[1] = context.getResources().getColor(R.color.text_color_999999);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public GoodsItem getItem(int position) {
            // A position outside objects throws. Callers pass only positions the grid reports for
            // the current data.
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated and have their child views looked up. Recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_rural, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivRuralGoodsImg = (ImageView) convertView.findViewById(R.id.ivRuralGoodsImg);
                viewHolder.tvRuralGoodsName = (TextView) convertView.findViewById(R.id.tvRuralGoodsName);
                viewHolder.tvRuralGoodsPrice = (TextView) convertView.findViewById(R.id.tvRuralGoodsPrice);
                viewHolder.tvHours = (TextView) convertView.findViewById(R.id.tvHours);
                viewHolder.tvMinus = (TextView) convertView.findViewById(R.id.tvMinus);
                viewHolder.tvSeconds = (TextView) convertView.findViewById(R.id.tvSeconds);
                viewHolder.tvRuralGoodsCount = (TextView) convertView.findViewById(R.id.tvRuralGoodsCount);
                viewHolder.btnAddToCart = (Button) convertView.findViewById(R.id.btnAddToCart);

                convertView.setTag(viewHolder);
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(final GoodsItem object, ViewHolder holder) {
            holder.btnAddToCart.setText(type == 1 ? "立即预约" : "立即抢购");
            holder.tvRuralGoodsName.setText(object.title);

            // The button's listener is set again on every bind. Rows are recycled, and a reused
            // button would otherwise keep the previous goods item's action.
            if(RuralAreas020Activity.this.isBooking!=null){
                if(RuralAreas020Activity.this.isBooking.equals("1")){
                    holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isLogined(1)) {
                                // The booking page gets the goods id, an empty shop_id, and the
                                // goods title as shop_name.
                                Intent intent = new Intent(RuralAreas020Activity.this, HomeTutorActivity.class);
                                intent.putExtra("good_id", object.goods_id);
                                intent.putExtra("shop_id", "");
                                intent.putExtra("shop_name", object.title);
                                startActivity(intent);
                            }
                        }
                    });
                }else{
                    holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isLogined(1)) {
                                // In sale mode the button adds one unit through addToCart, and
                                // only when the login check passes.
                                addToCart(object.goods_id);
                            }
                        }
                    });
                    }
            }

            text[0] = TextUtil.getString(getString(R.string.rmb), String.valueOf(object.shop_price));
            text[1] = TextUtil.getString(getString(R.string.rmb), String.valueOf(object.market_price));
            ImageLoaderUtil.displayCache(TextUtil.getString("", object.image),
                    holder.ivRuralGoodsImg);
            AndroidUtil.setTextSizeColor(holder.tvRuralGoodsPrice, text, textColor, textSize);
            AndroidUtil.setTextSizeColor(holder.tvRuralGoodsPrice, text, textColor, textSize, new boolean[]{false, true});
            // For example, goods_number 50 and buy_count 12 read as total 50 and sold 12.
            holder.tvRuralGoodsCount.setText(String.format("共%s只  |  已售%s只", object.goods_number, object.buy_count));

            // countdown is treated as seconds, because the one-second ticker reduces it by one
            // through jian.
            int secondsLeft = (int) object.countdown;
             // Once jian passes the countdown, secondsLeft is negative. Java division truncates toward
             // zero, so the shown parts become zero or negative.
             secondsLeft-=  jian;
            //倒计时计算
            int ss = 1;
            int mi = ss * 60;
            int hh = mi * 60;
            int dd = hh * 24;
            // Example with secondsLeft 90061: day = 1, hour = 3661/3600 = 1, minute = 61/60 = 1,
            // second = 1. The day is subtracted but not shown, so only 1, 1 and 1 reach the views.
            int day = secondsLeft / dd;
            int hour = (secondsLeft - day * dd) / hh;
            int minute = (secondsLeft - day * dd - hour * hh) / mi;
            int second = (secondsLeft - day * dd - hour * hh - minute * mi) / ss;

            holder.tvHours.setText(String.valueOf(hour));
            holder.tvMinus.setText(String.valueOf(minute));
            holder.tvSeconds.setText(String.valueOf(second));

        }

        protected class ViewHolder {
            private ImageView ivRuralGoodsImg;
            private TextView tvRuralGoodsName, tvRuralGoodsPrice;
            private TextView tvHours, tvMinus, tvSeconds;
            private TextView tvRuralGoodsCount;
            private Button btnAddToCart;
        }


    }

    /* 添加到购物车 */
    private void addToCart(String goodid) {

        // Posts one unit of goodid for the current uid. Success opens the cart with the returned
        // response. A failure or network error shows the generic error, and a null response does
        // nothing.
        VolleyUtil.getIntance().httpPost(this, RequestParameter.getUrl(
                ServerUrl.Goods.cart,
                RequestParameter.addCart(goodid, UserHelper.uid(RuralAreas020Activity.this), "1")), null,


                new HttpListener<CartListResponse>(

                ) {
                    @Override
                    public void onResponse(CartListResponse response) {
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            Intent intent = new Intent(RuralAreas020Activity.this, ShoppingCartActivity.class);
                            intent.putExtra("isAddedAfter", true);
                            intent.putExtra("cartResponse", response);
                            startActivity(intent);
                            return;
                        } else {
                            showErrorResponse();
                        }
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }
                }, false);
    }
    /**
     * The number of ticks since the list was last loaded. It is shared by every row, and reloading
     * the list resets it.
     */
    int jian=0;
    /**
     * Created as the activity is built on the main thread, so posted runnables run on the UI
     * thread, where notifyDataSetChanged may be called.
     */
    protected Handler delayHandler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };
    Runnable runnable = new Runnable() {
        // Handler不断发射此Runnable对象，实现每隔一秒则刷新界面
        public void run() {
            try {
                // The next tick is scheduled before the work runs, so an exception caught below
                // does not stop later ticks.
                delayHandler.postDelayed(this, TIME);

                System.out.println("do...");
                jian++;
                // Redraws every visible card, and each card recomputes countdown minus jian.
                adapter.notifyDataSetChanged();
                logger.debug("____________index="+System.currentTimeMillis());

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Without this removal the runnable would keep reposting itself and refreshing this
        // activity's adapter after it is destroyed.
        delayHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
    private int i = 0;
    /**
     * The tick interval in milliseconds, used both for the first post and for each repost.
     */
    private int TIME = 1000;

}
