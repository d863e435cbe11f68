// Stand-in for the app's sign-in, which is not part of this code: it writes the member row into
// UserSession as a login would, and registers the same member with the server stand-in.
package standin;

import android.content.ContentValues;
import android.content.Context;

import com.quasarix.otoreport.library.UserSession;

public final class SignIn {
    public static final String ID = "RS0042";
    public static final String KEY = "kunci-RS0042";

    private SignIn() {
    }

    /** Signs member ID in with the given balance and flash-news template. */
    public static void signIn(Context context, ResellerServer server, String saldo, String flashnews) {
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("idmem", ID);
        row.put("kunci", KEY);
        row.put("pengirim", "081234567890");
        row.put("level", "2");
        row.put("saldo", saldo);
        row.put("komisi", "12.500");
        row.put("poin", "7");
        row.put("nama", "Toko Sinar");
        row.put("flashnews", flashnews);
        UserSession.getInstance(context).getWritableDatabase().replace("user", null, row);
        if (server != null) {
            server.addMember(ID, KEY, saldo, "2", "12.500", "7", "Toko Sinar", flashnews);
        }
    }
}
