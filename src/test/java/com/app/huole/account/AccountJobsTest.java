/*
 * Drives the account tasks through the app's real screens under Robolectric, with the shared stub
 * server from TestServer.get answering network calls and its store holding users, verification
 * codes and passwords that the tests read and change directly. Each test opens a screen, types
 * into views by id and clicks. It then follows the next started intent into a fresh activity
 * through open. TestServer.idleUntil waits for server answers and toasts, which arrive after the
 * click itself has run. A content provider under the MediaStore authority hands back file URIs, so
 * camera and album flows end at a local file. Checks cover both what the screens show and what the
 * store holds.
 */
package com.app.huole.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.server.TestServer;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.account.EditInfoActivity;
import com.app.huole.ui.account.HelpCenterActivity;
import com.app.huole.ui.account.MemberCenterActivity;
import com.app.huole.ui.account.ModifyPasswordActivity;
import com.app.huole.ui.account.ResetPasswordActivity;
import com.app.huole.ui.account.SettingActivity;
import com.app.huole.ui.account.UserInfoActivity;
import com.app.huole.ui.ClipPictureActivity;
import com.app.huole.ui.home.SuccessActivity;
import com.app.huole.ui.login.LoginActivity;
import com.app.huole.ui.login.RegisterActivty;
import com.app.huole.ui.pay.SettingPayPwdActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The account jobs driven through the real screens against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Set before each test from TestServer.get(); tests read server.store for the codes the server
     * sent and the user records it changed.
     */
    private StubServer server;
    /**
     * The Robolectric application, used as the Context for UserHelper, for explicit intents and
     * for the cache directory the pictures are written to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The tests each use their own phone number, so the users they create in the store stay
        // apart.
        server = TestServer.get();
        // Routes calls made against MediaStore.AUTHORITY to HostMediaStore, so the media-store
        // requests of the camera and album flows get an answer.
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The host's media store: Android has it scan the camera's file:// output; here the entry is the file itself. */
    public static class HostMediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; it keeps no state to set up.
            return true;
        }

        /**
         * Only call carries behaviour here: query, getType and insert give null, and delete and
         * update report zero rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Precondition: the intent must name an explicit component, or getComponent() is null. The
     * cast to T is unchecked, so a caller expecting another class fails with ClassCastException at
     * the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the window visible, so views can be
        // found and clicked at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next intent a started, waiting for the server's answer when it takes one. */
    private static Intent started(Activity a) throws Exception {
        // Peeking leaves the intent queued while waiting; getNextStartedActivity then removes it,
        // so the next call sees the following start.
        TestServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent next(Activity a, Class<?> expected) throws Exception {
        Intent intent = started(a);
        // Compares class names because the intent holds only the component's name.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Writes the text straight into the view; the id must name a TextView or a subclass such as
     * EditText, or the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Drains the main looper so work the click posted, such as dialogs and toasts, runs before
        // the test goes on; server replies still need idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String text) throws Exception {
        // Waits until the latest toast shows exactly this text, since toasts that follow a server
        // answer appear only after it arrives.
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the "+" menu of the main screen and picks its item at position. */
    private static Intent plusMenu(int position, Class<?> expected) throws Exception {
        // Builds a fresh MainActivity on each call; its title bar's right view opens the menu as a
        // dialog fragment tagged rightDialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.title_bar.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rightDialog");
        ListView items = (ListView) menu.getDialog().findViewById(R.id.lvHomeItem);
        // The view argument is null, and the position is passed as both position and id. In these
        // tests, item 0 leads to LoginActivity when no one is signed in and to
        // MemberCenterActivity once a user is; item 3 leads to HelpCenterActivity.
        items.performItemClick(null, position, position);
        return next(main, expected);
    }

    /** Presses the right (confirm) button of the two-button TipsDialog. */
    private static void confirm(FragmentActivity a) {
        // Idles first so the dialog fragment has been committed and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        dialog.getView().findViewById(R.id.tv_dialog_comfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item of the latest ActionSheetDialog that shows text. */
    private static void sheetItem(String text) {
        // Scans the sheet's content layout and clicks every TextView whose text matches exactly;
        // with no match, nothing is clicked and no error is raised.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof TextView && text.equals(((TextView) item).getText().toString())) {
                item.performClick();
            }
        }
    }

    /** A real image file, as the host's camera or album hands it over. */
    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // A 64 by 48 bitmap filled with one colour and saved as PNG into the cache directory,
        // replacing any file of the same name.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void registerFromLoginThenProfile() throws Exception {
        // No user is signed in here, so the first menu item leads to login, and the login title
        // bar's right view leads on to registration.
        LoginActivity login = open(plusMenu(0, LoginActivity.class));
        login.title_bar.getRightView().performClick();
        RegisterActivty reg = open(next(login, RegisterActivty.class));
        type(reg, R.id.activity_regist_et_username, "13800000801");
        click(reg, R.id.activity_regist_getauthorcode);
        // Reads the code the server stored for the reg purpose, as a user would read it from the
        // SMS.
        TestServer.idleUntil(() -> server.store.lastCode("reg", "13800000801") != null);
        type(reg, R.id.activity_regist_et_authcode, server.store.lastCode("reg", "13800000801"));
        type(reg, R.id.activity_regist_et_password, "secret1");
        type(reg, R.id.activity_login_et_suremima, "secret1");
        click(reg, R.id.activity_regist_commit);

        UserInfoActivity info = open(next(reg, UserInfoActivity.class));
        Store.User user = server.store.byName("13800000801");
        assertEquals("secret1", user.password);
        // Registering also leaves the new user signed in locally under the uid the store gave
        // them.
        assertEquals(String.valueOf(user.uid), UserHelper.uid(app));
        TestServer.idleUntil(() -> text(info, R.id.tvPhoneNumber).equals("13800000801"));
        // The default nickname masks the number: the first 3 digits, four stars, then the last 4,
        // so 13800000801 becomes 138****0801.
        assertEquals("138****0801", text(info, R.id.tvNickName));
    }

    @Test
    public void logInFromPlusMenu() throws Exception {
        // signIn creates the user with the password 123456; loginOut then clears the local session
        // so the plus menu offers login.
        Store.User user = TestServer.signIn(app, "13800000802");
        UserHelper.loginOut(app);
        LoginActivity login = open(plusMenu(0, LoginActivity.class));
        type(login, R.id.activity_login_et_username, "13800000802");
        type(login, R.id.activity_login_et_password, "123456");
        click(login, R.id.activity_login_login);
        next(login, MainActivity.class);
        toast("登录成功");
        assertTrue(UserHelper.isLogined(app));
        assertEquals(String.valueOf(user.uid), UserHelper.uid(app));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // a 17x number, as register takes it; a new password with capitals, then logging in with it
        Store.User user = TestServer.signIn(app, "17723840803");
        UserHelper.loginOut(app);
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        click(login, R.id.activity_login_forgetpwd);
        ResetPasswordActivity reset = open(next(login, ResetPasswordActivity.class));
        type(reset, R.id.etUserPhone, "17723840803");
        click(reset, R.id.tvGetAuthcode);
        TestServer.idleUntil(() -> server.store.lastCode("findpwd", "17723840803") != null);
        type(reset, R.id.etQCode, server.store.lastCode("findpwd", "17723840803"));
        type(reset, R.id.etPassword, "Birch4Lake");
        type(reset, R.id.etPassword2, "Birch4Lake");
        click(reset, R.id.btnResetPwd);
        toast("新密码设置成功，请登陆");
        // On success the reset screen finishes, and login is still open beneath it for the next
        // step.
        assertTrue(reset.isFinishing());
        // The store holds the new password lower-cased, Birch4Lake becoming birch4lake, yet
        // logging in with the mixed-case form still succeeds.
        assertEquals("birch4lake", user.password);
        type(login, R.id.activity_login_et_username, "17723840803");
        type(login, R.id.activity_login_et_password, "Birch4Lake");
        click(login, R.id.activity_login_login);
        next(login, MainActivity.class);
        toast("登录成功");
    }

    @Test
    public void changePasswordFromMemberCentre() throws Exception {
        Store.User user = TestServer.signIn(app, "13800000804");
        user.password = "oak7river"; // registered as Oak7River: register sends it lower-cased
        MemberCenterActivity centre = open(plusMenu(0, MemberCenterActivity.class));
        click(centre, R.id.tvUpdatePassword);
        ModifyPasswordActivity modify = open(next(centre, ModifyPasswordActivity.class));
        type(modify, R.id.etOldpwd, "Oak7River");
        type(modify, R.id.etPassword, "Pine2Hill");
        type(modify, R.id.etPassword2, "Pine2Hill");
        click(modify, R.id.btnConfirmModify);
        // Success goes to SuccessActivity, with the title passed in the successTitle extra.
        assertEquals("修改密码成功", next(modify, SuccessActivity.class).getStringExtra("successTitle"));
        assertEquals("pine2hill", user.password);
    }

    @Test
    public void editProfileAndUploadAvatarFromAlbum() throws Exception {
        Store.User user = TestServer.signIn(app, "13800000805");
        MemberCenterActivity centre = open(plusMenu(0, MemberCenterActivity.class));
        // Waits for the profile to load before clicking, so the screen holds the user's data.
        TestServer.idleUntil(() -> text(centre, R.id.tvUserName).equals(user.nickname));
        click(centre, R.id.layoutAvatar);
        UserInfoActivity info = open(next(centre, UserInfoActivity.class));
        TestServer.idleUntil(() -> text(info, R.id.tvNickName).equals(user.nickname));

        click(info, R.id.tvNickName);
        EditInfoActivity edit = open(next(info, EditInfoActivity.class));
        type(edit, R.id.etUserInfo, "小明");
        click(edit, R.id.btnUpdateInfo);
        toast("编辑成功");
        assertEquals("小明", user.nickname);
        // the ID card number can be set once, while the server has none
        click(info, R.id.tvUserIDCard);
        // A two-button dialog is shown before the ID-card field can be edited; confirming it opens
        // the editor.
        confirm(info);
        EditInfoActivity idCard = open(next(info, EditInfoActivity.class));
        type(idCard, R.id.etUserInfo, "31010119900101123X");
        click(idCard, R.id.btnUpdateInfo);
        toast("编辑成功");
        assertEquals("31010119900101123X", user.cert_id);

        click(info, R.id.layoutAvatar);
        sheetItem("从相册选择照片");
        Intent pick = started(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Stands in for the album by returning a file URI to the picture as the result data of the
        // pick intent.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
        Intent clip = next(info, ClipPictureActivity.class);
        ClipPictureActivity clipper = open(clip);
        click(clipper, R.id.btnClipOk);
        // The clipper's result is fed back by hand, with null data, as the result of the clip
        // intent; the upload follows from it.
        shadowOf(info).receiveResult(clip, Activity.RESULT_OK, null);
        toast("上传成功");
        assertTrue(user.ico.startsWith("/uploads/"));
        // The stored path starts with a slash, which is dropped before it is joined to the
        // server's base URL; reading one byte shows that the file is served.
        try (InputStream served = new URL(server.baseUrl() + user.ico.substring(1)).openStream()) {
            assertTrue(served.read() >= 0);
        }
        TestServer.idleUntil(() -> text(info, R.id.tvNickName).equals("小明"));
        // Once cert_id is set, a second click is refused with a toast instead of opening the
        // editor.
        click(info, R.id.tvUserIDCard);
        toast("身份证号码需要修改请联系管理员");
    }

    @Test
    public void idCardPhotoByCamera() throws Exception {
        Store.User user = TestServer.signIn(app, "13800000806");
        UserInfoActivity info = open(new Intent(app, UserInfoActivity.class));
        TestServer.idleUntil(() -> text(info, R.id.tvPhoneNumber).equals("13800000806"));
        click(info, R.id.lineridcardpic);
        // The ID-card photo row also asks for confirmation before the sheet of photo sources
        // appears.
        confirm(info);
        sheetItem("拍照");
        Intent camera = started(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told where to write through EXTRA_OUTPUT; the test copies a picture there
        // and returns RESULT_OK with no data, so the screen must read the file at that URI.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture("camera.png").toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        toast("上传成功");
        assertTrue(user.cert_pic.startsWith("/uploads/"));
    }

    @Test
    public void memberCentreSettingsHelpAndLogOut() throws Exception {
        Store.User user = TestServer.signIn(app, "13800000807");
        assertEquals(HelpCenterActivity.class.getName(),
                plusMenu(3, HelpCenterActivity.class).getComponent().getClassName());
        // Opens the help screen directly to check that it builds and resumes.
        open(new Intent(app, HelpCenterActivity.class));

        MemberCenterActivity centre = open(plusMenu(0, MemberCenterActivity.class));
        TestServer.idleUntil(() -> text(centre, R.id.tvUserName).equals(user.nickname));
        // A newly signed-in user shows 10 points and a balance of ¥0.00.
        assertTrue(text(centre, R.id.tvPointsAndGrade).contains("积分：10"));
        assertTrue(text(centre, R.id.tvUserBalance).startsWith("¥0.00"));

        centre.title_bar.getRightView().performClick();
        SettingActivity setting = open(next(centre, SettingActivity.class));
        // The cache size is shown in megabytes, and clearing it after confirming shows 0.0M.
        assertTrue(text(setting, R.id.tvCacheSize).endsWith("M"));
        click(setting, R.id.layoutClearCache);
        confirm(setting);
        assertEquals("0.0M", text(setting, R.id.tvCacheSize));
        // a dialog that is open when the screen is rebuilt, as on rotation, closes
        ActivityController<SettingActivity> rotated = Robolectric.buildActivity(SettingActivity.class).setup();
        click(rotated.get(), R.id.layoutClearCache);
        shadowOf(Looper.getMainLooper()).idle();
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rotated.get().getSupportFragmentManager().findFragmentByTag("TwoButtonDialog"));

        // Logging out needs confirming, then returns to MainActivity with the local session
        // cleared.
        click(centre, R.id.btnLoginOut);
        confirm(centre);
        next(centre, MainActivity.class);
        assertFalse(UserHelper.isLogined(app));
    }

    @Test
    public void setPayPassword() throws Exception {
        Store.User user = TestServer.signIn(app, "17723840808"); // a 17x number, as register takes it
        // Empties the stored pay password before the screen sets one.
        user.paypwd = "";
        user.password = "oak7river"; // registered as Oak7River: register sends it lower-cased
        MemberCenterActivity centre = open(plusMenu(0, MemberCenterActivity.class));
        click(centre, R.id.tvSettingPayPassword);
        SettingPayPwdActivity pay = open(next(centre, SettingPayPwdActivity.class));
        // On this screen the code field reuses the registration ids: activity_regist_et_username
        // takes the code sent for paypwd.
        click(pay, R.id.activity_regist_getauthorcode);
        TestServer.idleUntil(() -> server.store.lastCode("paypwd", "17723840808") != null);
        type(pay, R.id.activity_regist_et_username, server.store.lastCode("paypwd", "17723840808"));
        type(pay, R.id.etLoginPwd, "Oak7River");
        type(pay, R.id.etPayPwd, "246810");
        click(pay, R.id.btnSetPayPwdSubmit);
        toast("已成功设置支付密码！");
        // On success the screen finishes, and the store holds the six digits exactly as typed.
        assertTrue(pay.isFinishing());
        assertEquals("246810", user.paypwd);
        server.store.checkPayPassword(user, "246810");
    }

    @Test
    public void wrongOrMissingInputIsRefused() throws Exception {
        Store.User user = TestServer.signIn(app, "13800000809");
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        // Login checks its fields in order: phone number, then password, then the server's verdict
        // on the password.
        click(login, R.id.activity_login_login);
        toast("请输入手机号码");
        type(login, R.id.activity_login_et_username, "13800000809");
        click(login, R.id.activity_login_login);
        toast("请输入密码");
        type(login, R.id.activity_login_et_password, "wrong1");
        click(login, R.id.activity_login_login);
        toast("密码错误");

        RegisterActivty reg = open(new Intent(app, RegisterActivty.class));
        type(reg, R.id.activity_regist_et_username, "13800000810");
        type(reg, R.id.activity_regist_et_authcode, "000000");
        type(reg, R.id.activity_regist_et_password, "secret1");
        type(reg, R.id.activity_login_et_suremima, "secret1");
        click(reg, R.id.activity_regist_commit);
        // A code the server never sent is refused, and no user is created for the number.
        toast("验证码错误");
        assertEquals(null, server.store.byName("13800000810"));

        ModifyPasswordActivity modify = open(new Intent(app, ModifyPasswordActivity.class));
        // Checks in order: old password present, the two new ones equal, and then the old one
        // correct on the server.
        click(modify, R.id.btnConfirmModify);
        toast("请输入原始密码");
        type(modify, R.id.etOldpwd, "wrong1");
        type(modify, R.id.etPassword, "654321");
        type(modify, R.id.etPassword2, "654320");
        click(modify, R.id.btnConfirmModify);
        toast("密码不一致");
        type(modify, R.id.etPassword2, "654321");
        click(modify, R.id.btnConfirmModify);
        toast("原密码错误");
        // Every refusal leaves signIn's password 123456 in place.
        assertEquals("123456", user.password);

        SettingPayPwdActivity pay = open(new Intent(app, SettingPayPwdActivity.class));
        type(pay, R.id.activity_regist_et_username, "000000");
        type(pay, R.id.etLoginPwd, "wrong1");
        // A pay password must be 6 digits, so 12345 is refused before the server is asked.
        type(pay, R.id.etPayPwd, "12345");
        click(pay, R.id.btnSetPayPwdSubmit);
        toast("支付密码应为6位数字");
        type(pay, R.id.etPayPwd, "135790");
        click(pay, R.id.btnSetPayPwdSubmit);
        toast("登录密码错误");
        // The pay password given by signIn stays at 123456 after the wrong login password.
        assertEquals("123456", user.paypwd);
    }
}
