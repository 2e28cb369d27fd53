/*
 * Shows one shop's details and lets the user favorite it or book it. initPageView wires the title
 * bar and the reserve button, then getShopDetail reads the shop passed in the intent into shopItem
 * and requests its detail. On success, showDetail fills the views and the goods list. collectShop
 * and the reserve click both read shopItem.id, and the reserve click also reads shopItem.name,
 * which showDetail overwrites with the server's name.
 */
package com.app.huole.ui.business;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.business.ItemShopItemAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.model.business.near.ShopDetailResponse;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.ui.home.HomeTutorActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.LogsPrinter;

import java.util.HashMap;

/**
 * 门店详情.
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ivShopImg)
    ImageView ivShopImg;
    @Bind(R.id.tvShopName)
    TextView tvShopName;
    @Bind(R.id.tvShopKey)
    TextView tvShopKey;
    @Bind(R.id.tvShopConnectMan)
    TextView tvShopConnectMan;
    @Bind(R.id.tvShopConnectPhone)
    TextView tvShopConnectPhone;
    @Bind(R.id.tvShopConnectAddress)
    TextView tvShopConnectAddress;

    @Bind(R.id.lvGoods)
    ListView lvGoods;

    /**
     * Holds the goods rows and is replaced by a new adapter each time showDetail runs.
     */
    ItemShopItemAdapter adapter;
    /**
     * The shop passed in through the "shopItem" extra; it is assigned in getShopDetail and later
     * read by collectShop and the reserve click.
     */
    BusinessItem shopItem;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle(getString(R.string.shop_detail_title));

        title_bar.setRightText("收藏");
        title_bar.btn_right.setTextColor(getResources().getColor(R.color.white));
        title_bar.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Favoriting runs only when isLogined(1) returns true.
                if (isLogined(1)) {
                    collectShop();
                }
            }
        });

        findViewById(R.id.btnReserve).setOnClickListener(this);
        getShopDetail();

    }

    /**
     * 收藏门店
     */
    private void collectShop() {
        HashMap<String, String> datas = new HashMap<String, String>();
        // Posts the logged-in user's uid together with the shop id; the reply is read as a
        // UserInfoResponse, and only its success flag and retmsg are used.
        datas.put("uid", UserHelper.uid(this));
        datas.put("id", shopItem.id);

        LogsPrinter.debugError("params", datas.toString());
        VolleyUtil.getIntance().httpPost(this, ServerUrl.Biz.bizCollect, datas,
                new HttpListener<UserInfoResponse>() {

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(UserInfoResponse response) {
                        // A null reply is shown as an error, a failed one shows the server's
                        // retmsg, and success shows the favorite-saved toast.
                        if (response == null) {
                            showErrorResponse();
                        } else if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                        } else {
                            showShortToast("收藏成功");
                        }
                    }

                }, true);
    }

    /**
     * 获取门店详情
     */
    private void getShopDetail() {
        shopItem = (BusinessItem) getIntent().getSerializableExtra("shopItem");
        // No request is made when the extra is missing or its id is empty, so the views stay
        // unfilled.
        if (shopItem != null && !TextUtils.isEmpty(shopItem.id)) {
            VolleyUtil.getIntance().httpGet(this,
                    RequestParameter.getUrl(ServerUrl.Biz.bizDetail, RequestParameter
                            .getBizDetail(shopItem.id)), null, new HttpListener<ShopDetailResponse>() {

                        @Override
                        public void onError() {
                            showErrorResponse();
                        }

                        @Override
                        public void onResponse(ShopDetailResponse response) {
                            // A null reply is dropped silently here, unlike in collectShop, which
                            // shows an error for it.
                            if (response == null) {
                                return;
                            }

                            if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            } else {
                                showDetail(response);
                            }
                        }
                    }, false);

        }
    }

    /**
     * 显示门店信息
     */
    private void showDetail(ShopDetailResponse response) {
        if (response == null || response.detail == null)
            return;

        ShopDetailResponse.BusinessDetailEntity detail = response.detail;
        tvShopName.setText(detail.name);
        // Copying the server's name into shopItem makes the reserve click pass this name as
        // shop_name instead of the one from the intent.
        shopItem.name = detail.name;

        int normalColor = getResources().getColor(R.color.text_color_999999);
        int darkColor = getResources().getColor(R.color.text_color_666666);
        int textSize = 14;

        // Each line is built from a label and a value with parallel color and size arrays: the
        // label takes normalColor, the value takes darkColor, and both are size 14.
        AndroidUtil.setTextSizeColor(tvShopConnectMan, new String[] { "联系人:", detail.contact }, new int[] {
                normalColor, darkColor }, new int[] { textSize, textSize });

        AndroidUtil.setTextSizeColor(tvShopConnectPhone, new String[] { "电话:", detail.tel }, new int[] { normalColor,
                darkColor }, new int[] { textSize, textSize });

        AndroidUtil.setTextSizeColor(tvShopConnectAddress, new String[] { "地址:", detail.address }, new int[] {
                normalColor, darkColor }, new int[] { textSize, textSize });

        // The image is loaded only when the detail has a non-empty img; otherwise ivShopImg keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(response.detail.img)) {
            ImageLoaderUtil.displayCache(TextUtil.getString("", response.detail.img), ivShopImg);
        }

        tvShopKey.setText(detail.tags);

        // The list is rebuilt from response.lists on every successful detail load.
        adapter = new ItemShopItemAdapter(this, this);
        adapter.setList(response.lists);
        lvGoods.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnReserve: // 点击立即预约

                // Booking also requires isLogined(1); it opens HomeTutorActivity with an empty
                // good_id and with shop_id and shop_name taken from shopItem.
                if (isLogined(1)) {

                    Intent intent = new Intent(ShopDetailActivity.this, HomeTutorActivity.class);
                    intent.putExtra("good_id", "");
                    intent.putExtra("shop_id", shopItem.id);
                    intent.putExtra("shop_name", shopItem.name);
                    startActivity(intent);

                }

                break;
            default:
                break;
        }
    }
}
