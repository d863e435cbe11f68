package com.quasarix.otoreport.library;

import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Text checks and the schedules page request.
 */
public class StringUtil {

    /**
     * Whether text holds part; a null on either side holds nothing.
     */
    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /**
     * False for null, blank and the text "null".
     */
    public boolean isValid(String text) {
        return text != null && !text.trim().isEmpty() && !text.trim().equals("null");
    }

    /**
     * Asks the server for one page of schedules from offset, with up to three filters such as
     * "tujuan=0812"; null when no answer came.
     */
    public JSONObject requestSchedules(String idMember, String regId, String code, String offset, String paramOne,
                                       String paramTwo, String paramThree, String cellId, String lac, String mcc, String mnc) {
        CryptoHelper crypto = new CryptoHelper();
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("1001", encrypted(crypto, idMember));
            params.put("1111", encrypted(crypto, regId));
            params.put("2001", encrypted(crypto, paramOne));
            params.put("2002", encrypted(crypto, paramTwo));
            params.put("2003", encrypted(crypto, paramThree));
            params.put("2020", encrypted(crypto, cellId));
            params.put("2121", encrypted(crypto, lac));
            params.put("2222", mcc == null || mcc.equals("") ? "" : encrypted(crypto, mcc));
            params.put("1212", mnc == null || mnc.equals("") ? "" : encrypted(crypto, mnc));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
        params.put("D0001", code);
        params.put("0110", offset);
        params.put("K0101", setting.clientKey);
        params.put("N0101", setting.clientId);
        params.put("N0111", setting.clientTag);
        params.put("V1001", "10");
        params.put("V1002", "1");
        params.put("V1003", "1");
        return new JsonRequester().post(setting.serverUrl, params);
    }

    private static String encrypted(CryptoHelper crypto, String value) throws GeneralSecurityException {
        return CryptoHelper.encode(crypto.encrypt(value, ""));
    }
}
