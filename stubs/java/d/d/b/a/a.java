// Stand-in for the update-checker library, called under the shrunken names the app uses:
// asks the store (system property "update.store.url" + package name) for the latest version
// and compares it with the installed versionName.
package d.d.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {

    public interface c_2 {
        void b(d.d.b.a.j.b result, Boolean isUpdateAvailable);

        void a(d.d.b.a.h.a error);
    }

    private final Context context;
    private c_2 listener;

    public a(Context context) {
        this.context = context;
    }

    public void e(c_2 listener) {
        this.listener = listener;
    }

    public void d() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }).start();
    }

    private void check() {
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            String pkg = context.getPackageName();
            String installed = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            final String latest = fetch(System.getProperty("update.store.url",
                    "https://play.google.com/store/apps/details?id=") + pkg);
            final boolean newer = compare(latest, installed) > 0;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.b(new d.d.b.a.j.b(latest), newer);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(new d.d.b.a.h.a(e));
                }
            });
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("store answered " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8").trim();
        } finally {
            connection.disconnect();
        }
    }

    // Compares dotted versions part by part as numbers; a missing part counts as 0.
    // Throws NumberFormatException when either is not such a version.
    private static int compare(String x, String y) {
        String[] xs = x.split("\\.");
        String[] ys = y.split("\\.");
        for (int i = 0; i < Math.max(xs.length, ys.length); i++) {
            int xi = i < xs.length ? Integer.parseInt(xs[i]) : 0;
            int yi = i < ys.length ? Integer.parseInt(ys[i]) : 0;
            if (xi != yi) {
                return xi < yi ? -1 : 1;
            }
        }
        return 0;
    }
}
