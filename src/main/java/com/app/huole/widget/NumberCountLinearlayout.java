/*
 * Provides a quantity stepper for a cart item: plus and minus buttons change the number in a text
 * field and post each change to the cart endpoint for goods_id. Both handlers read the current
 * count back from the field, adjust it, start the request and update the field at once, without
 * waiting for the reply. A successful reply sends a "deletecart" broadcast. setCount and getCount
 * let the owner seed and read the same field.
 */
package com.app.huole.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;


public class NumberCountLinearlayout extends LinearLayout {
    Button btnMinus1, btnAdd1;
    EditText etCountNumber;
    /**
     * Scratch copy of the count, reloaded from the text field on each click, so the field holds
     * the real value.
     */
    int number = 0;
    /**
     * Must be set by the owner before any click; it is sent as-is in both cart requests.
     */
    public String goods_id;

    public NumberCountLinearlayout(Context context) {
        super(context);
    }

    public NumberCountLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberCountLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public NumberCountLinearlayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The child views exist only after this inflates the layout into the widget, which happens
     * when it is created from XML; the click handlers, getCount and setCount all need them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_number_count, this);
        btnMinus1 = (Button) findViewById(R.id.btnMinus1);
        btnAdd1 = (Button) findViewById(R.id.btnAdd1);
        etCountNumber = (EditText) findViewById(R.id.etCountNumber);

        btnAdd1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NumberFormatException if the field is empty or not an integer.
                number = Integer.valueOf(etCountNumber.getText().toString());
                number++;
                // The add request sends a literal quantity of "1" whatever the new count is; e.g.
                // going from 3 to 4 posts "1".
                tianjiagood();
                etCountNumber.setText(String.valueOf(number));
            }
        });
        btnMinus1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                number = Integer.valueOf(etCountNumber.getText().toString());
                number--;
                // Unlike add, minus posts the new total: a count of 3 becomes 2 and "2" is sent.
                jianshaogood(number + "");
                etCountNumber.setText(String.valueOf(number));
            }
        });
    }

    //添加商品
    void tianjiagood() {
        String pather = RequestParameter.addCart(goods_id, UserHelper.uid(getContext()), "1");
        String url = RequestParameter.getUrl(ServerUrl.Goods.cart, pather);
        VolleyUtil.getIntance().httpPost(getContext(), url, null, new HttpListener<CartListResponse>() {
            @Override
            public void onResponse(CartListResponse response) {
                // Only a non-null, successful reply sends the broadcast; onError does nothing, and
                // the field keeps the count already shown.
                if (response != null)
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        intent.setAction("deletecart");
                        getContext().sendBroadcast(intent);
                    }

            }

            @Override
            public void onError() {

            }
        }, false);
    }

    //减少商品
    void jianshaogood(String number) {
        String params = RequestParameter.jianCart(goods_id, UserHelper.uid(getContext()), number);
        String url = RequestParameter.getUrl(ServerUrl.Goods.cart, params);
        VolleyUtil.getIntance().httpPost(getContext(), url, null, new HttpListener<CartListResponse>() {
            @Override
            public void onResponse(CartListResponse response) {
                if (response != null)
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        intent.setAction("deletecart");
                        getContext().sendBroadcast(intent);
                    }

            }

            @Override
            public void onError() {

            }
        }, false);
    }

    /**
     * Parses the field each time, so it reflects typed edits too and fails the same way on
     * non-numeric text.
     */
    public int getCount() {
        return Integer.valueOf(etCountNumber.getText().toString());
    }

    public void setCount(int number) {
        etCountNumber.setText(String.valueOf(number));
    }
}
