/*
 * Builds a random password of the requested length from digits, lowercase and uppercase ASCII
 * letters, drawing every choice from a SecureRandom. A non-positive length gives null, and main
 * prints one 128-character password.
 */
package com.sun.mfwk.security.password;

import java.security.SecureRandom;
import java.util.Random;

public class MfPassword {
    public static String getMfPassword(int pLength) {
        String      password = "";
        Random      random = new SecureRandom();
        int         currentTypeChar = 0;

        // Zero or negative lengths return null rather than an empty string, so callers must check
        // for null.
        if(pLength <= 0) {
            return null;
        }
            
        for (int i = 0; i < pLength; i++) {
            // The character class is picked first with equal odds and then a character within it,
            // so each digit appears with probability 1/30 but each letter only 1/78.
            switch (random.nextInt(3)) {
                case 0: // a digit
                    currentTypeChar = '0' + random.nextInt(10);
                    break;
                case 1: // a lowercase letter
                    currentTypeChar = 'a' + random.nextInt(26);
                    break;
                case 2: // an uppercase letter
                    currentTypeChar = 'A' + random.nextInt(26);
                    break;
            }

            password = password + (char) currentTypeChar;
        }

        return password;
    }

    public static void main(String args[]) {
        System.out.println(getMfPassword(128));
    }
}
