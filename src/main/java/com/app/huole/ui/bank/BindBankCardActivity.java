/*
 * Shows a four-field bank card form and loads any card already on file as soon as the page opens.
 * On success the loader masks all but the last four characters of the card number and locks each
 * field that already has a value. It fills a blank name or ID from values stored by UserHelper. A
 * bind button, hidden once a card number exists, checks that all four fields are non-empty and
 * posts them along with the user's uid. The post result only produces a toast.
 */
package com.app.huole.ui.bank;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.user.BankInfoResponse;
import com.app.huole.modelparameter.address.BankBindBean;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    Button btnBindCard;
    /**
     * Looked up by id in initPageView rather than bound by annotation, so these are null until
     * that runs.
     */
    CleanableEditText etBindUserName, etBindIDCard, etBindName, etBindBankID;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle(getString(R.string.bind_bank_title));

        btnBindCard = (Button) findViewById(R.id.btnBindCard);
        btnBindCard.setOnClickListener(this);


        etBindUserName = (CleanableEditText) findViewById(R.id.etBindUserName);
        etBindUserName.isNeedToHidden = true;

        etBindIDCard = (CleanableEditText) findViewById(R.id.etBindIDCard);
        etBindIDCard.isNeedToHidden = true;

        etBindName = (CleanableEditText) findViewById(R.id.etBindName);
        etBindName.isNeedToHidden = true;

        etBindBankID = (CleanableEditText) findViewById(R.id.etBindBankID);
        etBindBankID.isNeedToHidden = true;

        getBankInfo();
    }

    /**
     * Sends uid and sid through RequestParameter.houseOwner. A null body or a network error shows
     * the generic error, and a body flagged unsuccessful toasts its retmsg. Only a successful body
     * fills and locks the fields.
     */
    private void getBankInfo() {
        VolleyUtil.getIntance().httpGet(
                this,
                ServerUrl.User.userBank,
                RequestParameter.houseOwner(UserHelper.uid(this), UserHelper.sid(this)),
                new HttpListener<BankInfoResponse>() {
                    @Override
                    public void onResponse(BankInfoResponse body) {
                        if (body == null) {
                            showErrorResponse();
                        } else {
                            if (!body.isSuccess()) {
                                showShortToast(body.retmsg);
                            } else {

                                etBindUserName.setText(body.true_name);
                                etBindIDCard.setText(body.cret_id);
                                etBindName.setText(body.bankname);
                                // This branch calls length() on bankno and the other three
                                // strings, so it expects them non-null.
                                String num = body.bankno;
                                // A 16-character number yields a 12-character prefix and 12 stars,
                                // so the field shows 12 stars followed by the last four
                                // characters; a number shorter than four is shown unchanged.
                                if (num.length() >= 4) {
                                    //切割银行卡后四位
                                    String s = num.substring(0, num.length() - 4);
                                    String asterisk = "";
                                    //替换为***
                                    for (int i = 0; i < num.length() - 4; i++) {
                                        asterisk = asterisk + "*";
                                    }

                                    num = num.replace(s, asterisk);
                                }
                                // A non-empty bankno also hides the bind button below, so this
                                // masked text is never what bindCard submits.
                                etBindBankID.setText(num);

                                //设置是否可编辑
                                if (body.true_name.length() > 0) {
                                    // A name on file is locked; otherwise the field is prefilled
                                    // from UserHelper's stored name and left editable.
                                    etBindUserName.setEnabled(false);
                                } else {
                                    etBindUserName.setText(UserHelper.codename(BindBankCardActivity.this));
                                    etBindUserName.setEnabled(true);
                                }

                                // Same rule as the name, using UserHelper's stored ID as the
                                // fallback.
                                if (body.cret_id.length() > 0) {
                                    etBindIDCard.setEnabled(false);
                                } else {
                                    etBindIDCard.setText(UserHelper.idcodename(BindBankCardActivity.this));
                                    etBindIDCard.setEnabled(true);
                                }

                                // Bank name has no stored fallback; an empty one stays blank and
                                // editable.
                                if (body.bankname.length() > 0) {
                                    etBindName.setEnabled(false);
                                } else {
                                    etBindName.setEnabled(true);
                                }


                                // Only the card number decides whether the bind button is hidden;
                                // the other three fields have no effect on it.
                                if (body.bankno.length() > 0) {
                                    etBindBankID.setEnabled(false);
                                    btnBindCard.setVisibility(View.GONE);
                                } else {
                                    etBindBankID.setEnabled(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }
                }, true);

    }

    @Override
    public void onClick(View v) {
        // Only the bind button is registered with this listener in initPageView.
        switch (v.getId()) {
            case R.id.btnBindCard:
                bindCard();
                break;

        }
    }

    /**
     * Checks the fields in on-screen order and toasts for the first empty one; the request is
     * posted only when all four have text. Text made only of spaces still counts as filled, since
     * TextUtils.isEmpty does not trim.
     */
    private void bindCard() {
        if (TextUtils.isEmpty(etBindUserName.getText().toString())) {
            showShortToast(TextUtil.getString("请输入", getString(R.string.bind_bank_user_name)));
        } else if (TextUtils.isEmpty(etBindIDCard.getText().toString())) {
            showShortToast(getString(R.string.bind_bank_ic_card_hint));
        } else if (TextUtils.isEmpty(etBindName.getText().toString())) {
            showShortToast(getString(R.string.bind_bank_name_hint));
        } else if (TextUtils.isEmpty(etBindBankID.getText().toString())) {
            showShortToast(getString(R.string.bind_bank_id_hint));
        } else {
            BankBindBean mBankBindBean = new BankBindBean();
            mBankBindBean.bankname = etBindName.getText().toString();
            mBankBindBean.bankno = etBindBankID.getText().toString();
            mBankBindBean.true_name = etBindUserName.getText().toString();
            mBankBindBean.cret_id = etBindIDCard.getText().toString();
            // The uid comes from UserHelper, not from a form field.
            mBankBindBean.uid = UserHelper.uid(this);
            VolleyUtil.getIntance().httpPost(
                    this,
                    ServerUrl.User.userBankBind,
                    RequestParameter.bankBind(mBankBindBean),
                    new HttpListener<BaseBean>() {

                        @Override
                        public void onResponse(BaseBean body) {
                            // Success and failure both just toast the server's retmsg; the screen
                            // is neither reloaded nor closed, so the entered values remain and the
                            // button stays visible.
                            if (body == null) {
                                showErrorResponse();
                            } else {
                                if (!body.isSuccess()) {
                                    showShortToast(body.retmsg);
                                } else {
                                    showShortToast(body.retmsg);
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            showErrorResponse();
                        }
                    }, true);
        }
    }
}
