/*
 * Shows a checkout for confirmation and submits it as an order. The screen is filled from a
 * serialized checkout response passed in the launching intent: cart groups feed the list adapter,
 * and a footer holds the address and total price. Taps on a group's ship-type control, the address
 * text or the submit button start child screens or the submit request. Results come back through
 * onActivityResult, which updates the chosen address or the per-supplier delivery list. Submitting
 * needs an address and one delivery choice per cart group, then opens payment, and a successful
 * payment result closes this screen with RESULT_OK.
 */
package com.app.huole.ui.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.order.ItemConfirmOrderAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.address.AddressItem;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.model.checkout.CheckOutResponse;
import com.app.huole.model.delivery.DeliveryListResponse;
import com.app.huole.model.order.OrderSubmitResponse;
import com.app.huole.ui.address.ShipTypeActivity;
import com.app.huole.ui.business.ShopDetailActivity;
import com.app.huole.ui.city.AddressListActivity;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.ViewListener;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Injected by the generated view binder, while the other TextViews are found in the inflated
     * footer and stay null until initFooter runs.
     */
    @Bind(R.id.lvConfirmList)
    ListView lvConfirmList;//商品列表
    TextView tvConfirmAddress;//地址信息
    TextView tvTotalPrice;//商品总价
    TextView tvTotalFee;//运费
    TextView tvConfirmShipType;//选择配送方式
    TextView tvConfirmShipTime;//送货时间

    /**
     * Inflated in initFooter and added below the cart groups; it holds the address and price
     * TextViews.
     */
    View footerView;
    ItemConfirmOrderAdapter adapter;
    CheckOutResponse checkOutResponse;
    List<CheckOutResponse.CartListEntity> listEntities;//商品列表
    /**
     * Holds at most one entry per supplier_id; orderSubmit compares its size with the adapter's
     * item count to decide whether every group has a choice.
     */
    List<CheckOutResponse.Delivery> delList;//配送方式

    /**
     * Request codes told apart in onActivityResult, so each must differ from the others and from
     * CODE_SHIP_TYPE.
     */
    final int ADDRESS_CODE = 100;
    final int DELIVERY_CODE = 101;
    final int PAY_CODE = 1800;

    /**
     * Shared by all three footer TextViews, but only the address view's id is handled, so taps on
     * the price and fee views fall to the default branch.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvConfirmAddress:
                    Intent intent = new Intent(ConfirmOrderActivity.this, AddressListActivity.class);
                    // The current address id is passed only when one is known; onActivityResult
                    // expects the picked item back under the "addressItem" extra.
                    intent.putExtra("type", 1);
                    if (addressItem != null) intent.putExtra("itemdataid", String.valueOf(addressItem.id));
                    intent.putExtra("isShowPoint", "0");
                    startActivityForResult(intent, ADDRESS_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Request code for the per-group ship-type picker; selectShipId records which group opened it.
     */
    final int CODE_SHIP_TYPE = 1987;

    AddressItem addressItem;//地址信息
    DeliveryListResponse.DeliveryEntity deliveryItem;//配送信息

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.confirm_order_title));

        // Must run before the address and price texts are set below, since it is what assigns
        // those TextViews.
        initFooter();
        // Starts empty, so submitting stays blocked until a ship type is picked for every group.
        delList = new ArrayList<>();

        //初始化地址
        checkOutResponse = (CheckOutResponse) getIntent().getSerializableExtra("checkOutResponse");
        tvConfirmAddress.setText(TextUtil.getString("配送地址:", checkOutResponse.user_address.addr));
        // addressItem stays null when addr is empty, so submitting prompts for an address.
        AddressItem addr = new AddressItem();
        if(checkOutResponse.user_address.addr.length()!=0) {
            addr.id = checkOutResponse.user_address.id;
            addr.address = checkOutResponse.user_address.addr;
            addressItem = addr;
        }

        if (checkOutResponse != null) {
            // Aliases the same cart_list the adapter shows, so orderSubmit's loops walk exactly
            // the groups on screen.
            listEntities = checkOutResponse.cart_list;
            //商品总价
            tvTotalPrice.setText(getResources().getString(R.string.rmb) + checkOutResponse.total_price);

            // The adapter hands back the tapped group's index; it is kept in selectShipId and the
            // group itself goes to ShipTypeActivity under CODE_SHIP_TYPE.
            adapter = new ItemConfirmOrderAdapter(this, new ViewListener.OnIntClickListener() {
                @Override
                public void onClick(int v) {
                    if (!GenericUtil.isEmpty(checkOutResponse.cart_list)
                            && checkOutResponse.cart_list.get(v) != null) {
                        selectShipId=v;
                        Intent intent = new Intent(ConfirmOrderActivity.this, ShipTypeActivity.class);
                        intent.putExtra("shipType", checkOutResponse.cart_list.get(v));
                        intent.putExtra("common_int_extra", 18);
                        startActivityForResult(intent, CODE_SHIP_TYPE);
                    }
                }
            }, this);
            adapter.setList(checkOutResponse.cart_list);
            lvConfirmList.setAdapter(adapter);
        }

        lvConfirmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter count belong to the footer, so those taps are
                // ignored rather than read as a cart group.
                if (position >= adapter.getCount()) return;
                CheckOutResponse.CartListEntity entity = adapter.getItem(position);
                BusinessItem itemshop = new BusinessItem();
                // Only the shop id is filled, converted to a string by concatenation.
                itemshop.id = entity.shopid + "";
                startActivity(new Intent(ConfirmOrderActivity.this, ShopDetailActivity.class)
                        .putExtra("shopItem", itemshop));
            }
        });

        // Added after setAdapter, so the footer follows the last group, which is why onItemClick
        // filters positions by the adapter count.
        lvConfirmList.addFooterView(footerView);

        findViewById(R.id.btnConfirmOrderSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderSubmit();
            }
        });
    }

    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_confirm_order_footer, null);
        tvConfirmAddress = (TextView) footerView.findViewById(R.id.tvConfirmAddress);
        tvTotalPrice = (TextView) footerView.findViewById(R.id.tvTotalPrice);
        tvTotalFee = (TextView) footerView.findViewById(R.id.tvTotalFee);

        tvConfirmAddress.setOnClickListener(onClickListener);
        tvTotalPrice.setOnClickListener(onClickListener);
        tvTotalFee.setOnClickListener(onClickListener);
    }


    /**
     * 订单提交
     */
    private void orderSubmit() {
        // Checks run in order, address first and then delivery count; either failure shows a toast
        // and sends nothing.
        if (addressItem == null) {
            showShortToast("请选择地址");
            return;
        }

        // Example: three cart groups with ship types picked for only two gives sizes 2 and 3, so
        // the request is not sent.
        if(delList.size()!=adapter.objects.size()){
            showShortToast("请选择配送方式");
            return;
        }


        // Builds shopid,delivery_id pairs joined by ';' for each cart group whose offered
        // deliveries include a chosen one, matched by Delivery.id. Example: shops 5 and 9 with
        // chosen delivery_ids 2 and 7 give "5,2;9,7;" before the trailing ';' is cut.
        StringBuffer bufferTwo = new StringBuffer();
        for (CheckOutResponse.CartListEntity cart : listEntities) {
            for (CheckOutResponse.Delivery item : cart.deliverys) {
                for (CheckOutResponse.Delivery itemTwo : delList) {
                    if (itemTwo.id.equals(item.id)) {
                        bufferTwo.append(cart.shopid).append(",").append(itemTwo.delivery_id).append(";");
                    }
                }
            }
        }


        String delers="";

        // Collects every item key across all groups as a comma list, so keys a, b and c give
        // "a,b,c" once the trailing comma is dropped.
        StringBuffer buffer = new StringBuffer();
        for (CheckOutResponse.CartListEntity cart : listEntities) {
            for (CheckOutResponse.ListEntity item : cart.list) {
                buffer.append(item.key).append(",");
            }
        }
        String keys = "";
        // Trimming only when the buffer is non-empty avoids substring(0, -1), which would throw on
        // an empty buffer.
        if(buffer.length()>0) {
            keys = buffer.substring(0, buffer.length() - 1);
        }
        if(bufferTwo.length()>0){
            delers=bufferTwo.substring(0, bufferTwo.length() - 1);
        }
        VolleyUtil.getIntance().httpPost(this, ServerUrl.Order.orderSubmit,
                RequestParameter.orderSubmit(keys, String.valueOf(addressItem.id), delers, UserHelper.uid(this), UserHelper.sid(this)),
                new HttpListener<OrderSubmitResponse>() {
                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(OrderSubmitResponse response) {
                        // A null response is dropped without a message; a failed one shows the
                        // server's retmsg, and a successful one hands order_sn to
                        // WXPayEntryActivity under PAY_CODE.
                        if (response != null) {
                            if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            } else {
                                //调用支付
                                Intent intent = new Intent(ConfirmOrderActivity.this, WXPayEntryActivity.class);
                                intent.putExtra("OrderSn",response.order_sn);
                                intent.putExtra("isHLOrder",true);
                                intent.putExtra("m_type","shop");
                                startActivityForResult(intent,PAY_CODE);
                            }
                        }
                    }
                }, true);
    }

    /**
     * Index of the cart group whose ship-type picker is open, set in the adapter callback and read
     * when CODE_SHIP_TYPE returns.
     */
    int selectShipId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or data-less results change nothing, so a cancelled payment leaves this screen
        // open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case ADDRESS_CODE:
                // Replaces the current address even when the extra is missing, which leaves
                // addressItem null so submitting asks again.
                addressItem = (AddressItem) data.getSerializableExtra("addressItem");
                if (addressItem != null) {
                    tvConfirmAddress.setText(TextUtil.getString("配送地址:", addressItem.address));
                }
                break;
            case DELIVERY_CODE:
                deliveryItem = (DeliveryListResponse.DeliveryEntity) data.getSerializableExtra("deliveryItem");
                if (deliveryItem != null) {
                }
                break;
            case PAY_CODE:
                // Reports success to the caller and closes once payment comes back with RESULT_OK.
                setResult(RESULT_OK);
                this.finish();
                break;
            case CODE_SHIP_TYPE:
                //配送方式
                if((adapter!=null)&&adapter.getCount()!=0&&!GenericUtil.isEmpty(adapter.getItem(selectShipId).deliverys)){

                    // Stores the picked position on the group so the adapter redraws it as
                    // checked; it falls back to 0 when the extra is absent.
                    adapter.getItem(selectShipId).deliverysCheckedPositions = data.getIntExtra("common_int_extra", 0);
                    adapter.notifyDataSetChanged();

                    Boolean exists = false;
                    int removeIndex=100;

                    // Replaces any earlier choice with the same supplier_id, keeping one delivery
                    // per supplier. Example: delList [A(supplier 1), B(supplier 2)] plus a new
                    // C(supplier 1) removes index 0 and appends C, giving [B, C].
                    CheckOutResponse.Delivery delivery = (CheckOutResponse.Delivery) data.getSerializableExtra("shipType");

                    for(int i=0;i<delList.size();i++){
                        CheckOutResponse.Delivery object = delList.get(i);
                        if(delivery.supplier_id.equals(object.supplier_id)){
                            exists=true;
                            removeIndex=i;
                        }
                    }

                    if(exists){
                        delList.remove(removeIndex);
                    }

                    delList.add(delivery);

                    if(delList.size()==0){
                        delList.add(delivery);
                    }
                }
                break;
            default:
                break;
        }

    }

}
