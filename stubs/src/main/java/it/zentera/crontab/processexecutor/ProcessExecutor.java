package it.zentera.crontab.processexecutor;

import java.util.Arrays;
import java.util.Properties;

/**
 * Stand-in for the company scheduler's start of a load process: "ProcessExecutor <type> [args...]"
 * gets the process of that type from DBCGO's own LoadProcessFactory (by name: stubs cannot depend
 * on DBCGO at compile time) and calls its execute(args) with the remaining arguments.
 */
public class ProcessExecutor
{
    public static void main(String[] args) throws Exception
    {
        ProcessIF process = (ProcessIF) Class.forName("it.zentera.dbcgo.data.LoadProcessFactory")
            .getMethod("getLoadProcess", String.class, Properties.class).invoke(null, args[0], new Properties());
        process.execute(Arrays.copyOfRange(args, 1, args.length));
    }
}
