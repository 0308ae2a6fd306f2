package actions;

/**
 * Route action registered under "alc_key_pinglun_unlock".
 */
public class PinglunUnlockAction {
}
