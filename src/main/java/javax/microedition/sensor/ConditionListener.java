package javax.microedition.sensor;

/**
 * Told when a Condition is met (JSR-256); conditions are not supported here.
 */
public interface ConditionListener {
}
