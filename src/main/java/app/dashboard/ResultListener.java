package app.dashboard;

import org.json.JSONObject;

/**
 * Receives a page of schedules with the filters it was asked for.
 */
public interface ResultListener {
    void onResult(JSONObject result, String paramOne, String paramTwo, String paramThree);
}
