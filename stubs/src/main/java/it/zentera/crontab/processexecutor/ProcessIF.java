package it.zentera.crontab.processexecutor;

/**
 * Stand-in for the company scheduler's interface: a batch job the scheduler
 * runs with its arguments.
 */
public interface ProcessIF
{
    public void execute(String args[]);

    public boolean requiredTX();
}
