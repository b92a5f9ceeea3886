/*
 * Runs the password generator's main with System.out captured, and checks that it printed a single
 * 128-character alphanumeric string once the line end is trimmed.
 */
package com.sun.mfwk.security.password;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class MfPasswordTest {

    @Test
    public void printsA128CharacterPassword() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            MfPassword.main(new String[0]);
        } finally {
            // Restored in finally, so output stays normal for later tests even if main throws.
            System.setOut(out);
        }
        assertTrue(buffer.toString().trim().matches("[0-9a-zA-Z]{128}"), buffer.toString());
    }
}
