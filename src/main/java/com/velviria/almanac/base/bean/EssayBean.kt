package com.velviria.almanac.base.bean

/** Essays (articles) of the server's essay list: each with its title, date, keywords and page url. */
class EssayBean {

    class DataBean {

        class Essay {
            var title: String? = null
            var created_at: String? = null
            var keywords: String? = null
            var url: String? = null
        }
    }
}
