/*
 * Stand-in for the agent container's command-stream helpers
 * (com.sun.cacao.commandstream.CommandStreamUtils), which no registry serves: unescapeJava turns
 * Java escape sequences back into characters, handing on to commons-text.
 */
package com.sun.cacao.commandstream;

import org.apache.commons.text.StringEscapeUtils;

public class CommandStreamUtils {

    public static String unescapeJava(String str) {
        return StringEscapeUtils.unescapeJava(str);
    }
}
