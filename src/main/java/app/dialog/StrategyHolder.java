/*
 * Holds a strategy number, set from the handlePID constructor argument.
 */
package app.dialog;

public class StrategyHolder {
    public int strategy = 0;

    public StrategyHolder(String key, int handlePID) {
        strategy = handlePID;
    }
}
