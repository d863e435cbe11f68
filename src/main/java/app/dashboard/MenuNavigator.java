/*
 * Turns dashboard and side-menu codes into screen launches. handleMenuCode matches a code string,
 * builds an Intent for the target Activity, adds string or boolean extras and starts it from the
 * Activity given to the constructor. A code with no case does nothing. Transaction screens all get
 * the same set of prompt extras, plus a flowmenu value and the navigator's scheduleMode as
 * "modejadwal". One side-menu code puts the settings screen behind an app-lock password kept in
 * default SharedPreferences: showPasswordDialog asks for it, and verifyPassword either opens
 * settings or offers a retry that reopens the prompt, or a cancel that restarts the task at
 * MainActivity.
 */
package app.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.RekapPiutangActivity;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.WebViewActivity;

import java.util.HashMap;

/**
 * One instance serves one Activity. Every Intent, inflater, dialog builder and preferences lookup
 * below uses that Activity as its Context, and every screen is started through its startActivity.
 */
public class MenuNavigator {

    /**
     * Used as the Context for every Intent, LayoutInflater, AlertDialog.Builder and
     * PreferenceManager call, and as the caller of each startActivity. Because it is an Activity,
     * none of the in-app launches needs FLAG_ACTIVITY_NEW_TASK.
     */
    Activity activity;
    HashMap params;
    /**
     * Sent unchanged as the "modejadwal" extra on every transaction screen this class opens. No
     * case reads or checks the value; it is only passed along.
     */
    String scheduleMode;


    /**
     * Sets scheduleMode to "0", so each transaction screen opened through this instance gets
     * modejadwal "0".
     */
    public MenuNavigator(Activity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
        this.scheduleMode = "0";
    }
    /**
     * Keeps modeJadwal exactly as given. A null here is stored as is and later sent as a null
     * "modejadwal" String extra.
     */
    public MenuNavigator(Activity activity, HashMap params, String modeJadwal) {
        this.activity = activity;
        this.params = params;
        this.scheduleMode = modeJadwal;
    }

