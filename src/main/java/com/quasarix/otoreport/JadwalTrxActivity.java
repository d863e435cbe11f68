/*
 * Shows the member's scheduled transactions in a paged list, lets them add or edit a schedule, and
 * runs per-row actions coded "A", "N" and "D". It also offers a bottom sheet of product tiles that
 * hand off to MenuNavigator. Each server call follows one path: a method shows a non-cancelable
 * progress dialog, TaskRunner runs one of three inner Callable tasks off the UI thread, and a
 * handler reads the JSONObject reply, refreshes the stored user row when "saldo" is present, and
 * posts the chosen dialog with runOnUiThread. List replies reach onResult through the callback
 * field. The add/edit dialog writes mode, frequency, date, time and day into fields that
 * SubmitScheduleTask reads and encrypts when it runs.
 */
package com.quasarix.otoreport;

import app.dashboard.MenuNavigator;
import app.dashboard.ResultListener;
import app.dashboard.ScheduleAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.JsonRequester;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.StringUtil;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.UserSession;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResultListener, so list replies come back to onResult. It is also the
 * OnItemSelectedListener for the weekday and day-of-month spinners in the schedule dialog, which
 * onItemSelected tells apart by view id.
 */
public class JadwalTrxActivity extends AppCompatActivity implements ResultListener, AdapterView.OnItemSelectedListener {
    /**
     * Holds the last reply returned by SubmitScheduleTask or ScheduleActionTask. Because it is
     * static, it is shared by every instance of this activity, and it is written from the worker
     * thread that ran the task.
     */
    static JSONObject lastResponse;
    ListView listView;
    /**
     * Paging cursor taken from the "0110" key of each list reply. It is the offset sent when the
     * show-more row is tapped. It also decides whether a reply starts a new list (20 or less) or
     * appends to the current one.
     */
    int totalCount=0;
    /**
     * Value of totalCount at the previous show-more tap. onScheduleItemClick compares it with
     * totalCount so that the show-more row is removed only when the cursor has moved since the
     * last tap.
     */
    int lastPageCount=0;
    UserSession database;
    HashMap memberInfo;
    String memberId;
    String memberKey;
    String selectedId="";
    /**
     * Set to "main" when the launching intent's "back" extra says so. onBackPressed then opens
     * MainActivity with its reload flag instead of using the default back handling.
     */
    String backTarget="";
    private String userLevel;
    /**
     * Rows shown by listAdapter, each a HashMap of string keys filled in onResult. The adapter is
     * built around this list, so onResult replaces the list and the adapter together when a fresh
     * list starts.
     */
    ArrayList items;
    ScheduleAdapter listAdapter;
    /**
     * Receiver of list replies. onCreate sets it to this activity, and dismissAndNotify calls it
     * with the filter values kept in infoOne to infoThree.
     */
    public ResultListener callback = null;
    /**
     * The three frequency tab labels, added in onCreate. Their order ties tab position 0, 1 and 2
     * to frequencyType "1", "2" and "3" in onTabSelected and showEditDialog.
     */
    private ArrayList tabTitles;
    private BroadcastReceiver updateReceiver;
    /**
     * Product tiles from the bottom sheet, each paired with its menu code. onCreate keeps them in
     * this list so it can hide tiles by user level after all of them are built.
     */
    private ArrayList<MenuItem2> menuItems;
    MenuNavigator menuNavigator;
    /**
     * Read once in onCreate from the "pesanalertaktif" preference, defaulting to true. When it is
     * false, the broadcast receiver registered in onResume shows nothing.
     */
    boolean alertEnabled;
    private BottomSheetBehavior sheetBehavior;
    GlobalVariables globals;
    setting settings;
    /**
     * Values the edit dialog collects and SubmitScheduleTask sends. scheduleMode "1" goes with the
     * onetime radio button and needs startDate and startTime. Mode "2" goes with the other button
     * and needs frequencyType. weekDay counts 1 to 7 from the first weekday entry, and monthDay
     * counts 1 to 28.
     */
    private String scheduleMode="1", startDate="", frequencyType="2", startTime="", weekDay="", monthDay="";
    /**
     * editMode is "B" for a new schedule and "E" for an edit. scheduleId holds the edited row's id
     * and is empty when adding. SubmitScheduleTask sends editMode as is and encrypts scheduleId.
     * productName and providerName come from intent extras in onCreate.
     */
    private String editMode="",scheduleId="",productName="",providerName="";
    /**
     * Rebuilt by each showEditDialog, so a picked date lands in that dialog's date field.
     * showDatePicker hands it to every DatePickerDialog it creates.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Spinner adapters built once in onCreate and reused by every edit dialog: seven weekday
     * labels and 28 day-of-month labels. Their sizes set the valid ranges of weekDay and monthDay.
     */
    ArrayAdapter dayAdapter, dateAdapter;
    /**
     * Runs before onCreate, so calendar already exists when onCreate and the dialogs read it. The
     * other assignments give the fields the same values as their initializers.
     */
    public JadwalTrxActivity() {
        totalCount = 0;
        lastPageCount = 0;
        memberInfo = new HashMap();
        backTarget = "";
        tabTitles = new ArrayList();
        calendar = Calendar.getInstance();
        sheetExpanded = false;
        selectedId = "";
        productCode = "";
        destination = "";
        endUser = "";
        quantity = "";
        destinationNote = "";
        titleNoEndUser = "";
        titleQty = "";
        outputObject = null;
    }
    /**
     * Shared by the dialog defaults, the date picker and onDateChosen. A picked date stays in it,
     * so later defaults for weekday, day of month and start time are taken from that date rather
     * than from the current day.
     */
    Calendar calendar;
    /**
     * Built in onCreate with Locale.US. dateFormat gives the unpadded day, short month and
     * four-digit year. timeFormat gives 24-hour HH:mm. dateTimeFormat parses the "tanggal" value
     * of an existing row.
     */
    SimpleDateFormat dateFormat, timeFormat, dateTimeFormat;
    boolean sheetExpanded;
    /**
     * Product and destination details for the dialog. onCreate fills them from intent extras, and
     * showEditDialog overwrites them from the chosen row. SubmitScheduleTask encrypts whatever
     * they hold when it runs.
     */
    private String productCode="",destination="",endUser="",quantity="",destinationNote="",titleNoEndUser="",titleQty="";
    private JSONArray outputArray;
    private JSONObject outputObject;
    /**
     * A touch on the main content collapses an expanded sheet and hides the keyboard. Returning
     * false leaves the event to the views underneath, so scrolling and taps there still work.
     */
    private boolean onContentTouch(View view, MotionEvent motionEvent){
        if (sheetExpanded){
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }
    /**
     * Each onProduct...Click method forwards one fixed menu code to MenuNavigator, which onCreate
     * built from the stored member details. onCreate binds these methods to the bottom-sheet
     * tiles.
     */
    private void onProduct344098Click(View view){
        menuNavigator.handleMenuCode("344098");
    }
    private void onProduct424896Click(View view){
        menuNavigator.handleMenuCode("424896");
    }
    /**
     * Keeps the tab highlight, frequencyType and the three option panels in step. Position 0 shows
     * panel one, 1 shows panel two, and 2 shows panel three. Example: tapping position 1 sets
     * frequencyType "2", shows panel two, then falls through to hide panel three. A position above
     * 2 only moves the highlight.
     */
    private void onTabSelected(LinearLayout multiLayoutOne, LinearLayout multiLayoutTwo, LinearLayout multiLayoutThree, int position, String title, View view){
        tabAdapter.setSelectedPosition(position);
        tabAdapter.notifyDataSetChanged();
        if (position == 0){
            frequencyType="1";
            multiLayoutOne.setVisibility(View.VISIBLE);
            multiLayoutTwo.setVisibility(View.GONE);
        }else if (position==1){
            frequencyType="2";
            multiLayoutOne.setVisibility(View.GONE);
            multiLayoutTwo.setVisibility(View.VISIBLE);
        }else{
            if (position==2){
                frequencyType="3";
                multiLayoutOne.setVisibility(View.GONE);
                multiLayoutTwo.setVisibility(View.GONE);
                multiLayoutThree.setVisibility(View.VISIBLE);
            }
            // Position 2 has already set all three panels, so it returns before the shared hide of
            // panel three below.
            return;
        }
        // Reached only for positions 0 and 1, neither of which uses panel three.
        multiLayoutThree.setVisibility(View.GONE);
    }
    private void onProduct424907Click(View view){
        menuNavigator.handleMenuCode("424907");
    }
    private void onDateChosen(EditText editText, DatePicker datePicker, int year, int month, int dayOfMonth){
        // DatePicker's month is 0-based like Calendar's, so no shift is needed.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Uses the same pattern as dateFormat, so a picked date looks like the default text the
        // dialog shows and is sent in the same form by SubmitScheduleTask.
        startDate=new SimpleDateFormat("d MMM yyyy", Locale.US).format(calendar.getTimeInMillis());
        editText.setText(startDate);
    }
    private void onProduct424909Click(View view){
        menuNavigator.handleMenuCode("424909");
    }
    private void showDatePicker(View view){
        // Opens on the date held in calendar, which is the last picked date or the date calendar
        // held when the activity was created.
        DatePickerDialog datePickerDialog=new DatePickerDialog(this,dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The one-second margin keeps today selectable while blocking earlier days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
        // Hides the keyboard, since the date field is an EditText that may have raised it when
        // tapped.
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }
    private void onProduct424899Click(View view){
        menuNavigator.handleMenuCode("424899");
    }
    /**
     * All four time pickers write the same startTime field, so the time set last is the one sent.
     * The text is not zero-padded: hour 9 and minute 5 give "9:5", which the show methods can
     * still split and parse.
     */
    private void onStartTimeChosen(EditText editText, TimePicker timePicker, int hourOfDay, int minute){
        startTime=hourOfDay+":"+minute;
        editText.setText(startTime);
    }
    private void onProduct424897Click(View view){
        menuNavigator.handleMenuCode("424897");
    }
    /**
     * Seeds the picker from the field text split on ':'. It expects hour:minute text as written by
     * timeFormat and the ...Chosen methods. The final false asks for the 12-hour picker display.
     */
    private void showStartTimePicker(EditText editText,View view){
        String[] split=editText.getText().toString().split(":");
        new TimePickerDialog(this,
                (view1, hourOfDay, minute) -> onStartTimeChosen(editText,view1,hourOfDay,minute),
                Integer.parseInt(split[0]),
                Integer.parseInt(split[1]),
                false).show();
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }
    private void onProduct424898Click(View view){
        menuNavigator.handleMenuCode("424898");
    }
    private void onSecondTimeChosen(EditText editText, TimePicker timePicker, int hourOfDay, int minute){
        startTime=hourOfDay+":"+minute;
        editText.setText(startTime);
    }
    private void onProduct424910Click(View view){
        menuNavigator.handleMenuCode("424910");
    }
    /**
     * Same as showStartTimePicker, bound to the second time field. Its result also lands in the
     * shared startTime.
     */
    private void showSecondTimePicker(EditText editText,View view){
        String[] split=editText.getText().toString().split(":");
        new TimePickerDialog(this,
                (view1, hourOfDay, minute) -> onSecondTimeChosen(editText,view1,hourOfDay,minute),
                Integer.parseInt(split[0]),
                Integer.parseInt(split[1]),
                false).show();
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }
    private void onProduct424901Click(View view){
        menuNavigator.handleMenuCode("424901");
    }
    private void onThirdTimeChosen(EditText editText, TimePicker timePicker, int hourOfDay, int minute){
        startTime=hourOfDay+":"+minute;
        editText.setText(startTime);
    }
    private void onProduct424903Click(View view){
        menuNavigator.handleMenuCode("424903");
    }
    /**
     * Same as showStartTimePicker, bound to the third time field and writing the shared startTime.
     */
    private void showThirdTimePicker(EditText editText,View view){
        String[] split=editText.getText().toString().split(":");
        new TimePickerDialog(this,
                (view1, hourOfDay, minute) -> onThirdTimeChosen(editText,view1,hourOfDay,minute),
                Integer.parseInt(split[0]),
                Integer.parseInt(split[1]),
                false).show();
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

    }
    private void onSheetCollapseClick(View view){
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    private void onFourthTimeChosen(EditText editText, TimePicker timePicker, int hourOfDay, int minute){
        startTime=hourOfDay+":"+minute;
        editText.setText(startTime);
    }
    private void onProduct424905Click(View view){
        menuNavigator.handleMenuCode("424905");
    }
    /**
     * Same as showStartTimePicker, bound to the fourth time field and writing the shared
     * startTime.
     */
    private void showFourthTimePicker(EditText editText,View view){
        String[] split=editText.getText().toString().split(":");
        new TimePickerDialog(this,
                (view1, hourOfDay, minute) -> onFourthTimeChosen(editText,view1,hourOfDay,minute),
                Integer.parseInt(split[0]),
                Integer.parseInt(split[1]),
                false).show();
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

    }
    private void onProduct424906Click(View view){
        menuNavigator.handleMenuCode("424906");
    }
    /**
     * Dismisses the edit dialog without sending. The schedule fields keep their values until the
     * next showEditDialog sets them again.
     */
    private void onCancelClick(View view){
        dialog.dismiss();
    }
    private void onProduct427408Click(View view){
        menuNavigator.handleMenuCode("427408");
    }
    /**
     * scheduleId here is the argument given to showEditDialog, not the field. A submit needs a
     * mode and either that id or a product code, plus a date and time for mode "1", or a frequency
     * and time for mode "2". Example: mode "2", frequency "3" and startTime "8:30" pass. Mode "1"
     * with an empty startDate shows the selectordata toast and sends nothing.
     */
    private void onConfirmSubmit(String scheduleId, DialogInterface dialogInterface, int n){
        if (!scheduleMode.equals("") && (!scheduleId.equals("") || !productCode.equals("")) &&
                (((scheduleMode.equals("1") && !startDate.equals("")) && !startTime.equals("")) ||
                (scheduleMode.equals("2") && !frequencyType.equals("") && !startTime.equals("")))){
            submitSchedule();
        }else{
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.selectordata), Toast.LENGTH_SHORT).show();
        }
    }
    private void onProduct424912Click(View view){
        menuNavigator.handleMenuCode("424912");
    }
    private static void onDismissCancel(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
    }
    private void onProduct316743Click(View view){
        menuNavigator.handleMenuCode("316743");
    }
    /**
     * Asks for confirmation before a submit. Yes runs onConfirmSubmit's checks. No cancels only
     * this confirmation and leaves the edit dialog open.
     */
    private void showConfirmDialog(String scheduleId, View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.zconfirm).setMessage(R.string.surepost);
        builder.setPositiveButton(R.string.adsturya, (dialogInterface, n) -> onConfirmSubmit(scheduleId, dialogInterface, n));
        builder.setNegativeButton(R.string.tidakasal, (dialogInterface, n) -> onDismissCancel(dialogInterface, n));
        builder.show();
    }
    private void onProduct316744Click(View view){
        menuNavigator.handleMenuCode("316744");
    }
    /**
     * Static helper so fetchScheduleList can post show() through runOnUiThread.
     */
    private static void showDialog(AlertDialog alertDialog){
        alertDialog.show();
    }
    private void onProduct316745Click(View view){
        menuNavigator.handleMenuCode("316745");
    }
    /**
     * Runs on the UI thread after a list reply that carries "saldo". The filter values were stored
     * in infoOne to infoThree by ScheduleListTask, so they reach onResult and then the next
     * show-more request.
     */
    private void dismissAndNotify(AlertDialog alertDialog,JSONObject lastResponse){
        alertDialog.dismiss();
        callback.onResult(lastResponse, infoOne, infoTwo, infoThree);
    }
    private void onProduct316746Click(View view){
        menuNavigator.handleMenuCode("316746");
    }
    /**
     * Tries the store app's market URI first. If no activity handles it, ActivityNotFoundException
     * triggers the web page for the same package id. The return keeps the fallback from also
     * starting after a successful launch.
     */
    private void openPlayStore(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        String packageName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return;
        }
        catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    private void onProduct317302Click(View view){
        menuNavigator.handleMenuCode("317302");
    }
    /**
     * Replaces the progress dialog with a title, message and button label taken from the reply.
     * The button opens the store listing through openPlayStore.
     */
    private void showUpdateDialog(AlertDialog alertDialog, String title, String message, String buttonLabel){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(buttonLabel, (dialogInterface, n) -> this.openPlayStore(dialogInterface, n)).show();
    }
    private void onProduct317303Click(View view){
        menuNavigator.handleMenuCode("317303");
    }
    /**
     * Opens MainActivity with the "logout" extra set to true. What the extra does is up to
     * MainActivity.
     */
    private void onLogoutConfirm(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        this.startActivity(intent);
    }
    private void onProduct350076Click(View view){
        menuNavigator.handleMenuCode("350076");
    }
    private void showLogoutDialog(AlertDialog alertDialog, String title, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.zaksergb, (dialogInterface, n) -> this.onLogoutConfirm(dialogInterface, n)).show();
    }
    private void onProduct355077Click(View view){
        menuNavigator.handleMenuCode("355077");
    }
    /**
     * Sets MainActivity.reloadFlag before starting MainActivity. The toolbar back arrow and
     * onBackPressed use the same pair of steps.
     */
    private void onReturnHomeConfirm(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        MainActivity.reloadFlag.setValue(Boolean.TRUE);
        this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
    }
    private void onProduct317325Click(View view){
        menuNavigator.handleMenuCode("317325");
    }
    /**
     * Fallback for list replies that match no other case or fail to parse.
     */
    private void showReturnHomeDialog(AlertDialog alertDialog){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.infopggnaan).setMessage(R.string.homevalidation).setPositiveButton(R.string.homeside, (dialogInterface, n) -> this.onReturnHomeConfirm(dialogInterface, n)).show();
    }
    private void onProduct424890Click(View view){
        menuNavigator.handleMenuCode("424890");
    }
    private void handleListResponse(AlertDialog alertDialog, JSONObject jSONObject){
        CryptoHelper crypto = new CryptoHelper();
        try {
            // Branches are tried in order and the first match returns. getString throws when
            // "0001" is absent, so a non-null response without "0001" goes straight to the catch,
            // which ends in the go-home prompt like any answer that can't be read. A response with
            // "saldo" refreshes stored user row "1" and is then handed whole to callback on the UI
            // thread.
            if (jSONObject != null && jSONObject.getString("0001") != null && !jSONObject.isNull("saldo")) {
                this.database = UserSession.getInstance(this.getApplicationContext());
                this.database.updateData("user", userColumns(jSONObject), "1");
                this.runOnUiThread(() -> this.dismissAndNotify(alertDialog, jSONObject));
                return;
            }
            // Without "saldo", the presence of all three of "0101", "0102" and "0103" leads to the
            // store prompt. Each value is decrypted before anything is posted, so a decrypt
            // failure lands in a catch and the go-home prompt is shown instead.
            if (jSONObject != null && !jSONObject.isNull("0101") && !jSONObject.isNull("0102") && !jSONObject.isNull("0103")) {
                String title = new String(crypto.decrypt(jSONObject.getString("0101"), ""));
                String message = new String(crypto.decrypt(jSONObject.getString("0102"), ""));
                String buttonLabel = new String(crypto.decrypt(jSONObject.getString("0103"), ""));
                this.runOnUiThread(() -> this.showUpdateDialog(alertDialog, title, message, buttonLabel));
                return;
            }
            // Only code "04" together with "0101" and "0102" leads to the logout dialog. Any other
            // code returns here without posting a dialog.
            if (jSONObject != null && !jSONObject.isNull("0001") && !jSONObject.isNull("0101") && !jSONObject.isNull("0102")) {
                if (!jSONObject.getString("0001").equals("04")) {
                    return;
                }
                String title = new String(crypto.decrypt(jSONObject.getString("0101"), ""));
                String message = new String(crypto.decrypt(jSONObject.getString("0102"), ""));
                this.runOnUiThread(() -> this.showLogoutDialog(alertDialog, title, message));
                return;
            }
            this.runOnUiThread(() -> this.showReturnHomeDialog(alertDialog));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            this.runOnUiThread(() -> this.showReturnHomeDialog(alertDialog));
        }
        catch (Exception e) {
            e.printStackTrace();
            this.runOnUiThread(() -> this.showReturnHomeDialog(alertDialog));
        }
    }
    private void onProduct4026Click(View view){
        menuNavigator.handleMenuCode("4026");
    }
    private static void showProgressDialog(AlertDialog alertDialog){
        alertDialog.show();
    }
    private void onProduct4025Click(View view){
        menuNavigator.handleMenuCode("4025");
    }
    /**
     * Follows a successful submit. It closes the edit dialog held in the dialog field and reloads
     * from offset "0" with no filter.
     */
    private void onRetryConfirm(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        dialog.dismiss();
        loadSchedules("0", "", "", "");
    }
    private void onProduct4022Click(View view){
        menuNavigator.handleMenuCode("4022");
    }
    private void showResultDialog(AlertDialog alertDialog, String title, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", (dialogInterface, n) -> this.onRetryConfirm(dialogInterface, n)).show();
    }
    private void onProduct4024Click(View view){
        menuNavigator.handleMenuCode("4024");
    }
    private static void onDismissOk(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
    }
    private void onProduct4513Click(View view){
        menuNavigator.handleMenuCode("4513");
    }
    private void showErrorDialog(AlertDialog alertDialog, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.dangerattention).setMessage(message).setPositiveButton("OK", (dialogInterface, n) -> onDismissOk(dialogInterface, n)).show();
    }
    private void onProduct4516Click(View view){
        menuNavigator.handleMenuCode("4516");
    }
    /**
     * Builds and shows the add/edit dialog and primes every schedule field it will send. An empty
     * jenis marks a new schedule: editMode "B", mode "1" and no scheduleId. Otherwise the row's
     * jenis becomes scheduleMode and editMode is "E". Empty hari, tgl and tanggal get defaults
     * from calendar, and an empty frequency falls back to "2". The dialog is kept in the dialog
     * field so that cancel, a successful submit and a delete can dismiss it.
     */
    private void showEditDialog(String scheduleId,String productCode,String providerName, String productName, String destination, String quantity, String endUser, String destinationNote,
                                String titleQty,String titleNoEndUser,String jenis,String frequency,String tanggal,String tgl,String hari){
        this.productCode=productCode;
        this.destination=destination;
        this.quantity=quantity;
        this.endUser=endUser;
        this.destinationNote=destinationNote;
        this.titleQty=titleQty;
        this.titleNoEndUser=titleNoEndUser;
        if (jenis.equals("")){
            editMode="B";
            scheduleMode="1";
            this.scheduleId="";
        }else{
            editMode="E";
            scheduleMode=jenis;
            this.scheduleId=scheduleId;
        }
        // Replaces the previous dialog reference, so an older dialog that is still showing can no
        // longer be reached through this field.
        dialog = new AlertDialog.Builder(this).create();
        View inflate = this.getLayoutInflater().inflate(R.layout.dialog_jadwal, null);

        TextView providerNameView = inflate.findViewById(R.id.providername);
        TextView productCodeView = inflate.findViewById(R.id.productcode);
        TextView productNameView = inflate.findViewById(R.id.productname);
        TextView headerView = inflate.findViewById(R.id.head);               //dialog title
        TextView destinationNoteView = inflate.findViewById(R.id.descdest);
        TextView destinationView = inflate.findViewById(R.id.dest);
        TextView qtyTitleView = inflate.findViewById(R.id.textqty);
        TextView qtyView = inflate.findViewById(R.id.qty);
        TextView endUserTitleView = inflate.findViewById(R.id.textnameenduser);
        TextView endUserView = inflate.findViewById(R.id.nameenduser);
        LinearLayout qtyLayout = inflate.findViewById(R.id.qtylayout);
        LinearLayout endUserLayout = inflate.findViewById(R.id.enduserlayout);

        destinationNoteView.setText(this.destinationNote);
        destinationView.setText(this.destination);
        // The quantity and end-user rows are hidden when their values are empty, and quantity "0"
        // also hides its row. The titleQty and titleNoEndUser labels therefore appear only next to
        // a value.
        if (!this.quantity.equals("") && !this.quantity.equals("0")){
            qtyLayout.setVisibility(View.VISIBLE);
            qtyTitleView.setText(this.titleQty);
            qtyView.setText(this.quantity);
        }else{
            qtyLayout.setVisibility(View.GONE);
        }
        if (!this.endUser.equals("")){
            endUserLayout.setVisibility(View.VISIBLE);
            endUserTitleView.setText(this.titleNoEndUser);
            endUserView.setText(this.endUser);
        }else{
            endUserLayout.setVisibility(View.GONE);
        }

        providerNameView.setText(providerName);
        productCodeView.setText(this.productCode);
        productNameView.setText(productName);

        LinearLayout onetimeLayout = inflate.findViewById(R.id.onetimelayout);
        LinearLayout multitimesLayout = inflate.findViewById(R.id.multitimeslayout);
        LinearLayout multiLayoutOne = inflate.findViewById(R.id.multilayoutone);
        LinearLayout multiLayoutTwo = inflate.findViewById(R.id.multilayouttwo);
        LinearLayout multiLayoutThree = inflate.findViewById(R.id.multilayoutthree);
        RecyclerView tabsRecylerView = inflate.findViewById(R.id.recycler);

        // The tab callback closes over this dialog's three panels, so each dialog's tabs drive
        // only its own views.
        tabAdapter = new TabAdapter(tabTitles, (position, title, view) ->
                onTabSelected(multiLayoutOne, multiLayoutTwo, multiLayoutThree, position, title, view));
        if (hari.equals("")){
            // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 2 and mapping
            // -1 to 6 makes Monday 0 and Sunday 6, and adding 1 gives 1 to 7. Example: a Wednesday
            // reads 4, becomes 2, and weekDay is "3", which selects spinner index 2.
            int day=calendar.get(Calendar.DAY_OF_WEEK)-2;
            if (day==-1){
                day=6;
            }
            hari=String.valueOf(day+1);
            weekDay=hari;
        }else{
            weekDay=hari;
        }
        Spinner daysSpinner = inflate.findViewById(R.id.daysspinner);
        Spinner dateSpinner = inflate.findViewById(R.id.datespinner);
        daysSpinner.setAdapter(dayAdapter);
        // Spinner indexes start at 0 while weekDay starts at 1. weekDay must lie between 1 and 7
        // to match the seven entries of dayAdapter.
        daysSpinner.setSelection(Integer.parseInt(weekDay)-1);
        // After this, onItemSelected keeps weekDay in step with any later pick in this spinner.
        daysSpinner.setOnItemSelectedListener(this);
        if (tgl.equals("")){
            // The day spinner lists only 1 to 28, so days 29 to 31 default to 1. Example: the 30th
            // gives 29, which is above 27, so monthDay becomes "1". The 28th gives 27 and stays
            // "28".
            int date=calendar.get(Calendar.DAY_OF_MONTH)-1;
            if (date>27){
                date=0;
            }
            tgl=String.valueOf(date+1);
            monthDay=tgl;
        }else{
            monthDay=tgl;
        }
        dateSpinner.setAdapter(dateAdapter);
        // monthDay minus one is the index into the 28 entries of dateAdapter.
        dateSpinner.setSelection(Integer.parseInt(monthDay)-1);
        dateSpinner.setOnItemSelectedListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                .getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabsRecylerView.setLayoutManager(linearLayoutManager);
        tabsRecylerView.setItemAnimator(new DefaultItemAnimator());
        tabsRecylerView.setAdapter(tabAdapter);

        RadioGroup radioGroup = inflate.findViewById(R.id.radiogroup);
        RadioButton oneTimeRadio = inflate.findViewById(R.id.onetime);
        RadioButton multiTimesRadio = inflate.findViewById(R.id.multitimes);

        // Mode "1" hides the recurring section and all three panels. It passes 100 to the tab
        // adapter, an index past the three tab titles.
        if (scheduleMode.equals("1")){
            oneTimeRadio.setChecked(true);
            multiTimesRadio.setChecked(false);
            onetimeLayout.setVisibility(View.VISIBLE);
            multitimesLayout.setVisibility(View.GONE);
            tabAdapter.setSelectedPosition(100);
            tabAdapter.notifyDataSetChanged();
            multiLayoutOne.setVisibility(View.GONE);
            multiLayoutTwo.setVisibility(View.GONE);
            multiLayoutThree.setVisibility(View.GONE);
        }else{
            multiTimesRadio.setChecked(true);
            oneTimeRadio.setChecked(false);
            onetimeLayout.setVisibility(View.GONE);
            multitimesLayout.setVisibility(View.VISIBLE);
            // A recurring schedule without a stored frequency opens on tab 1 with frequencyType
            // "2". Otherwise frequency "1" to "3" selects tab frequency - 1 and its panel.
            // Example: frequency "3" selects tab 2 and shows only panel three.
            if (frequency.equals("")){
                frequencyType="2";
                tabAdapter.setSelectedPosition(1);
                multiLayoutOne.setVisibility(View.GONE);
                multiLayoutTwo.setVisibility(View.VISIBLE);
                multiLayoutThree.setVisibility(View.GONE);
            }else{
                frequencyType=frequency;
                tabAdapter.setSelectedPosition(Integer.parseInt(frequency) - 1);
                if (frequency.equals("1")){
                    multiLayoutOne.setVisibility(View.VISIBLE);
                    multiLayoutTwo.setVisibility(View.GONE);
                    multiLayoutThree.setVisibility(View.GONE);
                }
                if (frequency.equals("2")){
                    multiLayoutOne.setVisibility(View.GONE);
                    multiLayoutTwo.setVisibility(View.VISIBLE);
                    multiLayoutThree.setVisibility(View.GONE);
                }
                if (frequency.equals("3")){
                    multiLayoutOne.setVisibility(View.GONE);
                    multiLayoutTwo.setVisibility(View.GONE);
                    multiLayoutThree.setVisibility(View.VISIBLE);
                }
            }
            tabAdapter.notifyDataSetChanged();
        }

        // Switching the radio buttons resets the recurring choice. Each time the second button is
        // checked, frequencyType goes back to "2" and tab 1, dropping an earlier tab pick.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.onetime){
                    scheduleMode="1";
                    onetimeLayout.setVisibility(View.VISIBLE);
                    multitimesLayout.setVisibility(View.GONE);
                    tabAdapter.setSelectedPosition(100);
                    tabAdapter.notifyDataSetChanged();
                    multiLayoutOne.setVisibility(View.GONE);
                    multiLayoutTwo.setVisibility(View.GONE);
                }else{
                    scheduleMode="2";
                    frequencyType="2";
                    onetimeLayout.setVisibility(View.GONE);
                    multitimesLayout.setVisibility(View.VISIBLE);
                    tabAdapter.setSelectedPosition(1);
                    tabAdapter.notifyDataSetChanged();
                    multiLayoutOne.setVisibility(View.GONE);
                    multiLayoutTwo.setVisibility(View.VISIBLE);
                }
                // Shared by both branches, so panel three is hidden whichever button is checked.
                multiLayoutThree.setVisibility(View.GONE);
            }
        });

        EditText datePicker = inflate.findViewById(R.id.datepick);
        EditText timePickerOne = inflate.findViewById(R.id.timepickone);
        EditText timePickerTwo = inflate.findViewById(R.id.timepicktwo);
        EditText timePickerThree = inflate.findViewById(R.id.timepickthree);
        EditText timePickerFour = inflate.findViewById(R.id.timepickfour);

        if (tanggal.equals("")){
            //one time ke default 5 menit dari sekarang
            startDate=dateFormat.format(calendar.getTimeInMillis()+TimeUnit.MINUTES.toMillis(5));
            startTime=timeFormat.format(calendar.getTimeInMillis()+TimeUnit.MINUTES.toMillis(5));
        }else{
            Date date=null;
            // Editing an existing row parses "tanggal" with dateTimeFormat. A value that does not
            // match that pattern makes parse throw, and the exception is rethrown unchecked.
            try {
                date=dateTimeFormat.parse(tanggal);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            // startDate and startTime come from the same parsed instant, so all four time fields
            // start with one value.
            startDate=dateFormat.format(date);
            startTime=timeFormat.format(date);
        }
        datePicker.setText(startDate);
        timePickerOne.setText(startTime);
        timePickerTwo.setText(startTime);
        timePickerThree.setText(startTime);
        timePickerFour.setText(startTime);
        // Assigned before the date field gets its click listener, so showDatePicker finds a
        // listener bound to this dialog's date field.
        dateSetListener= (view, year, month, dayOfMonth) -> onDateChosen(datePicker,view,year,month,dayOfMonth);
        datePicker.setOnClickListener(view -> showDatePicker(view));
        timePickerOne.setOnClickListener(view -> showStartTimePicker(timePickerOne,view));
        timePickerTwo.setOnClickListener(view -> showSecondTimePicker(timePickerTwo, view));
        timePickerThree.setOnClickListener(view -> showThirdTimePicker(timePickerThree, view));
        timePickerFour.setOnClickListener(view -> showFourthTimePicker(timePickerFour, view));

        Button cancelButton = inflate.findViewById(R.id.close);
        Button confirmButton = inflate.findViewById(R.id.ok);

        // The header uses the scheduleId argument. A row opened from the list shows the edit
        // title, and a new schedule shows the add title.
        headerView.setText(scheduleId.equals("")?R.string.addschedule:R.string.edit);

        cancelButton.setOnClickListener(view -> onCancelClick(view));
        // The confirm button passes the scheduleId argument on to onConfirmSubmit's check.
        confirmButton.setOnClickListener(view -> showConfirmDialog(scheduleId, view));

        dialog.setView(inflate);
        this.dialog.show();
    }
    private void onProduct424883Click(View view){
        menuNavigator.handleMenuCode("424883");
    }
    /**
     * Same store lookup as openPlayStore, reached from the store prompt of a submit reply.
     */
    private void onOpenStoreConfirm(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        String packageName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return;
        }
        catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    private void onProduct62452Click(View view){
        menuNavigator.handleMenuCode("62452");
    }
    private void showPlayStoreDialog(AlertDialog alertDialog, String title, String message, String buttonLabel){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(buttonLabel, (dialogInterface, n) -> this.onOpenStoreConfirm(dialogInterface, n)).show();
    }
    private void onProduct424884Click(View view){
        menuNavigator.handleMenuCode("424884");
    }
    /**
     * Shows a non-cancelable progress dialog and runs ScheduleListTask off the UI thread.
     * handleListResponse receives the result and dismisses the dialog when it posts its own. The
     * list holds the offset first and then three filter values, the order in which
     * ScheduleListTask reads them by index.
     */
    private void fetchScheduleList(ArrayList arrayList){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_org);
        AlertDialog alertDialog = builder.create();
        // runOnUiThread lets this run from any thread; when already on the UI thread, the show
        // happens at once.
        runOnUiThread(() -> showDialog(alertDialog));
        TaskRunner taskRunner = new TaskRunner();
        ScheduleListTask callable = new ScheduleListTask(arrayList);
        // The TaskRunner result is cast to JSONObject, the type ScheduleListTask.call returns.
        taskRunner.executeAsync(callable, (obj) -> handleListResponse(alertDialog, (JSONObject)obj));
    }
    private void onLogoutAccept(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        this.startActivity(intent);
    }
    private void onProduct424885Click(View view){
        menuNavigator.handleMenuCode("424885");
    }
    /**
     * Same progress-dialog pattern as fetchScheduleList, but it runs SubmitScheduleTask and routes
     * the reply to handleSubmitResult. SubmitScheduleTask reads the schedule fields when it runs,
     * not when the confirm button was pressed.
     */
    private void submitSchedule(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_org);
        AlertDialog alertDialog = builder.create();
        runOnUiThread(() -> showProgressDialog(alertDialog));
        TaskRunner taskRunner = new TaskRunner();
        SubmitScheduleTask callable = new SubmitScheduleTask();
        taskRunner.executeAsync(callable, (obj) -> handleSubmitResult(alertDialog, (JSONObject)obj));
    }
    private void showLogoutPrompt(AlertDialog alertDialog, String title, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.zaksergb, (dialogInterface, n) -> this.onLogoutAccept(dialogInterface, n)).show();
    }
    private void onProduct424886Click(View view){
        menuNavigator.handleMenuCode("424886");
    }
    /**
     * The action code is also passed to handleActionResult.
     */
    private void sendScheduleAction(String action, String scheduleId){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_org);
        AlertDialog alertDialog = builder.create();
        runOnUiThread(() -> showWaitDialog(alertDialog));
        TaskRunner taskRunner = new TaskRunner();
        // action is "A", "N" or "D" from the row menu, and scheduleId is the row's "iddata".
        ScheduleActionTask callable = new ScheduleActionTask(action, scheduleId);
        taskRunner.executeAsync(callable, (obj) -> handleActionResult(alertDialog, action, (JSONObject)obj));
    }
    private static void onCancelDismiss(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
    }
    private void showInfoDialog(AlertDialog alertDialog, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.dangerattention).setMessage(message).setPositiveButton("OK", (dialogInterface, n) -> onCancelDismiss(dialogInterface, n)).show();
    }
    private void onProduct424887Click(View view){
        menuNavigator.handleMenuCode("424887");
    }
    /**
     * Chooses the dialog for a submit reply in a fixed order. When "saldo" is present, the stored
     * user row is refreshed first. Then code "00" shows a title from "1001" and a message from
     * "0101", code "01" shows an error, and any other code returns without a dialog. Without
     * "saldo", it tries the store prompt, then logout for code "04", then a notice.
     */
    private void handleSubmitResult(AlertDialog alertDialog, JSONObject jSONObject){
        try {
            CryptoHelper crypto = new CryptoHelper();
            // getString throws when "0001" is missing, which sends such a reply straight to the
            // outer catch and the homevalidation notice.
            if (jSONObject != null && jSONObject.getString("0001") != null && !jSONObject.isNull("saldo")) {
                String code = jSONObject.getString("0001");
                this.database = UserSession.getInstance(this.getApplicationContext());
                this.database.updateData("user", userColumns(jSONObject), "1");
                if (code.equals("00")) {
                    // The inner try keeps a decrypt or missing-key failure in the success branch
                    // from reaching the outer catch. Both end in the same notice, but by then the
                    // user row has already been updated.
                    try {
                        String encodedMessage = jSONObject.getString("0101");
                        String message = new String(crypto.decrypt(encodedMessage, ""));
                        String encodedTitle = jSONObject.getString("1001");
                        String title = new String(crypto.decrypt(encodedTitle, ""));
                        this.runOnUiThread(() -> this.showResultDialog(alertDialog, title, message));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        this.runOnUiThread(() -> this.showInfoDialog(alertDialog, this.getString(R.string.homevalidation)));
                    }
                    return;
                }
                if (!code.equals("01")) {
                    return;
                }
                try {
                    // An "01" reply without "0101" still gets an error dialog, using the
                    // homevalidation string.
                    String errorText = (!jSONObject.isNull("0101")) ? new String(crypto.decrypt(jSONObject.getString("0101"), "")) : this.getApplicationContext().getString(R.string.homevalidation);
                    this.runOnUiThread(() -> this.showErrorDialog(alertDialog, errorText));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    this.runOnUiThread(() -> this.showInfoDialog(alertDialog, this.getString(R.string.homevalidation)));
                }
                return;
            }
            if (jSONObject != null && !jSONObject.isNull("0101") && !jSONObject.isNull("0102") && !jSONObject.isNull("0103")) {
                String title = new String(crypto.decrypt(jSONObject.getString("0101"), ""));
                String message = new String(crypto.decrypt(jSONObject.getString("0102"), ""));
                String buttonLabel = new String(crypto.decrypt(jSONObject.getString("0103"), ""));
                this.runOnUiThread(() -> this.showPlayStoreDialog(alertDialog, title, message, buttonLabel));
                return;
            }
            if (jSONObject != null && !jSONObject.isNull("0001") && !jSONObject.isNull("0101") && !jSONObject.isNull("0102")) {
                if (!jSONObject.getString("0001").equals("04")) {
                    return;
                }
                String title = new String(crypto.decrypt(jSONObject.getString("0101"), ""));
                String message = new String(crypto.decrypt(jSONObject.getString("0102"), ""));
                this.runOnUiThread(() -> this.showLogoutPrompt(alertDialog, title, message));
                return;
            }
            // Last resort: shows the decrypted "0101" when present, else the homevalidation text.
            // A null reply also ends here, because each earlier check tests for null first.
            String message = (jSONObject != null && !jSONObject.isNull("0101")) ? new String(crypto.decrypt(jSONObject.getString("0101"), "")) : this.getApplicationContext().getString(R.string.homevalidation);
            this.runOnUiThread(() -> this.showInfoDialog(alertDialog, message));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.runOnUiThread(() -> this.showInfoDialog(alertDialog, this.getString(R.string.homevalidation)));
        }


    }
    private void onProduct424888Click(View view){
        menuNavigator.handleMenuCode("424888");
    }
    private static void showWaitDialog(AlertDialog alertDialog){
        alertDialog.show();
    }
    private void onProduct432288Click(View view){
        menuNavigator.handleMenuCode("432288");
    }
    /**
     * Runs after an action reply with code "00". A "D" action also closes the edit dialog if one
     * has been created. The first page is then reloaded so the list reflects the action.
     */
    private void onDialogDismissed(String action, DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        if (action.equals("D") && dialog != null) {
            dialog.dismiss();
        }
        loadSchedules("0", "", "", "");
    }
    private void onProduct432287Click(View view){
        menuNavigator.handleMenuCode("432287");
    }
    private void showOutcomeDialog(AlertDialog alertDialog, String title, String message, String action){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", (dialogInterface, n) -> this.onDialogDismissed(action, dialogInterface, n)).show();
    }
    private void onProduct4021Click(View view){
        menuNavigator.handleMenuCode("4021");
    }
    private static void onCancelOnly(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
    }
    private void onProduct4023Click(View view){
        menuNavigator.handleMenuCode("4023");
    }
    private void showMessageDialog(AlertDialog alertDialog, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.dangerattention).setMessage(message).setPositiveButton("OK", (dialogInterface, n) -> onCancelOnly(dialogInterface, n)).show();
    }
    private void onProduct4554Click(View view){
        menuNavigator.handleMenuCode("4554");
    }
    private void onOpenAppStore(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        String packageName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return;
        }
        catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    private void onProduct4515Click(View view){
        menuNavigator.handleMenuCode("4515");
    }
    private void showAppStoreDialog(AlertDialog alertDialog, String title, String message, String buttonLabel){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(buttonLabel, (dialogInterface, n) -> this.onOpenAppStore(dialogInterface, n)).show();
    }
    /**
     * Copies the row's "pesancp" text view to the clipboard and confirms with a toast. Returning
     * true consumes the long press, so the item click handler does not also fire.
     */
    private boolean onItemLongClick(AdapterView adapterView, View view, int n, long l){
        String string = ((TextView)view.findViewById(R.id.pesancp)).getText().toString();
        ((ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("dikopi", string));
        Toast.makeText(this.getApplicationContext(), string + " " + this.getApplicationContext().getString(R.string.zcopy), Toast.LENGTH_SHORT).show();
        return true;
    }
    private void onLogoutAccepted(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.putExtra("logout", true);
        this.startActivity(intent);
    }
    /**
     * Also stores the row id in the scheduleId field before sending the "D" action.
     */
    private void onDeleteConfirm(HashMap h,DialogInterface dialogInterface, int n){
        scheduleId=(String)h.get("iddata");
        sendScheduleAction("D", scheduleId);
    }
    private void showLogoutMessage(AlertDialog alertDialog, String title, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.zaksergb, (dialogInterface, n) -> this.onLogoutAccepted(dialogInterface, n)).show();
    }
    private static void onCancelAction(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
    }
    private static void onCancelNotice(DialogInterface dialogInterface, int n){
        dialogInterface.cancel();
    }
    /**
     * Handles a row's popup menu. Three items send an action code for the row's "iddata" through
     * sendScheduleAction: "A" and "N" at once, "D" after a confirmation. One item copies
     * "pesancp", and one opens showEditDialog with the row's stored values, so the map must hold
     * each key listed there. Every branch returns true.
     */
    private boolean onMenuItemSelected(ArrayList items,int n, MenuItem menuItem){
        HashMap h=(HashMap) items.get(n);
        switch (menuItem.getItemId()){
            case R.id.menutest:
                scheduleId=(String)h.get("iddata");
                sendScheduleAction("A", scheduleId);
                return true;
            case R.id.menuaktif:
                scheduleId=(String)h.get("iddata");
                sendScheduleAction("N", scheduleId);
                return true;
            case R.id.menucopy:
                String string1 = (String)h.get("pesancp");
                ((ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("dikopi", string1));
                Toast.makeText(this.getApplicationContext(), string1 + " " + this.getApplicationContext().getString(R.string.zcopyinfo), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.menuubah:
                // The row map supplies the keys onResult stored, in the order showEditDialog
                // declares. A non-empty "jenis" makes the dialog an edit.
                showEditDialog((String)h.get("iddata"),
                        (String)h.get("kodeproduk"),
                        (String)h.get("namaprovider"),
                        (String)h.get("namaproduk"),
                        (String)h.get("tujuan"),
                        (String)h.get("qty"),
                        (String)h.get("enduser"),
                        (String)h.get("descnotujuan"),
                        (String)h.get("textqty"),
                        (String)h.get("textnoenduser"),
                        (String)h.get("jenis"),
                        (String)h.get("frekuensi"),
                        (String)h.get("tanggal"),
                        (String)h.get("tgl"),
                        (String)h.get("hari"));
                return true;
            case R.id.menuhapus:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.zconfirm).setMessage(R.string.surepost);
                builder.setPositiveButton(R.string.adsturya, (dialogInterface, i) -> onDeleteConfirm(h,dialogInterface, i));
                builder.setNegativeButton(R.string.tidakasal, (dialogInterface, i) -> onCancelAction(dialogInterface, i));
                builder.show();
                return true;
            default:
                return true;
        }
    }

    private void showNoticeDialog(AlertDialog alertDialog, String message){
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.dangerattention).setMessage(message).setPositiveButton("OK", (dialogInterface, n) -> onCancelNotice(dialogInterface, n)).show();
    }
    /**
     * The three filter values come from the onResult call that installed this listener, so
     * show-more keeps the active search. The clicked row's "iddata" text decides what happens: the
     * show-more row requests the next page at offset totalCount, and any other row opens a popup
     * menu chosen by its "status".
     */
    private void onScheduleItemClick(String paramOne,String paramTwo,String paramThree,AdapterView adapterView, View view, int n, long l){
        ArrayList items=this.items;
        String str=((TextView)view.findViewById(R.id.iddata)).getText().toString();
        HashMap h=(HashMap) items.get(n);
        // Example: 45 rows in total and a first reply with 20 in "0110" add the show-more row. A
        // tap requests offset "20", removes the show-more row because lastPageCount 0 differs from
        // 20, and records 20. The next reply then appends its rows to the same list.
        if(str.equals("showmore")){
            loadSchedules(Integer.toString(totalCount),paramOne,paramTwo,paramThree);
            // When totalCount has not moved since the last tap, the row at this position is left
            // in place, so a repeat tap at the same offset removes nothing.
            if(lastPageCount!=totalCount) {
                this.items.remove(n);
            }
            lastPageCount=totalCount;
            listAdapter.notifyDataSetChanged();
        }else{
            PopupMenu popupMenu = new PopupMenu(this.getApplicationContext(),
                    view.findViewById(R.id.dropdown));
            // Status "9" and status "1" each get their own menu. Any other status, including an
            // empty one, gets menu_nonaktif.
            if (((String)h.get("status")).equals("9")){
                popupMenu.getMenuInflater().inflate(R.menu.menu_tes, popupMenu.getMenu());
            }else if (((String)h.get("status")).equals("1")){
                popupMenu.getMenuInflater().inflate(R.menu.menu_aktif, popupMenu.getMenu());
            }else{
                popupMenu.getMenuInflater().inflate(R.menu.menu_nonaktif, popupMenu.getMenu());
            }
            popupMenu.show();
            // The listener captures the list that was clicked, so the menu reads its row from that
            // list even if onResult replaces this.items later.
            popupMenu.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(items, n, menuItem));
        }
    }

    private void handleActionResult(AlertDialog alertDialog, String action, final JSONObject jSONObject) {
        try {
            CryptoHelper crypto = new CryptoHelper();
            // Same order as handleSubmitResult. The action code travels on to the result
            // dialog so that a delete can also close the edit dialog.
            if (jSONObject != null && jSONObject.getString("0001") != null && !jSONObject.isNull("saldo")) {
                final String code = jSONObject.getString("0001");
                this.database = UserSession.getInstance(this.getApplicationContext());
                this.database.updateData("user", userColumns(jSONObject), "1");
                if (code.equals("00")) {
                    try {
                        final String encodedMessage = jSONObject.getString("0101");
                        final String message = new String(crypto.decrypt(encodedMessage, ""));
                        final String encodedTitle = jSONObject.getString("1001");
                        final String title = new String(crypto.decrypt(encodedTitle, ""));
                        this.runOnUiThread(() -> showOutcomeDialog(alertDialog, title, message, action));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        this.runOnUiThread(() -> this.showNoticeDialog(alertDialog, this.getString(R.string.homevalidation)));
                    }
                    return;
                }
                // As in handleSubmitResult, codes other than "00" and "01" return after the user
                // row update without a dialog.
                if (!code.equals("01")) {
                    return;
                }
                try {
                    // An "01" reply without "0101" falls back to the homevalidation string.
                    final String errorText = (!jSONObject.isNull("0101")) ? new String(crypto.decrypt(jSONObject.getString("0101"), "")) : this.getApplicationContext().getString(R.string.homevalidation);
                    this.runOnUiThread(() -> this.showMessageDialog(alertDialog, errorText));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.runOnUiThread(() -> this.showNoticeDialog(alertDialog, this.getString(R.string.homevalidation)));
                }
                return;
            }
            if (jSONObject != null && !jSONObject.isNull("0101") && !jSONObject.isNull("0102") && !jSONObject.isNull("0103")) {
                final String title = new String(crypto.decrypt(jSONObject.getString("0101"), ""));
                final String message = new String(crypto.decrypt(jSONObject.getString("0102"), ""));
                final String buttonLabel = new String(crypto.decrypt(jSONObject.getString("0103"), ""));
                this.runOnUiThread(() -> showAppStoreDialog(alertDialog, title, message, buttonLabel));
                return;
            }
            if (jSONObject != null && !jSONObject.isNull("0001") && !jSONObject.isNull("0101") && !jSONObject.isNull("0102")) {
                if (!jSONObject.getString("0001").equals("04")) {
                    return;
                }
                final String title = new String(crypto.decrypt(jSONObject.getString("0101"), ""));
                final String message = new String(crypto.decrypt(jSONObject.getString("0102"), ""));
                this.runOnUiThread(() -> this.showLogoutMessage(alertDialog, title, message));
                return;
            }
            final String message = (jSONObject != null && !jSONObject.isNull("0101")) ? new String(crypto.decrypt(jSONObject.getString("0101"), "")) : this.getApplicationContext().getString(R.string.homevalidation);
            this.runOnUiThread(() -> this.showNoticeDialog(alertDialog, message));
        } catch (Exception ex) {
            ex.printStackTrace();
            this.runOnUiThread(() -> this.showNoticeDialog(alertDialog, this.getString(R.string.homevalidation)));
        }
    }


    /**
     * Builds the SET part of an SQL update for the stored user row. DatabaseUtils.sqlEscapeString
     * wraps each value in single quotes and doubles any quote inside it, so a'b becomes 'a''b'.
     * getString throws JSONException if any of the six keys is missing, and the caller then takes
     * its catch path before updateData runs.
     */
    private static String userColumns(JSONObject o) throws JSONException {
        return "level=" + DatabaseUtils.sqlEscapeString(o.getString("level"))
                + ", saldo=" + DatabaseUtils.sqlEscapeString(o.getString("saldo"))
                + ", komisi=" + DatabaseUtils.sqlEscapeString(o.getString("komisi"))
                + ", poin=" + DatabaseUtils.sqlEscapeString(o.getString("poin"))
                + ", nama=" + DatabaseUtils.sqlEscapeString(o.getString("nama"))
                + ", flashnews=" + DatabaseUtils.sqlEscapeString(o.getString("flashnews"));
    }

    /**
     * An empty query sends no request. Otherwise the first page is loaded with "tujuan=" followed
     * by the query as the first filter value.
     */
    private void searchDestination(String query){
        if (!query.equals("")){
            loadSchedules("0", "tujuan="+query,"","");
        }
    }
    /**
     * Toolbar back arrow: sets MainActivity.reloadFlag and opens MainActivity.
     */
    private void onNavigationClick(View view){
        MainActivity.reloadFlag.setValue(Boolean.TRUE);
        this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
    }
    /**
     * Filter values from the latest list request. ScheduleListTask writes them on its worker
     * thread, and dismissAndNotify reads them on the UI thread.
     */
    String infoOne,infoTwo,infoThree;
    @Override
    public void onResult(JSONObject result, String paramOne, String paramTwo, String paramThree) {
        JSONObject jSONObject;
        int total = 0;
        try {
            if(!new StringUtil().isValid(result.getString("0101")) || result.getInt("1001") <= 0) {
                this.totalCount = 0;
                this.items = new ArrayList();
                listAdapter = new ScheduleAdapter(this, this.items);
                TextView tvTotal = findViewById(R.id.tvTotal);
                String infoTotal = getString(R.string.emptyjadwal);
                tvTotal.setText(infoTotal);
            } else {
                String s7 = result.getString("0111");
                total = result.getInt("1001");
                this.totalCount = result.getInt("0110");
                TextView tvTotal2 = findViewById(R.id.tvTotal);
                tvTotal2.setText(s7);
                // the first page starts a new list with no show-more tap yet, later pages append to it
                if(this.totalCount <= 20) {
                    this.lastPageCount = 0;
                    this.items = new ArrayList();
                    listAdapter = new ScheduleAdapter(this, this.items);
                }
                JSONArray jSONArray;
                // Each entry's server keys are copied into the row map under the keys the popup
                // menu, copy action and edit dialog read. "infotujuan" goes in twice, as
                // "keterangan" and "pesancp".
                if((jSONArray = result.getJSONArray("0101")).length() > 0) {
                    for(int i = 0; i < jSONArray.length(); i += 1) {
                        HashMap h = new HashMap();
                        jSONObject = jSONArray.getJSONObject(i);
                        h.put("iddata", jSONObject.getString("id"));
                        h.put("kodereseller", jSONObject.getString("kode_reseller"));
                        h.put("keterangan", jSONObject.getString("infotujuan"));
                        h.put("pesancp", jSONObject.getString("infotujuan"));
                        h.put("jenisjadwal", jSONObject.getString("jenistxt"));
                        h.put("waktujadwal", jSONObject.getString("infowaktu"));
                        h.put("jenis", jSONObject.getString("jenis"));
                        h.put("frekuensi", jSONObject.getString("frekuensi"));
                        h.put("tanggal", jSONObject.getString("tanggal"));
                        h.put("tgl", jSONObject.getString("tgl"));
                        h.put("hari", jSONObject.getString("hari"));
                        h.put("status", jSONObject.getString("status"));
                        h.put("kodeproduk", jSONObject.getString("kodeproduk"));
                        h.put("tujuan", jSONObject.getString("tujuan"));
                        h.put("qty", jSONObject.getString("qty"));
                        h.put("enduser", jSONObject.getString("enduser"));
                        h.put("namaproduk", jSONObject.getString("namaproduk"));
                        h.put("namaprovider", jSONObject.getString("namaprovider"));
                        h.put("descnotujuan", jSONObject.getString("descnotujuan"));
                        h.put("textnoenduser", jSONObject.getString("textnoenduser"));
                        h.put("textqty",jSONObject.getString("textqty"));
                        this.items.add(h);
                    }
                }
            }
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
        // Runs even after a parse failure, so the listeners and the adapter refresh happen for
        // every reply.
        this.listView = this.findViewById(R.id.mComp);
        // Adds the show-more row while the cursor is above 0 and below the total. Its "iddata" of
        // "showmore" is what onScheduleItemClick checks, and its other keys hold empty strings.
        if(this.totalCount > 0 && this.totalCount < total) {
            HashMap h = new HashMap();
            h.put("iddata","showmore");
            h.put("kodereseller", "");
            h.put("keterangan", "");
            h.put("keterangan2", "");
            h.put("pesancp", "");
            h.put("jenisjadwal", this.getString(R.string.showmore));
            h.put("waktujadwal", "");
            h.put("jenis", "");
            h.put("frekuensi", "");
            h.put("tanggal", "");
            h.put("tgl", "");
            h.put("hari", "");
            h.put("status", "");
            h.put("kodeproduk", "");
            h.put("tujuan", "");
            h.put("qty", "");
            h.put("enduser", "");
            h.put("namaproduk", "");
            h.put("namaprovider", "");
            h.put("descnotujuan", "");
            h.put("textnoenduser", "");
            h.put("textqty", "");

            this.items.add(h);
        }
        // notifyDataSetChanged covers appended pages, where the adapter stays attached. For a
        // fresh list, the adapter is attached just below.
        listAdapter.notifyDataSetChanged();
        // The listeners are set again on every reply, so the click handler carries this reply's
        // filter values.
        listView.setOnItemLongClickListener((adapterView, view, n, n1) -> this.onItemLongClick(adapterView, view, n, n1));
        listView.setOnItemClickListener((view, n, n1, n2) -> this.onScheduleItemClick(paramOne,paramTwo,paramThree,view, n, n1, n2));
        // Only a fresh list calls setAdapter. An appended page, such as one with cursor 40, keeps
        // the attached adapter and so keeps the list's scroll position.
        if(this.totalCount <= 20) {
            this.listView.setAdapter(listAdapter);
        }
    }
    /**
     * Public entry point for list requests. offset is the cursor sent to the server ("0" for the
     * first page). The three filter values travel to onResult and back into the show-more request.
     */
    public void loadSchedules(String offset,String paramOne,String paramTwo,String paramThree){
        ArrayList arrayList = new ArrayList();
        arrayList.add(offset);
        arrayList.add(paramOne);
        arrayList.add(paramTwo);
        arrayList.add(paramThree);
        fetchScheduleList(arrayList);
    }
    /**
     * An expanded sheet is collapsed first, so back closes the sheet before leaving. With
     * backTarget "main", MainActivity is restarted with the reload flag; otherwise the default
     * back handling applies.
     */
    @Override
    public void onBackPressed(){
        if (sheetExpanded){
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else if (backTarget.equals("main")){
            MainActivity.reloadFlag.setValue(Boolean.TRUE);
            this.startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Order matters here. The user details loaded first supply memberKey and userLevel, which the
     * tasks and the tile filter need. The adapters, tab titles and date formats must be created
     * before the showEditDialog calls at the end, which read them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_jadwal_trx);
        Toolbar toolbar = findViewById(R.id.atoolbar);
        this.setSupportActionBar(toolbar);
        // The Application object is cast to GlobalVariables. onResume sets the current activity
        // again, so it points here after returning from another screen.
        globals=(GlobalVariables)this.getApplicationContext();
        globals.setCurrentActivity(this);
        settings=new setting(this);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        database=UserSession.getInstance(this.getApplicationContext());
        memberInfo=database.getUserDetails();
        memberId=(String)memberInfo.get("idmem");
        memberKey=(String)memberInfo.get("kunci");
        userLevel=(String)memberInfo.get("level");
        alertEnabled=PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pesanalertaktif", true);
        findViewById(R.id.cbody).setOnTouchListener((view2, motionEvent) -> onContentTouch(view2, motionEvent));
        // MenuNavigator gets the stored member details and the fixed value "1". Each product tile
        // below forwards its code to it.
        menuNavigator=new MenuNavigator(this, memberInfo, "1");
        menuItems=new ArrayList<>();
        sheetBehavior=BottomSheetBehavior.from(findViewById(R.id.sheet));
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {}
            @Override
            public void onStateChanged(View view, int n) {
                // sheetExpanded mirrors the expanded state for back presses and touches on the
                // content.
                if(n == BottomSheetBehavior.STATE_EXPANDED) {
                    // Dragging is turned off while the sheet is expanded, so it cannot be dragged
                    // closed. The close button, back and touches on the content collapse it
                    // instead.
                    sheetBehavior.setDraggable(false);
                    sheetExpanded=true;
                } else {
                    sheetBehavior.setDraggable(true);
                    sheetExpanded=false;
                }
            }
        });
        findViewById(R.id.transaksi_close).setOnClickListener(view -> onSheetCollapseClick(view));
        // Each tile below follows the same three steps. Glide loads its logo at 144 by 144 pixels,
        // the layout gets a click handler with its menu code, and a MenuItem2 records the code and
        // the view for the level filter that follows.
        Glide.with(this).load(R.drawable.demo_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu1));
        LinearLayout menu350076 = findViewById(R.id.menu1);
        menu350076.setOnClickListener(view -> onProduct350076Click(view));
        menuItems.add(new MenuItem2("350076", "", menu350076));
        Glide.with(this).load(R.drawable.logo_loremipsum_alt).override(144, 144).into((ImageView)findViewById(R.id.imagemenu2));
        LinearLayout menu62452 = findViewById(R.id.menu2);
        menu62452.setOnClickListener(view -> onProduct62452Click(view));
        menuItems.add(new MenuItem2("62452", "", menu62452));
        Glide.with(this).load(R.drawable.logo_mutiara).override(144, 144).into((ImageView)findViewById(R.id.imagemenu3));
        LinearLayout atm = findViewById(R.id.menu3);
        atm.setOnClickListener(view -> onProduct432287Click(view));
        menuItems.add(new MenuItem2("432287", "", atm));
        Glide.with(this).load(R.drawable.demo_flashdisk).override(144, 144).into((ImageView)findViewById(R.id.imagemenu4));
        LinearLayout flashdisk = findViewById(R.id.menu4);
        flashdisk.setOnClickListener(view -> onProduct4021Click(view));
        menuItems.add(new MenuItem2("4021", "", flashdisk));
        Glide.with(this).load(R.drawable.demo_postpaid).override(144, 144).into((ImageView)findViewById(R.id.imagemenu5));
        LinearLayout postpaid = findViewById(R.id.menu5);
        postpaid.setOnClickListener(view -> onProduct4023Click(view));
        menuItems.add(new MenuItem2("4023", "", postpaid));
        Glide.with(this).load(R.drawable.demo_prepaid).override(144, 144).into((ImageView)findViewById(R.id.imagemenu6));
        LinearLayout prepaid = findViewById(R.id.menu6);
        prepaid.setOnClickListener(view -> onProduct4554Click(view));
        menuItems.add(new MenuItem2("4554", "", prepaid));
        Glide.with(this).load(R.drawable.pvpn_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu7));
        LinearLayout postpaid1 = findViewById(R.id.menu7);
        postpaid1.setOnClickListener(view -> onProduct4515Click(view));
        menuItems.add(new MenuItem2("4515", "", postpaid1));
        Glide.with(this).load(R.drawable.alto_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu8));
        LinearLayout indihome = findViewById(R.id.menu8);
        indihome.setOnClickListener(view -> onProduct344098Click(view));
        menuItems.add(new MenuItem2("344098", "", indihome));
        Glide.with(this).load(R.drawable.telkomsel_50).override(144, 144).into((ImageView)findViewById(R.id.imagemenu9));
        LinearLayout telkosel50 = findViewById(R.id.menu9);
        telkosel50.setOnClickListener(view -> onProduct424896Click(view));
        menuItems.add(new MenuItem2("424896", "", telkosel50));
        Glide.with(this).load(R.drawable.demo_pln).override(144, 144).into((ImageView)findViewById(R.id.imagemenu15));
        LinearLayout pln = findViewById(R.id.menu15);
        pln.setOnClickListener(view -> onProduct424907Click(view));
        menuItems.add(new MenuItem2("424907", "", pln));
        Glide.with(this).load(R.drawable.demo2_pln).override(144, 144).into((ImageView)findViewById(R.id.imagemenu16));
        LinearLayout pln1 = findViewById(R.id.menu16);
        pln1.setOnClickListener(view -> onProduct424909Click(view));
        menuItems.add(new MenuItem2("424909", "", pln1));
        Glide.with(this).load(R.drawable.xl_50).override(144, 144).into((ImageView)findViewById(R.id.imagemenu10));
        LinearLayout xl50 = findViewById(R.id.menu10);
        xl50.setOnClickListener(view -> onProduct424899Click(view));
        menuItems.add(new MenuItem2("424899", "", xl50));
        Glide.with(this).load(R.drawable.three_50).override(144, 144).into((ImageView)findViewById(R.id.imagemenu11));
        LinearLayout three50 = findViewById(R.id.menu11);
        three50.setOnClickListener(view -> onProduct424897Click(view));
        menuItems.add(new MenuItem2("424897", "", three50));
        Glide.with(this).load(R.drawable.smartfren_50).override(144, 144).into((ImageView)findViewById(R.id.imagemenu12));
        LinearLayout smartfren50 = findViewById(R.id.menu12);
        smartfren50.setOnClickListener(view -> onProduct424898Click(view));
        menuItems.add(new MenuItem2("424898", "", smartfren50));
        Glide.with(this).load(R.drawable.demo_xldata).override(144, 144).into((ImageView)findViewById(R.id.imagemenu17));
        LinearLayout xldata = findViewById(R.id.menu17);
        xldata.setOnClickListener(view -> onProduct424910Click(view));
        menuItems.add(new MenuItem2("424910", "", xldata));
        Glide.with(this).load(R.drawable.demodata_tsel).override(144, 144).into((ImageView)findViewById(R.id.imagemenu13));
        LinearLayout telkomselData = findViewById(R.id.menu13);
        telkomselData.setOnClickListener(view -> onProduct424901Click(view));
        menuItems.add(new MenuItem2("424901", "", telkomselData));
        Glide.with(this).load(R.drawable.demo_inghris).override(144, 144).into((ImageView)findViewById(R.id.imagemenu14));
        LinearLayout indosatHourly = findViewById(R.id.menu14);
        indosatHourly.setOnClickListener(view -> onProduct424903Click(view));
        menuItems.add(new MenuItem2("424903", "", indosatHourly));
        Glide.with(this).load(R.drawable.demo_isathri).override(144, 144).into((ImageView)findViewById(R.id.imagemenu18));
        LinearLayout indosatUnlim = findViewById(R.id.menu18);
        indosatUnlim.setOnClickListener(view -> onProduct424905Click(view));
        menuItems.add(new MenuItem2("424905", "", indosatUnlim));
        Glide.with(this).load(R.drawable.demo2_indih).override(144, 144).into((ImageView)findViewById(R.id.imagemenu19));
        LinearLayout demo2Indih = findViewById(R.id.menu19);
        demo2Indih.setOnClickListener(view -> onProduct424906Click(view));
        menuItems.add(new MenuItem2("424906", "", demo2Indih));
        Glide.with(this).load(R.drawable.smartfren_data).override(144, 144).into((ImageView)findViewById(R.id.imagemenu22));
        LinearLayout smartfrenData = findViewById(R.id.menu22);
        smartfrenData.setOnClickListener(view -> onProduct427408Click(view));
        menuItems.add(new MenuItem2("427408", "", smartfrenData));
        Glide.with(this).load(R.drawable.demodata_bolt).override(144, 144).into((ImageView)findViewById(R.id.imagemenu21));
        LinearLayout boltData = findViewById(R.id.menu21);
        boltData.setOnClickListener(view -> onProduct424912Click(view));
        menuItems.add(new MenuItem2("424912", "", boltData));
        Glide.with(this).load(R.drawable.logo_pdam).override(144, 144).into((ImageView)findViewById(R.id.imagemenu29));
        LinearLayout depok_water = findViewById(R.id.menu29);
        depok_water.setOnClickListener(view -> onProduct316743Click(view));
        menuItems.add(new MenuItem2("316743", "", depok_water));
        Glide.with(this).load(R.drawable.logo_bpjs).override(144, 144).into((ImageView)findViewById(R.id.imagemenu30));
        LinearLayout bpjs = findViewById(R.id.menu30);
        bpjs.setOnClickListener(view -> onProduct316744Click(view));
        menuItems.add(new MenuItem2("316744", "", bpjs));
        Glide.with(this).load(R.drawable.logo_fif_finance).override(144, 144).into((ImageView)findViewById(R.id.imagemenu31));
        LinearLayout fif = findViewById(R.id.menu31);
        fif.setOnClickListener(view -> onProduct316745Click(view));
        menuItems.add(new MenuItem2("316745", "", fif));
        Glide.with(this).load(R.drawable.logo_mega_finance).override(144, 144).into((ImageView)findViewById(R.id.imagemenu32));
        LinearLayout mega = findViewById(R.id.menu32);
        mega.setOnClickListener(view -> onProduct316746Click(view));
        menuItems.add(new MenuItem2("316746", "", mega));
        Glide.with(this).load(R.drawable.logo_muf_finance).override(144, 144).into((ImageView)findViewById(R.id.imagemenu33));
        LinearLayout muf = findViewById(R.id.menu33);
        muf.setOnClickListener(view -> onProduct317302Click(view));
        menuItems.add(new MenuItem2("317302", "", muf));
        Glide.with(this).load(R.drawable.logo_oto_finance).override(144, 144).into((ImageView)findViewById(R.id.imagemenu34));
        LinearLayout oto = findViewById(R.id.menu34);
        oto.setOnClickListener(view -> onProduct317303Click(view));
        menuItems.add(new MenuItem2("317303", "", oto));
        Glide.with(this).load(R.drawable.pbb_dki_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu35));
        LinearLayout pbbJakarta = findViewById(R.id.menu35);
        pbbJakarta.setOnClickListener(view -> onProduct355077Click(view));
        menuItems.add(new MenuItem2("355077", "", pbbJakarta));
        Glide.with(this).load(R.drawable.bpjs_kesehatan_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu36));
        LinearLayout bpjsKesehatan = findViewById(R.id.menu36);
        bpjsKesehatan.setOnClickListener(view -> onProduct317325Click(view));
        menuItems.add(new MenuItem2("317325", "", bpjsKesehatan));
        Glide.with(this).load(R.drawable.logo_menu27).override(144, 144).into((ImageView)findViewById(R.id.imagemenu27));
        LinearLayout menu424890 = findViewById(R.id.menu27);
        menu424890.setOnClickListener(view -> onProduct424890Click(view));
        menuItems.add(new MenuItem2("424890", "", menu424890));
        Glide.with(this).load(R.drawable.demo2_flazz).override(144, 144).into((ImageView)findViewById(R.id.imagemenu20));
        LinearLayout flazzData = this.findViewById(R.id.menu20);
        flazzData.setOnClickListener(view -> onProduct4026Click(view));
        menuItems.add(new MenuItem2("4026", "", flazzData));
        Glide.with(this).load(R.drawable.demo_gopay).override(144, 144).into((ImageView)findViewById(R.id.imagemenu23));
        LinearLayout gopaydrive = findViewById(R.id.menu23);
        gopaydrive.setOnClickListener(view -> onProduct4025Click(view));
        menuItems.add(new MenuItem2("4025", "", gopaydrive));
        Glide.with(this).load(R.drawable.logo_telkom).override(144, 144).into((ImageView)findViewById(R.id.imagemenu25));
        LinearLayout telkom = findViewById(R.id.menu25);
        telkom.setOnClickListener(view -> onProduct4022Click(view));
        menuItems.add(new MenuItem2("4022", "", telkom));
        Glide.with(this).load(R.drawable.internet_bs).override(144, 144).into((ImageView)findViewById(R.id.imagemenu24));
        LinearLayout menu4024 = findViewById(R.id.menu24);
        menu4024.setOnClickListener(view -> onProduct4024Click(view));
        menuItems.add(new MenuItem2("4024", "", menu4024));
        Glide.with(this).load(R.drawable.logo_4513).override(144, 144).into((ImageView)findViewById(R.id.imagemenu28));
        LinearLayout menu4513 = findViewById(R.id.menu28);
        menu4513.setOnClickListener(view -> onProduct4513Click(view));
        menuItems.add(new MenuItem2("4513", "", menu4513));
        Glide.with(this).load(R.drawable.vision_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu26));
        LinearLayout menu4516 = findViewById(R.id.menu26);
        menu4516.setOnClickListener(view -> onProduct4516Click(view));
        menuItems.add(new MenuItem2("4516", "", menu4516));
        Glide.with(this).load(R.drawable.brischool_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu37));
        LinearLayout menu424883 = findViewById(R.id.menu37);
        menu424883.setOnClickListener(view -> onProduct424883Click(view));
        menuItems.add(new MenuItem2("424883", "", menu424883));
        Glide.with(this).load(R.drawable.bsthree_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu38));
        LinearLayout menu424884 = findViewById(R.id.menu38);
        menu424884.setOnClickListener(view -> onProduct424884Click(view));
        menuItems.add(new MenuItem2("424884", "", menu424884));
        Glide.with(this).load(R.drawable.daijo_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu39));
        LinearLayout menu424885 = findViewById(R.id.menu39);
        menu424885.setOnClickListener(view -> onProduct424885Click(view));
        menuItems.add(new MenuItem2("424885", "", menu424885));
        Glide.with(this).load(R.drawable.ktm_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu40));
        LinearLayout menu424886 = findViewById(R.id.menu40);
        menu424886.setOnClickListener(view -> onProduct424886Click(view));
        menuItems.add(new MenuItem2("424886", "", menu424886));
        Glide.with(this).load(R.drawable.machelsmorbit_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu41));
        LinearLayout menu424887 = findViewById(R.id.menu41);
        menu424887.setOnClickListener(view -> onProduct424887Click(view));
        menuItems.add(new MenuItem2("424887", "", menu424887));
        Glide.with(this).load(R.drawable.datdecos_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu42));
        LinearLayout menu424888 = findViewById(R.id.menu42);
        menu424888.setOnClickListener(view -> onProduct424888Click(view));
        menuItems.add(new MenuItem2("424888", "", menu424888));
        Glide.with(this).load(R.drawable.gyro_logo).override(144, 144).into((ImageView)findViewById(R.id.imagemenu43));
        LinearLayout menu432288 = findViewById(R.id.menu43);
        menu432288.setOnClickListener(view -> onProduct432288Click(view));
        menuItems.add(new MenuItem2("432288", "", menu432288));
        // Hides a tile when StringUtil.contains finds the user's level wrapped in pipes in the
        // tile's levels. For example, level 2 is looked up as "|2|"; other tiles are made visible.
        for(int i = 0; i<menuItems.size(); i++) {
            MenuItem2 menuItem=menuItems.get(i);
            boolean status= StringUtil.contains(menuItem.getLevels(),"|"+userLevel+"|");
            View view = menuItem.getView();
            if(status) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        // Starts with an empty list so the adapter exists before any reply arrives. onResult
        // replaces both when a fresh list starts.
        items = new ArrayList();
        listAdapter=new ScheduleAdapter(this,items);
        // The order must match onTabSelected: position 0 is frequency "1", position 1 is "2" and
        // position 2 is "3".
        tabTitles.add(getApplicationContext().getString(R.string.monthly10));
        tabTitles.add(getApplicationContext().getString(R.string.weekly11));
        tabTitles.add(getApplicationContext().getString(R.string.datepick));
        // Seven labels. The spinner index plus one becomes weekDay, so the first entry is day "1".
        List days = new ArrayList();
        days.add(getApplicationContext().getString(R.string.selectorday1));
        days.add(getApplicationContext().getString(R.string.selectorday2));
        days.add(getApplicationContext().getString(R.string.selectorday3));
        days.add(getApplicationContext().getString(R.string.selectorday4));
        days.add(getApplicationContext().getString(R.string.selectorday5));
        days.add(getApplicationContext().getString(R.string.selectorday6));
        days.add(getApplicationContext().getString(R.string.selectorday7));
        dayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, days);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 28 labels for days 1 to 28, padded with spaces for display. showEditDialog caps its
        // default day at 28 to match.
        String[] strings = {"   1 ", "   2 ", "   3 ", "   4 ",
                "   5 ", "   6 ", "   7 ", "   8 ", "   9 ",
                "  10  ", "  11  ", "  12  ", "  13  ", "  14  ",
                "  15  ", "  16  ", "  17  ", "  18  ", "  19  ",
                "  20  ", "  21  ", "  22  ", "  23  ", "  24  ",
                "  25  ", "  26  ", "  27  ", "  28  "};
        dateAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,strings);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The formats are created here rather than at their declaration. showEditDialog uses them,
        // so any dialog opened from onCreate must come after this point, as the calls below do.
        dateFormat=new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat=new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        lastPageCount=0;
        Intent intent = getIntent();
        if (intent.getStringExtra("back")!=null && intent.getStringExtra("back").equals("main")){
            backTarget="main";
        }
        // A search intent loads the list filtered by the query through searchDestination. Any
        // other launch loads the first unfiltered page.
        if(!Intent.ACTION_SEARCH.equals(intent.getAction())) {
            loadSchedules("0","","","");
        }else {
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchDestination(query);
        }
        callback = this;
        // Prefill values for the add dialog. Each missing extra becomes an empty string, which
        // showEditDialog treats as no value.
        if (intent.hasExtra("id")){
            productCode=intent.getStringExtra("id");
        }else{
            productCode="";
        }
        if (intent.hasExtra("namaproduk")){
            productName=intent.getStringExtra("namaproduk");
        }else{
            productName="";
        }
        if (intent.hasExtra("namaprovider")){
            providerName=intent.getStringExtra("namaprovider");
        }else{
            providerName="";
        }
        if (intent.hasExtra("tujuan")){
            destination=intent.getStringExtra("tujuan");
        }else{
            destination="";
        }
        if (intent.hasExtra("qty")){
            quantity=intent.getStringExtra("qty");
        }else{
            quantity="";
        }
        if (intent.hasExtra("enduser")){
            endUser=intent.getStringExtra("enduser");
        }else{
            endUser="";
        }
        if (intent.hasExtra("descnotujuan")){
            destinationNote=intent.getStringExtra("descnotujuan");
        }else{
            destinationNote="";
        }
        if (intent.hasExtra("titleqty")){
            titleQty=intent.getStringExtra("titleqty");
        }else{
            titleQty="";
        }
        if (intent.hasExtra("titlenoenduser")){
            titleNoEndUser=intent.getStringExtra("titlenoenduser");
        }else{
            titleNoEndUser="";
        }

        // An "output" extra holds a JSON object whose "0101" array lists products. Each entry
        // whose "kode" equals the "id" extra opens an add dialog with that entry's "bnama" and
        // "nama". A string that is not valid JSON is logged, and no dialog opens.
        if (intent.hasExtra("output") && !intent.getStringExtra("output").equals("")) {
            ArrayList items2 = new ArrayList();
            try {
                outputObject = new JSONObject(intent.getStringExtra("output"));
                outputArray = outputObject.getJSONArray("0101");
                if (outputArray.length() > 0) {
                    for (int i = 0; i < outputArray.length(); i++) {
                        JSONObject outputChild = outputArray.getJSONObject(i);
                        HashMap h = new HashMap();
                        if (productCode.equals(outputChild.getString("kode"))){
                            showEditDialog("",
                                    outputChild.getString("kode"),
                                    outputChild.getString("bnama"),
                                    outputChild.getString("nama"),
                                    destination,
                                    quantity,
                                    endUser,
                                    destinationNote,
                                    titleQty,
                                    titleNoEndUser,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (intent.hasExtra("id") && intent.hasExtra("tujuan") && !intent.getStringExtra("id").equals("") && !intent.getStringExtra("tujuan").equals("")){
            showEditDialog("", productCode, providerName, productName, destination, quantity, endUser, destinationNote, titleQty, titleNoEndUser, "", "", "", "", "");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_jadwal, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search_jadwal);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The unlimited max width lets the expanded search field use the full toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setHintTextColor(ContextCompat.getColor(this, R.color.colorSearchHint));
        searchText.setTextColor(ContextCompat.getColor(this, R.color.colorSearchHint));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.hintdestinast));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_refresh_jadwal:
                loadSchedules("0", "","","");
                return true;
            case R.id.action_add_jadwal:
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void onCloseConfirm(DialogInterface dialogInterface,int i){
        dialogInterface.cancel();
    }
    private static void onDialogClose(Dialog dialog1,View view) {dialog1.cancel();}
    /**
     * Target type "1" opens the link inside WebViewActivity through its "target" extra. Any other
     * value hands the string to the system as an ACTION_VIEW URI.
     */
    private void onBannerClick(String targetType,String messagePush,View view){
        Intent intent;
        if (targetType.equals("1")){
            intent =  new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("target", messagePush);
        }else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(messagePush));
        }
        startActivity(intent);
    }
    /**
     * Same routing as onBannerClick, used by the banner dialog's main button.
     */
    private void onButtonClick(String targetType,String messagePush,View view){
        Intent intent;
        if (targetType.equals("1")){
            intent =  new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("target", messagePush);
        }else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(messagePush));
        }
        startActivity(intent);
    }
    private void onOkDismiss(DialogInterface dialogInterface,int i){
        dialogInterface.cancel();
    }
    /**
     * Opens StrukTransaksi for the broadcast's "idtrx", passed under the "kodedata" extra.
     */
    private void onViewTransaction(Intent intent,DialogInterface dialogInterface,int i){
        Intent i2 = new Intent(getApplicationContext(), StrukTransaksi.class);
        String idtrx = intent.getStringExtra("idtrx");
        i2.putExtra("kodedata", idtrx);
        startActivity(i2);
        dialogInterface.cancel();
    }
    @Override
    protected void onResume() {
        super.onResume();
        globals.setCurrentActivity(this);
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // An alert is shown only when "act" is "alert", both "judul" and "pesan" are
                // present, and alertEnabled is true. Notification id 0 is cancelled first.
                if (intent.getAction().equals(getPackageName() + ".updsts")) {
                    if (intent.getStringExtra("act").equals("alert") && intent.getStringExtra("judul") != null && intent.getStringExtra("pesan") != null) {
                        if (alertEnabled) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(0);
                            String data=intent.getStringExtra("pesan");
                            // A numeric, non-zero "idtrx", together with a message containing one
                            // of three words checked in lowercase, adds a details button. Example:
                            // idtrx "15" with a message containing "Sukses" qualifies; idtrx "0"
                            // does not.
                            if (intent.getStringExtra("idtrx") != null && StringUtils.isNumeric(intent.getStringExtra("idtrx")) && !intent.getStringExtra("idtrx").equals("0") && (data.toLowerCase().contains("sukses") || data.toLowerCase().contains("berhasil") || data.toLowerCase().contains("success"))) {
                                new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(intent.getStringExtra("judul")).setMessage(data).setPositiveButton("OK", (dialogInterface1, i) -> {
                                    onOkDismiss(dialogInterface1, i);
                                }).setNegativeButton(getApplicationContext().getString(R.string.viewdetails), (dialogInterface1, i) -> {
                                    onViewTransaction(intent, dialogInterface1, i);
                                }).show();
                            }else{
                                // A non-empty "gbc" switches to the banner dialog. "gbc" is the
                                // image Glide loads, "lbc" the link, "trgbc" the target type
                                // (default "2"), and "tb1" and "tb2" the button texts.
                                if (intent.getStringExtra("gbc") != null && !intent.getStringExtra("gbc").equals("")) {
                                    String gbc = "";
                                    String lbc = "";
                                    String tb1 = "";
                                    String tb2 = "";
                                    String trgbc = "2";
                                    if (intent.getStringExtra("gbc") != null) {
                                        gbc = intent.getStringExtra("gbc");
                                    }
                                    if (intent.getStringExtra("lbc") != null) {
                                        lbc = intent.getStringExtra("lbc");
                                    }
                                    if (intent.getStringExtra("tb1") != null) {
                                        tb1 = intent.getStringExtra("tb1");
                                    }
                                    if (intent.getStringExtra("tb2") != null) {
                                        tb2 = intent.getStringExtra("tb2");
                                    }
                                    if (intent.getStringExtra("trgbc") != null) {
                                        trgbc = intent.getStringExtra("trgbc");
                                    }
                                    final Dialog dialog = new Dialog(JadwalTrxActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_notification);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    // The dialog is not cancelable, so back and outside touches do
                                    // not close it; btnCancel does.
                                    dialog.setCancelable(false);
                                    final Button btnPopUp = dialog.findViewById(R.id.btnPopUp);
                                    final Button btnCancel = dialog.findViewById(R.id.btnCancel);
                                    final ImageView ivNotif = dialog.findViewById(R.id.ivNotif);
                                    final TextView tvPopUpTitle = dialog.findViewById(R.id.tvPopUpTitle);
                                    final TextView tvContentMessage = dialog.findViewById(R.id.tvContentMessage);
                                    tvPopUpTitle.setText(intent.getStringExtra("judul"));
                                    tvContentMessage.setText(data);
                                    ivNotif.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(JadwalTrxActivity.this).load(gbc).into(ivNotif);
                                    final String finalTrgbc = trgbc;
                                    final String finalLbc = lbc;
                                    // Without a link, the image is not clickable and the main
                                    // button stays hidden even when "tb1" is set.
                                    if (!lbc.equals("")) {
                                        ivNotif.setOnClickListener(view -> onBannerClick(finalTrgbc, finalLbc, view));
                                    }
                                    if (!tb1.equals("") && !lbc.equals("")) {
                                        btnPopUp.setText(tb1);
                                        btnPopUp.setVisibility(View.VISIBLE);
                                        btnPopUp.setOnClickListener(view -> onButtonClick(finalTrgbc, finalLbc, view));
                                    } else {
                                        btnPopUp.setVisibility(View.GONE);
                                    }
                                    // An empty "tb2" keeps the layout's own button text.
                                    if (!tb2.equals("")) {
                                        btnCancel.setText(tb2);
                                    }
                                    btnCancel.setOnClickListener(view -> onDialogClose(dialog, view));
                                    dialog.show();
                                } else {
                                    new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(intent.getStringExtra("judul")).setMessage(data).setPositiveButton("OK", (dialogInterface1, i) -> onCloseConfirm(dialogInterface1, i)).show();
                                }
                            }
                        }
                    }
                }
            }
        };
        try {
            // Below API 26, the overload without flags is used. The permission argument still
            // limits senders to apps holding the package's UPDSTS permission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                registerReceiver(updateReceiver, new IntentFilter(getPackageName()+".updsts"), getPackageName()+".permission.UPDSTS", null);
            }else{
                String action=getPackageName()+".updsts";
                // The flags overload exists from API 26. RECEIVER_NOT_EXPORTED is honoured from
                // API 33. Below that the signature permission, which only apps signed like this one
                // hold, keeps other apps' broadcasts out.
                registerReceiver(updateReceiver, new IntentFilter(action), getPackageName()+".permission.UPDSTS", null, Context.RECEIVER_NOT_EXPORTED);
            }
        }catch(Exception e){
            // A registration error is logged, and the screen then shows no alerts until the next
            // resume.
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause(){
        // Unregisters the receiver and clears the field. onStop repeats the check, and the null
        // guard keeps that second call from unregistering a receiver that is already released.
        super.onPause();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver=null;
        }

    }
    @Override
    protected void onStop(){
        super.onStop();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }
    /**
     * Adapter for the frequency tabs of the current edit dialog; each showEditDialog replaces it.
     */
    private TabAdapter tabAdapter;
    @Override
    public void onItemSelected(AdapterView parent, View v, int pos, long id) {
        Spinner spinner = (Spinner) parent;
        if(spinner.getId() == R.id.daysspinner)
        {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTextValueJadwal));
            weekDay=String.valueOf(pos+1);
        }
        else if(spinner.getId() == R.id.datespinner)
        {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTextValueJadwal));
            monthDay=String.valueOf(pos+1);
        }
    }
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
    /**
     * The current add/edit dialog. It is null until the first showEditDialog, which is why
     * onDialogDismissed checks it before dismissing.
     */
    private AlertDialog dialog;

    /**
     * Runs the list request on TaskRunner's worker. params holds the offset and then three filter
     * values, in the order loadSchedules adds them.
     */
    class ScheduleListTask implements Callable {
        private ArrayList params;

        @Override
        public JSONObject call() {
            database = UserSession.getInstance(getApplicationContext());
            String idMember = database.getUserDetails().get("idmem").toString();
            StringUtil stringUtil = new StringUtil();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            // The filters are also stored on the activity so dismissAndNotify can hand them to
            // onResult.
            infoOne = (String) params.get(1);
            infoTwo = (String) params.get(2);
            infoThree = (String) params.get(3);
            TelephonyManager telephonyManager;
            String networkOperator;
            GsmCellLocation cellLocation;
            int cellId;
            int lac;
            String mnc;
            String mcc;
            // cell info is only read when both permissions are granted on a GSM phone
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && (telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                    && (networkOperator = telephonyManager.getNetworkOperator()) != null
                    && !networkOperator.equals("")
                    && (cellLocation = (GsmCellLocation) telephonyManager.getCellLocation()) != null) {
                cellId = cellLocation.getCid();
                // The mask keeps the low 16 bits, so a LAC reported as -1 becomes 65535.
                lac = cellLocation.getLac() & 0xffff;
                // The operator string is split after three characters: "12345" gives mcc "123" and
                // mnc "45". A shorter string sends both as empty.
                if (networkOperator.length() >= 3) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                } else {
                    mcc = "";
                    mnc = "";
                }
            } else {
                mcc = "";
                mnc = "";
                lac = 0;
                cellId = 0;
            }
            String cellIdText = Integer.toString(cellId);
            String lacText = Integer.toString(lac);
            String offset = (String) params.get(0);
            // StringUtil.requestSchedules sends the request. "jdwl" is passed as is, and the cell
            // values go as decimal text, which is 0 when cell info was not read.
            return stringUtil.requestSchedules(idMember, regId, "jdwl", offset, infoOne, infoTwo, infoThree, cellIdText, lacText, mcc, mnc);
        }

        public ScheduleListTask(ArrayList params) {
            this.params = params;
        }
    }

    /**
     * Sends the add or edit request. On the worker thread it reads the activity's schedule fields,
     * encrypts each non-empty one with memberKey and CryptoHelper.encode, and posts the map with
     * JsonRequester to setting.serverUrl. The reply is stored in lastResponse and returned to
     * handleSubmitResult.
     */
    class SubmitScheduleTask implements Callable {
        @Override
        public JSONObject call() {
            JsonRequester requester = new JsonRequester();
            database = UserSession.getInstance(getApplicationContext());
            HashMap details = database.getUserDetails();
            String idMember = details.get("idmem").toString();
            String sender = details.get("pengirim").toString();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            int coarsePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            // cellId starts at 0 and changes only when cell info is read. lac and the codes are
            // assigned on both branches.
            int cellId = 0;
            String encodedMemberId = "";
            TelephonyManager telephonyManager;
            String networkOperator;
            GsmCellLocation cellLocation;
            int lac;
            String mcc;
            String mnc;
            if (coarsePermission == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && (telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                    && (networkOperator = telephonyManager.getNetworkOperator()) != null
                    && !networkOperator.equals("")
                    && (cellLocation = (GsmCellLocation) telephonyManager.getCellLocation()) != null) {
                cellId = cellLocation.getCid();
                lac = cellLocation.getLac() & 0xffff;
                if (networkOperator.length() >= 3) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                } else {
                    mcc = "";
                    mnc = "";
                }
            } else {
                mcc = "";
                mnc = "";
                lac = 0;
            }
            String cellIdText = Integer.toString(cellId);
            String lacText = Integer.toString(lac);
            HashMap params = new HashMap();
            CryptoHelper crypto = new CryptoHelper();
            String memberIdWithKey = "";
            String encodedRegId = "";
            String encodedScheduleId = "";
            String encodedProductCode = "";
            String encodedDestination = "";
            String encodedEndUser = "";
            String encodedQuantity = "";
            String encodedDestinationNote = "";
            String encodedTitleNoEndUser = "";
            String encodedTitleQty = "";
            String encodedStartDate = "";
            String encodedFrequency = "";
            String encodedStartTime = "";
            String encodedWeekDay = "";
            String encodedMonthDay = "";
            // If any encryption step throws, the failure is logged, and that step and all later
            // ones keep the values they had before; the encoded fields stay empty.
            try {
                encodedMemberId = CryptoHelper.encode(crypto.encrypt(idMember, ""));
                // The member id is sent twice: under "1011" encrypted with memberKey, and under
                // "1001" with the key argument left empty.
                memberIdWithKey = CryptoHelper.encode(crypto.encrypt(idMember, memberKey));
                encodedRegId = CryptoHelper.encode(crypto.encrypt(regId, ""));
                if (sender != null && !sender.equals("")) {
                    sender = CryptoHelper.encode(crypto.encrypt(sender, memberKey));
                }
                // Each schedule field is encrypted only when it is non-null and non-empty;
                // otherwise an empty string is sent.
                encodedScheduleId = scheduleId != null && !scheduleId.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(scheduleId, memberKey)) : "";
                encodedProductCode = productCode != null && !productCode.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(productCode, memberKey)) : "";
                encodedDestination = destination != null && !destination.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(destination, memberKey)) : "";
                encodedEndUser = endUser != null && !endUser.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(endUser, memberKey)) : "";
                encodedQuantity = quantity != null && !quantity.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(quantity, memberKey)) : "";
                encodedDestinationNote = destinationNote != null && !destinationNote.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(destinationNote, memberKey)) : "";
                encodedTitleNoEndUser = titleNoEndUser != null && !titleNoEndUser.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(titleNoEndUser, memberKey)) : "";
                encodedTitleQty = titleQty != null && !titleQty.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(titleQty, memberKey)) : "";
                encodedStartDate = startDate != null && !startDate.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(startDate, memberKey)) : "";
                encodedFrequency = frequencyType != null && !frequencyType.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(frequencyType, memberKey)) : "";
                encodedStartTime = startTime != null && !startTime.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(startTime, memberKey)) : "";
                encodedWeekDay = weekDay != null && !weekDay.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(weekDay, memberKey)) : "";
                encodedMonthDay = monthDay != null && !monthDay.equals("")
                        ? CryptoHelper.encode(crypto.encrypt(monthDay, memberKey)) : "";
                if (cellIdText != null && !cellIdText.equals("")) {
                    cellIdText = CryptoHelper.encode(crypto.encrypt(cellIdText, ""));
                }
                if (lacText != null && !lacText.equals("")) {
                    lacText = CryptoHelper.encode(crypto.encrypt(lacText, ""));
                }
                if (mcc != null && !mcc.equals("")) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                mnc = mnc != null && !mnc.equals("") ? CryptoHelper.encode(crypto.encrypt(mnc, "")) : mnc;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // editMode and scheduleMode go unencrypted. Alongside them go the client key, id and
            // tag from setting, and three fixed values under "V1001" to "V1003".
            params.put("D0001", "1001j");
            params.put("1001", encodedMemberId);
            params.put("1011", memberIdWithKey);
            params.put("1110", sender);
            params.put("j101", editMode);
            params.put("1101", encodedProductCode);
            params.put("0101", encodedDestination);
            params.put("1010", encodedEndUser);
            params.put("0100", encodedQuantity);
            params.put("k001", encodedScheduleId);
            params.put("3010", scheduleMode);
            params.put("3110", encodedStartDate);
            params.put("3101", encodedFrequency);
            params.put("3011", encodedStartTime);
            params.put("3001", encodedWeekDay);
            params.put("3111", encodedMonthDay);
            params.put("4001", encodedDestinationNote);
            params.put("4010", encodedTitleNoEndUser);
            params.put("4110", encodedTitleQty);
            params.put("1111", encodedRegId);
            params.put("2020", cellIdText);
            params.put("2121", lacText);
            params.put("2222", mcc);
            params.put("1212", mnc);
            params.put("K0101", setting.clientKey);
            params.put("N0101", setting.clientId);
            params.put("N0111", setting.clientTag);
            params.put("V1001", "10");
            params.put("V1002", "1");
            params.put("V1003", "1");
            // Stores the reply in the static lastResponse as well as returning it.
            return JadwalTrxActivity.lastResponse = requester.post(setting.serverUrl, params);
        }
    }

    /**
     * Sends one row action. It carries the same member, registration and cell fields as
     * SubmitScheduleTask, plus the encrypted action code under "0101" and the row id under "k001".
     */
    class ScheduleActionTask implements Callable {
        private String action;
        private String targetId;

        @Override
        public JSONObject call() {
            JsonRequester requester = new JsonRequester();
            database = UserSession.getInstance(getApplicationContext());
            HashMap details = database.getUserDetails();
            String idMember = details.get("idmem").toString();
            String sender = details.get("pengirim").toString();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            int coarsePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int cellId = 0;
            String encodedMemberId = "";
            TelephonyManager telephonyManager;
            String networkOperator;
            GsmCellLocation cellLocation;
            int lac;
            String mcc;
            String mnc;
            if (coarsePermission == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && (telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                    && (networkOperator = telephonyManager.getNetworkOperator()) != null
                    && !networkOperator.equals("")
                    && (cellLocation = (GsmCellLocation) telephonyManager.getCellLocation()) != null) {
                cellId = cellLocation.getCid();
                lac = cellLocation.getLac() & 0xffff;
                if (networkOperator.length() >= 3) {
                    mcc = networkOperator.substring(0, 3);
                    mnc = networkOperator.substring(3);
                } else {
                    mcc = "";
                    mnc = "";
                }
            } else {
                mcc = "";
                mnc = "";
                lac = 0;
            }
            String cellIdText = Integer.toString(cellId);
            String lacText = Integer.toString(lac);
            HashMap params = new HashMap();
            CryptoHelper crypto = new CryptoHelper();
            String memberIdWithKey = "";
            String encodedRegId = "";
            String encodedTargetId = "";
            String encodedAction = "";
            try {
                encodedMemberId = CryptoHelper.encode(crypto.encrypt(idMember, ""));
                memberIdWithKey = CryptoHelper.encode(crypto.encrypt(idMember, memberKey));
                encodedRegId = CryptoHelper.encode(crypto.encrypt(regId, ""));
                if (sender != null && !sender.equals("")) {
                    sender = CryptoHelper.encode(crypto.encrypt(sender, memberKey));
                }
                // An empty or null id or action is sent as an empty string.
                if (targetId != null && !targetId.equals("")) {
                    encodedTargetId = CryptoHelper.encode(crypto.encrypt(targetId, memberKey));
                } else {
                    encodedTargetId = "";
                }
                if (action != null && !action.equals("")) {
                    encodedAction = CryptoHelper.encode(crypto.encrypt(action, memberKey));
                } else {
                    encodedAction = "";
                }
                if (cellIdText != null && !cellIdText.equals("")) {
                    cellIdText = CryptoHelper.encode(crypto.encrypt(cellIdText, ""));
                }
                if (lacText != null && !lacText.equals("")) {
                    lacText = CryptoHelper.encode(crypto.encrypt(lacText, ""));
                }
                if (mcc != null && !mcc.equals("")) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                if (mnc != null && !mnc.equals("")) {
                    mnc = CryptoHelper.encode(crypto.encrypt(mnc, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // D0001 carries a fixed value that differs from SubmitScheduleTask's, and the key set
            // here is much smaller.
            params.put("D0001", "1001s");
            params.put("1001", encodedMemberId);
            params.put("1011", memberIdWithKey);
            params.put("1110", sender);
            params.put("0101", encodedAction);
            params.put("k001", encodedTargetId);
            params.put("1111", encodedRegId);
            params.put("2020", cellIdText);
            params.put("2121", lacText);
            params.put("2222", mcc);
            params.put("1212", mnc);
            params.put("K0101", setting.clientKey);
            params.put("N0101", setting.clientId);
            params.put("N0111", setting.clientTag);
            params.put("V1001", "10");
            params.put("V1002", "1");
            params.put("V1003", "1");
            return JadwalTrxActivity.lastResponse = requester.post(setting.serverUrl, params);
        }

        public ScheduleActionTask(String action, String targetId) {
            this.action = action;
            this.targetId = targetId;
        }
    }
}
