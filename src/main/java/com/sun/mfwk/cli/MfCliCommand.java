package com.sun.mfwk.cli;

import com.sun.mfwk.util.log.MfLogService;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the typed commands. The container hands a command the words typed after its name;
 * parse turns them into options and doExecute runs the command on them.
 */
public abstract class MfCliCommand {

    private static Logger logger = MfLogService.getLogger("MfCli");

    /**
     * Turns the words into options.
     * @param args the words after the command name
     * @return the options handed to doExecute
     */
    protected abstract Map parse(String[] args) throws Exception;

    /**
     * Runs the command.
     * @return the command's result, 0 on success
     */
    protected abstract int doExecute(Map options,
                                     InputStream stdin,
                                     OutputStream stdout,
                                     OutputStream stderr,
                                     Map parameters) throws Exception;

    /**
     * The call the container makes: parses the words, then runs doExecute. A failure is written
     * as a message on stderr and gives 1.
     * @param args the words after the command name
     * @return the result of doExecute, or 1 when parse or doExecute throws
     */
    public int execute(String[] args,
                       InputStream stdin,
                       OutputStream stdout,
                       OutputStream stderr,
                       Map parameters) {
        try {
            return doExecute(parse(args), stdin, stdout, stderr, parameters);
        } catch (Exception e) {
            logger.log(Level.FINE, "command failed", e);
            try {
                Writer err = new OutputStreamWriter(stderr, "UTF-8");
                err.write((e.getMessage() != null ? e.getMessage() : e.toString()) + "\n");
                err.flush();
            } catch (Exception e2) {
                logger.log(Level.WARNING, "cannot write the error", e2);
            }
            return 1;
        }
    }
}
