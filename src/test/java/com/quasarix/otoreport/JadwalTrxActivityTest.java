/*
 * Drives the schedules screen end to end under Robolectric. Each test starts a fresh
 * ResellerServer, seeds it and points setting.serverUrl at it, with a member already signed in.
 * Server answers arrive asynchronously, so each test starts the activity and then polls with
 * waitFor, which idles the main looper until the expected list, total text or dialog appears.
 * Helpers read rows as the maps that ScheduleAdapter holds, click rows and popup actions, drive
 * the editor and its pickers, and collect started intents in order.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quasarix.otoreport.library.setting;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.ResellerServer;
import standin.SignIn;

@RunWith(RobolectricTestRunner.class)
public class JadwalTrxActivityTest {
    private ResellerServer server;
    private JadwalTrxActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new ResellerServer(0);
        // StringUtil.requestSchedules reads setting.serverUrl at call time, so this sends such
        // requests to the fresh server.
        setting.serverUrl = server.url();
        // S10 is the only product the server knows, which the unknown-code test relies on when it
        // uses "ZZZ".
        server.addProduct("S10", "Telkomsel", "Simpati 10.000");
        // Writes the member's session before any activity starts; SignIn.ID is the member whose
        // schedules the tests add.
        SignIn.signIn(RuntimeEnvironment.getApplication(), server, "150.000", "Hai [nama]");
    }

    @After
    public void stopServer() {
        server.stop();
        // Resets Glide so image loads started by banner dialogs do not carry over into the next
        // test.
        Glide.tearDown();
    }

    private JadwalTrxActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), JadwalTrxActivity.class);
        activity = Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds of a 10 ms sleep plus a main-looper idle, about 10 seconds, so
        // results posted to the main thread get delivered. The final assert fails with "timed out"
        // if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tvTotal)).getText().toString();
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started intents in order and return null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ListView list() {
        return activity.findViewById(R.id.mComp);
    }

    private HashMap row(int position) {
        // Relies on ScheduleAdapter.getItem returning the row's own map.
        return (HashMap) list().getAdapter().getItem(position);
    }

    private void clickRow(int position) {
        ListView list = list();
        // Builds the row view from the adapter instead of looking up a laid-out child, so rows
        // past the visible ones, such as the show-more row at 20, can be clicked.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits for the server's answer dialog and returns it. */
    private AlertDialog answerDialog(String title) throws InterruptedException {
        // String.valueOf makes a null title compare as "null" instead of throwing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listPagesTwentyAtATimeThroughTheShowMoreRow() throws Exception {
        // Adds 45 schedules with destinations 081200000010 to 081200000054, which makes pages of
        // 20, 20 and 5.
        for (int i = 0; i < 45; i++) {
            server.addSchedule(SignIn.ID, "S10", "0812000000" + (10 + i), "2027-01-05 10:30", "1");
        }
        start(new Intent());
        waitFor(() -> total().equals("Total 45 jadwal"));
        // 20 schedules plus the trailing show-more row.
        assertEquals(21, list().getAdapter().getCount());
        assertEquals("S10.081200000010", row(0).get("pesancp"));
        assertEquals("showmore", row(20).get("iddata"));
        clickRow(20);
        // The second page adds 20 more rows and a new show-more row: 20 + 20 + 1 = 41.
        waitFor(() -> list().getAdapter().getCount() == 41);
        assertEquals("showmore", row(40).get("iddata"));
        clickRow(40);
        // The last page has only 5 rows, so the count is 40 + 5 = 45 with no show-more row after
        // it.
        waitFor(() -> list().getAdapter().getCount() == 45);
        assertEquals("S10.081200000054", row(44).get("pesancp"));
        // Emptying the server and refreshing checks that the old 45 rows are dropped rather than
        // kept.
        server.removeSchedules();
        shadowOf(activity).clickMenuItem(R.id.action_refresh_jadwal);
        waitFor(() -> total().equals(activity.getString(R.string.emptyjadwal)));
        assertEquals(0, list().getAdapter().getCount());
        // 27 schedules make one full page plus 7, so page two is the last.
        for (int i = 0; i < 27; i++) {
            server.addSchedule(SignIn.ID, "S10", "0813000000" + (10 + i), "2027-01-05 10:30", "1");
        }
        // The second round reloads after a tap at offset 20, as a fresh list must start anew.
        for (int round = 0; round < 2; round++) {
            shadowOf(activity).clickMenuItem(R.id.action_refresh_jadwal);
            waitFor(() -> list().getAdapter().getCount() == 21);
            clickRow(20);
            // Waits for at least 27 rows and then asserts exactly 27, so rows appended twice or a
            // leftover show-more row would fail the test.
            waitFor(() -> list().getAdapter().getCount() >= 27);
            assertEquals(27, list().getAdapter().getCount());
            for (int i = 0; i < 27; i++) {
                assertTrue(!"showmore".equals(row(i).get("iddata")));
            }
        }
    }

    @Test
    public void emptyAnswerShowsTheEmptyText() throws Exception {
        // The server holds no schedules for this member, so the total shows the empty text.
        start(new Intent());
        waitFor(() -> total().equals(activity.getString(R.string.emptyjadwal)));
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void searchIntentListsOnlyMatchingDestinations() throws Exception {
        server.addSchedule(SignIn.ID, "S10", "081211112222", "2027-01-05 10:30", "1");
        server.addSchedule(SignIn.ID, "S10", "085633334444", "2027-01-05 11:30", "1");
        // The search query filters by destination, so only the 0856 number should be listed.
        start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "0856"));
        waitFor(() -> total().equals("Total 1 jadwal"));
        assertEquals("085633334444", row(0).get("tujuan"));
    }

    private AlertDialog openPrefilledSchedule(String productCode) {
        // The extras id, tujuan and namaproduk are expected to open the add editor at once, with
        // the destination already filled in.
        start(new Intent().putExtra("id", productCode).putExtra("tujuan", "081299998888").putExtra("namaproduk", "Simpati 10.000"));
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("081299998888", ((TextView) editor.findViewById(R.id.dest)).getText().toString());
        return editor;
    }

    private static void confirm(AlertDialog editor) {
        editor.findViewById(R.id.ok).performClick();
        // The editor's ok button opens a confirmation alert, and that alert's positive button
        // sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void pickTime(AlertDialog editor, int field, int hour, int minute) {
        editor.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addingFromExtrasWithPickedDateAndTimeShowsTheAnswerAndReloadsTheList() throws Exception {
        AlertDialog editor = openPrefilledSchedule("S10");
        // Using next year keeps the picked date in the future whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        editor.findViewById(R.id.datepick).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(year, Calendar.FEBRUARY, 3);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickTime(editor, R.id.timepickone, 9, 5);
        confirm(editor);
        answerDialog("Jadwal Ditambahkan").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> total().equals("Total 1 jadwal"));
        // The new schedule is expected back with status "9" and the picked date and time shown as
        // day, short month, year and 24-hour time.
        assertEquals("9", row(0).get("status"));
        assertEquals("3 Feb " + year + " 09:05", row(0).get("waktujadwal"));
    }

    @Test
    public void editingARowSavesTheShownTabsFrequencyDayAndTime() throws Exception {
        startWithOneSchedule("0");
        chooseRowAction(R.id.menuubah);
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.edit), ((TextView) editor.findViewById(R.id.head)).getText().toString());
        // Berulang shows the frequency tabs; tab 2 switches the editor to the layout that has the
        // date spinner and the fourth time field.
        editor.findViewById(R.id.multitimes).performClick();
        RecyclerView tabs = editor.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.multilayoutthree).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.multilayouttwo).getVisibility());
        // Lets delayed main-looper work from the tab switch run before the spinner is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Spinner) editor.findViewById(R.id.datespinner)).setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner position 14 and 07:05 are expected to be saved as "Setiap tanggal 15 jam 07:05"
        // with the type "Bulanan".
        pickTime(editor, R.id.timepickfour, 7, 5);
        confirm(editor);
        answerDialog("Jadwal Diubah").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Bulanan".equals(row(0).get("jenisjadwal")));
        assertEquals("Setiap tanggal 15 jam 07:05", row(0).get("waktujadwal"));

        // Sekali then Berulang shows the weekly tab, and saves weekly whatever the last frequency.
        chooseRowAction(R.id.menuubah);
        editor = ShadowAlertDialog.getLatestAlertDialog();
        editor.findViewById(R.id.onetime).performClick();
        editor.findViewById(R.id.multitimes).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.multilayouttwo).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Spinner) editor.findViewById(R.id.daysspinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        confirm(editor);
        answerDialog("Jadwal Diubah").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the type to change, because the answer dialog closing does not by itself show
        // that the list has reloaded.
        waitFor(() -> !"Bulanan".equals(row(0).get("jenisjadwal")));
        assertEquals("Setiap Rabu jam 07:05", row(0).get("waktujadwal"));
    }

    @Test
    public void unknownProductCodeIsShownAsTheServersError() throws Exception {
        // ZZZ is not among the server's products, so its error message is expected word for word
        // in the dangerattention dialog.
        confirm(openPrefilledSchedule("ZZZ"));
        AlertDialog error = answerDialog(activity.getString(R.string.dangerattention));
        assertEquals("Kode produk ZZZ tidak dikenal.", shadowOf(error).getMessage().toString());
    }

    private void startWithOneSchedule(String status) throws InterruptedException {
        server.addSchedule(SignIn.ID, "S10", "081211112222", "2027-01-05 10:30", status);
        start(new Intent());
        waitFor(() -> total().equals("Total 1 jadwal"));
    }

    private void chooseRowAction(int itemId) {
        clickRow(0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item named by the action id, without
        // showing the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void rowActionsDeactivateAndDeleteThroughThePopupMenu() throws Exception {
        startWithOneSchedule("1");
        chooseRowAction(R.id.menuaktif);
        // Deactivating changes the status from "1" to "0" once the answer is acknowledged.
        answerDialog("Jadwal Dinonaktifkan").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0".equals(row(0).get("status")));
        chooseRowAction(R.id.menuhapus);
        // Deleting first asks for confirmation; the answer that follows leaves the list empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answerDialog("Jadwal Dihapus").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> total().equals(activity.getString(R.string.emptyjadwal)));
    }

    @Test
    public void mismatchedMemberKeyGetsTheLogoutPrompt() throws Exception {
        // Adds the signed-in member again with a key that differs from the stored session's key.
        server.addMember(SignIn.ID, "another-key", "0", "2", "0", "0", "", "");
        confirm(openPrefilledSchedule("S10"));
        answerDialog("Sesi Berakhir").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The logout extra is what MainActivity.onCreate reads to delete the session row and call
        // finishAffinity.
        assertTrue(intent.getBooleanExtra("logout", false));
    }

    @Test
    public void updatePromptOpensTheStore() throws Exception {
        server.setMinimumVersion(11);
        start(new Intent());
        answerDialog("Pembaruan Aplikasi").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quasarix.otoreport", store.getDataString());
    }

    @Test
    public void noAnswerOffersTheWayHome() throws Exception {
        // A stopped server gives no answer at all, which the screen is expected to report with the
        // infopggnaan dialog.
        server.stop();
        start(new Intent());
        answerDialog(activity.getString(R.string.infopggnaan)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // reloadFlag stays TRUE because no MainActivity is created here to observe it and reset it
        // to FALSE.
        assertEquals(Boolean.TRUE, MainActivity.reloadFlag.getValue());
    }

    @Test
    public void answerWithoutACodeClosesTheWaitDialogWithTheWayHome() throws Exception {
        // Valid JSON with no code must still end the wait with the same dialog as no answer.
        server.answerWith("{}");
        start(new Intent());
        answerDialog(activity.getString(R.string.infopggnaan));
    }

    private void alert(Intent extras) {
        // Mimics the push broadcast, using the package name plus ".updsts" as the action and
        // "alert" as act; the idle delivers it to the receiver.
        activity.sendBroadcast(extras.setAction(activity.getPackageName() + ".updsts").putExtra("act", "alert"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushAlertsShowPlainSuccessAndBannerDialogs() {
        start(new Intent());
        alert(new Intent().putExtra("judul", "Info").putExtra("pesan", "Server libur"));
        assertEquals("Server libur", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // An idtrx extra adds a negative button that opens StrukTransaksi with the id passed as
        // kodedata.
        alert(new Intent().putExtra("judul", "Transaksi").putExtra("pesan", "Isi pulsa SUKSES").putExtra("idtrx", "9876"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent details = started();
        assertEquals(StrukTransaksi.class.getName(), details.getComponent().getClassName());
        assertEquals("9876", details.getStringExtra("kodedata"));

        // gbc, lbc, tb1 and trgbc produce a banner dialog whose button, labelled from tb1, opens
        // the lbc link in WebViewActivity as target.
        alert(new Intent().putExtra("judul", "Promo").putExtra("pesan", "Diskon").putExtra("gbc", "file:///promo.png")
                .putExtra("lbc", "https://shop.example/promo").putExtra("tb1", "Buka").putExtra("trgbc", "1"));
        Dialog banner = ShadowDialog.getLatestDialog();
        Button open = banner.findViewById(R.id.btnPopUp);
        assertEquals("Buka", open.getText().toString());
        open.performClick();
        Intent link = started();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://shop.example/promo", link.getStringExtra("target"));
    }

    @Test
    public void backCollapsesTheSheetThenGoesHomeAndSheetTilesUseModeOne() {
        start(new Intent().putExtra("back", "main"));
        BottomSheetBehavior sheet = BottomSheetBehavior.from(activity.findViewById(R.id.sheet));
        shadowOf(activity).clickMenuItem(R.id.action_add_jadwal);
        // Two seconds let the sheet animation settle before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        activity.findViewById(R.id.menu1).performClick();
        Intent tile = started();
        assertEquals(IsiPulsaActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("1", tile.getStringExtra("modejadwal"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        // started() already took the tile's intent, so null here shows that the first back only
        // collapsed the sheet.
        assertNull(started());
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The second back goes home and asks for a dashboard refresh through reloadFlag.
        assertEquals(Boolean.TRUE, MainActivity.reloadFlag.getValue());
    }
}
