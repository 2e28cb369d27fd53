/*
 * Lets the user top up a mobile number. A grid offers eight fixed amounts, and the number comes
 * from the logged-in user, typed input or a picked contact. Tapping a grid cell stores the chosen
 * option in item, which the submit button, getMobileInfo and getOrderSn all read, so a cell must
 * be chosen before any request. getMobileInfo posts the number and price and shows FillPhoneDialog
 * with the result. Confirming that dialog calls getOrderSn, whose order number opens
 * WXPayEntryActivity with request code 18. onActivityResult handles both the contact pick and the
 * return from payment.
 */
package com.app.huole.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.fillin.PhoneFillIn;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.dialog.FillPhoneDialog;
import com.app.huole.model.ContactBean;
import com.app.huole.model.fillin.FillInMobileResponse;
import com.app.huole.model.fillin.JHAddOrderResponse;
import com.app.huole.utils.CommonUtil;
import com.app.huole.utils.ConstactPhoneUtils;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.widget.ViewListener;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneFillInActivity extends BaseActivity {

    @Bind(R.id.tvPhoneNumber)
    CleanableEditText tvPhoneNumber;
    @Bind(R.id.gvFillCost)
    GridView gvFillCost;
    @Bind(R.id.tvHideKey)
    TextView tvHideKey;
    /**
     * Stays null until a grid cell is tapped. Submit refuses to proceed while it is null, and both
     * requests read its price and fillInPhone.
     */
    PhoneFillIn item;
    /**
     * Must differ from the 18 used for the payment screen, since onActivityResult tells the two
     * apart by this code alone.
     */
    final int REQUEST_CODE_CONTACT = 199;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_phone_fill_in;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("手机充值");
        title_bar.showLeftNavBack();
        // 充值金额选项
        List<PhoneFillIn> list = new ArrayList<PhoneFillIn>();
        // Each option pairs a face value in price with a discountPrice. For example, the 50 option
        // carries 49, while the first three options carry equal values.
        PhoneFillIn phoneFillIn = new PhoneFillIn();
        phoneFillIn.discountPrice = 10;
        phoneFillIn.price = 10;
        list.add(phoneFillIn);
        PhoneFillIn phoneFillIn2 = new PhoneFillIn();
        phoneFillIn2.discountPrice = 20;
        phoneFillIn2.price = 20;
        list.add(phoneFillIn2);
        PhoneFillIn phoneFillIn3 = new PhoneFillIn();
        phoneFillIn3.discountPrice = 30;
        phoneFillIn3.price = 30;
        list.add(phoneFillIn3);
        PhoneFillIn phoneFillIn4 = new PhoneFillIn();
        phoneFillIn4.discountPrice = 49;
        phoneFillIn4.price = 50;
        list.add(phoneFillIn4);
        PhoneFillIn phoneFillIn5 = new PhoneFillIn();
        phoneFillIn5.discountPrice = 99;
        phoneFillIn5.price = 100;
        list.add(phoneFillIn5);
        PhoneFillIn phoneFillIn6 = new PhoneFillIn();
        phoneFillIn6.discountPrice = 199;
        phoneFillIn6.price = 200;
        list.add(phoneFillIn6);
        PhoneFillIn phoneFillIn7 = new PhoneFillIn();
        phoneFillIn7.discountPrice = 299;
        phoneFillIn7.price = 300;
        list.add(phoneFillIn7);
        PhoneFillIn phoneFillIn8 = new PhoneFillIn();
        phoneFillIn8.discountPrice = 499;
        phoneFillIn8.price = 500;
        list.add(phoneFillIn8);

        final ItemFillInPhoneAdapter adapter = new ItemFillInPhoneAdapter(this);
        adapter.objects = list;
        gvFillCost.setAdapter(adapter);

        gvFillCost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is updated first, then the tapped option becomes item. Tapping
                // another cell replaces both.
                adapter.setCurrent(position);
                item = adapter.getItem(position);
            }
        });
        // Prefills the number for a logged-in user. It can still be edited, or replaced by a
        // picked contact.
        if (UserHelper.isLogined(this)) {
            tvPhoneNumber.setText(UserHelper.phone(this));
        }

        findViewById(R.id.btnPhoneFillInSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before the amount. The trimmed number is stored on item,
                // so the later order request uses this value, not the field's current text.
                if (TextUtils.isEmpty(tvPhoneNumber.getText().toString())) {
                    showShortToast("请输入充值号码");
                } else if (item == null) {
                    showShortToast("请选择充值的金额");
                } else {
                    item.fillInPhone = tvPhoneNumber.getText().toString().trim();
                    getMobileInfo();
                }
            }
        });
        tvHideKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the contact picker. The chosen contact comes back in onActivityResult
                // under REQUEST_CODE_CONTACT.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(intent, REQUEST_CODE_CONTACT);
            }
        });
    }

    private void getMobileInfo() {
        // Sends the trimmed number with the face price as text; for example, the 50 option sends
        // "50".
        VolleyUtil.getIntance().httpPost(this, ServerUrl.HF.jh, RequestParameter.hf(tvPhoneNumber.getText().toString().trim(), String.valueOf(item.price)), new HttpListener<FillInMobileResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(final FillInMobileResponse response) {
                // A null reply or a failed status ends the flow with a message. A successful reply
                // whose result is null shows nothing and goes no further.
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else if (response.result != null) {
                    // The dialog shows the stored number and the server's result. Only its confirm
                    // callback moves on to placing the order.
                    FillPhoneDialog fillPhoneDialog = new FillPhoneDialog().Instance(item.fillInPhone, response.result, new ViewListener.OnClickListener() {
                        @Override
                        public void onClick() {
                            getOrderSn(response.result);
                        }
                    });
                    fillPhoneDialog.show(getSupportFragmentManager(), "fillPhoneDialog");
                }
            }
        }, true);
    }

    @Override
    protected void process(Bundle currentState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled contact pick or payment leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONTACT:
                    if (data != null) {
                        Uri result = data.getData();
                        String get_uri = result.toString();
                        // The last path segment of the picked contact's URI is used as the key for
                        // looking up numbers; a URI ending in /42 passes "42".
                        String[] contactUri = get_uri.trim().split("/");
                        final List<ContactBean> contactsList = ConstactPhoneUtils.getPhoneNumber(
                                contactUri[contactUri.length - 1], PhoneFillInActivity.this);

                        // No numbers shows a format toast. One number fills the field if
                        // CommonUtil accepts it as a cell number and clears the field otherwise.
                        // Several numbers open a chooser.
                        if (contactsList.size() <= 0) {
                            Toast.makeText(PhoneFillInActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (contactsList.size() == 1) {
                            String phoneNum = contactsList.get(0).contactPhone;
                            if (!CommonUtil.isCellPhoneNumber(phoneNum)) {
                                tvPhoneNumber.setText("");
                            } else {
                                tvPhoneNumber.setText(phoneNum);
                            }
                        } else if (contactsList.size() > 1) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(PhoneFillInActivity.this);
                            adb.setTitle("请选择电话号码");
                            String[] list = new String[contactsList.size()];
                            for (int i = 0; i < contactsList.size(); i++) {
                                ContactBean bean = contactsList.get(i);
                                String contactName = "";
                                if (!TextUtils.isEmpty(bean.contactName)) {
                                    contactName = bean.contactName;
                                }
                                // Each entry reads as number(name), and a contact without a name
                                // shows as number().
                                list[i] = bean.contactPhone + "(" + contactName + ")";
                            }
                            adb.setSingleChoiceItems(list, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    // The dialog closes before the pick is read. The chosen number
                                    // then passes the same cell-number check as the single-number
                                    // case.
                                    dialog.cancel();
                                    String phoneNum = contactsList.get(arg1).contactPhone;
                                    if (!CommonUtil.isCellPhoneNumber(phoneNum)) {
                                        tvPhoneNumber.setText("");
                                    } else {
                                        tvPhoneNumber.setText(phoneNum);
                                    }
                                }
                            });
                            adb.show();
                        }
                    }
                    break;
                // This is the payment screen started by getOrderSn. Its success is passed on to
                // this activity's caller, and the top-up screen closes.
                case 18:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void getOrderSn(final FillInMobileResponse.ResultEntity result) {
        // Uses the number stored at submit and the face price, so editing the field after
        // submitting does not change the order.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.HF.addOrder, RequestParameter.jhAddOrder(item.fillInPhone, String.valueOf(item.price)), new HttpListener<JHAddOrderResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(JHAddOrderResponse response) {
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else if (!TextUtils.isEmpty(response.order_sn)) {
                    Intent intent = new Intent(PhoneFillInActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("OrderSn", response.order_sn);
                    intent.putExtra("common_int_extra", 100);
                    // The face price travels under the key fillInPhone, and the number travels
                    // under the key phone.
                    intent.putExtra("fillInPhone", item.price);
                    intent.putExtra("phone", item.fillInPhone);
                    intent.putExtra("isHLOrder", false);
                    intent.putExtra("m_type", "shop");
                    startActivityForResult(intent, 18);
                }
            }
        }, true);

    }

    /**
     * Grid adapter for the amount options. It highlights the cell whose position equals current.
     */
    public class ItemFillInPhoneAdapter extends BaseAdapter {

        private Context context;

        private LayoutInflater layoutInflater;

        /**
         * The enclosing activity replaces this list directly with its eight options before setting
         * the adapter.
         */
        private List<PhoneFillIn> objects = new ArrayList<PhoneFillIn>();
        /**
         * These arrays are shared by every getView call and rewritten for each cell before use.
         * Index 0 is the price line and index 1 is the second, empty segment.
         */
        String[] text = {"", ""};
        int orangeColor, greenColor;
        int[] textColor = {0, 0};
        int[] textSize = {14, 12};
        Drawable[] drawable = new Drawable[2];
        /**
         * -1 means no cell is chosen, so every cell starts orange.
         */
        int current = -1;

        public void setCurrent(int position) {
            current = position;
            notifyDataSetChanged();
        }

        public ItemFillInPhoneAdapter(Context ctx) {
            this.context = ctx;
            this.layoutInflater = LayoutInflater.from(context);
            // Colors and shapes come from the enclosing activity's resources, which is why this
            // adapter is an inner class rather than a static one.
            orangeColor = getResources().getColor(R.color.color_apporange);
            greenColor = getResources().getColor(R.color.bg_color);
            drawable[0] = getResources().getDrawable(R.drawable.shape_orange);
            drawable[1] = getResources().getDrawable(R.drawable.shape_green);

        }

        public int getCount() {
            return objects.size();
        }

        @Override
        public PhoneFillIn getItem(int position) {
            // Returns null for an empty list, a negative position or one past the list size.
            // Otherwise it returns the option at that index.
            return isEmpty(position) ? null : objects.get(position);
        }

        public boolean isEmpty(int position) {
            return GenericUtil.isEmpty(objects) || position > objects.size() || position < 0;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        protected class ViewHolder {
            private TextView tvCost;
        }


        @Override
        public View getView(final int pos, View convertView,
                            ViewGroup parent) {
            // A new cell view is inflated only when there is none to reuse, and its holder is kept
            // in the tag for later calls.
            if (convertView == null) {
                // 通过布局文件生成相应的view
                convertView = layoutInflater.inflate(R.layout.item_fill_in_phone, null);

                ViewHolder holder = new ViewHolder();

                holder.tvCost = (TextView) convertView.findViewById(R.id.tvCost);
                convertView.setTag(holder);
            }

            // 得到我们上面额自定义布局文件的控件们
            ViewHolder holder = (ViewHolder) convertView.getTag();
            initializeViews(getItem(pos), holder, pos);

            return convertView;
        }

        private void initializeViews(PhoneFillIn object,
                                     final ViewHolder holder,
                                     final int position) {
            // A price of 50 gives a line break, 50, the yuan string and another line break. The
            // blank lines pad the text vertically inside the cell.
            text[0] = String.format("\n%s%s\n", String.valueOf(object.price), getString(R.string.yuan));
            text[1] = String.format("");
            // For example, with current 3, position 3 gets green text and position 0 gets orange.
            textColor[0] = current == position ? greenColor : orangeColor;
            textColor[1] = current == position ? greenColor : orangeColor;
            AndroidUtil.setTextSizeColor(holder.tvCost, text, textColor, textSize);
            holder.tvCost.setTextColor(current == position ? greenColor : orangeColor);
            // The background follows the same rule as the text color: green for the chosen cell
            // and orange for all others.
            holder.tvCost.setBackgroundResource(current == position ? R.drawable.shape_green : R.drawable.shape_orange);
        }
    }
}
