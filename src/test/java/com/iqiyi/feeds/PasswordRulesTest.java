/*
 * Checks PasswordValidator's three static checks one at a time: length within an inclusive range
 * passed by the caller, an allowed character set, and at least two kinds of character.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules a new password must pass on the set- and change-password pages (8 to 20 characters). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswordRulesTest {

    @Test
    public void lengthMustBeWithinTheRange() {
        // Lengths 7 and 21 lie just outside the bounds 8 and 20, while 8 and 20 lie on them, so
        // each edge is checked from both sides.
        assertFalse(PasswordValidator.isLengthValid(8, 20, "abc1234"));
        assertTrue(PasswordValidator.isLengthValid(8, 20, "abcd1234"));
        assertTrue(PasswordValidator.isLengthValid(8, 20, "abcdefghij1234567890"));
        assertFalse(PasswordValidator.isLengthValid(8, 20, "abcdefghij12345678901"));
        // An empty string, length 0, is refused as well.
        assertFalse(PasswordValidator.isLengthValid(8, 20, ""));
    }

    @Test
    public void onlyLettersDigitsAndCommonSymbolsAreAllowed() {
        assertTrue(PasswordValidator.hasValidCharset("Abc_123!@#[x]"));
        // One space or one non-Latin character makes the whole string fail, even when every other
        // character is allowed.
        assertFalse(PasswordValidator.hasValidCharset("abc 123"));
        assertFalse(PasswordValidator.hasValidCharset("密码abc123"));
    }

    @Test
    public void aHyphenCountsAsACommonSymbol() {
        assertTrue(PasswordValidator.hasValidCharset("abcd-1234"));
    }

    @Test
    public void twoKindsOfCharacterAreNeeded() {
        // Letters alone and digits alone each count as one kind; letters with digits or letters
        // with symbols make two.
        assertFalse(PasswordValidator.hasMinimumCategories("abcdefgh"));
        assertFalse(PasswordValidator.hasMinimumCategories("12345678"));
        assertTrue(PasswordValidator.hasMinimumCategories("abcd1234"));
        assertTrue(PasswordValidator.hasMinimumCategories("abcd!@#$"));
    }
}
