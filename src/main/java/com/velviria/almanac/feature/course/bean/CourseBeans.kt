package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** The book categories of the classics shelf. */
class BookCategoryData : Serializable {
    var result: List<BookCategory>? = null
}

/** A category of the shelf and its books. */
class BookCategory : Serializable {
    var id: String? = null
    var name: String? = null
    var list: List<Book>? = null
}

/** A book of the shelf; is_vip "1" marks a VIP-only book. */
class Book : Serializable {
    var id: String? = null
    var name: String? = null
    var img: String? = null
    var is_vip: String? = null

    val isVip: Boolean get() = is_vip == "1"
}

/** A book's catalog: its header (catalog) and its chapters. */
class ChapterList : Serializable {
    var catalog: Catalog? = null
    var list: List<Chapter>? = null
}

/** The header of a book's catalog: title and author. */
class Catalog : Serializable {
    var name: String? = null
    var author: String? = null
}

class Chapter : Serializable {
    var id: String? = null
    var title: String? = null
}

/** The reply of one chapter: its article. */
class BookChapterData : Serializable {
    var article: Article? = null
}

class Article : Serializable {
    var title: String? = null
    var contextText: String? = null
}

/** The courses block of the books and courses page; more is the entry its "more" link opens. */
class CourseBlock : Serializable {
    var list: List<MainCourse>? = null
    var more: MainCourse? = null
}

/** A course: its intro text, cover and classes. */
class CourseDetailsData : Serializable {
    var title: String? = null
    var introduction: String? = null
    var cover_image: String? = null
    var data: List<CourseClass>? = null
}

/** One class of a course; is_vip "1" marks a VIP-only class. */
class CourseClass : Serializable {
    var title: String? = null
    var url: String? = null
    var is_vip: String? = null
    var list: List<CourseChapter>? = null

    fun isVip(): Boolean = is_vip == "1"
}

/** One video of a class; is_vip "1" marks a VIP-only video. */
class CourseChapter : Serializable {
    var title: String? = null
    var url: String? = null
    var is_vip: String? = null

    fun isVip(): Boolean = is_vip == "1"
}
