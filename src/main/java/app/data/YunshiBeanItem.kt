/*
 * Holds one day's reading as nullable text fields, a nullable Long date and a list of numbers.
 * body, complex, love, money and work default to null.
 */
package app.data

data class YunshiBeanItem(
    var analysis: String?,
    var bad: String?,
    var body: String? = null,
    var color: String?,
    var complex: String? = null,
    var date: Long?,
    var day: String?,
    var dress: String?,
    var food: String?,
    var good: String?,
    var love: String? = null,
    var money: String? = null,
    var number: List<String>,
    var work: String? = null)
