/*
 * Runs a step-by-step questionnaire in a RecyclerView. initData fetches every question through the
 * view model, picks the slice that matches the intent's keyType and seeds the adapter with the
 * first visible items. Each "next" callback in initListener then appends either the following
 * question or the closing item, which is read from the end of mRealUserList. Adapter positions are
 * used as indexes into mRealUserList, so items must be appended in the same order they have there.
 * mHadChildNum is shared state, compared with the adapter's childNum to decide when the child
 * questions are finished.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.ext.getIntentValue
import com.velviria.almanac.fate.adapter.CompleteUserInfoRvAdapter
import com.velviria.almanac.fate.bean.CompleteUserInfoDataItem
import com.velviria.almanac.fate.databinding.FateActivityCompleteUserInfoBinding
import com.velviria.almanac.fate.viewModel.FateCompleteUserInfoViewModel

class CompleteUserInfoActivity : BaseActivity<FateActivityCompleteUserInfoBinding>() {

    /**
     * Counts child birthday steps already passed; it is only ever incremented, so one activity
     * instance covers one pass through the questions.
     */
    private var mHadChildNum = 0
    private val mViewModel by viewModels<FateCompleteUserInfoViewModel>()
    private val mAdapter = CompleteUserInfoRvAdapter()

    private val mAllList = ArrayList<CompleteUserInfoDataItem>()

    /**
     * Ordered questions for the current keyType; the item at position i here is assumed to be the
     * item shown at adapter position i.
     */
    private val mRealUserList = ArrayList<CompleteUserInfoDataItem>()

    override fun initView(viewBinding: FateActivityCompleteUserInfoBinding) {

    }

    override fun initData(viewBinding: FateActivityCompleteUserInfoBinding) {
        // The adapter is attached at the end of this callback, so the list stays empty until the
        // questions arrive.
        mViewModel.requestAllQuestion {
            when (getIntentValue("keyType", 0) as Int) {
                0 -> {
                    for (indexValue in it.withIndex()) {
                        // keyType 0 keeps the father's birthday, the question after it and the
                        // closing item, so mRealUserList holds three items. The birthday question
                        // must not be the last one, or index + 1 is out of range.
                        if (indexValue.value.module == "father_birthday") {
                            mAdapter.addItem(it[indexValue.index])
                            mAdapter.addItem(it[indexValue.index + 1])
                            mRealUserList.add(it[indexValue.index])
                            mRealUserList.add(it[indexValue.index + 1])
                            mRealUserList.add(it[it.size - 1])
                            break
                        }
                    }
                }

                1 -> {
                    for (indexValue in it.withIndex()) {
                        if (indexValue.value.module == "mother_birthday") {
                            mAdapter.addItem(it[indexValue.index])
                            mAdapter.addItem(it[indexValue.index + 1])
                            mRealUserList.add(it[indexValue.index])
                            mRealUserList.add(it[indexValue.index + 1])
                            mRealUserList.add(it[it.size - 1])
                            break
                        }
                    }
                }

                2 -> {
                    for (indexValue in it.withIndex()) {
                        ("module:" + indexValue.value.module)
                        // keyType 2 keeps every child question plus the question right after one.
                        // With modules ["a", "b_child", "c", "d"], index 1 is kept by name and
                        // index 2 because its predecessor is a child question.
                        if ((indexValue.value.module ?: "").contains("child")) {
                            mRealUserList.add(it[indexValue.index])
                        } else {
                            // Only positions from 2 upward are checked through their predecessor.
                            if (indexValue.index - 1 > 0) {
                                if ((it[indexValue.index - 1].module ?: "").contains("child")) {
                                    mRealUserList.add(it[indexValue.index])
                                }
                            }
                        }
                    }

                    // The closing item goes last; only the first kept question is shown at the
                    // start.
                    mRealUserList.add(it[it.size - 1])
                    mAdapter.addItem(mRealUserList[0])
                }

                3 -> {
                    for (indexValue in it.withIndex()) {
                        if (indexValue.value.module == "fere_birthday") {
                            mAdapter.addItem(it[indexValue.index])
                            mAdapter.addItem(it[indexValue.index + 1])
                            mRealUserList.add(it[indexValue.index])
                            mRealUserList.add(it[indexValue.index + 1])
                            mRealUserList.add(it[it.size - 1])
                            break
                        }
                    }
                }

                else -> {
                    // The full flow shows four questions at once, so it needs at least four, and
                    // it keeps the whole list so positions match.
                    mAdapter.addItem(it[0])
                    mAdapter.addItem(
                        it[1]
                    )
                    mAdapter.addItem(
                        it[2]
                    )
                    mAdapter.addItem(
                        it[3]
                    )
                    mAllList.addAll(it)
                    mRealUserList.addAll(it)
                }
            }

            viewBinding.vRvContent.adapter = mAdapter
        }
    }

    override fun initListener(viewBinding: FateActivityCompleteUserInfoBinding) {
        // index is the adapter position of the step the user just confirmed; keyType values
        // outside 0–3 take the full flow in the first branch.
        mAdapter.nextListener = nextListener@{ index, item ->
            if ((getIntentValue("keyType", 0) as Int) != 0
                && (getIntentValue("keyType", 0) as Int) != 1
                && (getIntentValue("keyType", 0) as Int) != 2
                && (getIntentValue("keyType", 0) as Int) != 3
            ) {
                /**
                 * 首先判断是否是儿女的最后输入界面
                 */
                if ((item.module == "third_child_continue_add" ||
                            item.module == "two_child_continue_add" ||
                            item.module == "first_child_continue_add") &&
                    (item.current_data?.index != null && item.current_data?.index == 0)
                ) {
                    // A continue-add step answered with choice 0 ends the child questions and
                    // jumps to the closing item.
                    mAdapter.addItem(mRealUserList[mRealUserList.size - 1])
                    viewBinding.vRvContent.scrollToPosition(index + 1)
                } else if (item.module == "child_num" && mAdapter.childNum == 0) {
                    mAdapter.addItem(mRealUserList[mRealUserList.size - 1])
                    viewBinding.vRvContent.scrollToPosition(index + 1)
                } else {
                    // A null-module item right after a child birthday counts as one finished
                    // child; index must be at least 1 here.
                    if (item.module == null) {
                        if (mRealUserList[index - 1].module == "second_child_birthday" ||
                            mRealUserList[index - 1].module == "third_child_birthday" ||
                            mRealUserList[index - 1].module == "first_child_birthday"
                        ) {
                            mHadChildNum++
                        }
                    }

                    // With childNum 2, the second counted birthday makes 2 >= 2 and shows the
                    // closing item. A childNum of -1 never ends the loop this way.
                    if (mHadChildNum >= mAdapter.childNum && mAdapter.childNum != -1) {
                        mAdapter.addItem(mRealUserList[mRealUserList.size - 1])
                        viewBinding.vRvContent.scrollToPosition(index + 1)
                    } else {
                        addItem(index)
                    }
                }
            } else if (item.type == "after") {
                // Steps of type "after" submit every answered adapter item for this keyType.
                mViewModel.requestChangeUserInfo(
                    this,
                    getIntentValue("keyType", 0) as Int,
                    mAdapter.list
                )
            } else if ((getIntentValue("keyType", 0) as Int) == 2) {

                // A continue-add step answered with choice 1 falls through to the closing item
                // below.
                if (item.module?.contains("continue_add") == true && item.current_data?.index != null && item.current_data?.index == 1) {

                } else {
                    // A childNum of 0 skips straight to the closing item; otherwise birthdays are
                    // counted as in the full flow.
                    if (mAdapter.childNum != 0) {
                        // 统计已填写生日的孩子数
                        if (item.module == null) {
                            if ((mRealUserList[index - 1].module
                                    ?: "").contains("child_birthday")
                            ) {
                                mHadChildNum++
                            }
                        }
                        if (mHadChildNum >= mAdapter.childNum && mAdapter.childNum != -1) {
                            mAdapter.addItem(mRealUserList[mRealUserList.size - 1])
                            viewBinding.vRvContent.scrollToPosition(index + 1)
                        } else {
                            addItem(index)
                        }
                    } else {
                        mAdapter.addItem(mRealUserList[mRealUserList.size - 1])
                        viewBinding.vRvContent.scrollToPosition(index + 1)
                    }
                    return@nextListener
                }

                mAdapter.addItem(mRealUserList[mRealUserList.size - 1])
                viewBinding.vRvContent.scrollToPosition(index + 1)
            } else {
                addItem(index)
            }
        }
    }

    /**
     * Appends the question after index. If that question has no choices, the one after it is
     * appended too, so two open fields show together.
     */
    fun addItem(index: Int) {
        // Past the end nothing is added. With size 5 and index 3, position 4 is added, and with
        // empty data 5 <= 4 fails, so the list scrolls to 4.
        if (index + 1 <= mRealUserList.size - 1) {
            // 判断是否拥有子项
            if (!mRealUserList[index + 1].data.isNullOrEmpty()) {
                // The next question has choices, so it is shown alone and waits for its own "next"
                // callback.
                mAdapter.addItem(mRealUserList[index + 1])
                viewBinding.vRvContent.scrollToPosition(index + 1)
            } else {
                mAdapter.addItem(mRealUserList[index + 1])
                // A second item is added only if one exists, and the scroll follows whichever item
                // was added last.
                if (index + 2 <= mRealUserList.size - 1) {
                    mAdapter.addItem(mRealUserList[index + 2])
                    viewBinding.vRvContent.scrollToPosition(index + 2)
                } else {
                    viewBinding.vRvContent.scrollToPosition(index + 1)
                }
            }
        }
    }
}
