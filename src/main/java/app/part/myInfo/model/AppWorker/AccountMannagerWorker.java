/*
 * Keeps one static worker tied to an account-management activity. Callers fetch it through
 * getInstance, which rebinds whenever the cached worker no longer matches a live activity.
 */
package app.part.myInfo.model.AppWorker;

import android.support.v7.app.AppCompatActivity;

import app.model.AppWorker;
import app.part.myInfo.ui.activity.AccountMannagerActivity;

public class AccountMannagerWorker extends AppWorker {
    private AppCompatActivity context;
    private AccountMannagerActivity instance;
    private static AccountMannagerWorker worker;

    public static AccountMannagerWorker getInstance(AppCompatActivity context, AccountMannagerActivity instance) {
        // A new worker is built when none exists, when the cached one holds a different activity,
        // or when its activity is finishing.
        if (worker == null || worker.getInstance() != instance || worker.getInstance().isFinishing()) {
            worker = new AccountMannagerWorker(context, instance);
        }
        return worker;
    }

    public AccountMannagerActivity getInstance() {
        return instance;
    }

    private AccountMannagerWorker(AppCompatActivity context, AccountMannagerActivity instance) {
        this.context = context;
        this.instance = instance;

    }

    public static AccountMannagerWorker getWorker() {
        // Returns null until getInstance has been called once.
        return worker != null ? worker : null;
    }


}
