/*
 * Starts the agent module in the container once for all tests, types command lines to the
 * container through readCommands and checks the standard output of the config, cib, perfjobs and
 * opstatusjobs commands. The last test calls the CLI module directly to see its exit code and
 * error text.
 */
package com.sun.mfwk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.cacao.Module;
import com.sun.cacao.container.Container;
import com.sun.mfwk.cli.MfCliAgentModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The agent as the container starts it: the module and its typed commands. */
class MfAgentModuleTest {

    private static List<Module> modules;

    @BeforeAll
    static void startModule() throws Exception {
        // One module class is asked for, so stopModule stops the first and only entry of the list.
        modules = Container.startModules(new String[] {MfAgentModule.class.getName()});
    }

    @AfterAll
    static void stopModule() {
        modules.get(0).stop();
    }

    /** Types one line to the container and returns what the command wrote on stdout. */
    private static String type(String line) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The newline completes the line so the container runs it; error output is discarded.
        Container.readCommands(new ByteArrayInputStream((line + "\n").getBytes("UTF-8")),
                               out, new ByteArrayOutputStream());
        return out.toString("UTF-8");
    }

    @Test
    void agentConfigShowPrintsThePublicConfig() throws Exception {
        String out = type("agent config show");
        assertTrue(out.startsWith("Running Config: (property/value)\n"), out);
        assertTrue(out.contains("mfwk.log.dir     var/log\n"), out);
        // The printed config must not contain the text "pass" anywhere.
        assertFalse(out.contains("pass"), out);
    }

    @Test
    void cibListWithoutProductModule() throws Exception {
        String out = type("cib list");
        assertTrue(out.startsWith("Modules loaded & associated instances:"), out);
        // No product module is started in this test, so the list ends with "no modules loaded".
        assertTrue(out.endsWith("\nno modules loaded\n"), out);
    }

    @Test
    void cibInfoOfAnUnknownModule() throws Exception {
        String out = type("cib info x");
        assertTrue(out.startsWith("Info for Module: x"), out);
        assertTrue(out.endsWith("No running instances detected for Module x\n"), out);
    }

    @Test
    void perfjobsListReachesTheSession() throws Exception {
        // The list headings show that the command reached the performance session the agent module
        // registered.
        String out = type("perfjobs list");
        assertTrue(out.startsWith("Perf Jobs By Class (Scope/Job/Status):"), out);
        assertTrue(out.contains("Perf Jobs By Objects"), out);
    }

    @Test
    void opstatusjobsListReachesTheSession() throws Exception {
        String out = type("opstatusjobs list");
        assertTrue(out.startsWith("OpStatus Jobs By Class (Scope/Job/Status):"), out);
        assertTrue(out.contains("OpStatus Jobs By Objects"), out);
    }

    @Test
    void wrongWordsGiveAMessageAndNonZero() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // "config" alone is one word where the command needs two, so it returns 1 and prints the
        // counts on the error stream.
        int result = new MfCliAgentModule(Container.getMbs()).execute(
            new String[] {"config"}, null, new ByteArrayOutputStream(), err, null);
        assertEquals(1, result);
        assertEquals("2 arguments expected, 1 found\n", err.toString("UTF-8"));
    }
}
