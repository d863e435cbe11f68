/*
 * Holds two LiveData values that MainActivity and the dashboard share through a ViewModelProvider:
 * the side-menu code MainActivity sets from a chosen item, and the dashboard's loading flag.
 */
package app.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The menu code waiting for the dashboard's navigator, and the dashboard's loading state.
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<String> menuCode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public LiveData<String> getMenuCode() {
        return menuCode;
    }

    /**
     * Must run on the main thread, as LiveData.setValue requires.
     */
    public void setMenuCode(String code) {
        menuCode.setValue(code);
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public void setLoadingState(Boolean loading) {
        loadingState.setValue(loading);
    }
}
