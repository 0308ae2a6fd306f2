/*
 * Shows a full-screen list of user files: on start it requests the archive list through PrayApi,
 * merges the result with the file held in UserFileStore, and hands it to UserFileListRvAdapter
 * while vEmptyBox switches to its content or empty state. The adapter is given a callback that
 * closes this dialog. The success and error callbacks both go through the same handleResult. The
 * add button swaps this dialog for FateAddUserFileDialog.
 */
package com.velviria.almanac.fate.dialog

import android.view.LayoutInflater
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.fate.adapter.UserFileListRvAdapter
import com.velviria.almanac.fate.databinding.FateDialogAddUserFileBinding
import com.velviria.almanac.fate.databinding.FateDialogChooseUserFileBinding
import com.velviria.almanac.fate.widget.EmptyAndLoadView
import com.velviria.user_lib.entity.UserFile
import callback.ResponseCallback
import http.HttpResponse
import userinfo.UserFileStore

class FateChangeUserFileDialog : BaseFragmentDialog<FateDialogChooseUserFileBinding>() {

    private var mEmptyBox: EmptyAndLoadView? = null

    /**
     * Passed to the adapter as its change callback; it is declared above mUserFileAdapter because
     * property initializers run in order and the adapter captures this value when it is
     * constructed.
     */
    private var mUserChange: () -> Unit = {
        this.dismiss()
    }

    private val mUserFileAdapter = UserFileListRvAdapter(mUserChange)

    override val background = -1

    override val dialogWidth = -1

    override val dialogHeight = -1

    override fun initData() {
        PrayApi.getArchives(
            requireContext(),
            object : ResponseCallback<List<UserFile>>() {
                override fun onSuccess(response: HttpResponse<List<UserFile>>) {
                    handleResult(response)
                }

                // Reached from onSuccess and onError, so the response may be null or unparsable; a null
                // result falls back to the files cached in UserFileStore.
                fun handleResult(response: HttpResponse<List<UserFile>>?) {
                    val userFiles = response?.body()
                    if (userFiles != null) {
                        val files = userFiles.toMutableList()
                        if (files.isNotEmpty()) {
                            // The current file is put first, so a server list [A, B] becomes
                            // [current, A, B] for the adapter, while the list saved to
                            // UserFileStore below stays [A, B].
                            files.add(0, UserFileStore.getCurrentFile())
                            mUserFileAdapter.addItemIfEmpty(files)
                            UserFileStore.setCurrentFile(
                                UserFileStore.getCurrentFile()
                            )
                            UserFileStore.saveFiles(userFiles.toTypedArray())
                            if (userFiles.isEmpty()) {
                                viewBinding.vEmptyBox.setEmptyTip()
                            } else {
                                viewBinding.vEmptyBox.showContent()
                            }
                        } else {
                            // With an empty server list the adapter is given only the current
                            // file.
                            files.add(0, UserFileStore.getCurrentFile())
                            mUserFileAdapter.addItemIfEmpty(files)
                            viewBinding.vEmptyBox.showContent()
                        }
                    } else {
                        // With no body, the cached files are shown as they were saved, without the
                        // current file prepended.
                        val userFiles = UserFileStore.getFiles()
                        mUserFileAdapter.addItemIfEmpty(userFiles)
                        viewBinding.vEmptyBox.showContent()
                    }
                }

                override fun onError(response: HttpResponse<List<UserFile>>) {
                    super.onError(response)
                    handleResult(response)
                }
            }
        )
    }

    override fun initListener(view: FateDialogChooseUserFileBinding) {
    }

    override fun bindView(inflater: LayoutInflater): FateDialogChooseUserFileBinding =
        FateDialogChooseUserFileBinding.inflate(layoutInflater)

    override fun initView(view: FateDialogChooseUserFileBinding) {
        view.vRvUserList.adapter = mUserFileAdapter

        view.vImageClose.setOnClickListener {
            dismiss()
        }

        view.vTvAddUserFile.setOnClickListener {

            // The add dialog is shown on the activity's fragment manager before this one is
            // dismissed; with no attached activity neither happens and this dialog stays open.
            val dialog: BaseFragmentDialog<FateDialogAddUserFileBinding> = FateAddUserFileDialog()
            this.activity?.let {
                dialog.show(it.supportFragmentManager)
                dismiss()
            }
        }
    }
}
