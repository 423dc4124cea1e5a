/*
 * Registers a listener on checker through e, then calls d. When the listener's b receives true,
 * UpdateNotifier posts Update, result.a() and is Available. as its text, while a does nothing.
 */
package com.example.videodownloader.tik.utils;

import android.content.Context;

public class UpdateChecker {

    public static void checkForUpdate(final Context context) {

        d.d.b.a.a checker = new d.d.b.a.a(context);

        checker.e(new d.d.b.a.a.c_2() {
            @Override
            public void b(d.d.b.a.j.b result, Boolean isUpdateAvailable) {
                if (isUpdateAvailable) {
                    new UpdateNotifier(context).showNotification("Update " + result.a() + " is Available.");
                }
            }

            @Override
            public void a(d.d.b.a.h.a e) {

            }
        });
        checker.d();
    }
}
