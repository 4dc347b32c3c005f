/*
 * Drives the app's account flows end to end under Robolectric: sign-in, restoring a session,
 * privacy consent, password reset by SMS code, launch ads, upgrades, settings, saved accounts and
 * a session ended elsewhere. Each test works through an AppRunner and treats the Activity returned
 * by its signIn, launch, settle or start as the screen now in front, then finds views by id or by
 * the text they show and clicks them. setUp copies standard output into serverLog, so tests can
 * assert on request lines (path, user id, status) and read SMS codes from it. The helpers at the
 * end lay out screens and walk view trees to find a text and the clickable view that holds it.
 */
package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.it.college.AppRunner;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Ad;
import com.vivo.it.college.bean.SwitchUser;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.dbhelper.SwitchUserDBHelper;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every test builds a new AppRunner on top of static state that setUp has reset first, so a test
 * does not depend on which tests ran before it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own runner.
     */
    private AppRunner app;
    /**
     * The real System.out, kept so the tee can still echo to the console and tearDown can put it
     * back.
     */
    private PrintStream stdout;
    /** What the server stand-in prints (SMS codes, one line per request). */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    /**
     * Output is redirected before the runner is built, so lines printed while the app starts are
     * captured too.
     */
    @Before
    public void setUp() throws Exception {
        stdout = System.out;
        // Only println(String) is overridden. Every write still reaches serverLog through super,
        // but only whole lines printed this way are echoed to the console. Autoflush is on, so
        // lines are in the buffer as soon as they are printed.
        PrintStream both = new PrintStream(serverLog, true) {
            @Override
            public void println(String line) {
                super.println(line);
                stdout.println(line);
            }
        };
        // System.setOut is global to the JVM, so tearDown must restore it or later tests would
        // keep writing into this test's buffer.
        System.setOut(both);
        // Robolectric keeps static fields between tests: the stored user, host, language, the
        // API clients and the file folders.
        PrefObjectStore.getInstance(RuntimeEnvironment.getApplication(), "ShareprefrenceDefaultFile");
        // Clearing the stored user and host puts every test in the signed-out state that the
        // logout tests later assert with assertNull.
        PrefObjectStore.putObject("SP_USER", null);
        PrefObjectStore.putObject("host", null);
        // One test stores "ru" as the language, and that value would otherwise carry into the next
        // test.
        SpUtil.putString("LanguageUtil.APP.Language", "auto");
        // Drops the API clients built in an earlier test. Tests that change the stored host call
        // resetAll again so the next request uses the new host.
        ApiClients.resetAll();
        // Two private static cached-root fields in PathManager are overwritten by reflection, so
        // folder paths from an earlier test's application are not reused.
        for (String name : new String[] {"cachedExternalRoot", "cachedInternalRoot"}) {
            java.lang.reflect.Field root = com.vivo.it.college.utils.PathManager.class.getDeclaredField(name);
            root.setAccessible(true);
            root.set(null, "");
        }
        // Built only after the reset above, so the app starts from the cleared state.
        app = new AppRunner();
    }

    /**
     * Output is restored before stop, so anything stop prints goes only to the console.
     */
    @After
    public void tearDown() {
        System.setOut(stdout);
        app.stop();
    }

    /**
     * signIn takes a user code and a password and returns the screen it reached. For this account
     * that is the main screen.
     */
    @Test
    public void signInOpensTheMainScreen() throws Exception {
        Activity screen = app.signIn("student", "study123");
        assertEquals(MainActivity.class, screen.getClass());
    }

    /**
     * A second launch with a stored user must check the token and then fetch the profile. The
     * token check is logged with user -1 and the profile fetch with the signed-in user's id, 4.
     */
    @Test
    public void startRestoresTheStoredSession() throws Exception {
        app.signIn("student", "study123");
        app.launch();
        Activity screen = app.settle(5000);
        assertEquals(MainActivity.class, screen.getClass());
        assertTrue(log().contains("app/checkToken user=-1 -> 200"));
        assertTrue(log().contains("app/user/getMyInfo user=4 -> 200"));
    }

    /**
     * Logging out through the API ends the session on the server while the app still holds the
     * user. The next start then lands on login and clears the stored host.
     */
    @Test
    public void startGoesToLoginOnAnEndedSessionAndToMainOffline() throws Exception {
        app.signIn("student", "study123");
        ApiClients.getLogApi().logout().blockingFirst();
        app.launch();
        assertEquals(LoginActivity.class, app.settle(5000).getClass());
        assertNull(PrefObjectStore.getObject("host", String.class));

        // The .invalid top-level domain is reserved and never resolves, so requests fail. Start
        // still ends on the main screen in that case.
        PrefObjectStore.putObject("host", "http://offline.invalid");
        ApiClients.resetAll();
        app.launch();
        assertEquals(MainActivity.class, app.settle(5000).getClass());
    }

    /**
     * The tutor account must accept two consent dialogs before reaching main. The agree button
     * stays disabled until its item is ticked, and three isAgree requests for user 3 are logged.
     */
    @Test
    public void privacyDialogsAreAgreedOnceAtLogin() throws Exception {
        Activity login = app.signIn("tutor", "tutor123");
        assertEquals(LoginActivity.class, login.getClass());
        // getLatestDialog returns the most recently shown dialog, so it must be read right after
        // the step that opens it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        View agree = agreement.findViewById(R.id.tvRight);
        assertFalse(agree.isEnabled());
        click(agreement, "I have read the user agreement");
        assertTrue(agree.isEnabled());
        agree.performClick();
        app.settle(2000);

        Dialog statement = ShadowDialog.getLatestDialog();
        // Comparing references proves a second dialog appeared rather than the agreement still
        // being the latest one.
        assertTrue(statement != agreement && statement.isShowing());
        click(statement, "I have read the privacy statement");
        click(statement, "I agree that service providers may process my data");
        statement.findViewById(R.id.tvRight).performClick();
        assertEquals(MainActivity.class, app.settle(5000).getClass());
        assertTrue(log().contains("app/privacy/agreement/isAgree user=3 -> 200"));
        assertTrue(log().contains("app/privacy/statement/isAgree user=3 -> 200"));
        assertTrue(log().contains("app/privacy/device/isAgree user=3 -> 200"));

        // Agreed documents are not asked for again when the app starts.
        app.launch();
        assertEquals(MainActivity.class, app.settle(5000).getClass());
    }

    /**
     * Both the login screen and a new splash screen show an agreement dialog at the same time.
     * Pressing tvLeft on either finishes that screen and leaves no stored user.
     */
    @Test
    public void disagreeingClearsTheUserAndClosesTheApp() throws Exception {
        Activity login = app.signIn("tutor", "tutor123");
        Dialog loginAgreement = ShadowDialog.getLatestDialog();
        // The user is stored while the agreement is asked for; the splash asks again on start.
        app.launch();
        Activity splash = app.settle(3000);
        assertEquals(SplashActivity.class, splash.getClass());
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The splash screen opens its own dialog. The login's dialog is kept and clicked
        // afterwards.
        assertTrue(agreement != loginAgreement && agreement.isShowing());
        agreement.findViewById(R.id.tvLeft).performClick();
        assertTrue(splash.isFinishing());
        assertNull(PrefObjectStore.getObject("SP_USER", User.class));

        loginAgreement.findViewById(R.id.tvLeft).performClick();
        assertTrue(login.isFinishing());
        assertNull(PrefObjectStore.getObject("SP_USER", User.class));
    }

    /**
     * A successful login stores the user with a token, the host and one saved account with its
     * password. The host lookup is logged before the login request.
     */
    @Test
    public void logInStoresUserHostAndSavedAccount() throws Exception {
        app.signIn("student", "study123");
        User user = PrefObjectStore.getObject("SP_USER", User.class);
        assertEquals("student", user.getUserCode());
        assertNotNull(user.getToken());
        // The stored host is a loopback address with a port.
        assertTrue(PrefObjectStore.getObject("host", String.class).startsWith("http://127.0.0.1:"));
        List<SwitchUser> saved = SwitchUserDBHelper.loadAll();
        assertEquals(1, saved.size());
        assertEquals("study123", saved.get(0).getPassword());
        assertTrue(log().indexOf("app/global/host") < log().indexOf("app/login"));
    }

    /**
     * The login button is enabled only when both fields hold text. A wrong password shows an error
     * dialog and stores no user, and the dialog's right button opens the SMS reset screen with a
     * masked phone number in FLAG_PHONE_NUM.
     */
    @Test
    public void loginMistakesAreCaughtAndAWrongPasswordOffersAReset() throws Exception {
        app.launch();
        Activity login = app.settle(3000);
        View button = login.findViewById(R.id.btn_login);
        assertEquals("Log in", ((TextView) login.findViewById(R.id.tvText)).getText().toString());
        ((TextView) login.findViewById(R.id.loginusername)).setText("student");
        assertFalse(button.isEnabled());
        ((TextView) login.findViewById(R.id.loginpassword)).setText("wrong");
        assertTrue(button.isEnabled());
        button.performClick();
        app.settle(2000);
        Dialog reset = ShadowDialog.getLatestDialog();
        assertEquals("Wrong account or password", text(reset, R.id.tvContent));
        assertNull(PrefObjectStore.getObject("SP_USER", User.class));
        reset.findViewById(R.id.tvRight).performClick();
        Activity sms = app.settle(3000);
        assertEquals(ForgetPasswrodActivity.class, sms.getClass());
        assertEquals("138****0004", sms.getIntent().getStringExtra("FLAG_PHONE_NUM"));
    }

    /**
     * Reset path: login, then validate, then SMS code, then new password, then main. Reaching main
     * finishes the login, validate and reset screens, and the saved account gets the new password.
     */
    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        app.launch();
        Activity login = app.settle(3000);
        ((TextView) login.findViewById(R.id.loginusername)).setText("student");
        login.findViewById(R.id.tv_forget).performClick();
        Activity validate = app.settle(1000);
        assertEquals(ValidateUserInfoActivity.class, validate.getClass());
        // The user code typed on the login screen is carried over to the validate screen.
        assertEquals("student", text(validate, R.id.et_phone_num));
        validate.findViewById(R.id.btn_next).performClick();
        Activity sms = app.settle(3000);
        assertEquals(ForgetPasswrodActivity.class, sms.getClass());
        // Gives the code request time to run, so its code line is in the log before smsCode reads
        // it.
        app.settle(1500);
        String code = smsCode("student");
        assertTrue(text(sms, R.id.tvGetvertifycode).matches(".*\\d+.*"));

        ((TextView) sms.findViewById(R.id.ext_vertify_code)).setText("0000".equals(code) ? "1111" : "0000");
        sms.findViewById(R.id.btn_next).performClick();
        app.settle(1500);
        assertEquals("The verification code is wrong", ShadowToast.getTextOfLatestToast());
        ((TextView) sms.findViewById(R.id.ext_vertify_code)).setText(code);
        sms.findViewById(R.id.btn_next).performClick();
        Activity reset = app.settle(3000);
        assertEquals(ResetPasswordActivity.class, reset.getClass());

        ((TextView) reset.findViewById(R.id.et_password)).setText("newpass1");
        ((TextView) reset.findViewById(R.id.et_new_password)).setText("newpass2");
        // The two password fields differ, so no change request may be sent; the log check proves
        // it.
        reset.findViewById(R.id.btn_confirm).performClick();
        app.settle(500);
        assertFalse(log().contains("app/changePasswordByCode"));
        ((TextView) reset.findViewById(R.id.et_new_password)).setText("newpass1");
        reset.findViewById(R.id.btn_confirm).performClick();
        // Changing the password signs the user in, which can take a while, hence the longer
        // budget.
        Activity main = app.settle(6000);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(reset.isFinishing());
        assertTrue(validate.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("student", PrefObjectStore.getObject("SP_USER", User.class).getUserCode());
        assertEquals("newpass1", SwitchUserDBHelper.loadAll().get(0).getPassword());
    }

    /**
     * The screen requests a code as it opens. Asking again during the cooldown gets server status
     * 3801 and a try-again toast, and the button stays disabled. An account with no phone gets a
     * tips dialog whose button closes the screen.
     */
    @Test
    public void smsCooldownCountsDownAndAnAccountWithoutPhoneIsTold() throws Exception {
        app.launch();
        Activity login = app.settle(3000);
        ((TextView) login.findViewById(R.id.loginusername)).setText("student");
        login.findViewById(R.id.tv_forget).performClick();
        Activity validate = app.settle(1000);
        validate.findViewById(R.id.btn_next).performClick();
        Activity sms = app.settle(3000);
        app.settle(1000);
        sms.findViewById(R.id.tvGetvertifycode).performClick();
        app.settle(1500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please try again in"));
        assertTrue(log().contains("app/sendValidateCodeByUserCode user=-1 -> 3801"));
        assertFalse(sms.findViewById(R.id.tvGetvertifycode).isEnabled());

        // Starts the validate screen directly with a user code in the intent, without typing on
        // the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateUserInfoActivity.class)
                .putExtra("FLAG_USER_CODE", "supplier");
        Activity supplier = app.start(intent);
        supplier.findViewById(R.id.btn_next).performClick();
        app.settle(1500);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(text(tips, R.id.tvContent).startsWith("No phone number is bound"));
        tips.findViewById(R.id.tvRight).performClick();
        assertTrue(supplier.isFinishing());
    }

    /**
     * The failure screen shows FLAG_MSG as given and makes the phone number in it a single link
     * that dials that number.
     */
    @Test
    public void validateFailedScreenLinksThePhoneNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateUserFaildActivity.class)
                .putExtra("FLAG_TITLE", "Password")
                .putExtra("FLAG_MSG", "Please call 13800000000 for help");
        Activity screen = app.start(intent);
        TextView message = screen.findViewById(R.id.tvMessage);
        assertEquals("Please call 13800000000 for help", message.getText().toString());
        assertTrue(app.texts().contains("Password"));
        android.text.style.ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(),
                android.text.style.ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(message);
        // getNextStartedActivity takes the intent the link started, and its data is the tel: URI
        // built from the number.
        assertEquals("tel:13800000000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * After sign-in the main screen shows the ad overlay. Tapping the image opens the course
     * detail with courseId 3 and logs the click for user 4.
     */
    @Test
    public void launchAdOpensItsTargetAndReportsTheTap() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        assertEquals(View.VISIBLE, main.findViewById(R.id.adLayout).getVisibility());
        main.findViewById(R.id.sdvAd).performClick();
        Activity course = app.settle(2000);
        assertEquals(NewOnlineCourseDetailActivity.class, course.getClass());
        assertEquals(3L, course.getIntent().getLongExtra("courseId", 0));
        assertTrue(log().contains("app/advertisement/insertClickBehavior user=4 -> 200"));
    }

    /**
     * The skip label counts down and skipping hides the overlay. A standalone ad screen either
     * ends on main when left alone or opens the target for its business type when tapped.
     */
    @Test
    public void launchAdCountsDownOrIsSkipped() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        View overlay = main.findViewById(R.id.adLayout);
        // All non-digits are stripped from the label, so a label showing 3 and some words becomes
        // "3 s" and the text around the number does not matter.
        assertEquals("3 s", text(main, R.id.tvSkip).replaceAll("\\D+", "") + " s");
        main.findViewById(R.id.tvSkip).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // An Ad built here with business type TEACHER and business id 1, so tapping it must open
        // the teacher details screen.
        Ad ad = new Ad();
        ad.setId(1L);
        ad.setBusinessType("TEACHER");
        ad.setBusinessId(1L);
        // Left alone, the ad screen's countdown ends on the main screen.
        app.start(new Intent(main, OpenScreenAdActivity.class).putExtra("Ad", ad));
        // After 4000 ms the countdown has run out and the app is back on the main screen.
        assertEquals(MainActivity.class, app.settle(4000).getClass());
        Activity screen = app.start(new Intent(main, OpenScreenAdActivity.class).putExtra("Ad", ad));
        app.settle(1500);
        // After 1500 ms of a fresh countdown the label holds exactly one digit, 1 or 2, so the
        // count is still running.
        assertTrue(text(screen, R.id.tvSkip).matches("\\D*[12]\\D*"));
        screen.findViewById(R.id.sdvAd).performClick();
        assertEquals(TeacherDetailsActivity.class, app.settle(1000).getClass());
    }

    /**
     * The pilot account is offered version 2.0.4.0. Confirming downloads the apk into the file
     * folder, starts an install intent with the apk MIME type, leaves no notification and closes
     * the dialog. The About screen's update path does the same and finishes its update screen.
     */
    @Test
    public void newVersionIsDownloadedThenInstalled() throws Exception {
        // Must run before sign-in so the app's bind request gets the service's binder.
        bindDownloadService();
        // Allows the app to request package installs, so confirming leads to the install intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = (MainActivity) app.signIn("pilot", "pilot123");
        app.settle(3000);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(text(upgrade, R.id.tvTitle).contains("2.0.4.0"));
        upgrade.findViewById(R.id.btn_login).performClick();
        Intent install = awaitInstall();
        java.io.File apk = new java.io.File(com.vivo.it.college.utils.PathManager.getInstance().getFileDir() + "vCollege_2.0.4.0.apk");
        assertEquals("apk of the pilot release", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(upgrade.isShowing());

        // About offers the same version; its update screen downloads and installs it the same way.
        Activity about = app.start(new Intent(main, AboutActivity.class));
        app.settle(1500);
        assertTrue(text(about, R.id.tv_check_tip).contains("2.0.4.0"));
        about.findViewById(R.id.tv_check_update).performClick();
        Activity update = app.settle(1500);
        assertEquals(AppUpdateActivity.class, update.getClass());
        upgrade = ShadowDialog.getLatestDialog();
        upgrade.findViewById(R.id.btn_login).performClick();
        assertEquals("application/vnd.android.package-archive", awaitInstall().getType());
        assertFalse(upgrade.isShowing());
        assertTrue(update.isFinishing());
    }

    /** The install screen is the system's: it is not started here, only looked at. */
    private static Intent awaitInstall() throws InterruptedException {
        // Polls for up to 15 s of real time. Each round idles the main looper by 20 ms and sleeps
        // 20 ms, giving download threads time to run. peek leaves the intent in place, and the
        // method returns null if none arrives before the deadline.
        Intent install = null;
        for (long end = System.currentTimeMillis() + 15000; install == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        return install;
    }

    /**
     * Picking another organisation restarts from splash with the user code switched to its
     * account, then reaches main. Logging out after confirming clears both the user and the host.
     */
    @Test
    public void settingsSwitchOrganisationThenLogOut() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        Activity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvSwitchOrgType).getVisibility());
        settings.findViewById(R.id.tvSwitchOrgType).performClick();
        Activity orgs = app.settle(2000);
        assertEquals(OrgTypeListActivity.class, orgs.getClass());
        app.settle(1500);
        click(orgs, "India customer service");
        Activity splash = app.settle(2000);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals("student_in", PrefObjectStore.getObject("SP_USER", User.class).getUserCode());
        main = (MainActivity) app.settle(5000);

        settings = openSettings(main);
        settings.findViewById(R.id.rl_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        assertEquals(LoginActivity.class, app.settle(2000).getClass());
        assertNull(PrefObjectStore.getObject("SP_USER", User.class));
        assertNull(PrefObjectStore.getObject("host", String.class));
    }

    /**
     * Clearing the cache and the files each confirm with a toast. Choosing Russian restarts on
     * main with the stored language and the resource locale both "ru". Logout still reaches login
     * when the host is unreachable.
     */
    @Test
    public void settingsLanguageCacheFilesAndOfflineLogout() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        Activity settings = openSettings(main);
        settings.findViewById(R.id.text_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        app.settle(300);
        settings.findViewById(R.id.text_clear_file).performClick();
        Dialog files = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.college_clear_file_tip), text(files, R.id.tvContent));
        files.findViewById(R.id.tvRight).performClick();
        app.settle(1000);
        assertEquals(settings.getString(R.string.college_clear_cache_file_success), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.text_setting_language).performClick();
        Activity language = app.settle(1000);
        assertEquals(SettingLanguageActivity.class, language.getClass());
        language.findViewById(R.id.view_ru).performClick();
        Activity restarted = app.settle(2000);
        assertEquals(MainActivity.class, restarted.getClass());
        assertEquals("ru", SpUtil.getString("LanguageUtil.APP.Language", "auto"));
        assertEquals("ru", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Logging out works when the server cannot be reached.
        settings = app.start(new Intent(restarted, SettingActivity.class));
        // The host is changed after the settings screen exists, and resetAll makes the logout
        // request use it.
        PrefObjectStore.putObject("host", "http://offline.invalid");
        ApiClients.resetAll();
        settings.findViewById(R.id.rl_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        assertEquals(LoginActivity.class, app.settle(3000).getClass());
        assertNull(PrefObjectStore.getObject("SP_USER", User.class));
    }

    /**
     * Adds a second account through the add screen, switches to it (splash, then main), then
     * removes the first one by long-pressing it and choosing the first option in the
     * college_delete array.
     */
    @Test
    public void savedAccountsAreAddedSwitchedAndDeleted() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        Activity settings = openSettings(main);
        settings.findViewById(R.id.rl_setting_swtch_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        Activity accounts = app.settle(1000);
        assertEquals(SwitchAccountActivity.class, accounts.getClass());
        click(accounts, accounts.getString(R.string.college_add_account));
        Activity add = app.settle(1000);
        assertEquals(AddAcountActivity.class, add.getClass());
        ((TextView) add.findViewById(R.id.loginusername)).setText("teacher");
        ((TextView) add.findViewById(R.id.loginpassword)).setText("teach123");
        add.findViewById(R.id.btn_login).performClick();
        app.settle(2000);
        assertTrue(add.isFinishing());
        assertEquals(2, SwitchUserDBHelper.loadAll().size());
        // texts lays the list out again so the new row exists. On failure the message lists
        // app.texts().
        assertTrue(app.texts().toString(), texts(accounts).contains("Tom Teacher"));

        click(accounts, "Tom Teacher");
        Activity splash = app.settle(2000);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals("teacher", PrefObjectStore.getObject("SP_USER", User.class).getUserCode());
        assertEquals(MainActivity.class, app.settle(5000).getClass());

        accounts = app.start(new Intent(splash, SwitchAccountActivity.class));
        longClick(accounts, "Sam Student");
        click(ShadowDialog.getLatestDialog(), accounts.getResources().getStringArray(R.array.college_delete)[0]);
        assertEquals(1, SwitchUserDBHelper.loadAll().size());
        assertEquals("teacher", SwitchUserDBHelper.loadAll().get(0).getUserCode());
    }

    /**
     * Adding an account that is already saved only shows a toast. An account whose last login was
     * 31 days ago must be validated again: after a dialog, the add screen opens with its user code
     * filled in and not editable.
     */
    @Test
    public void addingASavedAccountTwiceIsRefusedAndAnOldOneIsValidatedAgain() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        Activity add = app.start(new Intent(main, AddAcountActivity.class));
        ((TextView) add.findViewById(R.id.loginusername)).setText("student");
        ((TextView) add.findViewById(R.id.loginpassword)).setText("study123");
        add.findViewById(R.id.btn_login).performClick();
        assertEquals(add.getString(R.string.college_account_has_added), ShadowToast.getTextOfLatestToast());

        SwitchUser old = new SwitchUser();
        old.setId(2);
        old.setUserCode("teacher");
        old.setUserName("Tom Teacher");
        old.setPassword("teach123");
        // 31L*24*60*60*1000 is 2,678,400,000 ms. The L keeps the product in long, because in int
        // it would exceed 2,147,483,647.
        old.setLoginTime(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        SwitchUserDBHelper.save(old);
        Activity accounts = app.start(new Intent(main, SwitchAccountActivity.class));
        click(accounts, "Tom Teacher");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        add = app.settle(1000);
        assertEquals(AddAcountActivity.class, add.getClass());
        assertEquals("teacher", text(add, R.id.loginusername));
        assertFalse(add.findViewById(R.id.loginusername).isEnabled());
    }

    /**
     * The About screen and Settings both open the privacy statement in WebDataActivity with its
     * text in FLAG_KEY. The statement page loads exactly the URL passed in WEB_URL.
     */
    @Test
    public void aboutShowsThePrivacyTexts() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        Activity about = openMineRow(main, main.getString(R.string.college_setting_about));
        assertEquals(AboutActivity.class, about.getClass());
        app.settle(1500);
        assertEquals(View.VISIBLE, about.findViewById(R.id.tvPrivacyStatement).getVisibility());
        about.findViewById(R.id.tvPrivacyStatement).performClick();
        Activity web = app.settle(1000);
        assertEquals(WebDataActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("FLAG_KEY").contains("We keep your learning records"));
        assertTrue(app.texts().toString(), app.texts().contains(main.getString(R.string.college_user_privacy_statment)));

        openSettings(main).findViewById(R.id.text_privacy_statement).performClick();
        web = app.settle(1000);
        assertEquals(WebDataActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("FLAG_KEY").contains("We keep your learning records"));

        Activity page = app.start(new Intent(main, PrivacyStatementWebActivity.class)
                .putExtra("WEB_URL", "http://127.0.0.1/privacy.html"));
        assertEquals("http://127.0.0.1/privacy.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * The next request after a server-side logout gets status 2004 and the token check gets 2106.
     * The invalid-login dialog then returns to login and clears the user.
     */
    @Test
    public void aSessionEndedElsewhereReturnsToLogin() throws Exception {
        MainActivity main = (MainActivity) app.signIn("student", "study123");
        // The session ends elsewhere (as when signing out on another device).
        ApiClients.getLogApi().logout().blockingFirst();
        Activity about = app.start(new Intent(main, AboutActivity.class));
        app.settle(2000);
        assertTrue(log().contains("-> 2004"));
        assertTrue(log().contains("app/checkToken user=-1 -> 2106"));
        Dialog invalid = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.college_login_invalidate), text(invalid, R.id.tvContent));
        invalid.findViewById(R.id.tvRight).performClick();
        assertEquals(LoginActivity.class, app.settle(1000).getClass());
        assertNull(PrefObjectStore.getObject("SP_USER", User.class));
    }

    /** Binding the download service gets its binder, as Android gives it. */
    private static void bindDownloadService() {
        // Creates the service through Robolectric and registers its onBind result for that
        // component, so a bindService call from the app connects to this instance.
        com.vivo.it.college.ui.service.DownloadService service =
                org.robolectric.Robolectric.buildService(com.vivo.it.college.ui.service.DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.vivo.it.college.ui.service.DownloadService.class),
                service.onBind(null));
    }

    private String log() {
        // The whole output of this test so far, so contains and indexOf checks see every request
        // made.
        return serverLog.toString();
    }

    private String smsCode(String userCode) {
        // Parentheses are escaped so the group in between can be any text without a closing one. A
        // line such as "SMS code for student (x): 4821" yields 4821. The loop keeps the last
        // match, so the newest code wins.
        Matcher matcher = Pattern.compile("SMS code for " + userCode + " \\([^)]*\\): (\\d+)").matcher(log());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        assertNotNull("no SMS code in " + log(), code);
        return code;
    }

    private Activity openSettings(MainActivity main) throws Exception {
        // Goes through the Mine tab and fails at once if the row did not open the settings screen.
        Activity settings = openMineRow(main, main.getString(R.string.college_settings));
        assertEquals(SettingActivity.class, settings.getClass());
        app.settle(1000);
        return settings;
    }

    private Activity openMineRow(MainActivity main, String row) throws Exception {
        ((com.vivo.it.college.ui.widget.BottomBar) main.findViewById(R.id.bottomBar)).getItem(3).performClick();
        app.settle(1500);
        // The tab's list only creates rows once laid out, so the row text can be found only after
        // this.
        layout(main);
        click(main, row);
        return app.settle(1000);
    }

    /** Measures and lays out a screen so its lists create their rows. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs force a 1080 by 2000 pixel layout. click, longClick and texts call this
        // first; dialog clicks do not.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so the id must belong to a TextView or a subclass.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns texts in depth-first tree order, after a fresh layout.
     */
    private static List<String> texts(Activity activity) {
        layout(activity);
        List<String> texts = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Subclasses such as buttons and edit fields are TextViews too, so their texts are
        // collected.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void click(Activity activity, String text) {
        layout(activity);
        clickable(activity.getWindow().getDecorView(), text).performClick();
    }

    private static void click(Dialog dialog, String text) {
        clickable(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static void longClick(Activity activity, String text) {
        layout(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs to the nearest long-clickable ancestor. The text must be on screen, since find
        // returns null when nothing matches.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
    }

    private static View clickable(View root, String text) {
        // Matches the whole text exactly. On failure the message lists every shown text to ease
        // diagnosis.
        View view = find(root, text);
        List<String> shown = new java.util.ArrayList<>();
        collect(root, shown);
        assertNotNull("no view shows " + text + " in " + shown, view);
        // A label inside a clickable row is usually not clickable itself, so the climb stops at
        // the first clickable ancestor, which may be the view itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first view whose whole text equals the given one, or
        // null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
