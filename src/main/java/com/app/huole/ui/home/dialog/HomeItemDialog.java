/*
 * Shows a small menu in the top right corner of the home screen with five entries: member, points,
 * bill, help and business centers. While its view is created it asks the server for the user's
 * business status, kept in userstatus, which the business entry reads on tap. A tap routes to the
 * matching screen, to login when the user is not logged in, or, for points, to the caller's
 * OnIntClickListener; the dialog then dismisses itself. Touches handled by the layoutItems
 * container also dismiss it.
 */
package com.app.huole.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.property.HouseListResponse;
import com.app.huole.ui.account.HelpCenterActivity;
import com.app.huole.ui.account.MemberCenterActivity;
import com.app.huole.ui.businesscenter.ApplicationBusinessActivity;
import com.app.huole.ui.businesscenter.BusinessHomeActivity;
import com.app.huole.ui.home.bills.BillListActivity;
import com.app.huole.ui.login.LoginActivity;
import com.app.huole.widget.ViewListener;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页点击item弹出的dialog
 *
 */
public class HomeItemDialog extends DialogFragment {

    private ListView lvHomeItem;
    /**
     * Receives 1 when a logged-in user taps the points entry; it may be null, in which case that
     * tap only closes the menu.
     */
    ViewListener.OnIntClickListener onIntClickListener;
    /**
     * -1 means the status is unknown and stays so until a successful status response arrives, so a
     * business tap before then shows a retry message. 0 opens the application form, 1 shows a
     * pending-review message, 2 opens the business home; any other value only dismisses.
     */
    int userstatus = -1;

    /**
     * Creates nothing despite its name: it stores the listener on this instance and returns the
     * same object, so it is called on an already constructed dialog before it is shown.
     */
    public HomeItemDialog newInstance(ViewListener.OnIntClickListener onClickListener) {
        this.onIntClickListener = onClickListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Runs once the dialog window exists; a dim amount of 0.1 darkens the screen behind the
        // menu only slightly.
        windowParams.dimAmount = 0.1f;
        window.setAttributes(windowParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Android requires window features to be requested before the dialog's content is set,
        // which DialogFragment does after onCreateView returns, so this call has to happen here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attri = window.getAttributes();
        // Right and top gravity pins the menu to the top right corner, and the padding below moves
        // its content 50 px down and 10 px in from the right edge.
        attri.gravity = Gravity.RIGHT | Gravity.TOP;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflating with a null parent means the root element's own layout width and height
        // attributes are not applied.
        View layoutview = inflater.inflate(R.layout.fragment_home_item, null);
        layoutview.setPadding(0, 50, 10, 0);
        layoutview.setMinimumWidth(80);

        // The status request runs on every view creation and its result arrives later on the
        // callback; a failure or an unsuccessful response leaves userstatus at -1.
        VolleyUtil.getIntance().httpGet(getActivity(), ServerUrl.User.orderBizStatus,
                RequestParameter.houseOwner(UserHelper.uid(getActivity()), UserHelper.sid(getActivity())),
                new HttpListener<HouseListResponse>() {
                    @Override
                    public void onResponse(HouseListResponse response) {
                        if (response != null && response.isSuccess()) {
                            userstatus = response.status;
                        }
                    }

                    @Override
                    public void onError() {
                    }
                }, false);

        return layoutview;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvHomeItem = (ListView) view.findViewById(R.id.lvHomeItem);
        // v is the layoutItems container the listener is attached to, so the check compares that
        // container's id with lvHomeItem; when they differ, every touch the container receives
        // dismisses the dialog and is consumed.
        view.findViewById(R.id.layoutItems).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.lvHomeItem) {
                    return false;
                } else {
                    dismiss();
                    return true;
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu is built here rather than in onCreateView because lvHomeItem is only assigned
        // in onViewCreated, which runs before this.
        ItemAdapter adapter = new ItemAdapter(getActivity());
        List<Item> objects = new ArrayList<>();
        // The click handler below switches on list position, so the entries must stay in this
        // order: 0 member, 1 points, 2 bill, 3 help, 4 business.
        Item item = new Item();
        item.itemName = "会员中心";
        item.resId = R.drawable.ic_home_account;
        objects.add(item);

        item = new Item();
        item.itemName = "积分中心";
        item.resId = R.drawable.ic_home_points;
        objects.add(item);

        item = new Item();
        item.itemName = "账单中心";
        item.resId = R.drawable.ic_home_bill;
        objects.add(item);

        item = new Item();
        item.itemName = "帮助中心";
        item.resId = R.drawable.ic_home_help1;
        objects.add(item);

        item = new Item();
        item.itemName = "商家中心";
        item.resId = R.drawable.ic_home_business;
        objects.add(item);
        // Sets the adapter's private list directly, which the enclosing class may do because
        // ItemAdapter is an inner class.
        adapter.objects = objects;
        lvHomeItem.setAdapter(adapter);
        lvHomeItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Login is checked at tap time, so a user who logs in while the dialog
                        // exists is seen without rebuilding it.
                        if (UserHelper.isLogined(getActivity())) {
                            startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 1:
                        if (UserHelper.isLogined(getActivity())) {
                            if (onIntClickListener != null) {
                                onIntClickListener.onClick(1);
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2:
                        if (UserHelper.isLogined(getActivity())) {
                            startActivity(new Intent(getActivity(), BillListActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 3:
                        // Help is the only entry that opens without a login check.
                        startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                        break;
                    case 4:
                        if (UserHelper.isLogined(getActivity())) {
                            // Separate ifs rather than else-if; the values are exclusive, so at
                            // most one branch runs.
                            if (userstatus == 0) {
                                startActivity(new Intent(getActivity(), ApplicationBusinessActivity.class));
                            }
                            if (userstatus == 1) {
                                com.app.huole.widget.T.showShort(getActivity(), "您提交的申请资料正在审核，请耐心等待");
                            }
                            if (userstatus == 2) {
                                startActivity(new Intent(getActivity(), BusinessHomeActivity.class));
                            }
                            if (userstatus == -1) {
                                com.app.huole.widget.T.showShort(getActivity(), "商家状态获取失败，请稍后再试");
                            }

                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                }
                // Every tap closes the menu, including the points case, which only hands the
                // position to the listener, and status values that start nothing.
                dismiss();
            }
        });
    }


    /**
     * One menu entry: the label text and the drawable resource shown to its left.
     */
    class Item {
        String itemName;
        int resId;
    }


    /**
     * Being a non-static inner class lets it call the fragment's getResources to load each icon.
     */
    class ItemAdapter extends BaseAdapter {

        private List<Item> objects = new ArrayList<Item>();
        private Context context;
        private LayoutInflater layoutInflater;

        public ItemAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Item getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated and given its ViewHolder tag only when no recycled view is
            // supplied, so the lookup by id happens once per row view, not once per bind.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_home_item, null);
                HomeItemDialog.ItemAdapter.ViewHolder viewHolder = new HomeItemDialog.ItemAdapter.ViewHolder();
                viewHolder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
                convertView.setTag(viewHolder);
            }
            Item object = getItem(position);
            HomeItemDialog.ItemAdapter.ViewHolder holder = (HomeItemDialog.ItemAdapter.ViewHolder) convertView.getTag();
            initializeViews(object, holder);
            return convertView;
        }

        private void initializeViews(Item object, ViewHolder holder) {
            holder.tvItem.setText(object.itemName);
            // Places the entry's icon to the left of the label at the drawable's intrinsic size.
            holder.tvItem.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(object.resId), null, null, null);
        }

        protected class ViewHolder {
            private TextView tvItem;
        }

    }


}
