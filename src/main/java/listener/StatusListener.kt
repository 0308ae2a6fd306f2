package listener

/**
 * Marks a listener of a dialog's show and dismiss status (the fate dialogs keep none).
 */
interface StatusListener