    // Opens the screen that belongs to the given menu code; unknown codes do nothing.
    public void handleMenuCode(String id) {
        // An empty code matches no case anyway, so this return only skips the switch. A null id
        // throws NullPointerException at this equals call.
        if (id.equals("")) return;
        // Declared once and reassigned in each case. Each case builds and starts exactly one
        // Intent, except sidemenu620, which may show the password dialog instead.
        Intent intent;

        // Matching on a String switch is exact and case-sensitive. A code with extra spaces or a
        // different letter case, for example " 4046", falls through with no screen and no error.
        // Codes are either plain digit strings or "sidemenu" followed by digits.
        switch (id) {
            // Template for every transaction case. jenis and title pick the product and heading,
            // descnotujuan labels the destination field, and the three styleinput flags stay "0".
            // The noenduser and qty pairs hold the prompt texts for the buyer's phone number and
            // the amount. flowmenu, subkategori, an empty tujuan and modejadwal close the set.
            // This case opens IsiPulsaActivity with flowmenu "5".
            case "350076":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "PREPAID");
                intent.putExtra("title", "Isi Pulsa");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                // Sent as a plain String. Unlike most bill cases, this text has no "<br>"; this
                // class applies no formatting, so any markup is left to the receiving screen.
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                // The quantity prompt title and text are identical in every transaction case of
                // this switch.
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                // In this switch each target class pairs with a fixed set of flowmenu values:
                // IsiPulsaActivity gets "1" or "5", PilihKategoriActivity "3" or "4", and
                // PilihProdukActivity "2". If you change a case's target class, check its flowmenu
                // too.
                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                // An empty tujuan means the destination field starts blank. No case in this switch
                // fills it in.
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                // Starts the screen on top of the calling Activity's task. The switch then breaks,
                // so no later case adds extras.
                activity.startActivity(intent);
                break;
            // Same IsiPulsaActivity layout as the first case, but with flowmenu "1" and the
            // destination labelled "ID Pelanggan:". Its buyer-number text contains "<br>".
            case "4026":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "BPJS");
                intent.putExtra("title", "TAGIHAN BPJS");
                intent.putExtra("descnotujuan", "ID Pelanggan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity bill case with flowmenu "1" and an "ID Pelanggan:" label. It
            // matches 4026 except for jenis and title.
            case "4022":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "PLNPASCA");
                intent.putExtra("title", "TAGIHAN PLN");
                intent.putExtra("descnotujuan", "ID Pelanggan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // Keeps the "ID Pelanggan:" label but uses flowmenu "5", the value the first prepaid
            // case uses, instead of the "1" used by the other ID-based bill cases.
            case "4023":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "TOKENPLN");
                intent.putExtra("title", "ISI TOKEN");
                intent.putExtra("descnotujuan", "ID Pelanggan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity bill case with flowmenu "1". Its destination is labelled "Nomor
            // Tujuan:" rather than a customer ID.
            case "4024":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "TELKOM");
                intent.putExtra("title", "TAGIHAN TELKOM");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // The first case that targets PilihKategoriActivity instead of IsiPulsaActivity. It
            // sends the same prompt extras with flowmenu "3" and an "ID Pelanggan:" label.
            case "4025":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "PDAM");
                intent.putExtra("title", "TAGIHAN PDAM");
                intent.putExtra("descnotujuan", "ID Pelanggan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "3");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // Opens the price list with only a title and an empty jenis. No prompt extras,
            // flowmenu or modejadwal are sent, so scheduleMode has no effect on this screen.
            case "4046":
                intent = new Intent(activity, PriceListActivity.class);
                intent.putExtra("title", "Daftar Harga");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // A PilihKategoriActivity case with flowmenu "3", like 4025, but labelled "Nomor
            // Pelanggan:". These two are the only flowmenu "3" cases in this switch.
            case "4513":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "FINANCE");
                intent.putExtra("title", "TAGIHAN FINANCE");
                intent.putExtra("descnotujuan", "Nomor Pelanggan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "3");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "1" and a "Nomor Tujuan:" label. Apart from
            // jenis and title, its extras match 4024.
            case "4516":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "TLPPASCA");
                intent.putExtra("title", "TAGIHAN HP PASCA");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A PilihKategoriActivity case with flowmenu "4" and a "Nomor Pelanggan:" label. It is
            // the first of many flowmenu "4" category cases below.
            case "4515":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "TELEVISI");
                intent.putExtra("title", "Paket Televisi");
                intent.putExtra("descnotujuan", "Nomor Pelanggan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "1". Its title extra is passed through
            // exactly as written; this class never reads it back.
            case "344098":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "WIFI ID");
                intent.putExtra("title", "#006DFF");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A PilihKategoriActivity case with flowmenu "4". It uses a lowercase jenis and the
            // buyer-number text without "<br>".
            case "432287":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "masakatif");
                intent.putExtra("title", "Masa Aktif");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "5", like the first case. Its buyer-number
            // text uses the "<br>" variant.
            case "62452":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "paketdata");
                intent.putExtra("title", "ISI DATA");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // Opens the deposit ticket screen with an empty title and jenis. As with the other
            // list and history screens, it sends no transaction extras and no modejadwal.
            case "360020":
                intent = new Intent(activity, TiketDepositActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Transaction history with an empty title and jenis. No other extras are attached.
            case "4048":
                intent = new Intent(activity, HistoryTrxActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // The first of three codes that open HistoryMutasiActivity. They differ only in jenis
            // ("tambahsaldo", "transfersaldo", "tukarkomisi"), so that extra alone decides which
            // history the screen is asked for.
            case "4049":
                intent = new Intent(activity, HistoryMutasiActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("jenis", "tambahsaldo");
                activity.startActivity(intent);
                break;
            // Same screen as 4049 with jenis "transfersaldo" and an empty title.
            case "4043":
                intent = new Intent(activity, HistoryMutasiActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("jenis", "transfersaldo");
                activity.startActivity(intent);
                break;
            // Same screen as 4049 with jenis "tukarkomisi" and an empty title.
            case "4044":
                intent = new Intent(activity, HistoryMutasiActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("jenis", "tukarkomisi");
                activity.startActivity(intent);
                break;
            // Opens the inbox history with a fixed title and an empty jenis.
            case "4036":
                intent = new Intent(activity, HistoryInboxActivity.class);
                intent.putExtra("title", "MESENGGER");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Opens TransferSaldoActivity. sidemenu617 sends the same class, title and jenis, so
            // both codes lead to the same screen with the same extras.
            case "4034":
                intent = new Intent(activity, TransferSaldoActivity.class);
                intent.putExtra("title", "Transfer Saldo");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Sends the same class and extras as code 4041, so the side-menu entry and the
            // dashboard entry open the same list.
            case "sidemenu619":
                intent = new Intent(activity, ListPengirim.class);
                intent.putExtra("title", "Pengirim Terdaftar");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Sends the same class and extras as code 4035, so both codes open agent registration
            // with identical extras.
            case "sidemenu618":
                intent = new Intent(activity, DaftarkanAgenActivity.class);
                intent.putExtra("title", "Daftarkan Agen");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Opens the receipt printing screen with a title and an empty jenis.
            case "4037":
                intent = new Intent(activity, StrukActivity.class);
                intent.putExtra("title", "Cetak Struk");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Opens the receivables summary screen with a title and an empty jenis.
            case "294860":
                intent = new Intent(activity, RekapPiutangActivity.class);
                intent.putExtra("title", "Rekap Piutang");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Opens CekSaldoActivity with the title "Info Akun". The title extra is the only way
            // this case names the screen.
            case "4031":
                intent = new Intent(activity, CekSaldoActivity.class);
                intent.putExtra("title", "Info Akun");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Opens the downline list with a title and an empty jenis.
            case "4038":
                intent = new Intent(activity, ListDownlineActivity.class);
                intent.putExtra("title", "List Agen");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Duplicate of sidemenu618. If you change one, change both so the two menus stay in
            // step.
            case "4035":
                intent = new Intent(activity, DaftarkanAgenActivity.class);
                intent.putExtra("title", "Daftarkan Agen");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Opens the customer service screen with a title and an empty jenis.
            case "sidemenu616":
                intent = new Intent(activity, CsoActivity.class);
                intent.putExtra("title", "Customer Service");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Duplicate of 4034 and sends identical extras.
            case "sidemenu617":
                intent = new Intent(activity, TransferSaldoActivity.class);
                intent.putExtra("title", "Transfer Saldo");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // Loads a fixed web address in WebViewActivity, with "modekhusus" set to "1". The
            // address sits in the target extra.
            case "sidemenu28358":
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("target", "https://store.example/privacypolicy.php");
                intent.putExtra("modekhusus", "1");
                activity.startActivity(intent);
                break;
            // An implicit ACTION_VIEW with a web address, so the system picks an outside app or
            // browser. If nothing can handle it, startActivity throws ActivityNotFoundException,
            // which this method does not catch.
            case "81691":
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=6280000000000"));
                activity.startActivity(intent);
                break;
            // Another implicit ACTION_VIEW to an outside web address. It has the same handling and
            // the same uncaught ActivityNotFoundException case as 81691.
            case "81692":
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://t.me/exampleshop"));
                activity.startActivity(intent);
                break;
            // Starts MainActivity with a boolean "logout" extra set to true. Unlike sidemenu623,
            // it adds no flags, so the launch goes onto the current task.
            case "sidemenu622":
                intent = new Intent(activity, MainActivity.class);
                intent.putExtra("logout", true);
                activity.startActivity(intent);
                break;
            // Exit path. The restart intent clears the task and sends MainActivity the boolean
            // "keluar". The same steps appear in closeAndRestart and closeAndRestartOnCancel, so
            // keep the three in step.
            case "sidemenu623":
                // makeRestartActivityTask builds a main/launcher intent for the component with
                // NEW_TASK and CLEAR_TASK set. The throwaway Intent here only resolves
                // MainActivity's ComponentName.
                intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NO_HISTORY keeps the restarted MainActivity off the back stack once the user
                // leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("keluar", true);
                activity.startActivity(intent);
                break;

            // The settings entry, guarded by the app lock. The lock settings are read at click
            // time, so switching the lock on or off takes effect on the next click.
            case "sidemenu620":

                SharedPreferences sharedPrefs;
                String setPassword;
                boolean gunakanApplock;

                // The keys "gunakanapplock" and "setpassword" must match whatever writes the lock
                // settings. A typo here silently turns the lock off, because the defaults are
                // false and null.
                sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                gunakanApplock = sharedPrefs.getBoolean("gunakanapplock", false);
                setPassword = sharedPrefs.getString("setpassword", null);
                // The prompt appears only when the lock flag is true and a non-empty password is
                // stored. For example, a flag of true with a stored "" skips the dialog and opens
                // settings directly.
                if ((gunakanApplock) && (setPassword != null) && (!setPassword.isEmpty())) {
                    // Returns as soon as the dialog is shown, and the switch then breaks.
                    // SettingsActivity is started later, and only by verifyPassword on a correct
                    // entry.
                    showPasswordDialog();
                } else {
                    intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // Opens Settings2Activity with no extras and no password check, even when the app lock
            // is on.
            case "sidemenu621":
                intent = new Intent(activity, Settings2Activity.class);
                activity.startActivity(intent);
                break;
            // An implicit ACTION_VIEW to a fixed web address. It fails in the same way as 81691 if
            // no app can open it.
            case "sidemenu624":
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://shop.example/"));
                activity.startActivity(intent);
                break;
            // Loads a fixed address in WebViewActivity with "modekhusus" "1", the same pair of
            // extras as sidemenu28358 but a different target.
            case "360021":
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("target", "http://agent.example");
                intent.putExtra("modekhusus", "1");
                activity.startActivity(intent);
                break;
            // Same class and extras as sidemenu619, so both codes open the registered-sender list.
            case "4041":
                intent = new Intent(activity, ListPengirim.class);
                intent.putExtra("title", "Pengirim Terdaftar");
                intent.putExtra("jenis", "");
                activity.startActivity(intent);
                break;
            // A PilihKategoriActivity case with flowmenu "4" and a "Nomor Tujuan:" label. Its
            // jenis is lowercase, like 432287.
            case "432288":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "hiburan");
                intent.putExtra("title", "Hiburan");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "5". Its title extra contains an HTML entity
            // that is passed through unchanged; this class does no decoding.
            case "4021":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "ISI TELEPON SMS");
                intent.putExtra("title", "Telpon &amp; SMS");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A PilihKategoriActivity case with flowmenu "4". It uses the "<br>" buyer-number
            // text, unlike most category cases.
            case "4554":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "VOUCHER");
                intent.putExtra("title", "VOUCHER FISIK");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // The first of a run of top-up cases on IsiPulsaActivity. They share all prompt extras
            // and differ in jenis, title and flowmenu; this one sends "5".
            case "316743":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "Dana");
                intent.putExtra("title", "TOPUP DANA");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A top-up case with flowmenu "1". Apart from jenis and title, its extras match 316743
            // except for flowmenu.
            case "316744":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "Ovo");
                intent.putExtra("title", "TOPUP OVO");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A top-up case with flowmenu "5", the same flowmenu as 316743.
            case "316745":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "Shopee");
                intent.putExtra("title", "TOPUP SHOPEE");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A top-up case with flowmenu "1", the same flowmenu as 316744.
            case "316746":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "Link Aja");
                intent.putExtra("title", "TOPUP LINKAJA");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;

            // A top-up case with flowmenu "5" and a "Nomor Tujuan:" label.
            case "317302":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "GOJEK");
                intent.putExtra("title", "TOPUP GOJEK");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A top-up case with flowmenu "5". It differs from 317302 only in jenis and title.
            case "317303":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "GRAB");
                intent.putExtra("title", "TOPUP GRAB");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "5");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "1" and a lowercase jenis.
            case "355077":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "maxim");
                intent.putExtra("title", "Maxim Driver");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "1". Its jenis and title differ from each
            // other; the receiving screen gets both as given.
            case "317325":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "domax");
                intent.putExtra("title", "Doku");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "1" in which jenis and title are the same
            // string.
            case "424890":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "SAKUKU");
                intent.putExtra("title", "SAKUKU");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // The first of a block of voucher cases on PilihKategoriActivity. They share flowmenu
            // "4" and a "Nomor Tujuan:" label and differ only in jenis and title.
            case "424898":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "VOCTRI");
                intent.putExtra("title", "Voucher TRI");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A voucher category case with flowmenu "4". It differs from 424898 only in jenis and
            // title.
            case "424909":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "VOCSMART");
                intent.putExtra("title", "Voucher Smartfren");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A voucher category case with flowmenu "4". The only differences from its neighbours
            // are jenis and title.
            case "424899":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "VOCAXIS");
                intent.putExtra("title", "Voucher Axis");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A voucher category case with flowmenu "4" and the shared "Nomor Tujuan:" label.
            case "424897":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "VOCXL");
                intent.putExtra("title", "Voucher XL");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A voucher category case with flowmenu "4". Its jenis is lowercase, unlike the
            // uppercase codes beside it.
            case "424907":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "vocisat");
                intent.putExtra("title", "Voucher Indosat");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A voucher category case with flowmenu "4". It sends the same set of extras as
            // 424898.
            case "424896":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "VOCTSEL");
                intent.putExtra("title", "Voucher Telkomsel");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // The first activation case. Its destination is labelled "Nomor Voucher:" instead of a
            // phone number. It still targets PilihKategoriActivity with flowmenu "4".
            case "424903":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "aktaxis");
                intent.putExtra("title", "Aktivasi Voucher Axis");
                intent.putExtra("descnotujuan", "Nomor Voucher:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A voucher category case with flowmenu "4" and a "Nomor Tujuan:" label, not an
            // activation label.
            case "424910":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "VOCBYU");
                intent.putExtra("title", "Voucher BYU");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An activation case on PilihKategoriActivity with flowmenu "4" and a "Nomor Voucher:"
            // label.
            case "424901":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "akttsel");
                intent.putExtra("title", "Aktivasi Voucher Telkomsel");
                intent.putExtra("descnotujuan", "Nomor Voucher:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An activation case that differs from the others. It targets IsiPulsaActivity with
            // flowmenu "1" and labels the field "Nomor Tujuan:", not "Nomor Voucher:".
            case "427408":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "aktsmart");
                intent.putExtra("title", "AKTIVASI SMARTFREN");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An activation case on PilihKategoriActivity with flowmenu "4" and a "Nomor Voucher:"
            // label. Its jenis is uppercase, while 424903 and 424901 use lowercase.
            case "424912":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "AKTBYU");
                intent.putExtra("title", "Aktivasi Voucher BYU");
                intent.putExtra("descnotujuan", "Nomor Voucher:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An activation case on PilihKategoriActivity with flowmenu "4" and a "Nomor Voucher:"
            // label.
            case "424906":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "aktxl");
                intent.putExtra("title", "Aktivasi Voucher XL");
                intent.putExtra("descnotujuan", "Nomor Voucher:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An activation case on PilihKategoriActivity with flowmenu "4". It matches 424906
            // except for jenis and title.
            case "424905":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "aktisat");
                intent.putExtra("title", "Aktivasi Voucher Indosat");
                intent.putExtra("descnotujuan", "Nomor Voucher:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A game category case on PilihKategoriActivity with flowmenu "4". Its destination
            // label asks for an in-game ID rather than a phone number.
            case "424883":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "FF");
                intent.putExtra("title", "Free Fire");
                intent.putExtra("descnotujuan", "ID FF:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // The first case that targets PilihProdukActivity, with flowmenu "2". It skips the
            // category step and sends an empty title.
            case "424884":
                intent = new Intent(activity, PilihProdukActivity.class);
                intent.putExtra("jenis", "mlegend");
                intent.putExtra("title", "");
                intent.putExtra("descnotujuan", "ID Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "2");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // A PilihKategoriActivity case with flowmenu "4", an empty title and the "ID Tujuan:"
            // label.
            case "424885":
                intent = new Intent(activity, PilihKategoriActivity.class);
                intent.putExtra("jenis", "mpubg");
                intent.putExtra("title", "");
                intent.putExtra("descnotujuan", "ID Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "4");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "1", an empty title and an "ID Tujuan:"
            // label.
            case "424886":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "HDC");
                intent.putExtra("title", "");
                intent.putExtra("descnotujuan", "ID Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // An IsiPulsaActivity case with flowmenu "1" and an empty title. It differs from
            // 424886 only in jenis.
            case "424887":
                intent = new Intent(activity, IsiPulsaActivity.class);
                intent.putExtra("jenis", "CODM");
                intent.putExtra("title", "");
                intent.putExtra("descnotujuan", "ID Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "1");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
            // The second PilihProdukActivity case with flowmenu "2". Unlike 424884, it sends a
            // non-empty title.
            case "424888":
                intent = new Intent(activity, PilihProdukActivity.class);
                intent.putExtra("jenis", "GAOC");
                intent.putExtra("title", "Arena of Valor");
                intent.putExtra("descnotujuan", "ID Tujuan:");
                intent.putExtra("styleinput", "0");

                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");

                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");

                intent.putExtra("flowmenu", "2");
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                intent.putExtra("modejadwal", this.scheduleMode);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Cancel handler for the wrong-password dialog. It dismisses the dialog, then restarts the
     * task at MainActivity with "keluar" true, the same steps as sidemenu623. The which argument
     * is ignored.
     */
    private void closeAndRestart(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent;
        // Builds a fresh restart intent each time, so flags added on one call never carry over to
        // the next.
        intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Retry handler for the wrong-password dialog. AlertDialog dismisses itself when a button is
     * clicked, so this only opens a new, empty password prompt. The dialog and which arguments are
     * not used.
     */
    private void retryPasswordPrompt(DialogInterface dialog, int which) {
        showPasswordDialog();
    }

    /**
     * Checks the typed password against the stored one when OK is pressed. The stored value is
     * read again at this moment, so a change made after the prompt opened is used.
     */
    private void verifyPassword(EditText passwordText, DialogInterface dialog, int which) {
        // The text is taken exactly as typed, with no trimming. For a stored "1234", typing "1234"
        // opens settings, while "1234 " or an empty field goes to the error dialog.
        String enteredPassword = passwordText.getText().toString();
        Intent intent;
        SharedPreferences sharedPrefs;
        String setPassword;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        setPassword = sharedPrefs.getString("setpassword", null);
        // The null and empty checks mean that if the stored password was removed while the prompt
        // was open, every entry is rejected, even an empty one.
        if ((setPassword != null) && (!setPassword.isEmpty()) && enteredPassword.equals(setPassword)) {
            // Dismisses the prompt before starting settings, so no dialog is left attached to the
            // calling Activity.
            dialog.dismiss();
            intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else {
            // The error message and the retry label come from string resources, while the title
            // "Error" and the "Cancel" label are fixed literals in this code.
            String appLockMessage = activity.getString(R.string.text_setpassword_salah);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage(appLockMessage);
            // The cancel button leads to a full task restart rather than back to the dashboard, so
            // a wrong password followed by cancel always leaves the current screen stack.
            builder.setPositiveButton("Cancel", (cancelDialog, cancelWhich) -> closeAndRestart(cancelDialog, cancelWhich));
            // Retry reopens the prompt through showPasswordDialog. Any number of wrong attempts
            // can follow, since no counter is kept.
            builder.setNegativeButton(activity.getString(R.string.text_coba_lagi), (retryDialog, retryWhich) -> retryPasswordPrompt(retryDialog, retryWhich));
            AlertDialog appLockDialog = builder.create();
            appLockDialog.show();
        }
    }

    /**
     * Cancel handler for the password prompt itself. It performs the same dismiss-and-restart
     * steps as closeAndRestart, so the two buttons behave the same way.
     */
    private void closeAndRestartOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent;
        intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    // Asks for the app-lock password before the settings screen is opened.
    public void showPasswordDialog() {
        // Inflates with a null parent, so layout parameters on the root of dialog_password are
        // dropped. That is usual for a view handed to AlertDialog.Builder.setView.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View promptsView = inflater.inflate(R.layout.dialog_password, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(promptsView);

        // The layout must contain an EditText with id etPassword. Otherwise this returns null and
        // verifyPassword throws NullPointerException on getText when OK is pressed.
        final EditText passwordText = promptsView.findViewById(R.id.etPassword);
        // setCancelable(false) blocks the back key and outside touches, so the prompt can only be
        // closed with OK, which checks the password, or Cancel, which restarts the task.
        // passwordText is captured by the OK handler.
        alertDialogBuilder.setCancelable(false).setNegativeButton(activity.getString(R.string.text_ok), (dialog, which) -> verifyPassword(passwordText, dialog, which)).setPositiveButton("Cancel", (dialog, which) -> closeAndRestartOnCancel(dialog, which));
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show returns at once. Everything that follows runs from the button handlers, and each
        // call builds a new dialog with an empty password field.
        alertDialog.show();
    }


}
