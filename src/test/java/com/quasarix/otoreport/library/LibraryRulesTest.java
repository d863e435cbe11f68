/*
 * Checks two library rules: StringUtil.contains matches whole pipe-delimited levels, and a value
 * encrypted by CryptoHelper under one member key decrypts only under that key.
 */
package com.quasarix.otoreport.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.junit.Test;

public class LibraryRulesTest {

    @Test
    public void levelFilterMatchesWholePipedLevelsOnly() {
        assertTrue(StringUtil.contains("|1|3|", "|3|"));
        // "|3|" must not match inside "|13|", so levels are compared as whole tokens, never as
        // digits.
        assertFalse(StringUtil.contains("|13|", "|3|"));
        assertFalse(StringUtil.contains("", "|3|"));
    }

    @Test
    public void valueEncryptedWithOneMemberKeyDoesNotDecryptWithAnother() throws Exception {
        CryptoHelper crypto = new CryptoHelper();
        // encode turns the encrypted bytes into the string form that decrypt accepts.
        String encoded = CryptoHelper.encode(crypto.encrypt("0812345678", "kunci-A"));
        assertEquals("0812345678", new String(crypto.decrypt(encoded, "kunci-A"), StandardCharsets.UTF_8));
        // Under the wrong key, decrypt may either throw or return other text; the test accepts
        // both outcomes, but never the original number.
        try {
            assertNotEquals("0812345678", new String(crypto.decrypt(encoded, "kunci-B"), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException expected) {
            // a wrong key mostly fails the padding check
        }
    }
}
