// The start command's host, not a test: Robolectric starts the app as a phone would, with the
// server stand-in on a loopback port and a member signed in through the sign-in stand-in, then
// prints what the screen shows and saves it as target/screen-*.png. It asserts nothing.
// Run: mvn -B -q test -Dtest=AppStart [-Dscreen=jadwal]
package standin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quasarix.otoreport.JadwalTrxActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.library.setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        boolean jadwal = "jadwal".equals(System.getProperty("screen"));
        ResellerServer server = new ResellerServer(0);
        setting.serverUrl = server.url();
        server.addProduct("S10", "Telkomsel", "Simpati 10.000");
        server.addProduct("X25", "XL", "XL 25.000");
        SignIn.signIn(RuntimeEnvironment.getApplication(), server, "1.250.000",
                "Halo [nama] ([idmember]), saldo Anda [saldo], komisi [komisi], poin [poin].");
        server.addSchedule(SignIn.ID, "S10", "081211112222", "2027-01-05 10:30", "1");
        server.addSchedule(SignIn.ID, "X25", "087733334444", "2027-01-06 08:00", "9");
        Class<? extends AppCompatActivity> screen = jadwal ? JadwalTrxActivity.class : MainActivity.class;
        AppCompatActivity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + (jadwal ? "jadwal" : "main") + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
        server.stop();
    }

    private static void print(View view) {
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
