/*
 * Login screen: the login button checks that the typed phone number and password are non-empty,
 * posts a login request, and on success stores the reply through UserHelper and opens
 * MainActivity. The title bar's right text starts RegisterActivty for a result, and a RESULT_OK
 * reply sends the user to UserInfoActivity and finishes this screen. The forgot-password link
 * starts ResetPasswordActivity. LoginActivity$$ViewBinder fills the bound fields, so they must
 * stay non-private.
 */
package com.app.huole.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.account.ResetPasswordActivity;
import com.app.huole.ui.account.UserInfoActivity;
import com.app.huole.widget.T;
import com.app.huole.widget.TipsDialog;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

/**
 * 用户登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.activity_login_et_username)
    EditText                        etUsername;
    @Bind(R.id.activity_login_et_password)
    EditText                        etUserpwd;
    @Bind(R.id.activity_login_cb_autologin)
    CheckBox                        cbAutologin;
    @Bind(R.id.activity_login_forgetpwd)
    View                            vForgetPwd;
    @Bind(R.id.activity_login_login)
    View                            vLogin;

    /**
     * Request codes (18 and 19) that tell onActivityResult which child screen returned; only
     * CODE_REGISTER is acted on there.
     */
    final int                       CODE_REGISTER  = 15 + 3;
    final int                       CODE_FORGET_PWD = 15 + 4;

    @Override
    protected int initPageLayoutID()
    {
        return R.layout.activity_login;
    }

    @Override
    protected void initPageView()
    {
        super.initPageView();
        title_bar.setTitle("登录");
        //用户注册
        title_bar.setRightText("注册", -1);
        title_bar.setRightClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivty.class), CODE_REGISTER);
            }
        });
        // 登录
        findViewById(R.id.activity_login_login).setOnClickListener(this);
        // 找回密码
        findViewById(R.id.activity_login_forgetpwd).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens are ignored; a registration result only counts when the child
        // called setResult(RESULT_OK).
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case CODE_REGISTER:{
                    // 跳转至用户信息界面
                    Intent itent = new Intent(LoginActivity.this, UserInfoActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if UserInfoActivity is already in the task,
                    // the activities above it are closed rather than a new copy being stacked over
                    // them.
                    itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(itent);
                    // Passes RESULT_OK back to whatever started this screen, and finish removes
                    // the login screen from the back stack.
                    setResult(RESULT_OK);
                    finish();
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_login_login:
                String name = etUsername.getText().toString();
                // Only the password is lowercased, so "Abc123" and "ABC123" send the same value;
                // registration lowercases the password too.
                String pwd = etUserpwd.getText().toString().toLowerCase();
                // Checks run in order and stop at the first failure: an empty name shows the phone
                // prompt even if the password is empty too, and no phone format check is made
                // here.
                if (GenericUtil.isEmpty(name))
                {
                    showShortToast("请输入手机号码");
                } else if (GenericUtil.isEmpty(pwd))
                {
                    showShortToast("请输入密码");
                } else
                {
                    requestNewLogin(name, (pwd));
                }
                break;
            case R.id.activity_login_forgetpwd: //跳转到找回密码界面
                startActivityForResult(new Intent(this, ResetPasswordActivity.class), CODE_FORGET_PWD);
                break;
            default:
                break;
        }
    }

    /**
     * 用户登录请求入口
     *
     * @param userName
     * @param pwd
     */
    public void requestNewLogin(String userName, String pwd)
    {
        // The callback runs later, so the phone number is kept in a final local for use inside the
        // anonymous listener.
        final String phone = userName;
        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.Login,
                RequestParameter.getLogin(phone, pwd), new HttpListener<LoginResponse>()
                {
                    @Override
                    public void onResponse(LoginResponse resp)
                    {
                        // A null response is dropped without any message; a failed one shows the
                        // server's retmsg, or AndroidUtil's network-exception text when retmsg is
                        // empty.
                        if (resp != null)
                        {
                            if (!resp.isSuccess())
                            {
                                showShortToast(GenericUtil.isEmpty(resp.retmsg) ? AndroidUtil.getNetWornExceptionString(LoginActivity.this) : resp.retmsg);
                            } else
                            {
                                // 登录成功
                                UserHelper.login(LoginActivity.this, resp);
                                UserHelper.savePhoneNumber(LoginActivity.this, phone);

                                T.showShort(LoginActivity.this, resp.retmsg);

                                //--------------------------------- 直接进入首页-----------------------------//
                                Intent itent = new Intent(LoginActivity.this, MainActivity.class);
                                // CLEAR_TOP closes anything above an existing MainActivity in the
                                // task, including this login screen when MainActivity is below it;
                                // otherwise this screen stays in the back stack.
                                itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(itent);
                            }
                        }
                    }

                    @Override
                    public void onError()
                    {
                        TipsDialog.showOneButtonDialog(LoginActivity.this, "登录失败", null);
                    }
                }, true);
    }

}
