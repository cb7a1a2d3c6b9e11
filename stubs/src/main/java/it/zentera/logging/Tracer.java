package it.zentera.logging;

import org.apache.log4j.Logger;

/**
 * Stand-in for the company security log: each action is written through log4j
 * to the category "security".
 */
public class Tracer
{
    private static Logger logger = Logger.getLogger("security");

    public static void log(SessionInfo sessionInfo, Azione azione) throws Exception
    {
        logger.info(sessionInfo + " " + azione);
    }
}
