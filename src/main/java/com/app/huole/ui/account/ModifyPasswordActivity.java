/*
 * Lets the signed-in user change their password. onClick checks that all three fields are filled
 * and that the two new entries match, showing a toast for the first check that fails. modifyPwd
 * then posts the old and new passwords with the stored uid and sid. On success SuccessActivity is
 * opened for a result, and its RESULT_OK return finishes this screen with RESULT_OK for the
 * caller.
 */
package com.app.huole.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.ui.home.SuccessActivity;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.widget.TipsDialog;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for SuccessActivity. onActivityResult checks it, together with RESULT_OK,
     * before closing.
     */
    final int CODE_UPDATE_PWD = 18;
    @Bind(R.id.etOldpwd)
    CleanableEditText etOldpwd;
    @Bind(R.id.etPassword)
    CleanableEditText etPassword;
    @Bind(R.id.etPassword2)
    CleanableEditText etPassword2;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle("修改密码");

        findViewById(R.id.btnConfirmModify).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirmModify:
                // The checks run in order and stop at the first empty field, so only one toast
                // appears. The match test uses TextUtils.equals, which compares the exact text of
                // both entries.
                if(GenericUtil.isEmpty(etOldpwd.getText().toString())){
                    showShortToast("请输入原始密码");
                }else if(GenericUtil.isEmpty(etPassword.getText().toString())){
                    showShortToast("请输入新密码");
                }else if(GenericUtil.isEmpty(etPassword2.getText().toString())){
                    showShortToast("请确认新密码");
                }else if(!TextUtils.equals(etPassword.getText().toString(), etPassword2.getText().toString())){
                    showShortToast("密码不一致");
                }else {
                    modifyPwd();
                }
                break;
            default:

                break;
        }
    }

    private void modifyPwd(){
        // Posts to the ModifyPwd endpoint, with the uid and sid taken from UserHelper for this
        // context.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.ModifyPwd,
                RequestParameter.ModifyPwd(etOldpwd.getText().toString().toLowerCase(), etPassword.getText().toString().toLowerCase(),UserHelper.uid(this),UserHelper.sid(this)), new HttpListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean resp) {
                if (resp != null) {
                    // A failed reply shows the server's retmsg, or the network-error text from
                    // AndroidUtil when retmsg is empty. A null reply shows nothing at all.
                    if (!resp.isSuccess()) {
                        showShortToast(
                                GenericUtil.isEmpty(resp.retmsg)
                                        ? AndroidUtil.getNetWornExceptionString(ModifyPasswordActivity.this)
                                        : resp.retmsg
                        );
                    } else {
                        startActivityForResult(new Intent(ModifyPasswordActivity.this, SuccessActivity.class)
                                .putExtra("successTitle", "修改密码成功"),CODE_UPDATE_PWD);
                    }
                }
            }

            @Override
            public void onError() {
                // A transport error shows a one-button dialog with no listener, and the form stays
                // open.
                TipsDialog.showOneButtonDialog(ModifyPasswordActivity.this, "重置失败", null);
            }
        },true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from SuccessActivity closes this screen. Any other result leaves
        // the form open so the user can try again.
        if(resultCode == Activity.RESULT_OK && requestCode == CODE_UPDATE_PWD){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
