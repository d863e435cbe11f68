/*
 * Robolectric tests of the member dashboard, MainActivity. Before each test a member is signed in
 * through SignIn with a balance of "150.000" and a flash-news template, and a fully set-up
 * MainActivity is built. Each test then clicks tiles, links or side-menu items and checks the
 * screen text, the dialogs and the next started Intent. nextStarted() must run after a click,
 * because it idles the main looper before reading what was started. State carries over between
 * steps in the UserSession singleton, the default SharedPreferences and the static
 * MainActivity.reloadFlag.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SignIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void signInAndStart() {
        // The template's placeholders are filled from the member's data, as test one shows: "Hai
        // Toko Sinar (RS0042): saldo 150.000, komisi 12.500, poin 7". Values such as the name, id
        // and "12.500" are asserted though this call does not pass them.
        SignIn.signIn(RuntimeEnvironment.getApplication(), null, "150.000", "Hai [nama] ([idmember]): saldo [saldo], komisi [komisi], poin [poin]");
        // setup() drives the activity through create, start and resume, so views and listeners
        // exist before any test touches them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Resets Glide's singleton so that image loads started in one test do not reach the next.
        Glide.tearDown();
    }

    private String text(int id) {
        // Throws if the id is missing or is not a TextView, which fails the calling test loudly.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Click handlers may post their startActivity to the looper, so pending tasks are run
        // first. getNextStartedActivity consumes the Intent, so each call yields the next one, or
        // null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsMemberBalanceNewsAndTileIcons() throws InterruptedException {
        assertEquals("150.000", text(R.id.saldo));
        assertEquals("12.500", text(R.id.komisi));
        assertEquals("Hai Toko Sinar (RS0042): saldo 150.000, komisi 12.500, poin 7", text(R.id.flashNewsView));
        ImageView last = activity.findViewById(R.id.iconTOGEL);
        // The icon image arrives asynchronously, so this polls for up to 300 × 20 ms = 6 s. It
        // sleeps, then idles the looper so that finished loads are delivered to the view.
        for (int i = 0; i < 300 && last.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(last.getDrawable());
        // Checked only once the wait is over, so it relies on this icon having loaded no later
        // than iconTOGEL.
        assertNotNull(((ImageView) activity.findViewById(R.id.iconMFIBET)).getDrawable());
    }

    @Test
    public void tileOpensItsScreenWithScheduleModeZero() {
        activity.findViewById(R.id.layOTOSLOT).performClick();
        Intent intent = nextStarted();
        assertEquals(IsiPulsaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PREPAID", intent.getStringExtra("jenis"));
        assertEquals("5", intent.getStringExtra("flowmenu"));
        // Opening a tile from the dashboard passes schedule mode "0", alongside the product type
        // and flow number.
        assertEquals("0", intent.getStringExtra("modejadwal"));
    }

    @Test
    public void tukarKomisiAndTiketDepositLinksOpenTheirScreens() {
        activity.findViewById(R.id.layTukarKomisi).performClick();
        assertEquals(TukarKomisiActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.layTiketDeposit).performClick();
        assertEquals(TiketDepositActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reloadFlagAndResumeRefreshTheBalance() {
        UserSession session = UserSession.getInstance(activity);
        // Changes only the stored balance, not the screen, so the assertions below prove the
        // activity reread the session.
        session.updateData("user", "saldo='175.000', komisi='13.000'", "1");
        // reloadFlag is static and observed by the activity. Setting TRUE and idling triggers a
        // refresh, and the activity sets it back to FALSE, as the assertion below checks.
        MainActivity.reloadFlag.setValue(Boolean.TRUE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("175.000", text(R.id.saldo));
        assertEquals("13.000", text(R.id.komisi));
        assertEquals(Boolean.FALSE, MainActivity.reloadFlag.getValue());

        session.updateData("user", "saldo='99.000'", "1");
        // No flag is set this time; the pause/resume cycle alone must pick up "99.000".
        controller.pause().resume();
        assertEquals("99.000", text(R.id.saldo));
    }

    @Test
    public void sideMenuItemReachesTheNavigator() {
        // Menu clicks go through the shadow, so no drawer needs to be opened first.
        shadowOf(activity).clickMenuItem(R.id.sidemenu616);
        Intent intent = nextStarted();
        assertEquals(CsoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Customer Service", intent.getStringExtra("title"));
        shadowOf(activity).clickMenuItem(R.id.sidemenu622);
        // This menu item sends an Intent carrying logout=true, the same extra that
        // logoutRemovesTheMemberAndKeluarOnlyFinishes feeds into MainActivity.
        assertTrue(nextStarted().getBooleanExtra("logout", false));
    }

    /**
     * Turns the app lock on with password "4321", opens settings from the side menu, types the
     * given password into the prompt and submits with the NEGATIVE button. It then returns the
     * newest dialog, which after a wrong password is the error dialog. commit() writes
     * synchronously, so the activity sees the lock at once.
     */
    private AlertDialog openLockedSettings(String password) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "4321").commit();
        shadowOf(activity).clickMenuItem(R.id.sidemenu620);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.etPassword)).setText(password);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void appLockOpensSettingsOnlyAfterTheRightPassword() {
        AlertDialog error = openLockedSettings("1111");
        assertEquals(activity.getString(R.string.text_setpassword_salah), shadowOf(error).getMessage().toString());
        // A wrong password must not start any screen.
        assertNull(nextStarted());
        // NEGATIVE on the error dialog reopens the password prompt for a retry.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) retry.findViewById(R.id.etPassword)).setText("4321");
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appLockCancelRestartsMainWithKeluar() {
        AlertDialog error = openLockedSettings("1111");
        // POSITIVE on the error dialog gives up, restarting MainActivity with keluar=true instead
        // of opening settings.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("keluar", false));
    }

    @Test
    public void settingsOpenAtOnceWithTheLockOff() {
        // Only the password is stored and "gunakanapplock" is left unset, so no prompt appears and
        // settings open directly.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("setpassword", "4321").commit();
        shadowOf(activity).clickMenuItem(R.id.sidemenu620);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutRemovesTheMemberAndKeluarOnlyFinishes() {
        // keluar=true only finishes the new instance; the signed-in member must stay in the
        // session.
        MainActivity exit = Robolectric.buildActivity(MainActivity.class,
                new Intent(activity, MainActivity.class).putExtra("keluar", true)).setup().get();
        assertTrue(exit.isFinishing());
        assertNotNull(UserSession.getInstance(activity).getUserData());
        // logout=true finishes the instance and also clears the session's user data.
        MainActivity logout = Robolectric.buildActivity(MainActivity.class,
                new Intent(activity, MainActivity.class).putExtra("logout", true)).setup().get();
        assertTrue(logout.isFinishing());
        assertNull(UserSession.getInstance(activity).getUserData());
        // The extras act only on the instances that received them; the activity built in setup
        // keeps running.
        assertFalse(activity.isFinishing());
    }
}
