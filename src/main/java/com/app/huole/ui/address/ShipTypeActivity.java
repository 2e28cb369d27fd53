/*
 * Shows a list of choices and hands the tapped one back to the caller as an activity result. The
 * int extra "common_int_extra" picks the mode. With 18, the entries come from a cart entry passed
 * under "shipType", and the result carries the chosen entry under "shipType" and its index under
 * "common_int_extra". Any other value starts with an empty list, fills it from a server GET, and
 * returns the chosen entry under "deliveryItem". Two adapters each hold their own list and draw
 * each entry's name into the same row layout.
 */
package com.app.huole.ui.address;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.model.checkout.CheckOutResponse;
import com.app.huole.model.delivery.DeliveryListResponse;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class ShipTypeActivity extends BaseActivity {
    @Bind(R.id.lvShipTypeList)
    ListView lvShipTypeList;
    /**
     * Only one of these two adapters is created per launch, chosen by the mode in initPageView;
     * the other stays null.
     */
    ItemDeliveryAdapter adapter;
    DeliveryAdapter adapter2;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ship_type;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle(getString(R.string.ship_type_title));

        // A caller that sends no extra gets 0 and so lands in the server-fetched branch.
        int coureType = getIntent().getIntExtra("common_int_extra", 0);

        //订单支付页面
        if (coureType == 18) {
            // With no cart entry or no deliverys, the method returns before any adapter or click
            // listener is set, so the list stays blank and taps do nothing.
            CheckOutResponse.CartListEntity entity = (CheckOutResponse.CartListEntity) getIntent().getSerializableExtra("shipType");
            if (entity == null || GenericUtil.isEmpty(entity.deliverys)) {
                return;
            }
            adapter2 = new DeliveryAdapter(this);
            // The adapter holds the caller's list itself, not a copy, and getCount reads it
            // directly.
            adapter2.objects = entity.deliverys;
            lvShipTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (GenericUtil.isEmpty(adapter2.objects) || position > adapter2.objects.size()) {
                        return;
                    }
                    // Tapping the third row, for example, returns that entry plus index 2; finish
                    // closes the screen so the caller receives RESULT_OK with this intent.
                    Intent intent = new Intent();
                    intent.putExtra("shipType", adapter2.objects.get(position));
                    intent.putExtra("common_int_extra", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            lvShipTypeList.setAdapter(adapter2);
        } else {
            // The adapter starts with an empty list, so nothing shows until getData's success
            // response replaces it.
            adapter = new ItemDeliveryAdapter(this);
            lvShipTypeList.setAdapter(adapter);
            lvShipTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (GenericUtil.isEmpty(adapter.objects) || position > adapter.objects.size()) {
                        return;
                    }
                    // This mode returns only the entry, under a different key from the cart mode,
                    // and no index.
                    setResult(RESULT_OK, new Intent().putExtra("deliveryItem", adapter.objects.get(position)));
                    finish();
                }
            });

            // Called only after adapter is assigned, because the response callback writes into
            // adapter.
            getData();
        }
    }


    /**
     * Sends no parameters. A null body and a network error both show the generic error, and a body
     * flagged unsuccessful toasts its retmsg and leaves the list unchanged. Only a successful body
     * replaces the rows.
     */
    private void getData() {
        VolleyUtil.getIntance().httpGet(this,
                ServerUrl.Common.deliveryList,
                null,
                new HttpListener<DeliveryListResponse>() {
                    @Override
                    public void onResponse(DeliveryListResponse body) {
                        if (body == null) {
                            showErrorResponse();
                        } else {
                            if (!body.isSuccess()) {
                                showShortToast(body.retmsg);
                            } else {
                                // Swaps in the server's list instead of appending;
                                // notifyDataSetChanged makes the ListView query getCount and
                                // getView again.
                                adapter.objects = body.lists;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }
                }, true);
    }


    /**
     * Draws the cart entry's delivery objects one row each, showing only the name; row ids are
     * just positions.
     */
    class DeliveryAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<CheckOutResponse.Delivery> objects = new ArrayList<CheckOutResponse.Delivery>();
        private Context context;

        public DeliveryAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public CheckOutResponse.Delivery getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a fresh row is inflated and given a holder; a recycled row already carries its
            // holder in the tag, which the cast below depends on.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_delivery, null);
                ViewHolder holder = new ViewHolder();
                holder.tvDeliveryText = (TextView) convertView.findViewById(R.id.tvDeliveryText);
                convertView.setTag(holder);
            }

            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(CheckOutResponse.Delivery object, ViewHolder holder) {
            holder.tvDeliveryText.setText(object.name);
        }


        protected class ViewHolder {
            private TextView tvDeliveryText;
        }
    }


    /**
     * Matches DeliveryAdapter row for row and differs only in the element type, which here is the
     * server response's entry type.
     */
    public class ItemDeliveryAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<DeliveryListResponse.DeliveryEntity> objects = new ArrayList<DeliveryListResponse.DeliveryEntity>();
        private Context context;

        public ItemDeliveryAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public DeliveryListResponse.DeliveryEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_delivery, null);
                ViewHolder holder = new ViewHolder();
                holder.tvDeliveryText = (TextView) convertView.findViewById(R.id.tvDeliveryText);
                convertView.setTag(holder);
            }

            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(DeliveryListResponse.DeliveryEntity object, ViewHolder holder) {
            holder.tvDeliveryText.setText(object.name);
        }


        protected class ViewHolder {
            private TextView tvDeliveryText;
        }
    }
}
