package com.quasarix.otoreport;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.BalanceViewModel;
import app.dashboard.DashboardFragment;
import app.dashboard.HomeViewModel;
import com.quasarix.otoreport.library.UserSession;

/**
 * The launcher: hosts the dashboard, passes the side-menu codes to it, refreshes it when another
 * screen sets reloadFlag, and carries out logout and exit.
 */
public class MainActivity extends AppCompatActivity {
    /** Set to TRUE by a screen that returns home and wants the dashboard refreshed. */
    public static MutableLiveData<Boolean> reloadFlag = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("logout", false)) {
            UserSession.getInstance(this).deleteUser();
            finishAffinity();
            return;
        }
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DashboardFragment.newInstance(0))
                    .commit();
        }
        BalanceViewModel balanceViewModel = new ViewModelProvider(this).get(BalanceViewModel.class);
        reloadFlag.observe(this, reload -> {
            if (Boolean.TRUE.equals(reload)) {
                reloadFlag.setValue(Boolean.FALSE);
                balanceViewModel.setRefreshState(true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each item's id is named as its menu code, which the dashboard hands to MenuNavigator.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new ViewModelProvider(this).get(HomeViewModel.class).setMenuCode(getResources().getResourceEntryName(item.getItemId()));
        return true;
    }
}
