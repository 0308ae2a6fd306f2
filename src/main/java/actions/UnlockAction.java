package actions;

/**
 * Route action registered under "alc_key_unlock".
 */
public class UnlockAction {
}
