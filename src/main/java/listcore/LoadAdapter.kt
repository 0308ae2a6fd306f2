package listcore

/** Turns a fast list's loaded data into its items (FastListConfig.adapter). */
interface LoadAdapter
