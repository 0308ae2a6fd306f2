/*
 * Click callback for question rows that opens the answer screen with the clicked question's id and
 * title; it ignores position, and unlike QuestionAdapter's row click it sends no keyDate.
 */
package com.velviria.almanac.fate.holder.today

import android.view.View
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.bean.Question

internal object TenQuestionClickHandler : Function3<Int, Question, View, Unit> {

    override fun invoke(position: Int, clickItem: Question, itemView: View) {
        itemView.context?.createLauncher(DayQuestionAnswerActivity::class.java)
            ?.putExtra("keyId", clickItem.id)
            ?.putExtra("keyTitle", clickItem.question.orEmpty())
            ?.launch()
    }

}
