package listcore

/** Receives the clicks on a fast list's items (FastListConfig.listener). */
interface ItemListener
