package app.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Asks the dashboard to reread balance, commission and level from the stored session.
 */
public class BalanceViewModel extends ViewModel {
    private final MutableLiveData<Boolean> refreshState = new MutableLiveData<>();

    public LiveData<Boolean> getRefreshState() {
        return refreshState;
    }

    public void setRefreshState(Boolean refresh) {
        refreshState.setValue(refresh);
    }
}
