/*
 * Shows a shopping cart grouped by shop. Each RecyclerView row is one CartItem with a shop
 * checkbox and a ListView of its goods, filled by a nested BaseAdapter that is built anew on every
 * bind. Checkbox state is kept in the model flags CartItem.checked and ListEntity.checked, and
 * getCheckedKeys and getTotalPrice read those flags back. Ticking a shop calls setAllChecked on
 * that shop's item; ticking goods can flip the shop checkbox through setShopNameStatus and a
 * rebind. The flags isAllCheck, isAuto and isNotToChange keep checkbox changes made by the code
 * from re-entering the shop listener.
 */
package com.app.huole.adapter.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.model.cart.CartItem;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.ui.account.ShoppingCartActivity;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.ui.business.ShopDetailActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.ViewUtil;
import com.app.huole.widget.NumberCountLinearlayout;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one row per shop. The caller owns cartItemList and must call setNewView or another notify
 * method after replacing its contents.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    /**
     * Public and mutable: the owning screen fills this list directly, and the adapter also writes
     * checked flags into its items.
     */
    public List<CartItem> cartItemList = new ArrayList<>();
    /**
     * isAllCheck asks the next binds to force every shop to isSelectedAll; isNotToChange, while
     * true, makes the shop checkbox listener ignore changes.
     */
    public boolean isAllCheck, isSelectedAll, isNotToChange;
    ShoppingCartActivity activity;
    Context context;
    ViewListener.OnClickListener onClickListener;

    /**
     * The activity is kept for starting detail screens and showing the delete dialog; the context
     * is used for resources and broadcasts.
     */
    public CartAdapter(Context context, ShoppingCartActivity activity, ViewListener.OnClickListener onClickListener) {
        this.context = context;
        this.activity = activity;
        textSize[0] = 12;
        textSize[1] = 14;

        textColor[0] = context.getResources().getColor(R.color.text_color_333333);
        textColor[1] = context.getResources().getColor(R.color.color_apporange);

        textColor2[0] = context.getResources().getColor(R.color.color_apporange);
        textColor2[1] = context.getResources().getColor(R.color.text_color_999999);

        this.onClickListener = onClickListener;
    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated row has no parent, so root layout params from the item XML are not applied.
        return new CartViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_shop_cart, null));
    }


    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        // Skips the bind for a null holder or an empty list.
        if (holder == null || GenericUtil.isEmpty(cartItemList) || position > cartItemList.size())
            return;
        object = cartItemList.get(position);
        if (object == null)
            return;
        // Opens the shop detail screen with a BusinessItem that carries only the shop id as a
        // string.
        holder.layoutShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessItem itemshop = new BusinessItem();

                CartItem objectTwo = cartItemList.get(position);

                itemshop.id = objectTwo.shopid + "";
                activity.startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("shopItem", itemshop));
            }
        });
        holder.tvOrderBusinessName.setText(object.shopname);
        holder.cbShopName.setTag(position);
        // Detaching the listener before setChecked keeps a recycled checkbox from reporting the
        // bound value as a user toggle.
        holder.cbShopName.setOnCheckedChangeListener(null);
        holder.cbShopName.setChecked(object.checked);
        holder.cbShopName.setOnCheckedChangeListener(onCheckedChangeListener);
        // Builds the goods list for this shop. position is handed down so goods toggles can update
        // this shop's row.
        newGoodsItem(object, holder.lvCartItems, position);
        // From here on the listener is attached, so the setChecked calls below are muted by
        // raising isNotToChange first.
        isNotToChange = false;
        // Select-all mode: each shop bound while isAllCheck holds has its item and checkbox set to
        // isSelectedAll.
        if (isAllCheck) {
            isNotToChange = true;
            if (GenericUtil.isEmpty(cartItemList) || position > cartItemList.size())
                return;
            cartItemList.get(position).setAllChecked(isSelectedAll);
            cartItemList.get(position).checked = isSelectedAll;
            holder.cbShopName.setChecked(isSelectedAll);
        }
        // isAuto is raised by setShopNameStatus after a goods toggle, so this rebind moves the
        // shop checkbox to the shop's stored state, which that toggle decided.
        if (isAuto) {
            isNotToChange = true;
            if (GenericUtil.isEmpty(cartItemList) || position > cartItemList.size())
                return;
            holder.cbShopName.setChecked(cartItemList.get(position).checked);
        }
        // Re-enable the shop checkbox listener once the programmatic changes above have settled
        Handler handler = new Handler();
        // After 500 ms both flags drop. A select-all therefore only affects rows bound within that
        // window, and later user taps reach the listener again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isNotToChange = false;
                isAllCheck = false;
            }
        }, 500);

    }

    /**
     * Scratch reference to the CartItem most recently bound; it is overwritten on every bind.
     */
    CartItem object;


    /**
     * Shared by all shop checkboxes. The row position is read from the view tag set during
     * binding.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The "isnotselectAll" broadcast is sent even when the change is muted by
            // isNotToChange.
            Intent intent = new Intent();
            intent.setAction("isnotselectAll");
            context.sendBroadcast(intent);

            // Only user-driven toggles get here. They clear isAuto so later binds stop copying the
            // stored shop state.
            if (!isNotToChange) {
                if (isAuto) {
                    isAuto = false;
                }
                // Example: the user ticks the shop with tag 1, so item 1 gets setAllChecked(true)
                // and checked true; the full rebind then redraws every goods list from the model.
                int i = (int) buttonView.getTag();
                if (!GenericUtil.isEmpty(cartItemList) && i
                        <= cartItemList.size()) {
                    cartItemList.get(i).setAllChecked(isChecked);
                    cartItemList.get(i).checked = isChecked;
                    // Rebinding every row rebuilds all nested goods adapters; afterwards the
                    // supplied listener is told to refresh anything that depends on the selection.
                    notifyDataSetChanged();
                    if (onClickListener != null)
                        onClickListener.onClick();
                }
            }
        }
    };
    /**
     * Raised by setShopNameStatus and cleared by the next user toggle of a shop checkbox.
     */
    boolean isAuto = false;

    public void setNewView() {
        notifyDataSetChanged();
    }

    /**
     * Creates a fresh adapter per bind holding a copy of the shop's goods list. index is the
     * shop's row, used later by setShopNameStatus.
     */
    private void newGoodsItem(CartItem object, ListView listView, int position) {
        ItemShopCartItemAdapter itemShopCartItemAdapter = new ItemShopCartItemAdapter(context, position);
        {
            itemShopCartItemAdapter.objects.clear();
            itemShopCartItemAdapter.objects.addAll(object.list);
        }
        listView.setAdapter(itemShopCartItemAdapter);
        // Sizing runs after setAdapter so that ViewUtil can measure the new rows.
        if (listView != null)
            ViewUtil.setListViewHeightBasedOnChildren(listView);
    }


    /**
     * Joins the keys of every checked goods item across all shops with commas. Keys "a" and "b"
     * give "a,b,", and the trailing comma is cut to return "a,b".
     */
    public String getCheckedKeys() {
        StringBuffer stringBuffer = new StringBuffer();
        for (CartItem cartItem : cartItemList) {
            for (CartItem.ListEntity listEntity : cartItem.list) {
                if (listEntity.checked) {
                    stringBuffer.append(listEntity.key).append(",");
                }
            }
        }
        // When nothing is checked the buffer is empty and "" is returned.
        if (stringBuffer.toString().length() > 1) {
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return "";
    }

    /**
     * Sums total_price of checked goods across all shops; it is 0 when nothing is checked. The sum
     * is a double, so it is not rounded.
     */
    public double getTotalPrice() {
        double r = 0;
        for (CartItem cartItem : cartItemList) {
            for (CartItem.ListEntity listEntity : cartItem.list) {
                if (listEntity.checked) {
                    r += listEntity.total_price;
                }
            }
        }
        return r;

    }


    @Override
    public int getItemCount() {
        // Reports zero rows for an empty list.
        return !GenericUtil.isEmpty(cartItemList) ? cartItemList.size() : 0;
    }

    /**
     * Marks shop i checked or unchecked and rebinds only that row. isAuto makes the rebind copy
     * the stored shop state. isSelectedAll is also overwritten with flag, so a later select-all
     * pass uses that value. position is not used.
     */
    private void setShopNameStatus(int i, int position, boolean flag) {
        isAuto = true;
        isSelectedAll = flag;
        cartItemList.get(i).checked = flag;
        notifyItemChanged(i);

    }


    /**
     * Caches the row's views, looked up once per inflated row.
     */
    protected class CartViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutShopName;
        private CheckBox cbShopName;
        private TextView tvOrderBusinessName;
        private ListView lvCartItems;
        private LinearLayout layoutCartItem;

        public CartViewHolder(View itemView) {
            super(itemView);
            layoutShopName = (LinearLayout) itemView.findViewById(R.id.layoutShopName);
            cbShopName = (CheckBox) itemView.findViewById(R.id.cbShopName);
            tvOrderBusinessName = (TextView) itemView.findViewById(R.id.tvOrderBusinessName);
            lvCartItems = (ListView) itemView.findViewById(R.id.lvCartItems);
            layoutCartItem = (LinearLayout) itemView.findViewById(R.id.layoutCartItem);

        }
    }

    String[] text = {"", ""};
    int[] textSize = {0, 0};
    int[] textColor = {0, 0};
    int[] textSize2 = {14, 12};
    int[] textColor2 = {0, 0};
    boolean[] flag = {false, true};

    /**
     * Lists one shop's goods. Its checkbox handler reads the outer adapter's state and can change
     * which shop is marked.
     */
    public class ItemShopCartItemAdapter extends BaseAdapter {

        private List<CartItem.ListEntity> objects = new ArrayList<>();
        private Context context;
        private LayoutInflater layoutInflater;
        String[] text = {"", ""};
        int[] textSize = {0, 0};
        int[] textColor = {0, 0};
        int[] textSize2 = {14, 12};
        int[] textColor2 = {0, 0};
        boolean[] flag = {false, true};
        /**
         * Row position of the owning shop in cartItemList; -1 until the constructor sets it.
         */
        private int index = -1;


        /**
         * Fills colours and sizes for the price text; textColor2 and textSize2 are the pair used
         * when rendering the price.
         */
        public ItemShopCartItemAdapter(Context context, int index) {
            this.context = context;
            this.index = index;
            layoutInflater = LayoutInflater.from(context);

            textSize[0] = 12;
            textSize[1] = 14;

            textColor[0] = context.getResources().getColor(R.color.text_color_333333);
            textColor[1] = context.getResources().getColor(R.color.color_apporange);

            textColor2[0] = context.getResources().getColor(R.color.color_apporange);
            textColor2[1] = context.getResources().getColor(R.color.text_color_999999);

        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public CartItem.ListEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_shop_cart_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.shopingCarItemLayout = (RelativeLayout) convertView.findViewById(R.id.shopingCarItemLayout);
                viewHolder.cbGoodsCheck = (CheckBox) convertView.findViewById(R.id.cbGoodsCheck);
                viewHolder.ivOrderImg = (ImageView) convertView.findViewById(R.id.ivOrderImg);
                viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
                viewHolder.tvOrderGoodsName = (TextView) convertView.findViewById(R.id.tvOrderGoodsName);
                viewHolder.layoutCount = (NumberCountLinearlayout) convertView.findViewById(R.id.layoutCount);
                viewHolder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
                convertView.setTag(viewHolder);
            }

            // A recycled row has its old ViewHolder in the tag, so every field is rebound here.
            initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        /**
         * Each clickable view stores the row position in its tag, so the shared listeners can find
         * the ListEntity in objects.
         */
        private void initializeViews(final CartItem.ListEntity object, final ViewHolder holder, int position) {
            holder.tvOrderGoodsName.setText(object.name);
            // The price is shown as two styled parts: the currency string followed by the unit
            // price and two spaces, then an empty second part.
            text[0] = String.format("%s%s  ", context.getResources().getString(R.string.rmb), object.unit_price);
            text[1] = String.format("");
            AndroidUtil.setTextSizeColor(holder.tvOrderPrice, text, textColor2, textSize2, flag);

            holder.layoutCount.setCount(object.number);
            holder.layoutCount.goods_id = object.id + "";
            // Reflects the stored checked flag. The listener is the same instance for all rows, so
            // it finds its row through the tag.
            holder.cbGoodsCheck.setChecked(object.checked);
            holder.cbGoodsCheck.setTag(position);
            holder.shopingCarItemLayout.setTag(position);

            // Goods toggles go to onCheckListener, which may update the shop row through
            // setShopNameStatus.
            holder.cbGoodsCheck.setOnCheckedChangeListener(onCheckListener);
            holder.tvDelete.setTag(position);
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete tap only asks for confirmation; nothing is removed from objects
                    // here.
                    int i = (int) v.getTag();
                    CartItem.ListEntity object = objects.get(i);
                    shanchugood(object.id + "");
                }
            });
            // Opens the goods detail screen with a GoodsItem that carries only the goods id as a
            // string.
            holder.shopingCarItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    CartItem.ListEntity object = objects.get(i);
                    GoodsItem itemdata = new GoodsItem();
                    itemdata.goods_id = object.id + "";
                    Intent ints = new Intent(activity, GoodsDetailActivity.class);
                    ints.putExtra("goodsItem", itemdata);
                    activity.startActivity(ints);
                }
            });
            ImageLoaderUtil.displayCache(object.icon, holder.ivOrderImg);

        }

        /**
         * Writes the new state into the goods item, then updates the owning shop. Any tick marks
         * the shop checked, and the shop is unmarked only once none of its goods stay checked.
         */
        CompoundButton.OnCheckedChangeListener onCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Intent intent = new Intent();
                intent.setAction("isnotselectAll");
                context.sendBroadcast(intent);
                // Example: shop 2 has goods A and B, both checked. Unchecking A leaves B checked,
                // so the shop stays checked. Unchecking B then calls setShopNameStatus(2, 1,
                // false).
                int i = (int) buttonView.getTag();
                objects.get(i).checked = isChecked;
                // One checked item is enough to mark the shop checked; isAllChecked is not
                // consulted.
                if (isChecked) {
                    setShopNameStatus(index, i, isChecked);
                } else {
                    // Unchecking clears the shop only when isUnChecked finds every goods item
                    // unchecked.
                    if (isUnChecked()) {
                        setShopNameStatus(index, i, isChecked);
                    }
                }
                if (onClickListener != null)
                    onClickListener.onClick();
            }
        };

        /**
         * True only for a non-empty list whose items are all checked; an empty list gives false.
         */
        private boolean isAllChecked() {
            if (!GenericUtil.isEmpty(objects)) {
                for (CartItem.ListEntity listEntity : objects) {
                    if (!listEntity.checked) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * True only for a non-empty list with no checked item; an empty list gives false.
         */
        private boolean isUnChecked() {
            if (!GenericUtil.isEmpty(objects)) {
                for (CartItem.ListEntity listEntity : objects) {
                    if (listEntity.checked) {
                        return false;
                    }
                }
                return true;
            }
            return false;

        }


        protected class ViewHolder {
            private RelativeLayout shopingCarItemLayout;
            private CheckBox cbGoodsCheck;
            private ImageView ivOrderImg;
            private TextView tvDelete;
            private TextView tvOrderGoodsName;
            private NumberCountLinearlayout layoutCount;
            private TextView tvOrderPrice;

        }

        /**
         * Deletes after confirmation: the left button does nothing, and the right one posts the
         * removal request for this goods id and the current user.
         */
        void shanchugood(final String goods_id) {
            TipsDialog.showTwoButtonDialog(activity, "是否删除？", new ViewListener.OnConfirmListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // The request is sent to the cart URL with parameters from
                    // RequestParameter.shanCart, including the goods id and the current user id.
                    VolleyUtil.getIntance().httpPost(context, RequestParameter.getUrl(ServerUrl.Goods.cart, RequestParameter.shanCart(goods_id, UserHelper.uid(context), "")),
                            null, new HttpListener<CartListResponse>() {
                        @Override
                        public void onResponse(CartListResponse response) {
                            // On success no list here is changed; the "deletecart" broadcast lets
                            // a receiver reload the cart. A failed or unsuccessful response leaves
                            // the screen unchanged.
                            if (response != null && response.isSuccess()) {
                                Intent intent = new Intent();
                                intent.setAction("deletecart");
                                context.sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, false);
                }
            });
        }
    }


}
