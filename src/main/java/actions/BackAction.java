package actions;

/**
 * Route action registered under "alc_key_back".
 */
public class BackAction {
}
